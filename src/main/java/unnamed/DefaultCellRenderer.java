/*
 * Builds a new TextLabel on every call from String.valueOf(item), so a null item shows as the text
 * null; no component is drawn under the selected cell.
 */
package unnamed;

/**
 * Shows each item as a label of its text; the selected cell is highlighted.
 */
final class DefaultCellRenderer implements CellRenderer {

   public Widget getCellComponent(ItemListView list, Object item, int index, boolean selected) {
      TextLabel label = new TextLabel(String.valueOf(item));
      label.setFocused(selected);
      return label;
   }

   public Widget getFocusComponent() {
      return null;
   }
}
