/*
 * The base class the list and the label build on. A Screen gives its list the canvas size, and the
 * preferred size from createDefaultLayout is the scrollable content size; how much the content is
 * larger than the widget decides whether dragging, the scrollbar and scrollRectToVisible move it.
 * Painting and change notification are left to subclasses, and repaint reaches a canvas only once
 * a screen has been set.
 */
package unnamed;

/**
 * Base of the toolkit's components: position and size in the Screen, a scroll offset that
 * translates the content (0 or negative), a cached preferred size and pointer dragging.
 */
public class Widget {
   private static final int SCROLLBAR_SIZE = 4;
   /**
    * The Screen constructor sets this for its list; it is null until then, and repaint then does
    * nothing.
    */
   Screen screen;
   boolean focused;
   private int x;
   private int y;
   private int width;
   private int height;
   private int scrollX;
   private int scrollY;
   /**
    * The pointer position of the previous press or drag step, so each drag step moves the content
    * by the difference only.
    */
   private int lastX;
   private int lastY;
   private boolean dragged;
   private boolean initialized;
   private boolean handlesInput;
   /**
    * Cached by getPreferredSize; null means it is recomputed on the next request.
    */
   private Size preferredSize;
   private final ComponentStyle style = new ComponentStyle();

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void setX(int x) {
      this.x = x;
   }

   public final void setY(int y) {
      this.y = y;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final int getScrollX() {
      return this.scrollX;
   }

   public final int getScrollY() {
      return this.scrollY;
   }

   /**
    * Position plus scroll offset, so a pointer position minus it is in content coordinates.
    */
   public final int getAbsoluteX() {
      return this.x + this.scrollX;
   }

   public final int getAbsoluteY() {
      return this.y + this.scrollY;
   }

   public final int getScrollWidth() {
      return this.getPreferredSize().getWidth();
   }

   public final int getScrollHeight() {
      return this.getPreferredSize().getHeight();
   }

   public final int getScrollbarSize() {
      // 4 pixels while the content overflows either axis, and otherwise 0, so no room is kept for
      // a bar.
      return this.isDragScrolling() ? SCROLLBAR_SIZE : 0;
   }

   /**
    * True while the content overflows, so a press may start a drag.
    */
   public final boolean isDragScrolling() {
      return this.getScrollHeight() > this.height || this.getScrollWidth() > this.width;
   }

   public final boolean isDragged() {
      return this.dragged;
   }

   public final Size getPreferredSize() {
      // Computed once and then reused, so when the content changes the cache must be cleared with
      // setNeedsLayout(true), or the scroll size stays stale.
      if(this.preferredSize == null) {
         this.preferredSize = this.createDefaultLayout();
      }
      return this.preferredSize;
   }

   public final void setNeedsLayout(boolean needsLayout) {
      // Passing false leaves any cached size in place.
      if(needsLayout) {
         this.preferredSize = null;
      }
   }

   protected Size createDefaultLayout() {
      return new Size(0, 0);
   }

   /**
    * Scrolls just far enough that rect, in content coordinates, is in view, preferring its start.
    * An axis whose content fits goes back to offset 0.
    */
   public void scrollRectToVisible(Bounds rect, Widget source) {
      this.scrollX = reveal(this.scrollX, rect.getX(), rect.getSize().getWidth(), this.width, this.getScrollWidth());
      this.scrollY = reveal(this.scrollY, rect.getY(), rect.getSize().getHeight(), this.height, this.getScrollHeight());
      this.repaint();
   }

   /**
    * With view 100, content 300 and scroll 0, a rectangle at 120 that is 20 long ends past the
    * view, so scroll becomes 100 − 120 − 20 = −40. A rectangle at 50 that is 200 long first gives
    * −150, then the start check moves it back to −50, keeping its start visible.
    */
   private static int reveal(int scroll, int start, int length, int view, int content) {
      if(content <= view) {
         return 0;
      }
      if(start + length + scroll > view) {
         scroll = view - start - length;
      }
      if(start + scroll < 0) {
         scroll = -start;
      }
      return scroll;
   }

   void onAttach() {
      // Screen.showNotify sets this through the list and hideNotify clears it.
      this.initialized = true;
   }

   void onDetach() {
      this.initialized = false;
   }

   public final boolean isInitialized() {
      return this.initialized;
   }

   public final void setHandlesInput(boolean handlesInput) {
      this.handlesInput = handlesInput;
   }

   public final boolean handlesInput() {
      return this.handlesInput;
   }

   public final void setFocused(boolean focused) {
      this.focused = focused;
   }

   public final ComponentStyle getStyle() {
      return this.style;
   }

   public Screen getScreen() {
      return this.screen;
   }

   public final void repaint() {
      Screen owner = this.getScreen();
      if(owner != null) {
         // Canvas.repaint only requests a paint; the canvas paints later on the UI thread.
         owner.repaint();
      }
   }

   public void paint(GraphicsContext g) {
   }

   /**
    * A plain widget has no listeners; subclasses tell theirs.
    */
   protected void fireChange() {
   }

   public void onPointerPressed(int x, int y) {
      this.lastX = x;
      this.lastY = y;
      // A new press clears the flag, so isDragged is true only from a moving drag step until the
      // release.
      this.dragged = false;
   }

   /**
    * Moves the content with the pointer, within its overflow.
    */
   public void onPointerDragged(int x, int y) {
      // Nothing happens when the content fits or the pointer has not moved, so a tap leaves
      // dragged false.
      if(this.isDragScrolling() && (x != this.lastX || y != this.lastY)) {
         this.dragged = true;
         // The offset is clamped to between view minus content and 0: width 100 with content 250
         // allows −150 to 0, and an axis whose content fits stays at 0.
         this.scrollX = Math.min(0, Math.max(this.scrollX + x - this.lastX, this.width - this.getScrollWidth()));
         this.scrollY = Math.min(0, Math.max(this.scrollY + y - this.lastY, this.height - this.getScrollHeight()));
         this.lastX = x;
         this.lastY = y;
         this.repaint();
      }
   }

   public void onPointerReleased(int x, int y) {
      this.dragged = false;
   }

   protected String getComponentName() {
      return "Widget";
   }

   protected String describeState() {
      return "x = " + this.x + ", y = " + this.y + ", width = " + this.width + ", height = " + this.height;
   }

   /**
    * Gives, for example, Widget[x = 0, y = 0, width = 240, height = 320]; subclasses can change
    * both parts.
    */
   public String toString() {
      return this.getComponentName() + "[" + this.describeState() + "]";
   }
}
