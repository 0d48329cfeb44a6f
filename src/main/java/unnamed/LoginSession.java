/*
 * setClient must be called before sendLogin or handleLine, since both use the client field, and
 * every stored code must be a String for the cast. Bag lines are parsed on the calling thread, and
 * the finished array goes to the UI thread through callSerially.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import java.util.Vector;

/**
 * Sends the login codes and acts on the server's lines: login, error and the bag's items.
 */
final class LoginSession {
   private final Vector loginCode;
   private GameClient client;

   LoginSession(Vector loginCode) {
      this.loginCode = loginCode;
   }

   void setClient(GameClient client) {
      this.client = client;
   }

   void sendLogin() {
      for(int i = 0; i < this.loginCode.size(); ++i) {
         this.client.sendLine((String)this.loginCode.elementAt(i));
      }
   }

   /**
    * "login CODE", "error TEXT" or "items NAME:COUNT NAME:COUNT ..."; other lines are ignored.
    */
   void handleLine(String line) {
      if(line.startsWith("login ")) {
         this.client.onLoginSuccess(line.substring(6));
      } else if(line.startsWith("error ")) {
         Malizn.getInstance().showError(line.substring(6));
      } else if(line.startsWith("items")) {
         // For "items 药水:3 铁剑:1", the first token runs from 6 to the space at 10 and the second to
         // the end, giving two entries. A token whose first colon is missing or is its first
         // character is skipped, and a bare "items" gives none because 6 exceeds its length.
         Vector entries = new Vector();
         int start = 6;
         while(start < line.length()) {
            int end = line.indexOf(' ', start);
            if(end < 0) {
               end = line.length();
            }
            int colon = line.indexOf(':', start);
            if(colon > start && colon < end) {
               entries.addElement(new ItemEntry(line.substring(start, colon), line.substring(colon + 1, end)));
            }
            start = end + 1;
         }
         ItemEntry[] items = new ItemEntry[entries.size()];
         entries.copyInto(items);
         ItemScreen screen = MenuController.getInstance().items;
         DisplayManager.getInstance().callSerially(new RenderTask(screen, screen, items));
      }
   }
}
