/*
 * A lazily built singleton that creates the menu list, the chat panel, the bag and the settings
 * list. selectItem records an index, and onEvent opens the screen at that index. The bag and
 * settings screens share BACK and this CommandListener, which answers any of their commands by
 * showing the menu.
 */
package unnamed;

import cn.malizn.hzw.GameSettings;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The main menu, 聊天 / 物品 / 设置: the list's change event opens the highlighted entry, and
 * Back on each screen returns here.
 */
final class MenuController implements RefreshHost, ActionHandler, CommandListener {
   static final Command BACK = new Command("返回", Command.BACK, 1);
   private static MenuController instance;
   final Screen menu;
   final ItemScreen items = new ItemScreen();
   final ChatPanel chat;
   final Screen settings;
   /**
    * An index into the array built in onEvent; it stays 0, the chat panel, until selectItem stores
    * another value.
    */
   private int entry;

   private MenuController() {
      ItemListView list = new ItemListView(words(new String[] {"聊天", "物品", "设置"}));
      list.addSelectionListener(new ItemSelectionAdapter());
      list.addListener(this);
      this.menu = new Screen("菜单", list);
      // The menu must exist first, since the chat panel is given it as the screen to return to.
      this.chat = new ChatPanel(this.menu);
      ItemListView options = new ItemListView(words(new String[] {"1 选项一", "2 选项二", "3 选项三"}));
      // A stored option of 1 to 3 becomes list index 0 to 2; when nothing is stored, getOption
      // gives 1 and the first option is selected.
      options.getModel().setSelectedIndex(GameSettings.getInstance().getOption() - 1);
      options.addListener(new SelectionSync(options));
      this.settings = new Screen("设置", options);
      this.items.panel.addCommand(BACK);
      this.items.panel.setCommandListener(this);
      this.settings.addCommand(BACK);
      this.settings.setCommandListener(this);
   }

   static synchronized MenuController getInstance() {
      if(instance == null) {
         instance = new MenuController();
      }
      return instance;
   }

   private static Vector words(String[] names) {
      Vector vector = new Vector();
      for(int i = 0; i < names.length; ++i) {
         vector.addElement(names[i]);
      }
      return vector;
   }

   /**
    * Remembers the highlighted entry.
    */
   void selectItem(int index) {
      this.entry = index;
   }

   /**
    * The menu list's change event (fire, tap or number key) opens the highlighted entry.
    */
   public void onEvent(UiEvent event) {
      // The order of this array must match the order of the menu words in the constructor.
      Displayable[] screens = {this.chat, this.items.panel, this.settings};
      DisplayManager.getInstance().show(screens[this.entry]);
   }

   public void refresh() {
      DisplayManager.getInstance().show(this.menu);
   }

   public void commandAction(Command command, Displayable displayable) {
      this.refresh();
   }
}
