/*
 * Keeps one small integer setting in an RMS record store. setOption writes it as a single byte in
 * the store's first record, and getOption reads it back, opening and closing the store on every
 * call. Both are reached through a lazily created shared instance. A store failure is shown in the
 * MIDlet's error alert instead of being thrown to the caller.
 */
package cn.malizn.hzw;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The player's chosen option, kept in a record store so that it outlasts the game.
 */
public final class GameSettings {
   private static final String STORE = "hzw-settings";
   private static GameSettings instance;

   public static synchronized GameSettings getInstance() {
      if(instance == null) {
         instance = new GameSettings();
      }
      return instance;
   }

   public void setOption(int option) {
      // The cast keeps only the low 8 bits and getOption sign-extends them, so only -128 to 127
      // read back unchanged; 200 would come back as -56.
      byte[] data = new byte[] {(byte)option};
      try {
         RecordStore store = RecordStore.openRecordStore(STORE, true);
         // A fresh store has no records, so the first write adds one, and a new store's first
         // record gets ID 1; every later write overwrites that ID 1 record.
         if(store.getNumRecords() == 0) {
            store.addRecord(data, 0, 1);
         } else {
            store.setRecord(1, data, 0, 1);
         }
         store.closeRecordStore();
      } catch(RecordStoreException exception) {
         Malizn.getInstance().showError("保存设置失败[" + exception.getMessage() + "]");
      }
   }

   /**
    * The stored option, 1 when none is stored yet.
    */
   public int getOption() {
      // This default is also what the caller gets when opening or reading the store fails.
      int option = 1;
      try {
         RecordStore store = RecordStore.openRecordStore(STORE, true);
         if(store.getNumRecords() > 0) {
            option = store.getRecord(1)[0];
         }
         store.closeRecordStore();
      } catch(RecordStoreException exception) {
         Malizn.getInstance().showError("读取设置失败[" + exception.getMessage() + "]");
      }
      return option;
   }
}
