/*
 * A mutable width and height pair. Bounds hands out its own instance, so these setters change that
 * rectangle directly, and toString gives, for example, 240x320.
 */
package unnamed;

final class Size {
   private int width;
   private int height;

   Size(int width, int height) {
      this.width = width;
      this.height = height;
   }

   int getWidth() {
      return this.width;
   }

   int getHeight() {
      return this.height;
   }

   void setWidth(int width) {
      this.width = width;
   }

   void setHeight(int height) {
      this.height = height;
   }

   public String toString() {
      return this.width + "x" + this.height;
   }
}
