/*
 * Anything that can hand out its open Connection through getSocket.
 */
package unnamed;

import javax.microedition.io.Connection;

interface ConnectionSource {
   Connection getSocket();
}
