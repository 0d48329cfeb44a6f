/*
 * The login code passed to onLoginSuccess is not used; only MenuController's singleton is handed
 * to the queued RefreshTask.
 */
package unnamed;

/**
 * Base of the game server client: a login shows the menu on the UI thread.
 */
abstract class SessionClient {

   public void onLoginSuccess(String code) {
      DisplayManager.getInstance().callSerially(new RefreshTask(MenuController.getInstance()));
   }
}
