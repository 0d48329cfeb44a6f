/*
 * A text widget sized from the default font plus a 2-pixel margin on each side; text 30 wide in a
 * 14-high font gives 34x18.
 */
package unnamed;

import javax.microedition.lcdui.Font;

final class TextLabel extends Widget {
   private static final int MARGIN = 2;
   private final String text;

   TextLabel(String text) {
      this.text = text;
   }

   protected Size createDefaultLayout() {
      Font font = Font.getDefaultFont();
      return new Size(font.stringWidth(this.text) + 2 * MARGIN, font.getHeight() + 2 * MARGIN);
   }

   /**
    * A focused label is drawn on a highlight bar.
    */
   public void paint(GraphicsContext g) {
      if(this.focused) {
         g.setColor(0x3366CC);
         g.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
         // The text is white on the highlight bar and black otherwise.
         g.setColor(0xFFFFFF);
      } else {
         g.setColor(0x000000);
      }
      g.drawString(this.text, this.getX() + MARGIN, this.getY() + MARGIN);
   }
}
