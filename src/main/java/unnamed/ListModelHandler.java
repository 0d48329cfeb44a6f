/*
 * Both callbacks only forward to the list the handler was built with; the index passed to
 * onItemSelected is not used.
 */
package unnamed;

/**
 * Ties an attached list to its model: new items reset the list, a new selection repaints it.
 */
final class ListModelHandler implements DataChangeListener, SelectionListener {
   private final ItemListView list;

   ListModelHandler(ItemListView list) {
      this.list = list;
   }

   public void onDataChanged() {
      this.list.resetState();
   }

   public void onItemSelected(int index) {
      this.list.repaint();
   }
}
