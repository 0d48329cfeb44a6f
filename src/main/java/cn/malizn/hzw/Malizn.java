/*
 * The MIDlet entry point. It publishes itself as a static instance, creates the game client on the
 * first start, shows error text in a modal alert and asks the client to stop on destroy.
 */
package cn.malizn.hzw;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.GameClient;

/**
 * The MIDlet: connects to the game server with the JAD's Login-Code once it starts.
 */
public class Malizn extends MIDlet {
   private static Malizn instance;
   private GameClient network;

   public Malizn() {
      // Every other class reaches the MIDlet through getInstance, which returns null until this
      // constructor has run.
      instance = this;
   }

   public static Malizn getInstance() {
      return instance;
   }

   public NetworkService getNetwork() {
      return this.network;
   }

   public void showError(String message) {
      Alert alert = new Alert("错误", message, null, AlertType.ERROR);
      alert.setTimeout(Alert.FOREVER);
      Display.getDisplay(this).setCurrent(alert);
   }

   protected void startApp() {
      // startApp runs again after a pause, so the client and the connecting form are created only
      // on the first start.
      if(this.network == null) {
         Display.getDisplay(this).setCurrent(new Form("正在连接服务器…"));
         Vector loginCode = new Vector();
         loginCode.addElement(this.getAppProperty("Login-Code"));
         this.network = new GameClient(loginCode);
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      // network is still null when the MIDlet is destroyed before startApp has run.
      if(this.network != null) {
         this.network.requestStop();
      }
   }
}
