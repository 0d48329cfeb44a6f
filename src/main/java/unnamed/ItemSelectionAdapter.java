/*
 * Forwards each selected index to the MenuController singleton's selectItem.
 */
package unnamed;

final class ItemSelectionAdapter implements SelectionListener {

   public final void onItemSelected(int index) {
      MenuController.getInstance().selectItem(index);
   }
}
