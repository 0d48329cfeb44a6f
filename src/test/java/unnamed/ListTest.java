/*
 * Drives an ItemListView inside a Screen shown through Host and checks what a user's keys and taps
 * do to it: the selected index, whether the list still holds key input (handlesInput), its scroll
 * offset and how many events it sends to this test's onEvent. Keys and pointer events always go in
 * through the Screen, never straight to the list. Each test starts from a four-item list built by
 * the @Before method, and some tests rebuild it with show(n). Positions for taps and view checks
 * come from pitch(), so they follow the list's own item size and gap rather than fixed pixels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ItemListView's rules, through a Screen that the program shows.
 */
public class ListTest implements ActionHandler {
   private ItemListView list;
   private Screen screen;
   /**
    * Events the list has sent since this instance was made; JUnit 4 makes a new instance per test,
    * so each test counts from zero.
    */
   private int changes;

   @BeforeClass
   public static void start() throws Exception {
      // Runs once before any test in the class; the show calls below need Host already started.
      Host.start();
   }

   public void onEvent(UiEvent event) {
      // Tests assert exact counts, so a move that sent an extra event would fail them.
      ++this.changes;
   }

   /**
    * Gives "item 0" to "item count-1"; a count of 0 gives an empty Vector and so an empty list.
    */
   private static Vector names(int count) {
      Vector names = new Vector();
      for(int i = 0; i < count; ++i) {
         names.addElement("item " + i);
      }
      return names;
   }

   private void show(int count) throws Exception {
      // Replaces list and screen; only the new list gets this test as its listener.
      this.list = new ItemListView(names(count));
      this.list.addListener(this);
      this.screen = new Screen("list", this.list);
      Host.show(this.screen);
   }

   @Before
   public void showFourItems() throws Exception {
      this.show(4);
   }

   private void press(int action) {
      // Turns a game action into the Screen's own key code, so tests don't depend on a device's
      // key layout; the number-key test passes raw KEY_NUM codes instead.
      this.screen.keyPressed(this.screen.getKeyCode(action));
   }

   private void tap(int x, int y) {
      // Press and release go to the same point, and tests check only after both, so either one may
      // be what selects.
      this.screen.pointerPressed(x, y);
      this.screen.pointerReleased(x, y);
   }

   private int pitch() {
      // Distance from one item's top to the next in a vertical list, using the unselected size:
      // with height 20 and gap 2, item 1 starts at y 22.
      return this.list.getItemSize(false).getHeight() + this.list.getItemGap();
   }

   @Test
   public void fireTogglesCaptureAndLeavingItFiresAChange() {
      Assert.assertTrue(this.list.handlesInput());
      // The list starts out holding input; FIRE hands it back and sends one event, while the
      // second FIRE takes input again with no event.
      this.press(Canvas.FIRE);
      Assert.assertFalse(this.list.handlesInput());
      Assert.assertEquals(1, this.changes);
      this.press(Canvas.FIRE);
      Assert.assertTrue(this.list.handlesInput());
      Assert.assertEquals(1, this.changes);
   }

   @Test
   public void modeZeroStopsAtTheEndsAndReleasesCapture() {
      // In the default mode UP at index 0 stays at 0 and gives up input; after FIRE takes it back,
      // three DOWNs reach index 3 and the fourth, at the end, gives input up again.
      this.press(Canvas.UP);
      Assert.assertEquals(0, this.list.getSelectedIndex());
      Assert.assertFalse(this.list.handlesInput());
      this.press(Canvas.FIRE);
      for(int i = 0; i < 4; ++i) {
         this.press(Canvas.DOWN);
      }
      Assert.assertEquals(3, this.list.getSelectedIndex());
      Assert.assertFalse(this.list.handlesInput());
   }

   @Test
   public void scrollModeWraps() {
      // Scroll mode wraps: UP from 0 goes to the last index, 3, DOWN from there back to 0, and the
      // list keeps input.
      this.list.useScrollMode();
      this.press(Canvas.UP);
      Assert.assertEquals(3, this.list.getSelectedIndex());
      this.press(Canvas.DOWN);
      Assert.assertEquals(0, this.list.getSelectedIndex());
      Assert.assertTrue(this.list.handlesInput());
   }

   @Test
   public void movesInAnEmptyListKeepTheSelectionAtZero() throws Exception {
      // With no items, moves in either mode must leave the index at 0.
      this.show(0);
      this.press(Canvas.DOWN);
      Assert.assertEquals(0, this.list.getSelectedIndex());
      this.list.useScrollMode();
      this.press(Canvas.FIRE);
      this.press(Canvas.UP);
      Assert.assertEquals(0, this.list.getSelectedIndex());
   }

   @Test
   public void numberKeysSelectExistingItemsAndFire() {
      // Number keys count from one, so KEY_NUM3 picks index 2 and sends one event; KEY_NUM9 would
      // be index 8, past four items, so index and count stay.
      this.screen.keyPressed(Canvas.KEY_NUM3);
      Assert.assertEquals(2, this.list.getSelectedIndex());
      Assert.assertEquals(1, this.changes);
      this.screen.keyPressed(Canvas.KEY_NUM9);
      Assert.assertEquals(2, this.list.getSelectedIndex());
      Assert.assertEquals(1, this.changes);
   }

   @Test
   public void tapOnAnItemSelectsAndFiresAndATapOffTheItemsChangesNothing() {
      // x 5 and y pitch+2 fall two pixels into item 1; y pitch*6 lies below all four items, so the
      // second tap changes nothing.
      this.tap(5, this.pitch() + 2);
      Assert.assertEquals(1, this.list.getSelectedIndex());
      Assert.assertEquals(1, this.changes);
      this.tap(5, this.pitch() * 6);
      Assert.assertEquals(1, this.list.getSelectedIndex());
      Assert.assertEquals(1, this.changes);
   }

   /**
    * Whether the selected item lies within the part of the content that the list shows.
    */
   private boolean selectionInView() {
      // scrollY is zero or negative as the content scrolls up; with pitch 22, index 10 and scrollY
      // -150, top is 70, in view if 92 fits within the height.
      int top = this.pitch() * this.list.getSelectedIndex() + this.list.getScrollY();
      return top >= 0 && top + this.pitch() <= this.list.getHeight();
   }

   @Test
   public void movingDownALongListKeepsTheSelectionInView() throws Exception {
      this.show(40);
      for(int i = 0; i < 30; ++i) {
         this.press(Canvas.DOWN);
         Assert.assertTrue("at " + i, this.selectionInView());
      }
      // This only holds if the list's height can't show items 0 to 30 at scroll 0, that is, 31
      // pitches don't fit.
      Assert.assertTrue(this.list.getScrollY() < 0);
   }

   @Test
   public void newItemsClampTheSelectionAndKeepItInView() throws Exception {
      this.show(40);
      // Selecting 39 then shrinking to 30 items must clamp to the last index, 29, and scroll it
      // into view; an empty list resets to 0.
      this.list.getModel().setSelectedIndex(39);
      this.list.getModel().setItems(names(30));
      Assert.assertEquals(29, this.list.getSelectedIndex());
      Assert.assertTrue(this.selectionInView());
      this.list.getModel().setItems(new Vector());
      Assert.assertEquals(0, this.list.getSelectedIndex());
   }

   @Test
   public void horizontalLayoutPlacesItemsAcross() {
      // After switching to horizontal and resetting state, the pitch uses item width, so x
      // 2*pitch+2 hits item 2.
      this.list.setHorizontal(1);
      this.list.resetState();
      int pitch = this.list.getItemSize(false).getWidth() + this.list.getItemGap();
      this.tap(pitch * 2 + 2, 5);
      Assert.assertEquals(2, this.list.getSelectedIndex());
      this.press(Canvas.RIGHT);
      Assert.assertEquals(3, this.list.getSelectedIndex());
      // In a horizontal list DOWN crosses the axis, so the list gives up input instead of moving.
      this.press(Canvas.DOWN);
      Assert.assertFalse(this.list.handlesInput());
      this.list.setHorizontal(0);
      Assert.assertEquals(0, this.list.getOrientation());
   }

   @Test
   public void onlyTheSelectedCellIsHighlighted() {
      this.list.getModel().setSelectedIndex(1);
      // Paints the whole screen off-screen and reads one pixel just inside the top-left of each
      // row; like the tap tests, this takes the list's content to start at the Screen's origin.
      Image image = Image.createImage(this.screen.getWidth(), this.screen.getHeight());
      this.screen.paint(image.getGraphics());
      int[] pixel = new int[1];
      for(int i = 0; i < 4; ++i) {
         image.getRGB(pixel, 0, 1, 1, this.pitch() * i + 1, 1, 1);
         // The mask drops alpha; only row 1, the selected one, may have this colour.
         Assert.assertEquals("item " + i, i == 1, (pixel[0] & 0xFFFFFF) == 0x3366CC);
      }
   }
}
