/*
 * Wraps one child container and lets it do the layout work, while keeping a running total of the
 * sizes of the elements it collects. The style-based constructor builds that child from the
 * style's layout source and attaches it through removeChild. It then runs layoutContent right
 * away: getElements drains the child's element batches into one flat list, and the whole list goes
 * back into the child's layout as a single range. Layout calls are forwarded to the child with the
 * stretch set to zero, and the content's level is restored afterwards. Most other overrides return
 * fixed values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BreakFlag;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ElementRange;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.regions.LayoutMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LayoutBox extends LayoutBox3 implements LayoutContainer {

   /**
    * The content's level and position answer getDepth and getIndex, and its runtime type decides
    * hasContent and isBreakable.
    */
   private Element2 content;
   /**
    * Sum of getWidth over every element collected by getElements; only layoutContent resets it to
    * zero.
    */
   private int usedHeight;
   private LayoutElement parent;
   /**
    * Single delegate for layout and element collection; stays null until removeChild receives a
    * non-null element, and layout and getElements dereference it.
    */
   private LayoutContainer child = null;

   public LayoutBox(Element2 content, LayoutElement _parent) {
      this.content = content;
      this.parent  = _parent;
   }

   /**
    * The style becomes the parent and the content a new LineItem, so hasContent is true for these
    * boxes; the created child is attached and laid out before the constructor returns, and
    * InvalidOperationException2 propagates to the caller.
    */
   public LayoutBox(BoxStyle2 style, LayoutMarker source) {
      parent = style;
      content = new LineItem();
      try {
         LayoutElement ch = style.getLayoutSource().createElement(source);
         removeChild(ch);
         layoutContent(ch);
      }
      catch (InvalidOperationException2 ex) {
         throw ex;
      }
   }

   @Override
   public void update() {
   }

   private void layoutContent(LayoutElement ch) {
      int limit = 1000000;
      LayoutState state1 = new LayoutState(2, null);
      state1.setStartFlag(new BreakFlag(false));
      state1.setEndFlag(new BreakFlag(false));
      state1.setLimit(limit);

      int page_height = 14000;
      int bodyHeight = 12000;
      int margin = 2000;
      // With these values slack is (14000 - 12000 - 2000) / 2 = 0, so height is 12000, bottom is
      // 2000 and width is 2000.
      int slack = (page_height - bodyHeight - margin) / 2;
      int height = bodyHeight + slack;
      int bottom = margin + slack;
      int width = bottom;
      this.usedHeight = 0;
      // Collection uses state1 with its limit of 1000000 and a depth of 135, and it accumulates
      // usedHeight from zero.
      GenericList<LayoutItem> elements = this.getElements(state1, 135);
      // the computed gap is not used
      if (bottom - height > width) {
         int gap = bottom - height;
      }
      LayoutState state2 = new LayoutState(0, null);
      state2.setFlags(256, true);
      state2.setStartFlag(new BreakFlag(false));
      state2.setEndFlag(new BreakFlag(false));
      // The flattened elements go back to the child as one range from index 0 to the list size,
      // under state2 with flag 256 set.
      ch.layout(new ElementRange(elements, 0, elements.size()), state2);
   }

   @Override
   public <T> void layout(LayoutIterator<T> cursor, LayoutState state) {
      // The content must be a LayoutNode or this cast fails; its level is saved so any change the
      // child makes during layout is undone afterwards.
      int pos = ((LayoutNode)this.content).getLevel();
      // A copy keeps the caller's state from getting the zero stretch.
      LayoutState ls = new LayoutState(state);
      ls.setStretch(0.0D);
      this.child.layout(cursor, ls);
      ((LayoutNode)this.content).setLevel(pos);
   }

   public int getUsedHeight() {
      return this.usedHeight;
   }

   @Override
   public Element2 swapBorder(Element2 border) {
      // The argument is ignored; the current content is returned unchanged.
      return this.content;
   }

   @Override
   public void setBorder(Element2 border) {
      // The value returned by the content's swapBorder is discarded.
      this.content.swapBorder(border);
   }

   @Override
   public void addChild(LayoutElement child) {
      // Replaces the parent reference; removeChild on another LayoutBox reaches this method when
      // it attaches that box.
      this.parent = child;
   }

   @Override
   public LayoutElement getParent() {
      return this.parent;
   }

   @Override
   public boolean isFloating() {
      return false;
   }

   @Override
   public void setExpanded(boolean value) {
   }

   @Override
   public boolean isRowVisible(int index) {
      return false;
   }

   @Override
   public GenericList<LayoutElement> getChildren() {
      // Always one entry, which is null when no child has been attached.
      GenericList list = new GenericList<>(1);
      list.addItem(this.child);
      return list;
   }

   @Override
   public void removeChild(LayoutElement element) {
      // Null is ignored; a non-null element must be a LayoutContainer, receives this box through
      // its addChild, and replaces any previous child.
      if(element != null) {
         element.addChild(this);
         this.child = (LayoutContainer)element;
      }
   }

   @Override
   public void addChildren(GenericList<LayoutElement> children) {
      if(children != null && children.size() != 0) {
         Enumerator enm = new ListCursor<>(children);

         LayoutElement child;
         // Each element goes through removeChild in turn, so the last non-null one ends up as the
         // child.
         for(; enm.hasNext(); this.removeChild(child)) {
            child = (LayoutElement)enm.next();
         }
      }
   }

   @Override
   public GenericList<LayoutItem> getElements(LayoutState state, int depth) {
      GenericList selected = new GenericList<>();
      this.child.update();

      // Batches keep being requested while the child reports it is not floating; each batch is
      // consumed from the front until empty.
      while(!this.child.isFloating()) {
         GenericList all = this.child.getElements(state, depth);
         if(all != null) {
            while(all.size() > 0) {
               LayoutItem element = (LayoutItem)all.get_Item(0);
               all.removeAt(0);
               // List items are flattened: each member is added on its own and its width added to
               // usedHeight, so selected holds only LayoutElement3 entries.
               if(element.isList()) {
                  ItemList e = element.getList();
                  ElementEnumerator enm = new ListCursor<>(e);

                  while(enm.hasNext()) {
                     LayoutElement3 el = (LayoutElement3)enm.next();
                     this.usedHeight += el.getWidth();
                     selected.addItem(el);
                  }
               } else {
                  LayoutElement3 element3 = (LayoutElement3)element;
                  this.usedHeight += element3.getWidth();
                  selected.addItem(element3);
               }
            }
         }
      }

      this.setExpanded(true);
      return selected;
   }

   public GenericList<LayoutItem> passThrough(GenericList<LayoutItem> source) {
      return source;
   }

   public GenericList<LayoutItem> passThroughIndexed(GenericList<LayoutItem> source, int index) {
      return this.passThrough(source);
   }

   public String getLabel(Position2 position) {
      return StringUtil.Empty;
   }

   public void handle(Position2 position, IntRangeCursor cursor) {
   }

   public boolean isFinished(GenericList<LayoutItem> elements) {
      return false;
   }

   public boolean isFinishedIndexed(GenericList<LayoutItem> elements, int index) {
      return this.isFinished(elements);
   }

   @Override
   public GenericList<LayoutItem> filterElements(GenericList<LayoutItem> elements, int option) {
      return null;
   }

   public GenericList<LayoutItem> filterChildrenRange(GenericList<LayoutItem> children, int index, int count) {
      return this.filterElements(children, index);
   }

   @Override
   public BoxStyle2 getBox() {
      return this.parent.getBox();
   }

   @Override
   public int getDepth() {
      return this.content.getLevel();
   }

   @Override
   public int getIndex() {
      return this.content.getPosition();
   }

   @Override
   public boolean isLast() {
      return false;
   }

   @Override
   public boolean isBreakable() {
      // True when the content is a LineItem or a Parent; boxes built by the style-based
      // constructor always qualify.
      return this.hasContent() || this.content instanceof Parent;
   }

   @Override
   public boolean hasContent() {
      return this.content instanceof LineItem;
   }

   @Override
   public Position2 attach(Position2 position) {
      return position;
   }
}
