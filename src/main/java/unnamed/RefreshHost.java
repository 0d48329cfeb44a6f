/*
 * Implemented by MenuController, whose refresh shows the menu.
 */
package unnamed;

interface RefreshHost {
   void refresh();
}
