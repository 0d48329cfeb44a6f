/*
 * Shows the items of a ListDataModel as cells drawn by a CellRenderer, top to bottom when
 * orientation is 0 and left to right otherwise. On attach it clears cached sizes, clamps the
 * selection and registers a ListModelHandler for the model's data and selection events; detaching
 * or replacing the model unregisters it. Digit keys, navigation keys and the pointer change the
 * model's selection. Digit keys and pointer releases also fire a change to added ActionHandlers,
 * and scrolling happens only in modes below 9. Painting places every cell through layoutItem in
 * one reused Bounds and draws the selected item last, at its larger selected size.
 */
package unnamed;

import java.util.Vector;

public class ItemListView extends Widget {
   private ListDataModel model;
   /**
    * Stays 0 unless useScrollMode sets it to 1. Values below 9 allow scrolling. In navigation,
    * modes 0 and 2 stop at the ends and other modes wrap. Modes 10, 11 and 12 pin the selected
    * item in layoutItem, and 9 or more switches indexAt to hit-testing.
    */
   private int mode;
   private CellRenderer renderer;
   /**
    * 0 stacks the items vertically; any other value lays them out horizontally.
    */
   private int orientation;
   private ListenerList listeners;
   /**
    * getItemSize fills these on first use; resetState and setRenderer set both back to null to
    * force a new measurement.
    */
   private Size cachedItemSize;
   private Size cachedSelectedSize;
   /**
    * While true, restoreScroll turns input handling back on; disableScrollOnFocus clears it.
    */
   private boolean scrollOnFocus;
   /**
    * Lets handleKey pick items 0 to 8 directly with key codes 49 to 57.
    */
   private boolean keyNavigation;
   /**
    * When true, the renderer's focus component is drawn before the other cells, otherwise after
    * them; either way the selected cell itself is drawn last.
    */
   private boolean drawSelectedFirst;
   /**
    * Pixels between neighbouring items, so each item's pitch along the list axis is its size plus
    * this gap. Starts at 2; resetItemGap sets it to 0.
    */
   private int itemGap;
   /**
    * Non-null only while registered with the current model, which lets attachHandler skip a second
    * registration.
    */
   private ListModelHandler handler;

   public ItemListView(Vector listData) {
      this(new ListDataModel(listData));
   }

   public ItemListView() {
	this(new ListDataModel());
   }

   /**
    * The model is set last, after the renderer and defaults. setModel registers the handler only
    * if the widget is already initialized and otherwise leaves that to onAttach.
    */
   public ItemListView(ListDataModel model) {
      this.renderer = new DefaultCellRenderer();
      this.orientation = 0;
      this.listeners = new ListenerList();
      this.scrollOnFocus = true;
      this.keyNavigation = true;
      this.drawSelectedFirst = true;
      this.itemGap = 2;
      this.setModel(model);
   }

   /**
    * Clears cached sizes and clamps the selection before registering the handler with the current
    * model.
    */
   final void onAttach() {
      super.onAttach();
      this.resetState();
      this.attachHandler();
   }

   /**
    * Unregisters from both of the model's listener lists and drops the handler, so the next attach
    * registers a fresh one.
    */
   final void onDetach() {
      super.onDetach();
      if(this.handler != null) {
         this.model.removeDataChangeListener(this.handler);
         this.model.removeSelectionListener(this.handler);
         this.handler = null;
      }

   }

   /**
    * True only for a vertical list in a scrolling mode whose content is taller than the widget.
    */
   public final boolean canScrollDown() {
      return this.getScrollHeight() > this.getHeight() && this.mode < 9 && this.orientation == 0;
   }

   /**
    * Checks the horizontal case: a non-vertical list in a scrolling mode whose content is wider
    * than the widget.
    */
   public final boolean canScrollLeft() {
      return this.getScrollWidth() > this.getWidth() && this.mode < 9 && this.orientation != 0;
   }

   public final int getItemCount() {
      return this.model.getSize();
   }

   public final int getSelectedIndex() {
      return this.model.getSelectedIndex();
   }

   /**
    * Always scrolls; selectAndScroll with false only updates the model.
    */
   public void setSelectedIndex(int index) {
      this.selectAndScroll(index, true);
   }

   /**
    * The scroll target is the selected item itself. With item height 20, gap 2 and index 5, the
    * rect starts at (20 + 2) * 5 = 110.
    */
   public void selectAndScroll(int index, boolean scroll) {
      this.model.setSelectedIndex(index);
      if(scroll) {
         Size itemSize = this.getItemSize(false);
         Bounds bounds;
         if(this.orientation == 0) {
            // The cross axis keeps the current scroll position, so only the list axis moves.
            bounds = new Bounds(this.getScrollX(), (itemSize.getHeight() + this.itemGap) * index, itemSize);
         } else {
            bounds = new Bounds((itemSize.getWidth() + this.itemGap) * index, this.getScrollY(), itemSize);
         }

         this.applyBounds(bounds);
      }

   }

   /**
    * Returns null when the stored index is not below the model size, for example index 0 of an
    * empty model.
    */
   public final Object getSelectedItem() {
      int i = this.model.getSelectedIndex();
      return i < this.model.getSize()?this.model.getItemAt(i):null;
   }

   public final ListDataModel getModel() {
      return this.model;
   }

   /**
    * A selection past the end is pulled back to the last item, so index 5 with three items becomes
    * 2, and an empty model gets 0. That call goes through setSelectedIndex, so it also scrolls.
    */
   final void resetState() {
      this.setNeedsLayout(true);
      this.cachedItemSize = this.cachedSelectedSize = null;
      if(this.model.getSelectedIndex() >= this.model.getSize()) {
         this.setSelectedIndex(Math.max(this.model.getSize() - 1, 0));
      }

      this.repaint();
   }

   private void attachHandler() {
      if(this.handler == null) {
         this.handler = new ListModelHandler(this);
         this.model.addDataChangeListener(this.handler);
         this.model.addSelectionListener(this.handler);
      }

   }

   /**
    * Replacing a model unregisters the handler from the old one and marks the layout as needed.
    * The first call, from the constructor, skips this because no model is set yet.
    */
   public void setModel(ListDataModel model) {
      if(this.model != null) {
         this.setNeedsLayout(true);
         this.model.removeDataChangeListener(this.handler);
         this.model.removeSelectionListener(this.handler);
         this.handler = null;
      }

      this.model = model;
      if(this.isInitialized()) {
         this.attachHandler();
      }

      this.repaint();
   }

   /**
    * The cached sizes were measured with the old renderer, so replacing it clears them and
    * requests a new layout.
    */
   public final void setRenderer(CellRenderer renderer) {
      if(this.renderer != null) {
         this.cachedItemSize = this.cachedSelectedSize = null;
         this.setNeedsLayout(true);
      }

      this.renderer = renderer;
   }

   public final CellRenderer getRenderer() {
      return this.renderer;
   }

   public final int getOrientation() {
      return this.orientation;
   }

   public final void setHorizontal(int horizontal) {
      this.orientation = horizontal;
   }

   /**
    * Widens the target by itemGap along the list axis so the gap after the item also comes into
    * view, and takes the cross-axis position from the widget's own x or y. Modes 9 and above never
    * scroll.
    */
   private void applyBounds(Bounds bounds) {
      if(this.mode < 9) {
         if(this.orientation == 0) {
            super.scrollRectToVisible(new Bounds(this.getX(), bounds.getY(), bounds.getSize().getWidth(), bounds.getSize().getHeight() + this.itemGap), this);
         } else {
            super.scrollRectToVisible(new Bounds(bounds.getX(), this.getY(), bounds.getSize().getWidth() + this.itemGap, bounds.getSize().getHeight()), this);
         }

      }
   }

   /**
    * Flips whether the list captures input; releasing capture fires a change so listeners see the
    * selection that was kept.
    */
   protected final void toggleOpen() {
      this.setHandlesInput(!this.handlesInput());
      if(!this.handlesInput()) {
         this.fireChange();
      }

      this.repaint();
   }

   protected final boolean isFocusable() {
      return true;
   }

   /**
    * Action 8 toggles input capture as toggleOpen does. Otherwise, with keyNavigation on and an
    * action other than 1, 2, 5 or 6, key code 49 picks index 0 through 57 for index 8. For
    * example, 51 selects index 2 only if there are at least three items.
    */
   public final void handleKey(int keyCode) {
      int action = DisplayManager.getInstance().getGameAction(keyCode);
      if(action == 8) {
         this.setHandlesInput(!this.handlesInput());
         if(!this.handlesInput()) {
            this.fireChange();
         }

         this.repaint();
      } else if(this.keyNavigation && action != 2 && action != 5 && action != 1 && action != 6 && keyCode >= 49 && keyCode <= 57) {
         int i = keyCode - 49;
         if(i < this.model.getSize()) {
            this.setSelectedIndex(i);
            this.fireChange();
         }
      }

   }

   /**
    * Acts only while the list captures input. The list axis decides the next and previous actions.
    * An action on the cross axis releases input, but the index logic below still runs.
    */
   public final void handleNavigationKey(int keyCode) {
      if(this.handlesInput()) {
         int action = DisplayManager.getInstance().getGameAction(keyCode);
         int nextAction;
         int previousAction;
         if(this.orientation == 0) {
            nextAction = 6;
            previousAction = 1;
            if(action == 2 || action == 5) {
               this.setHandlesInput(false);
            }
         } else {
            nextAction = 5;
            previousAction = 2;
            if(action == 6 || action == 1) {
               this.setHandlesInput(false);
            }
         }

         // Modes 0 and 2 stop at either end and release input there; other modes wrap, so next
         // from index 3 of 4 items gives 0 and previous from 0 gives 3. An empty model ends at 0.
         int idx = this.model.getSelectedIndex();
         if(action == previousAction) {
            if(--idx < 0) {
               if(this.mode != 0 && this.mode != 2) {
                  idx = Math.max(this.model.getSize() - 1, 0);
               } else {
                  idx = 0;
                  this.setHandlesInput(false);
               }
            }
         } else if(action == nextAction) {
            ++idx;
            if(idx >= this.model.getSize()) {
               if(this.mode == 0 || this.mode == 2) {
                  idx = Math.max(this.model.getSize() - 1, 0);
                  this.setHandlesInput(false);
               } else {
                  idx = 0;
               }
            }
         }

         // Only the model is updated here, and no change event is fired. Modes 0 and 1 scroll to
         // the new item. Mode 2 scrolls to the neighbour in the direction of travel, so moving
         // next to index 2 of 5 scrolls to 3.
         if(idx != this.model.getSelectedIndex()) {
            this.model.setSelectedIndex(idx);
            if(this.mode == 0 || this.mode == 1) {
               this.scrollToItem(idx);
            }

            if(this.mode == 2) {
               if(nextAction == action) {
                  this.scrollToItem(Math.min(idx + 1, this.model.getSize() - 1));
               } else {
                  this.scrollToItem(Math.max(idx - 1, 0));
               }
            }
         }

         this.repaint();
      }
   }

   /**
    * Places the target at the item's unselected pitch position but gives it the selected size, so
    * an enlarged selection fits. With height 20 and gap 2, index 3 starts at 66.
    */
   private void scrollToItem(int index) {
      Size itemSize = this.getItemSize(false);
      Bounds bounds;
      if(this.orientation == 0) {
         bounds = new Bounds(this.getScrollX(), (itemSize.getHeight() + this.itemGap) * index, this.getItemSize(true));
      } else {
         bounds = new Bounds((itemSize.getWidth() + this.itemGap) * index, this.getScrollY(), this.getItemSize(true));
      }

      this.applyBounds(bounds);
   }

   /**
    * Writes the position and size of item index into dest in place, so callers reuse one Bounds
    * and read it right after the call. The difference between selectedSize and itemSize is the
    * extra room the selected item takes. An item at or before the selection is not pushed past
    * that extra room.
    */
   private void layoutItem(int index, int viewportSize, Bounds dest, Size itemSize, Size selectedSize,
			 	   boolean atOrBeforeSelected) {
      ComponentStyle style = getStyle();
      int topPadding = style.getPadding(0);
      int leftPadding = style.getPadding(1);
      int selected = this.model.getSelectedIndex();
      Size size = dest.getSize();
      int visibleSize;
      int extra;
      int innerLength;
      // Vertical case: every item spans the viewport width, and y is the list axis.
      if(this.orientation == 0) {
         visibleSize = itemSize.getHeight();
         extra = selectedSize.getHeight() - visibleSize;
         dest.setX(leftPadding);
         size.setHeight(visibleSize);
         size.setWidth(viewportSize);
         // Room for items between the top and bottom padding.
         innerLength = this.getHeight() - style.getPadding(0) - style.getPadding(2);
         // Length of one full pass through the list, including the selected item's extra. For
         // example, 5 items of height 20 with gap 2 and extra 10 give 5 * 22 + 10 = 120. The
         // pinned modes wrap by this amount.
         int listLength = this.model.getSize() * (visibleSize + this.itemGap) + extra;
         int offset;
         // Modes 10, 11 and 12 put the selected item's slot at the start, the end or the middle of
         // the inner length. Any other mode uses the plain stacked position: index 3 after a
         // selection at 1, with pitch 22 and extra 10, sits at 3 * 22 + 10 = 76.
         switch(this.mode) {
         case 10:
            offset = 0;
            break;
         case 11:
            offset = innerLength - (visibleSize + this.itemGap + extra);
            break;
         case 12:
            offset = innerLength / 2 - (visibleSize + this.itemGap + extra) / 2;
            break;
         default:
            offset = index * (visibleSize + this.itemGap) + (atOrBeforeSelected?0:extra);
            break;
         }

         // Items are placed relative to the pinned selected slot, and items after the selection
         // move down by its extra. With the numbers above, inner length 100, mode 10 and selection
         // 3, index 0 lands at -66. That is below 1 - 22 = -21, so it wraps to -66 + 120 = 54.
         if(this.mode == 10 || this.mode == 11) {
            offset += (index - selected) * (visibleSize + this.itemGap);
            if(index - selected > 0) {
               offset += extra;
            }

            // shift by the whole list length when the item falls outside the viewport
            if(offset > innerLength) {
               offset -= listLength;
            } else if(offset < 1 - (visibleSize + this.itemGap)) {
               offset += listLength;
			   }
		   } else if(this.mode == 12) {
				// Mode 12 decides whether to add the extra from the atOrBeforeSelected flag
				// instead of comparing indexes.
				offset += (index - selected) * (visibleSize + this.itemGap);
		      if(!atOrBeforeSelected) {
			      offset += extra;
		      }

		       // As in modes 10 and 11, an item wraps by at most one list length.
		       if(offset > innerLength) {
			      offset -= listLength;
		       } else if(offset < 1 - (visibleSize + this.itemGap)) {
			      offset += listLength;
			      }
		   }

		   // Only the selected item grows by extra along y.
		   dest.setY(offset + topPadding);
		   if(index == selected) {
		      size.setHeight(size.getHeight() + extra);
			  return;
      }
   } else {
	   // Horizontal case: the same rules apply with x as the list axis, and each item fills the
	   // inner height.
	   visibleSize = itemSize.getWidth();
	   extra = selectedSize.getWidth() - visibleSize;
	   dest.setY(topPadding);
	   size.setHeight(this.getHeight() - style.getPadding(0) - style.getPadding(2));
	   size.setWidth(visibleSize);
	   innerLength = this.getWidth() - style.getPadding(3) - style.getPadding(1);
	   int listLength = this.model.getSize() * (visibleSize + this.itemGap) + extra;
	   int offset;
	   switch(this.mode) {
	   case 10:
		   offset = 0;
		   break;
	    case 11:
	      offset = innerLength - (visibleSize + this.itemGap + extra);
	      break;
	    case 12:
	      offset = innerLength / 2 - (visibleSize + this.itemGap + extra) / 2;
	      break;
	    default:
	      offset = index * (visibleSize + this.itemGap) + (atOrBeforeSelected?0:extra);
	   }

	   // This branch tests the modes in the other order but applies the same wrapping rules as the
	   // vertical one.
	   if(this.mode != 10 && this.mode != 11) {
	      if(this.mode == 12) {
	    	  offset += (index - selected) * (visibleSize + this.itemGap);
	         if(!atOrBeforeSelected) {
	            offset += extra;
	         }

	        if(offset > innerLength) {
	            offset -= listLength;
	         } else if(offset < 1 - (visibleSize + this.itemGap)) {
	            offset += listLength;
	         }
	      }
	   } else {
	      offset += (index - selected) * (visibleSize + this.itemGap);
	      if(index - selected > 0) {
	         offset += extra;
	      }

	      if(offset > innerLength) {
	    	  offset -= listLength;
	       } else if(offset < 1 - (visibleSize + this.itemGap)) {
	          offset += listLength;
	       }
	   }

	   dest.setX(leftPadding + offset);
	   // Only the selected item grows by extra along x.
	   if(index == selected) {
	      size.setWidth(size.getWidth() + extra);
	   }
	}
}

   /**
    * Cell width is the inner width minus the scrollbar, or the inner scroll width when horizontal
    * scrolling applies. Painting happens in scrolled coordinates, and the translation is undone at
    * the end.
    */
   public void paintItems(GraphicsContext g) {
      ComponentStyle style = getStyle();
      int viewportSize = this.getWidth() - style.getPadding(3) - style.getPadding(1) - this.getScrollbarSize();
      if(this.canScrollLeft()) {
         viewportSize = Math.max(viewportSize, this.getScrollWidth() - style.getPadding(3) - style.getPadding(1) - this.getScrollbarSize());
      }

      int size = this.model.getSize();
      // An empty model returns before translating, so the graphics translation stays balanced.
      if(size == 0) {
         return;
      }

      int scrollX = this.getScrollX();
      int scrollY = this.getScrollY();
      g.translate(scrollX, scrollY);

      // One Bounds is reused: each layoutItem call overwrites it, and its values are read right
      // after.
      Bounds bounds = new Bounds();
      Size itemSize = this.getItemSize(false);
      int selected = this.model.getSelectedIndex();
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      if(this.drawSelectedFirst) {
         this.paintSelected(g, viewportSize, bounds, itemSize);
      }

      // In scrolling modes items are laid out in index order, so the first cell outside the clip
      // after a visible one ends the loop. Modes 9 and above check every item.
      boolean anyVisible = false;

      for(int index = 0; index < size; ++index) {
         if(index != this.model.getSelectedIndex()) {
            Size selectedSize = this.getItemSize(true);
            this.layoutItem(index, viewportSize, bounds, itemSize, selectedSize, index <= this.model.getSelectedIndex());
            if(bounds.intersects(clipX, clipY, clipWidth, clipHeight)) {
               anyVisible = true;
               Object item = this.model.getItemAt(index);
               Widget comp = this.renderer.getCellComponent(this, item, index, false);
               comp.setFocused(false);
               Size cellSize = bounds.getSize();
               paintItem(g, comp, bounds.getX(), bounds.getY(), cellSize.getWidth(), cellSize.getHeight());
            } else if(anyVisible && this.mode < 9) {
               break;
            }
         }
      }

      // With drawSelectedFirst the loop has overwritten bounds, so the selected item's layout is
      // computed again. Otherwise paintSelected lays it out and draws the focus component now,
      // over the other cells.
      if(!this.drawSelectedFirst) {
         this.paintSelected(g, viewportSize, bounds, itemSize);
      } else {
         this.layoutItem(this.model.getSelectedIndex(), viewportSize, bounds, itemSize, this.getItemSize(true),
        		 	     true);
      }

      // The selected cell is painted last, on top of its focus component and its neighbours, with
      // the renderer's selected flag set.
      Size selectedCellSize = bounds.getSize();
      if(this.model.getSize() > 0) {
         paintItem(g, this.renderer.getCellComponent(this, this.model.getItemAt(selected), selected, true),
                    bounds.getX(), bounds.getY(), selectedCellSize.getWidth(), selectedCellSize.getHeight());
      }

      g.translate(-scrollX, -scrollY);
   }

   /**
    * Lays out the selected item into bounds, which the caller reuses, and paints the renderer's
    * focus component there; nothing is drawn when that component is null.
    */
   private void paintSelected(GraphicsContext g, int viewportSize, Bounds bounds, Size itemSize) {
      this.layoutItem(this.model.getSelectedIndex(), viewportSize, bounds, itemSize, this.getItemSize(true), true);
      Size size = bounds.getSize();
      Widget selectedComp = this.renderer.getFocusComponent();
      if(selectedComp != null) {
         selectedComp.setFocused(true);
	        paintItem(g, selectedComp, bounds.getX(), bounds.getY(), size.getWidth(), size.getHeight());
	     }
	}

   /**
    * Sets size and position on the component before painting, so one renderer component can be
    * drawn at each cell in turn.
    */
   private static void paintItem(GraphicsContext g, Widget comp, int x, int y, int width, int height) {
      comp.setWidth(width);
      comp.setHeight(height);
      comp.setX(x);
      comp.setY(y);
      comp.paint(g);
   }

   protected String getComponentName() {
      return "List";
   }

   public final void addSelectionListener(SelectionListener listener) {
      this.model.addSelectionListener(listener);
   }

   public final void addListener(ActionHandler listener) {
      this.listeners.addListener(listener);
   }

   /**
    * The base class is notified first, then every added ActionHandler gets a UiEvent of type 0
    * from this list.
    */
   protected final void fireChange() {
      super.fireChange();
      this.listeners.fire(new UiEvent(this, (byte)0));
   }

   public final void disableScrollOnFocus() {
      this.scrollOnFocus = false;
   }

   /**
    * Turns input handling back on unless disableScrollOnFocus was called.
    */
   final void restoreScroll() {
      if(this.scrollOnFocus) {
         this.setHandlesInput(true);
      }

   }

   public final void onPrepare() {
   }

   public final int getItemGap() {
      return this.itemGap;
   }

   public final void resetItemGap() {
      this.itemGap = 0;
   }

   /**
    * Sizes are measured once and then cached. An empty model gets the preferred size of an
    * "XXXXXX" label without caching it, so the real items are measured once they exist.
    */
   final Size getItemSize(boolean selected) {
      if(selected) {
         if(this.cachedSelectedSize == null) {
            if(this.model.getSize() == 0) {
               return (new TextLabel("XXXXXX")).getPreferredSize();
            }

            this.cachedSelectedSize = this.computeItemSize(true);
         }

         return this.cachedSelectedSize;
      } else {
         if(this.cachedItemSize == null) {
            if(this.model.getSize() == 0) {
               return (new TextLabel("XXXXXX")).getPreferredSize();
            }

            this.cachedItemSize = this.computeItemSize(false);
         }

         return this.cachedItemSize;
      }
   }

   // measures at most the first five items
   private Size computeItemSize(boolean selected) {
      int maxwidth = 0;
      int maxheight = 0;

      int sampleCount = Math.min(5, this.model.getSize());
      // Width and height are maxima taken separately, so 40x12 and 30x18 give 40x18.
      for(int i = 0; i < sampleCount; ++i) {
         Size size = this.renderer.getCellComponent(this, this.model.getItemAt(i), i, selected).getPreferredSize();
         maxwidth = Math.max(maxwidth, size.getWidth());
         maxheight = Math.max(maxheight, size.getHeight());
      }

      return new Size(maxwidth, maxheight);
   }

   /**
    * While drag scrolling, the press goes to the base class. Otherwise it only moves the
    * selection, and onPointerReleased fires the change.
    */
   public final void onPointerPressed(int x, int y) {
      if(this.isDragScrolling()) {
         super.onPointerPressed(x, y);
      } else {
         int index = this.indexAt(x, y);
         // a press off the items (-1) leaves the selection alone
         if(index >= 0) {
            this.model.setSelectedIndex(index);
         }
      }
   }

   /**
    * The pointer is taken relative to the widget. Pinned modes hit-test each laid-out item.
    * Scrolling modes divide by the item pitch, so with height 20 and gap 2, pointerY 45 gives
    * 45 / 22 = 2. A result outside 0 to size - 1 becomes -1.
    */
   private int indexAt(int x, int y) {
      int index = -1;
      Size dim = this.getItemSize(false);
      int pointerY = y - this.getAbsoluteY();
      int pointerX = x - this.getAbsoluteX();
      // The cell width is computed as in paintItems so the layout matches what was painted; the
      // first matching item wins.
      if(this.mode >= 9) {
         int size = this.model.getSize();
         Bounds bounds = new Bounds();
         ComponentStyle style = this.getStyle();
         int viewportSize = this.getWidth() - style.getPadding(3) - style.getPadding(1) - this.getScrollbarSize();
         if(this.canScrollLeft()) {
            viewportSize = Math.max(viewportSize, this.getScrollWidth() - style.getPadding(3) - style.getPadding(1) - this.getScrollbarSize());
         }

         Size itemSize = this.getItemSize(false);
         Size selectedSize = this.getItemSize(true);

         for(int i = 0; i < size; ++i) {
            this.layoutItem(i, viewportSize, bounds, itemSize, selectedSize, true);
            if(bounds.contains(pointerX, pointerY)) {
               index = i;
               break;
            }
         }
      } else if(this.orientation == 0) {
         index = pointerY / (dim.getHeight() + this.itemGap);
      } else {
         index = pointerX / (dim.getWidth() + this.itemGap);
      }

      if(index >= 0 && index < this.model.getSize()) {
         return index;
      } else {
         return -1;
      }
   }

   /**
    * A release after dragging goes to the base class. Otherwise the item under the pointer is
    * selected and a change is fired; a release off the items changes nothing.
    */
   public void onPointerReleased(int x, int y) {
      if(this.isDragged()) {
         super.onPointerReleased(x, y);
      } else {
         int ix = this.indexAt(x, y);
         if(ix >= 0) {
            this.model.setSelectedIndex(ix);
            this.fireChange();
         }

      }
   }

   /**
    * The preferred size comes from the current look and feel.
    */
   protected Size createDefaultLayout() {
      return ThemeManager.getInstance().getLookAndFeel().getListPreferredSize(this);
   }

   /**
    * Mode 1 scrolls to the selection during navigation and wraps at both ends.
    */
   public final void useScrollMode() {
      this.mode = 1;
   }

   public final boolean isScrollable() {
      return false;
   }

   /**
    * The element size is listed only once it has been measured.
    */
   protected final String describeState() {
      String sizeText = "element size = ";
      if(this.cachedItemSize != null) {
         sizeText = sizeText + this.cachedItemSize.toString();
      }

      return super.describeState() + ", " + sizeText + ", itemGap = " + this.itemGap + ", orientation = " + this.orientation
    		  		   + ", selected index = " + this.model.getSelectedIndex() + ", size = " + this.model.getSize();
   }
}
