/*
 * Stand-in for the game server, which is not part of this project: enough of it for the client to
 * connect, log in and get its bag. java stubs.GameServer PORT [NAME:COUNT ...] answers HTTP
 * /yz/hzw/hzw.php on PORT with 127.0.0.1:PORT+1 and serves the game socket on PORT+1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Vector;

public final class GameServer implements Runnable {
   /** Every line decoded from a client, in arrival order. */
   public static final Vector received = new Vector();
   private static final Random random = new Random();
   private final Socket socket;
   private final String bag;

   private GameServer(Socket socket, String bag) {
      this.socket = socket;
      this.bag = bag;
   }

   public static void main(String[] args) throws IOException {
      String[] bag = new String[args.length - 1];
      System.arraycopy(args, 1, bag, 0, bag.length);
      start(Integer.parseInt(args[0]), bag);
   }

   /**
    * Binds both ports on the loopback address and serves them on background threads.
    */
   public static void start(final int port, String[] items) throws IOException {
      StringBuffer bag = new StringBuffer("items");
      for(int i = 0; i < items.length; ++i) {
         bag.append(' ').append(items[i]);
      }
      final String bagLine = bag.toString();
      final InetAddress loopback = InetAddress.getByName("127.0.0.1");
      HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
      http.createContext("/yz/hzw/hzw.php", new HttpHandler() {
         public void handle(HttpExchange exchange) throws IOException {
            byte[] reply = ("127.0.0.1:" + (port + 1) + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream body = exchange.getResponseBody();
            body.write(reply);
            body.close();
         }
      });
      http.start();
      final ServerSocket game = new ServerSocket(port + 1, 10, loopback);
      new Thread(new Runnable() {
         public void run() {
            try {
               while(true) {
                  new Thread(new GameServer(game.accept(), bagLine)).start();
               }
            } catch(IOException exception) {
               exception.printStackTrace();
            }
         }
      }).start();
   }

   /**
    * Sends a key frame, then undoes each client packet: the key leads it, the length is rotated by
    * a shift from the seed sequence and the key, and each body byte is XORed with the encoded byte
    * before it (the first with the stored low length byte).
    */
   public void run() {
      try {
         DataInputStream in = new DataInputStream(this.socket.getInputStream());
         DataOutputStream out = new DataOutputStream(this.socket.getOutputStream());
         send(out, "");
         int seed = 0;
         boolean loggedIn = false;
         while(true) {
            byte[] key = new byte[4];
            in.readFully(key);
            int low = in.readUnsignedByte();
            int value = low | in.readUnsignedByte() << 8;
            seed = seed * 214013 + 2531011;
            int shift = ((seed & 983040) >>> 16) + key[0] & 15;
            byte[] body = new byte[(value << shift | value >>> 16 - shift) & 0xFFFF];
            in.readFully(body);
            byte previous = (byte)low;
            for(int i = 0; i < body.length; ++i) {
               byte encoded = body[i];
               body[i] = (byte)(encoded ^ previous);
               previous = encoded;
            }
            String text = new String(body, "UTF-8");
            int start = 0;
            int end;
            while((end = text.indexOf('\n', start)) >= 0) {
               String line = text.substring(start, end);
               start = end + 1;
               System.out.println("GameServer: " + line);
               received.addElement(line);
               if(!loggedIn) {
                  loggedIn = line.length() > 0;
                  send(out, loggedIn ? "login " + line : "error 登录码为空");
               } else if(line.equals("ok")) {
                  send(out, this.bag);
               }
            }
         }
      } catch(IOException exception) {
         System.out.println("GameServer: connection closed (" + exception + ")");
      }
   }

   /**
    * A frame: a fresh random key(4), the body's length(2, big-endian) and the body.
    */
   private static void send(DataOutputStream out, String line) throws IOException {
      byte[] key = new byte[4];
      random.nextBytes(key);
      byte[] body = (line.length() > 0 ? line + "\n" : "").getBytes("UTF-8");
      out.write(key);
      out.writeShort(body.length);
      out.write(body);
      out.flush();
   }
}
