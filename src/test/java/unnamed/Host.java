/*
 * A test helper that brings up the game server and the emulated MIDlet once per JVM. It offers
 * waits that poll the display or the server's received lines and fail through JUnit asserts when
 * they time out.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;

import stubs.GameServer;

/**
 * Starts the stand-in server on 8080 and the MIDlet under MicroEmulator's Headless, once for all
 * tests, and waits for the UI.
 */
final class Host {
   private static boolean started;

   static synchronized void start() throws Exception {
      if(!started) {
         // The flag is set before anything starts, so a start that fails is not retried by later
         // tests.
         started = true;
         GameServer.start(8080, new String[] {"药水:3", "铁剑:1"});
         org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "hzw.jad",
               "cn.malizn.hzw.Malizn"});
         // Tests run only after the menu screen has become current.
         awaitShown(MenuController.getInstance().menu);
      }
   }

   static Displayable current() {
      return Display.getDisplay(Malizn.getInstance()).getCurrent();
   }

   /**
    * Shows displayable and waits until the UI thread has acted on it.
    */
   static void show(Displayable displayable) throws InterruptedException {
      DisplayManager.getInstance().show(displayable);
      awaitShown(displayable);
   }

   static void awaitShown(Displayable displayable) throws InterruptedException {
      // Polls up to 250 times at 20 ms, about 5 seconds, before asserting.
      for(int i = 0; i < 250 && current() != displayable; ++i) {
         Thread.sleep(20);
      }
      Assert.assertSame(displayable, current());
      // settle then waits for the work the UI thread already has queued, such as pending repaints.
      settle();
   }

   /**
    * Returns once the UI thread has run everything queued before this call.
    */
   static void settle() throws InterruptedException {
      final boolean[] done = new boolean[1];
      DisplayManager.getInstance().callSerially(new Runnable() {
         public void run() {
            synchronized(done) {
               done[0] = true;
               done.notify();
            }
         }
      });
      synchronized(done) {
         // done is checked under the same lock the task notifies on, so a task that ran before the
         // wait is not missed, and the wait is then skipped.
         if(!done[0]) {
            // The wait is bounded at 5 seconds; the assert below fails the test if the task still
            // has not run.
            done.wait(5000);
         }
      }
      Assert.assertTrue(done[0]);
   }

   static void awaitLine(String line) throws InterruptedException {
      // Polls GameServer.received the same way, for up to about 5 seconds.
      for(int i = 0; i < 250 && !GameServer.received.contains(line); ++i) {
         Thread.sleep(20);
      }
      Assert.assertTrue("server got " + GameServer.received, GameServer.received.contains(line));
   }
}
