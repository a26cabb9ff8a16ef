/*
 * Routes each node's enter and leave events to a swappable current visitor, then passes the event
 * to the next handler through super, so the chained handler still sees every node in its original
 * order. The current visitor starts as a writer visitor over the given BlockWriter. Inside a list
 * node it is swapped for a shared default visitor, and inside a framed block for a new buffering
 * visitor; the previous visitor is saved on visitorStack and restored on leave. A finished framed
 * block's buffer waits on ancestorStack in its enclosing cell layout's slot and is replayed before
 * that cell's own leave.
 */
package com.belvovio.editor.internal.c.a.s.internal.foxml;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockHyperlink;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockReferenceEnd;
import com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.DrawingElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FieldNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FootnoteElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast;
import com.belvovio.editor.internal.c.a.s.internal.blocks.SpaceElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.formatting.LineSpacing;
import com.belvovio.editor.internal.c.a.s.internal.formatting.TabStop;
import com.belvovio.editor.internal.c.a.s.internal.formatting.TextBreak;
import com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor;
import com.belvovio.editor.internal.c.a.s.internal.markup.ForwardingHandler;
import com.belvovio.editor.internal.c.a.s.internal.markup.TextNode;
import com.belvovio.editor.internal.graphics.model.BlockWriter;
import com.belvovio.editor.internal.c.a.s.internal.tables.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.tables.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.tables.FramedBlock;
import com.belvovio.editor.internal.c.a.s.internal.tables.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.tables.RowBand;
import com.belvovio.editor.internal.c.a.s.internal.tables.SegmentInfo;
import com.belvovio.editor.internal.c.a.s.internal.tables.SpannedCell;

public class FoXmlDispatcher extends ForwardingHandler {
   /**
    * Inherits every callback from AbstractVisitor unchanged; one shared instance serves all list
    * nodes, nested ones included.
    */
   private AbstractVisitor defaultVisitor;
   /**
    * Receives events outside lists and framed blocks; it is built once in the constructor and
    * never reassigned.
    */
   private AbstractVisitor writerVisitor;
   /**
    * Holds the visitors saved by enter of FramedBlock and ListNode and popped by the matching
    * leave, so these events must nest properly or the wrong visitor is restored.
    */
   private Stack<AbstractVisitor> visitorStack;
   /**
    * One slot per open cell layout: null until a framed block inside that cell finishes, then that
    * block's buffering visitor.
    */
   private Stack<AbstractVisitor> ancestorStack;
   /**
    * Target of every forwarded event; it changes only when entering or leaving a framed block or a
    * list node.
    */
   private AbstractVisitor currentVisitor;

   /**
    * The next handler goes to ForwardingHandler, and output goes through the writer visitor until
    * a list or framed block swaps it out.
    */
   public FoXmlDispatcher(BlockWriter writer, AbstractVisitor next) {
      super(next);
      this.defaultVisitor = new FoXmlDispatcher.DefaultVisitor();
      this.visitorStack = new Stack();
      this.ancestorStack = new Stack();
      this.writerVisitor = new FoXmlWriterVisitor(writer);
      this.currentVisitor = this.writerVisitor;
   }

   /**
    * Each override calls the current visitor first and super second, so the visitor sees a node
    * before the next handler does; keep that order when adding overloads.
    */
   @Override
   public void enter() {
      this.currentVisitor.enter();
      super.enter();
   }

   @Override
   public void leave() {
      this.currentVisitor.leave();
      super.leave();
   }

   @Override
   public void enter(TabStop node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(TabStop node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(LineProvider node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(LineProvider node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(PageNumber node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(PageNumber node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(PageNumberCitation node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(PageNumberCitation node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(PageNumberCitationLast node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(PageNumberCitationLast node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(LineSpacing node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(LineSpacing node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(PageContext node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(PageContext node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(BlockContainer node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(BlockContainer node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(FoElementBase node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(FoElementBase node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(CellLayout node) {
      this.currentVisitor.enter(node);
      // placeholder for a framed block that may be buffered inside this cell
      this.ancestorStack.push(null);
      super.enter(node);
   }

   /**
    * Pops this cell's slot. If a framed block finished inside the cell, its buffered events are
    * replayed into the current visitor before the cell's own leave, so they come last within the
    * cell. When the cell itself lies inside a framed block, the current visitor is that outer
    * buffer, so nested buffers flow into it.
    */
   @Override
   public void leave(CellLayout node) {
      BufferingVisitor buffered = (BufferingVisitor)this.ancestorStack.pop();
      if (buffered != null) {
         buffered.replayTo(this.currentVisitor);
      }

      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(ItemMetrics node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(ItemMetrics node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(RowBand node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(RowBand node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   /**
    * The swap happens before the visitor call, so the new buffer records the framed block's own
    * enter. Super still gets the node at once, so only the visitor side is deferred.
    */
   @Override
   public void enter(FramedBlock node) {
      this.visitorStack.push(this.currentVisitor);
      this.currentVisitor = new BufferingVisitor();
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   /**
    * The buffer records the leave first. It then replaces the top ancestorStack entry, which is
    * the slot of the nearest enclosing cell layout, because any cells opened inside the framed
    * block have already popped their own slots.
    */
   @Override
   public void leave(FramedBlock node) {
      this.currentVisitor.leave(node);
      this.ancestorStack.pop();
      this.ancestorStack.push(this.currentVisitor);
      // Restores the visitor that was current before the framed block, which may be the writer,
      // the default visitor or an outer buffer.
      this.currentVisitor = (AbstractVisitor)this.visitorStack.pop();
      super.leave(node);
   }

   @Override
   public void enter(SegmentInfo node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(SegmentInfo node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(FrameInfo node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(FrameInfo node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(SpannedCell node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(SpannedCell node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(TableContext node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(TableContext node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(ListContext node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(ListContext node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(ListItemLabel node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(ListItemLabel node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(ListItemBody node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(ListItemBody node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(TextBreak node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(TextBreak node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(FootnoteElement node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(FootnoteElement node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   /**
    * BlockReferenceEnd, CharacterElement and TextNode have no leave override here, so this class
    * does not pass their leave events to the current visitor.
    */
   @Override
   public void enter(BlockReferenceEnd node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void enter(BlockHyperlink node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(BlockHyperlink node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(SpaceElement node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(SpaceElement node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(FieldNode node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(FieldNode node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   /**
    * Switches to the shared default visitor before the call, so it receives the list node and
    * everything inside it. The writer visitor sees none of these events, while super still gets
    * them all.
    */
   @Override
   public void enter(ListNode node) {
      this.visitorStack.push(this.currentVisitor);
      this.currentVisitor = this.defaultVisitor;
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(ListNode node) {
      this.currentVisitor.leave(node);
      // Restores the visitor that was current before the list; inside a framed block that is a
      // buffering visitor.
      this.currentVisitor = (AbstractVisitor)this.visitorStack.pop();
      super.leave(node);
   }

   @Override
   public void enter(DrawingElement node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void leave(DrawingElement node) {
      this.currentVisitor.leave(node);
      super.leave(node);
   }

   @Override
   public void enter(CharacterElement node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   @Override
   public void enter(TextNode node) {
      this.currentVisitor.enter(node);
      super.enter(node);
   }

   /**
    * Adds nothing to AbstractVisitor, so list content is handled by the base class's callbacks
    * alone.
    */
   private static class DefaultVisitor extends AbstractVisitor {
      public DefaultVisitor() {
      }
   }
}
