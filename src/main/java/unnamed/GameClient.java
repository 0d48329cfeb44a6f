/*
 * Network client for the game: the constructor takes the server address from the "Server-Url" app
 * property when it is set, creates a LoginSession for the login code and starts a ConnectWorker
 * thread. Text commands are trimmed, ended with a newline and queued as UTF-8 bytes in the
 * outgoing Vector. startThreads clears the stop flag and starts a writer task and a reader task.
 * Package-level static accessors let the worker classes read and set the socket, the streams, the
 * buffers, the key queue and the counters. encodePacket frames a payload with the newest key, an
 * encoded length and an XOR chain.
 */
package unnamed;

import cn.malizn.hzw.Malizn;
import cn.malizn.hzw.NetworkService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class GameClient extends SessionClient implements NetworkService, ConnectionSource {
   /**
    * Created once in the constructor from the login code, and linked back to this client through
    * setClient.
    */
   private LoginSession session = null;
   private InputStream input = null;
   private OutputStream output = null;
   private InputStream pendingInput = null;
   private SocketConnection socket = null;
   /**
    * Byte arrays waiting to be sent, appended by enqueue; null data is never added.
    */
   private Vector outgoing = new Vector();
   /**
    * endpointPath, serverUrl and token are read and written only through the static accessors
    * below.
    */
   private String endpointPath = "/yz/hzw/hzw.php?aa=";
   private String token = "";
   private String serverUrl = "http://10.0.0.172:80";
   private String sessionKey = null;
   /**
    * encodePacket trims this queue to its most recent entry and uses that entry as the packet's
    * leading bytes.
    */
   private Vector keyQueue = new Vector();
   /**
    * Advanced once for each encoded packet; resetSeed sets it back to 0.
    */
   private int seed = 0;
   private boolean stopRequested = false;
   private byte[] inboundBuffer = null;
   private byte[] outboundBuffer = null;
   private int packetCounter = 0;

   public GameClient(Vector loginCode) {
      // The JAD's Server-Url, when set, takes the place of the built-in address.
      String url = Malizn.getInstance().getAppProperty("Server-Url");
      if(url != null) {
         this.serverUrl = url;
      }
      this.session = new LoginSession(loginCode);
      this.session.setClient(this);
      (new Thread(new ConnectWorker(this))).start();
   }

   public final void enqueue(byte[] data) {
      if(data != null) {
         this.outgoing.addElement(data);
      }
   }

   /**
    * Trims the line, ends it with one newline and enqueues its UTF-8 bytes, so "  ok " becomes the
    * three bytes of "ok\n". A null line is ignored.
    */
   public final void sendLine(String line) {
      if(line != null) {
         try {
        	byte[] bytes = (new StringBuffer(line.trim()))
                .append('\n').toString().getBytes("UTF-8");
            this.enqueue(bytes);
         } catch(UnsupportedEncodingException exception) {
            Malizn.getInstance().showError("不支持的编码转换[" + exception.getMessage() + "]");
         }

      }
   }

   /**
    * Only sets the flag; startThreads clears it again.
    */
   public final void requestStop() {
      this.stopRequested = true;
   }

   public final Connection getSocket() {
      return this.socket;
   }

   /**
    * Queues the line "ok" after the base class has handled the code.
    */
   public final void onLoginSuccess(String code) {
      super.onLoginSuccess(code);
      this.sendLine("ok");
   }

   /**
    * For example, nextIndex 3 sends "t l 3".
    */
   public final void sendLevelChange(int nextIndex) {
      this.sendLine(new StringBuffer("t l ").append(nextIndex).toString());
   }

   public final void sendMapMove(String mapName, int sceneIndex) {
      this.sendLine("map move " + mapName + " " + sceneIndex);
   }

   public final void sendNpcTalk(String command) {
	   // The id is fixed at 1002, so the command "buy" is sent as "npc 1002 buy".
	   this.sendLine("npc " + 1002 + " " + command);
   }

   /**
    * Each static accessor below reads or writes one private field of the given client for other
    * classes of the package.
    */
   static void setToken(GameClient client, String token) {
      client.token = token;
   }

   static String getServerUrl(GameClient client) {
      return client.serverUrl;
   }

   static String getEndpointPath(GameClient client) {
      return client.endpointPath;
   }

   static String getToken(GameClient client) {
      return client.token;
   }

   static InputStream getPendingInput(GameClient client) {
      return client.pendingInput;
   }

   static void setPendingInput(GameClient client, InputStream pendingInput) {
      client.pendingInput = pendingInput;
   }

   static void setSessionKey(GameClient client, String sessionKey) {
      client.sessionKey = sessionKey;
   }

   static String getSessionKey(GameClient client) {
      return client.sessionKey;
   }

   static void setSocket(GameClient client, SocketConnection socket) {
      client.socket = socket;
   }

   static SocketConnection getSocketOf(GameClient client) {
      return client.socket;
   }

   static void setInput(GameClient client, InputStream input) {
      client.input = input;
   }

   static void setOutput(GameClient client, OutputStream output) {
      client.output = output;
   }

   /**
    * Clears the stop flag before starting the writer and reader tasks, so a stop requested for an
    * earlier pair of tasks does not stay set.
    */
   static void startThreads(GameClient client) {
      client.stopRequested = false;
      (new Thread(new StreamWriterTask(client))).start();
      (new Thread(new StreamReaderTask(client))).start();
   }

   static OutputStream getOutput(GameClient client) {
      return client.output;
   }

   static void resetSeed(GameClient client) {
      client.seed = 0;
   }

   static Vector getKeyQueue(GameClient client) {
      return client.keyQueue;
   }

   static boolean isStopRequested(GameClient client) {
      return client.stopRequested;
   }

   static byte[] getInboundBuffer(GameClient client) {
      return client.inboundBuffer;
   }

   static void setOutboundBuffer(GameClient client, byte[] outboundBuffer) {
      client.outboundBuffer = outboundBuffer;
   }

   static InputStream getInput(GameClient client) {
      return client.input;
   }

   static byte[] getOutboundBuffer(GameClient client) {
      return client.outboundBuffer;
   }

   static void setInboundBuffer(GameClient client, byte[] inboundBuffer) {
      client.inboundBuffer = inboundBuffer;
   }

   static void setPacketCounter(GameClient client, int packetCounter) {
      client.packetCounter = packetCounter;
   }

   static int getPacketCounter(GameClient client) {
      return client.packetCounter;
   }

   static LoginSession getSession(GameClient client) {
      return client.session;
   }

   static Vector getOutgoing(GameClient client) {
      return client.outgoing;
   }

   /**
    * Writes the key bytes, two zero placeholder bytes and the payload, then fills the placeholders
    * with the encoded payload length and XOR-chains the payload. The key queue must hold at least
    * one key, because firstElement throws on an empty Vector.
    */
   static byte[] encodePacket(GameClient client, byte[] payload) throws IOException {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // Older keys are dropped, so only the most recently added key remains.
      while(client.keyQueue.size() > 1) {
         client.keyQueue.removeElementAt(0);
      }

      // Bytes 4 and 5 are overwritten below, and they land on the two zero placeholders when the
      // key is four bytes long.
      byte[] key = (byte[])client.keyQueue.firstElement();
      stream.write(key);
      stream.write(0);
      stream.write(0);
      stream.write(payload);
      byte[] packet = stream.toByteArray();
      stream.close();
      if(packet.length == 6 && packet[0] == 0 && packet[1] == 0 && packet[2] == 0 && packet[3] == 0 && packet[4] == 0 && packet[5] == 0) {
         return null;
      } else {
    	  // Linear congruential step; int overflow simply wraps in Java.
    	  client.seed = client.seed * 214013 + 2531011;
         // + binds tighter than &, so this is (seed bits + key[0]) & 15, which gives a shift from
         // 0 to 15.
         int shift = ((client.seed & 983040) >>> 16) + key[0] & 15;
         int len = packet.length - 6;
         // Rotates the 16-bit length right by shift. len 10 with shift 4 gives 10 << 12 = 40960,
         // so packet[4] is 0 and packet[5] is (byte)160. Shift 0 leaves the length unchanged.
         int value = len >>> shift | len << 16 - shift;
         packet[4] = (byte)value;
         packet[5] = (byte)(value >> 8);

         // 每个字节与前一个编码后的字节异或
         byte prev = packet[4];

         // The chain starts from the low length byte, so decoding must run in order from byte 4.
         // With prev 0x00, payload byte 0x41 stays 0x41, and that value then keys the next byte.
         for(int index = 6; index < packet.length; ++index) {
            packet[index] = (byte)(packet[index] ^ prev);
            prev = packet[index];
         }
         return packet;
      }
   }
}
