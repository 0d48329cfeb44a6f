/*
 * Called by ListDataModel.setSelectedIndex with the new index every time it is set.
 */
package unnamed;

interface SelectionListener {
   void onItemSelected(int index);
}
