/*
 * Runnable that calls its owner's refresh each time it runs.
 */
package unnamed;

final class RefreshTask implements Runnable {
   private RefreshHost owner;

   RefreshTask(RefreshHost owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.refresh();
   }
}
