/*
 * Wraps an ItemListView in a Screen titled 物品 and refills the list's model from each array passed
 * to update; the source argument is not used.
 */
package unnamed;

import java.util.Vector;

/**
 * The bag: a list of the items the server sent.
 */
final class ItemScreen implements ItemRenderer {
   private final ItemListView list = new ItemListView();
   final Screen panel = new Screen("物品", this.list);

   public void update(Object source, ItemEntry[] entries) {
      Vector items = new Vector();
      for(int i = 0; i < entries.length; ++i) {
         items.addElement(entries[i]);
      }
      this.list.getModel().setItems(items);
   }
}
