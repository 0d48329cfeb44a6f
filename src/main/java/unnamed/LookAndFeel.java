/*
 * Computes a list's preferred size from the sizes of its normal and selected items. Orientation 0
 * stacks the items along the height, and any other value stacks them along the width.
 */
package unnamed;

final class LookAndFeel {

   /**
    * Along the list's orientation: the item pitch times the count plus the selected item's extra
    * room; across it, the selected item. Padding is added on both axes.
    */
   Size getListPreferredSize(ItemListView list) {
      Size item = list.getItemSize(false);
      Size selected = list.getItemSize(true);
      ComponentStyle style = list.getStyle();
      int paddingX = style.getPadding(1) + style.getPadding(3);
      int paddingY = style.getPadding(0) + style.getPadding(2);
      int count = list.getItemCount();
      if(list.getOrientation() == 0) {
         // Three items 20 high, a gap of 2 and a selected item 24 high give 3 × 22 + 24 − 20 = 70;
         // the gap is counted after the last item too.
         return new Size(selected.getWidth() + paddingX,
               count * (item.getHeight() + list.getItemGap()) + selected.getHeight() - item.getHeight() + paddingY);
      }
      return new Size(count * (item.getWidth() + list.getItemGap()) + selected.getWidth() - item.getWidth() + paddingX,
            selected.getHeight() + paddingY);
   }
}
