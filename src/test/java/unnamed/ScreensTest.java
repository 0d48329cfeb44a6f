/*
 * Walks the screens that MenuController's shared instance opens from its menu: number keys, FIRE
 * and taps open entries, BACK returns, chat text goes to GameServer and a chosen option lands in
 * GameSettings. Every test first shows the menu screen, since earlier tests may have left another
 * screen up. Screen changes are waited for with Host.awaitShown, and server-filled data is polled
 * for up to about 5 s.
 */
package unnamed;

import cn.malizn.hzw.GameSettings;

import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.GameServer;

/**
 * The jobs a player reaches from the menu.
 */
public class ScreensTest {
   private MenuController menu;

   @BeforeClass
   public static void start() throws Exception {
      Host.start();
   }

   @Before
   public void showMenu() throws Exception {
      this.menu = MenuController.getInstance();
      Host.show(this.menu.menu);
   }

   @Test
   public void keyTwoOpensTheBagTheServerSent() throws Exception {
      this.menu.menu.keyPressed(Canvas.KEY_NUM2);
      Host.awaitShown(this.menu.items.panel);
      ListDataModel model = this.menu.items.panel.list.getModel();
      // The bag comes from the server after login, so the model may still be empty when the panel
      // appears.
      for(int i = 0; i < 250 && model.getSize() == 0; ++i) {
         Thread.sleep(20);
      }
      Assert.assertEquals(2, model.getSize());
      // The entries must come in the order the server sent them.
      Assert.assertEquals("药水 x3", model.getItemAt(0).toString());
      Assert.assertEquals("铁剑 x1", model.getItemAt(1).toString());
   }

   @Test
   public void fireOrATapOpensTheEntryAndBackReturns() throws Exception {
      Screen screen = this.menu.menu;
      // From index 0, two DOWNs reach index 2, the settings entry that KEY_NUM3 also opens, since
      // number keys count from one.
      screen.list.setSelectedIndex(0);
      screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
      screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
      screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
      Host.awaitShown(this.menu.settings);
      this.menu.commandAction(MenuController.BACK, this.menu.settings);
      Host.awaitShown(screen);
      int pitch = screen.list.getItemSize(false).getHeight() + screen.list.getItemGap();
      // Tapping halfway down the first item opens chat, the entry KEY_NUM1 opens.
      screen.pointerPressed(5, pitch / 2);
      screen.pointerReleased(5, pitch / 2);
      Host.awaitShown(this.menu.chat);
   }

   @Test
   public void chatSendsTextAfterItsPrefixAndDropsBlankText() throws Exception {
      this.menu.menu.keyPressed(Canvas.KEY_NUM1);
      ChatPanel chat = this.menu.chat;
      Host.awaitShown(chat);
      // Blank text must not be sent: the chat screen stays shown.
      chat.setString("   ");
      chat.commandAction(ChatPanel.SEND, chat);
      Assert.assertSame(chat, Host.current());
      chat.setString("hi");
      chat.commandAction(ChatPanel.SEND, chat);
      // The text follows the "7 11" prefix with no separator; no line equal to the bare prefix
      // proves the blank text never reached the server.
      Host.awaitLine("7 11hi");
      Assert.assertFalse(GameServer.received.contains("7 11"));
      Host.awaitShown(this.menu.menu);
   }

   @Test
   public void chosenOptionIsStoredAndReadBack() throws Exception {
      this.menu.menu.keyPressed(Canvas.KEY_NUM3);
      Host.awaitShown(this.menu.settings);
      // KEY_NUM2 on the settings screen stores option 2 in the GameSettings instance.
      this.menu.settings.keyPressed(Canvas.KEY_NUM2);
      Assert.assertEquals(2, GameSettings.getInstance().getOption());
   }

   @Test
   public void labeledValueShowsItsLabelInBrackets() {
      // The label sits in angle brackets with the value directly after it.
      Assert.assertEquals("<hp>10", new LabeledValue("hp", "10").toString());
   }
}
