/*
 * Chat text field of a ChatPanel: non-blank submitted text goes through CommandSender to the
 * panel's screen, prefixed with "7 11", so "hi" becomes "7 11hi".
 */
package unnamed;

final class ChatInputBox extends Widget {
   private ChatPanel owner;
   ChatInputBox(ChatPanel owner) {
	   this.owner = owner;
   }

   protected final void onMessageSubmitted(String text) {
      if(text != null && text.trim().length() > 0) {
    	 CommandSender.send(this.owner.screen, new StringBuffer("7 11").append(text).toString());
      }
   }

   public final Screen getScreen() {
      return this.owner.screen;
   }
}
