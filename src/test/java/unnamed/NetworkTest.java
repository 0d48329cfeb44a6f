/*
 * Checks GameClient's traffic against GameServer, whose received Vector holds every line the
 * server decoded, in order. Tests either wait with Host.awaitLine for a line to arrive or build
 * packets themselves and undo them with decode(), which reads packets the same way the server
 * does. The menu, the Malizn network and the server are shared by all tests, so tests that change
 * the shown screen end by showing the menu again. stoppedClient() gives a client whose own thread
 * no longer runs, so getKeyQueue, resetSeed and encodePacket act only on what the test puts there.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.GameServer;

public class NetworkTest {

   @BeforeClass
   public static void start() throws Exception {
      Host.start();
   }

   @Test
   public void loginShowsTheMenu() throws Exception {
      // The server answers the first non-empty line with a login frame and "ok" with the bag, so
      // both lines must arrive in this order.
      Host.awaitLine("player01");
      Host.awaitLine("ok");
      Host.show(MenuController.getInstance().menu);
   }

   @Test
   public void emptyLoginCodeShowsTheServersError() throws Exception {
      Vector code = new Vector();
      code.addElement("");
      // An empty code means an empty first line, which the server answers with its error text; the
      // loop waits up to 250 × 20 ms, about 5 s, for an Alert to be shown.
      new GameClient(code);
      for(int i = 0; i < 250 && !(Host.current() instanceof Alert); ++i) {
         Thread.sleep(20);
      }
      Assert.assertEquals("登录码为空", ((Alert)Host.current()).getString());
      Host.show(MenuController.getInstance().menu);
   }

   @Test
   public void gameCommandsReachTheServerDecoded() throws Exception {
      GameClient client = (GameClient)Malizn.getInstance().getNetwork();
      client.sendLevelChange(3);
      client.sendMapMove("town", 2);
      client.sendNpcTalk("talk");
      // Waiting for the last line is enough because lines are recorded in arrival order; the three
      // commands must then sit next to each other after the first "t l 3".
      Host.awaitLine("npc 1002 talk");
      int at = GameServer.received.indexOf("t l 3");
      Assert.assertTrue(at >= 0);
      Assert.assertEquals("map move town 2", GameServer.received.elementAt(at + 1));
      Assert.assertEquals("npc 1002 talk", GameServer.received.elementAt(at + 2));
   }

   /**
    * A client that has connected, got its first key and stopped, so that only the test touches
    * its key queue and seed.
    */
   private static GameClient stoppedClient() throws Exception {
      // Waits up to about 5 s for the server's first key to be queued, then stops the client and
      // allows 200 ms for it to finish before clearing the queue.
      GameClient client = new GameClient(new Vector());
      for(int i = 0; i < 250 && GameClient.getKeyQueue(client).isEmpty(); ++i) {
         Thread.sleep(20);
      }
      client.requestStop();
      Thread.sleep(200);
      GameClient.getKeyQueue(client).removeAllElements();
      return client;
   }

   @Test
   public void encodingNeedsAKey() throws Exception {
      try {
         // With the queue emptied, encoding must throw NoSuchElementException rather than send
         // anything.
         GameClient.encodePacket(stoppedClient(), new byte[] {1});
         Assert.fail();
      } catch(NoSuchElementException expected) {
      }
   }

   /**
    * Undoes a packet independently: the seed after step packets picks the length's rotation, and
    * each body byte was XORed with the encoded byte before it, the first with packet[4].
    */
   private static String decode(byte[] packet, int step) throws Exception {
      int seed = 0;
      for(int i = 0; i < step; ++i) {
         // int arithmetic wraps on overflow; after one step the seed is 2531011.
         seed = seed * 214013 + 2531011;
      }
      // For step 1 and key byte -3: 2531011 >>> 16 is 38, 38 & 15 is 6, and 6 + -3 gives shift 3;
      // the correction for a negative remainder makes this equal to the server's & 15.
      int shift = ((seed >>> 16 & 15) + packet[0]) % 16;
      shift = shift < 0 ? shift + 16 : shift;
      int stored = (packet[4] & 0xFF) | (packet[5] & 0xFF) << 8;
      // Rotating left by shift must give the body length; shift 0 works because an int shifted
      // right by 16 leaves 0 here.
      int length = (stored << shift | stored >>> (16 - shift)) & 0xFFFF;
      Assert.assertEquals(packet.length - 6, length);
      byte[] body = new byte[length];
      for(int i = 0; i < length; ++i) {
         // For i > 0, packet[5 + i] is the encoded byte just before packet[6 + i]; the first body
         // byte pairs with the low length byte.
         body[i] = (byte)(packet[6 + i] ^ packet[i == 0 ? 4 : 5 + i]);
      }
      return new String(body, "UTF-8");
   }

   @Test
   public void packetsUseTheNewestKeyAndTheSeedSequence() throws Exception {
      GameClient client = stoppedClient();
      Vector keys = GameClient.getKeyQueue(client);
      keys.addElement(new byte[] {9, 9, 9, 9});
      keys.addElement(new byte[] {-3, 1, 2, 3});
      GameClient.resetSeed(client);
      // Two keys are queued, so the packet must lead with the newest one and leave one key in the
      // queue.
      byte[] first = GameClient.encodePacket(client, "hello 世界\n".getBytes("UTF-8"));
      Assert.assertEquals(1, keys.size());
      Assert.assertEquals(-3, first[0]);
      Assert.assertEquals(3, first[3]);
      // The text holds multi-byte UTF-8 characters, so decode's length check compares bytes, not
      // characters.
      Assert.assertEquals("hello 世界\n", decode(first, 1));
      // an all-zero key with no body is not sent and does not advance the seed
      keys.addElement(new byte[4]);
      Assert.assertNull(GameClient.encodePacket(client, new byte[0]));
      Assert.assertEquals("second packet", decode(GameClient.encodePacket(client, "second packet".getBytes("UTF-8")), 2));
      GameClient.resetSeed(client);
      // resetSeed starts the sequence over, so this packet decodes at step 1 again.
      Assert.assertEquals("again", decode(GameClient.encodePacket(client, "again".getBytes("UTF-8")), 1));
   }
}
