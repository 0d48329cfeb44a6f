/*
 * Delivers each event to the handlers in the order they were added. The size is read on each pass,
 * so a handler added during fire is reached too.
 */
package unnamed;

import java.util.Vector;

final class ListenerList {
   private final Vector listeners = new Vector();

   void addListener(ActionHandler listener) {
      this.listeners.addElement(listener);
   }

   void fire(UiEvent event) {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((ActionHandler)this.listeners.elementAt(i)).onEvent(event);
      }
   }
}
