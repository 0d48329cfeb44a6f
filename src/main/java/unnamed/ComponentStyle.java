/*
 * Holds four paddings, each zero at the start; getPadding accepts only sides 0 to 3 and throws for
 * any other index.
 */
package unnamed;

final class ComponentStyle {
   // 0 top, 1 left, 2 bottom, 3 right
   private final int[] padding = new int[4];

   int getPadding(int side) {
      return this.padding[side];
   }
}
