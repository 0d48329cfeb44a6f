/*
 * A line goes out only after Malizn.startApp has created the client; before that, getNetwork
 * returns null and send throws a NullPointerException.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

final class CommandSender {

   /**
    * Sends command as a line to the game server and shows screen again.
    */
   static void send(Screen screen, String command) {
      Malizn.getInstance().getNetwork().sendLine(command);
      DisplayManager.getInstance().show(screen);
   }
}
