/*
 * A plain observable model. Each setter stores its value, then notifies every listener of that
 * kind in the order they were added. There is no range check and no equality test, so setting the
 * same index twice notifies twice.
 */
package unnamed;

import java.util.Vector;

/**
 * The items of a list and its selected index, with the listeners told of changes to either.
 */
final class ListDataModel {
   private Vector items;
   /**
    * Starts at 0 and is not reset when the items are replaced.
    */
   private int selectedIndex;
   private final Vector dataListeners = new Vector();
   private final Vector selectionListeners = new Vector();

   ListDataModel() {
      this(new Vector());
   }

   ListDataModel(Vector items) {
      // The caller's Vector is kept, not copied, so later changes to it show through without any
      // notification.
      this.items = items;
   }

   int getSize() {
      return this.items.size();
   }

   Object getItemAt(int index) {
      return this.items.elementAt(index);
   }

   int getSelectedIndex() {
      return this.selectedIndex;
   }

   void setSelectedIndex(int index) {
      this.selectedIndex = index;
      for(int i = 0; i < this.selectionListeners.size(); ++i) {
         ((SelectionListener)this.selectionListeners.elementAt(i)).onItemSelected(index);
      }
   }

   /**
    * Replaces all items and tells the DataChangeListeners.
    */
   void setItems(Vector items) {
      // As with the constructor, the given Vector is stored as is, and selectedIndex keeps its old
      // value.
      this.items = items;
      for(int i = 0; i < this.dataListeners.size(); ++i) {
         ((DataChangeListener)this.dataListeners.elementAt(i)).onDataChanged();
      }
   }

   void addDataChangeListener(DataChangeListener listener) {
      // A listener added twice is notified twice, and removeElement drops only one occurrence.
      this.dataListeners.addElement(listener);
   }

   void removeDataChangeListener(DataChangeListener listener) {
      this.dataListeners.removeElement(listener);
   }

   void addSelectionListener(SelectionListener listener) {
      this.selectionListeners.addElement(listener);
   }

   void removeSelectionListener(SelectionListener listener) {
      this.selectionListeners.removeElement(listener);
   }
}
