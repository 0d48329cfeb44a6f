/*
 * Ties a Canvas's life cycle to its list. Showing the canvas sizes the list to it and attaches the
 * list, hiding it detaches the list, and painting draws the list and its gray scroll thumbs over a
 * white fill.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A Canvas showing one ItemListView over its whole area, with a scrollbar while the list
 * overflows. Keys and pointer events go to the list.
 */
final class Screen extends Canvas {
   final ItemListView list;

   Screen(String title, ItemListView list) {
      this.setTitle(title);
      this.list = list;
      // The list learns its owning screen here, which lets Widget.repaint reach this canvas.
      list.screen = this;
   }

   final void refreshLayout() {
      this.list.setWidth(this.getWidth());
      this.list.setHeight(this.getHeight());
      this.repaint();
   }

   protected void showNotify() {
      this.refreshLayout();
      this.list.onAttach();
      this.list.restoreScroll();
   }

   protected void hideNotify() {
      this.list.onDetach();
   }

   protected void paint(Graphics g) {
      int width = this.getWidth();
      int height = this.getHeight();
      g.setColor(0xFFFFFF);
      g.fillRect(0, 0, width, height);
      this.list.paintItems(new GraphicsContext(g));
      int bar = this.list.getScrollbarSize();
      g.setColor(0x808080);
      if(this.list.canScrollDown()) {
         int content = this.list.getScrollHeight();
         // The thumb shows the view's share of the content: with height 300, content 600 and
         // scrollY −150, it starts at 75 and is 150 long.
         g.fillRect(width - bar, -this.list.getScrollY() * height / content, bar, height * height / content);
      }
      if(this.list.canScrollLeft()) {
         int content = this.list.getScrollWidth();
         g.fillRect(-this.list.getScrollX() * width / content, height - bar, width * width / content, bar);
      }
   }

   protected void keyPressed(int keyCode) {
      // Every key goes to both handlers, in this order.
      this.list.handleKey(keyCode);
      this.list.handleNavigationKey(keyCode);
   }

   protected void pointerPressed(int x, int y) {
      this.list.onPointerPressed(x, y);
   }

   protected void pointerDragged(int x, int y) {
      this.list.onPointerDragged(x, y);
   }

   protected void pointerReleased(int x, int y) {
      this.list.onPointerReleased(x, y);
   }
}
