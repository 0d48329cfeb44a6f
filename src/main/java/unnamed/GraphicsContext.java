/*
 * Forwards each drawing call to one Graphics object, so its clip and translation apply to
 * everything drawn through it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps the lcdui Graphics that a Screen paints with.
 */
final class GraphicsContext {
   private final Graphics g;

   GraphicsContext(Graphics g) {
      this.g = g;
   }

   void translate(int x, int y) {
      this.g.translate(x, y);
   }

   int getClipX() {
      return this.g.getClipX();
   }

   int getClipY() {
      return this.g.getClipY();
   }

   int getClipWidth() {
      return this.g.getClipWidth();
   }

   int getClipHeight() {
      return this.g.getClipHeight();
   }

   void setColor(int rgb) {
      this.g.setColor(rgb);
   }

   void fillRect(int x, int y, int width, int height) {
      this.g.fillRect(x, y, width, height);
   }

   void drawString(String text, int x, int y) {
      // The anchor is the top left, so (x, y) is the text's top-left corner and not its baseline.
      this.g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
   }
}
