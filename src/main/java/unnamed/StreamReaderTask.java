/*
 * Loops until a read throws, which includes the end of the stream. A failure after the client's
 * stop request ends silently, while any other failure shows an error alert. Each frame's key is
 * queued before its body is decoded as UTF-8.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the server's frames, key(4) length(2, big-endian) body: queues each key and hands each
 * body line to the LoginSession.
 */
final class StreamReaderTask implements Runnable {
   private final GameClient client;

   StreamReaderTask(GameClient client) {
      this.client = client;
   }

   public void run() {
      DataInputStream input = new DataInputStream(GameClient.getInput(this.client));
      LoginSession session = GameClient.getSession(this.client);
      try {
         while(true) {
            byte[] key = new byte[4];
            input.readFully(key);
            // readUnsignedShort gives 0 to 65535, so a body is never larger than that; a zero
            // length still queues its key.
            byte[] body = new byte[input.readUnsignedShort()];
            input.readFully(body);
            GameClient.getKeyQueue(this.client).addElement(key);
            String text = new String(body, "UTF-8");
            int start = 0;
            int end;
            // Only text that ends in a newline is handed on; anything after the last newline in a
            // body never reaches handleLine.
            while((end = text.indexOf('\n', start)) >= 0) {
               session.handleLine(text.substring(start, end));
               start = end + 1;
            }
         }
      } catch(IOException exception) {
         if(!GameClient.isStopRequested(this.client)) {
            Malizn.getInstance().showError("网络连接中断[" + exception.getMessage() + "]");
         }
      }
   }
}
