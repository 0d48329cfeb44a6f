/*
 * ActionHandler that stores the list's selected index plus one as the game option, so index 0
 * becomes option 1.
 */
package unnamed;

import cn.malizn.hzw.GameSettings;

final class SelectionSync implements ActionHandler {
   private final ItemListView list;

   SelectionSync(ItemListView list) {
	  this.list = list;
   }

   public final void onEvent(UiEvent event) {
      int selected = this.list.getSelectedIndex();
      GameSettings.getInstance().setOption(selected + 1);
   }
}
