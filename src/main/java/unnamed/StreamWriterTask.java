/*
 * Polls every 20 ms while there is nothing to send or no key has arrived. Each pass takes the
 * oldest array, encodes it through the client, then writes and flushes the packet. The loop ends
 * once a stop is requested, and the socket is then closed; a write error shows an alert instead.
 */
package unnamed;

import cn.malizn.hzw.Malizn;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Sends the queued arrays, oldest first, once the server has sent a key; closes the socket on
 * stop.
 */
final class StreamWriterTask implements Runnable {
   private final GameClient client;

   StreamWriterTask(GameClient client) {
      this.client = client;
   }

   public void run() {
      Vector outgoing = GameClient.getOutgoing(this.client);
      OutputStream output = GameClient.getOutput(this.client);
      try {
         while(!GameClient.isStopRequested(this.client)) {
            if(outgoing.isEmpty() || GameClient.getKeyQueue(this.client).isEmpty()) {
               Thread.sleep(20);
               continue;
            }
            byte[] packet = GameClient.encodePacket(this.client, (byte[])outgoing.firstElement());
            // The array is removed even when encodePacket returns null, so that array is never
            // sent.
            outgoing.removeElementAt(0);
            if(packet != null) {
               output.write(packet);
               output.flush();
            }
         }
         GameClient.getSocketOf(this.client).close();
      } catch(IOException exception) {
         Malizn.getInstance().showError("发送数据失败[" + exception.getMessage() + "]");
      } catch(InterruptedException exception) {
         // nothing interrupts the writer; should something, it just ends
      }
   }
}
