/*
 * Runnable that passes the stored item entries to the renderer with a null first argument, then
 * has the screen's panel refresh its layout.
 */
package unnamed;

final class RenderTask implements Runnable {
   private ItemScreen screen;
   private final ItemRenderer renderer;
   private final ItemEntry[] items;

   RenderTask(ItemScreen screen, ItemRenderer renderer, ItemEntry[] items) {
      this.screen = screen;
      this.renderer = renderer;
      this.items = items;
   }

   public final void run() {
      this.renderer.update(null, this.items);
      this.screen.panel.refreshLayout();
   }
}
