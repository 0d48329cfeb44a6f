/*
 * Sending lines and requesting a stop go through this interface.
 */
package cn.malizn.hzw;

/**
 * The calls the program makes on its game server client.
 */
public interface NetworkService {
   void sendLine(String line);

   void requestStop();
}
