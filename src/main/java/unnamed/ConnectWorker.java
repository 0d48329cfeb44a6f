/*
 * Does blocking network I/O inside run, so the thread that calls run waits for it. Any IOException
 * along the way ends the attempt with an error alert and leaves the remaining steps undone.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;

/**
 * Asks the web address for the game socket's host:port, opens it, starts the stream threads and
 * queues the login.
 */
final class ConnectWorker implements Runnable {
   private final GameClient client;

   ConnectWorker(GameClient client) {
      this.client = client;
   }

   public void run() {
      try {
         // The URL is the server URL, the endpoint path and the token joined with no separator, so
         // each part must carry its own slashes or query characters.
         HttpConnection http = (HttpConnection)Connector.open(GameClient.getServerUrl(this.client)
               + GameClient.getEndpointPath(this.client) + GameClient.getToken(this.client));
         InputStream reply = http.openInputStream();
         StringBuffer address = new StringBuffer();
         int c;
         // Only the first line of the reply is read: it ends at CR, LF or the end of the stream,
         // and trim then removes any surrounding spaces.
         while((c = reply.read()) != -1 && c != '\n' && c != '\r') {
            address.append((char)c);
         }
         reply.close();
         http.close();
         SocketConnection socket = (SocketConnection)Connector.open("socket://" + address.toString().trim());
         GameClient.setSocket(this.client, socket);
         GameClient.setInput(this.client, socket.openInputStream());
         GameClient.setOutput(this.client, socket.openOutputStream());
         // The streams are stored before the threads start, because both tasks fetch them from the
         // client when they begin to run.
         GameClient.resetSeed(this.client);
         GameClient.startThreads(this.client);
         GameClient.getSession(this.client).sendLogin();
      } catch(IOException exception) {
         Malizn.getInstance().showError("连接服务器失败[" + exception.getMessage() + "]");
      }
   }
}
