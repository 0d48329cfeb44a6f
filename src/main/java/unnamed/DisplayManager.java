/*
 * A lazily created singleton around the MIDlet's Display. Every screen change and every UI-thread
 * task in the toolkit passes through it.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The MIDlet's Display: what is shown, its key mapping and its UI thread.
 */
final class DisplayManager {
   private static DisplayManager instance;
   private final Display display;

   private DisplayManager(Display display) {
      this.display = display;
   }

   static synchronized DisplayManager getInstance() {
      if(instance == null) {
         // The Malizn constructor must have run first, since Display.getDisplay is given
         // Malizn.getInstance().
         instance = new DisplayManager(Display.getDisplay(Malizn.getInstance()));
      }
      return instance;
   }

   /**
    * The game action of keyCode on the current Canvas, 0 when no Canvas is shown.
    */
   int getGameAction(int keyCode) {
      Displayable current = this.display.getCurrent();
      // Forms, text boxes and alerts have no key mapping, so they all yield 0.
      return current instanceof Canvas ? ((Canvas)current).getGameAction(keyCode) : 0;
   }

   void show(Displayable displayable) {
      this.display.setCurrent(displayable);
   }

   void callSerially(Runnable task) {
      // Display.callSerially runs the task later on the UI thread, in order with earlier queued
      // tasks and after pending repaints.
      this.display.callSerially(task);
   }
}
