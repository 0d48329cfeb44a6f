/*
 * Receives the parsed bag entries; ItemScreen puts them into its list.
 */
package unnamed;

interface ItemRenderer {
   void update(Object source, ItemEntry[] entries);
}
