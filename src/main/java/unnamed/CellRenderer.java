/*
 * Builds the widget shown for each list item, selected or not.
 */
package unnamed;

interface CellRenderer {
   Widget getCellComponent(ItemListView list, Object item, int index, boolean selected);

   /**
    * The component painted under the selected cell, or null for none.
    */
   Widget getFocusComponent();
}
