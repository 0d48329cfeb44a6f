/*
 * A 100-character free-text TextBox that listens to its own commands. Any command other than SEND,
 * and not only BACK, shows the saved screen again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The chat text box: Send hands its text to the ChatInputBox, Back returns to screen.
 */
final class ChatPanel extends TextBox implements CommandListener {
   static final Command SEND = new Command("发送", Command.OK, 1);
   final Screen screen;
   private final ChatInputBox input = new ChatInputBox(this);

   ChatPanel(Screen screen) {
      super("聊天", "", 100, TextField.ANY);
      this.screen = screen;
      this.addCommand(SEND);
      this.addCommand(MenuController.BACK);
      this.setCommandListener(this);
   }

   public void commandAction(Command command, Displayable displayable) {
      if(command == SEND) {
         // The current text is passed on unchanged, even when it is empty, and this method does
         // not change what is displayed.
         this.input.onMessageSubmitted(this.getString());
      } else {
         DisplayManager.getInstance().show(this.screen);
      }
   }
}
