/*
 * The callback that ListenerList.fire calls with each UiEvent it delivers.
 */
package unnamed;

interface ActionHandler {
   void onEvent(UiEvent event);
}
