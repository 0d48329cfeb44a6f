/*
 * An eagerly created singleton; every caller shares the one LookAndFeel it holds.
 */
package unnamed;

final class ThemeManager {
   private static final ThemeManager instance = new ThemeManager();
   private final LookAndFeel lookAndFeel = new LookAndFeel();

   static ThemeManager getInstance() {
      return instance;
   }

   LookAndFeel getLookAndFeel() {
      return this.lookAndFeel;
   }
}
