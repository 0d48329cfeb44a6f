/*
 * A mutable rectangle used as a scroll target; its tests treat the right and bottom edges as
 * outside the rectangle.
 */
package unnamed;

/**
 * A rectangle; its Size is its own copy, so callers may change it in place.
 */
final class Bounds {
   private int x;
   private int y;
   private final Size size;

   Bounds() {
      this(0, 0, 0, 0);
   }

   Bounds(int x, int y, Size size) {
      this(x, y, size.getWidth(), size.getHeight());
   }

   Bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.size = new Size(width, height);
   }

   int getX() {
      return this.x;
   }

   int getY() {
      return this.y;
   }

   void setX(int x) {
      this.x = x;
   }

   void setY(int y) {
      this.y = y;
   }

   Size getSize() {
      return this.size;
   }

   /**
    * Edges that only touch do not overlap: with this rectangle at (0,0) and size 10x10, one
    * starting at x 10 fails the test 10 < 0 + 10.
    */
   boolean intersects(int x, int y, int width, int height) {
      return x < this.x + this.size.getWidth() && this.x < x + width
            && y < this.y + this.size.getHeight() && this.y < y + height;
   }

   /**
    * Half-open test: for (0,0) at 10x10, the point (9,9) is inside and (10,10) is not.
    */
   boolean contains(int x, int y) {
      return x >= this.x && x < this.x + this.size.getWidth() && y >= this.y && y < this.y + this.size.getHeight();
   }
}
