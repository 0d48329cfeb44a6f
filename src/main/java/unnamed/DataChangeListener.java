/*
 * Called by ListDataModel.setItems each time the model's items are replaced.
 */
package unnamed;

interface DataChangeListener {
   void onDataChanged();
}
