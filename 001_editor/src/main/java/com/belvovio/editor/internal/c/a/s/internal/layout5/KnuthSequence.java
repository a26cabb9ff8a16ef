/*
 * An abstract list of RenderContext2 entries that is itself a RenderContext2, always reporting not
 * ready, done, no writer and itself as reader. Subclasses decide whether sequences can be
 * appended, merged or ended, and how to copy one. The shared methods read elements as LayoutNode,
 * rewrite their parents, and scan for border elements to find break points.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

public abstract class KnuthSequence extends List<RenderContext2> implements RenderContext2 {
   public int markerIndex = -1;

   public KnuthSequence() {
   }

   public KnuthSequence(final com.belvovio.editor.internal.presentation.Collections.Generic.List<RenderContext2> c) {
      super(c);
   }

   public void reset() {
   }

   @Override
   public final boolean isReady() {
      return false;
   }

   @Override
   public final boolean isDone() {
      return true;
   }

   @Override
   public final LayoutNode getWriter() {
      return null;
   }

   @Override
   public final KnuthSequence getReader() {
      return this;
   }

   public abstract boolean canEnd();

   /**
    * Returns the answer of canAppend; a refusal also runs copy() before false is returned.
    */
   public final boolean tryAppend(final KnuthSequence c) {
      if (!this.canAppend(c)) {
         this.copy();
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same pattern as tryAppend, deciding through canMergeWith with the caller's flag and
    * BreakContext.
    */
   public final boolean tryMerge(final KnuthSequence c, final boolean condition, final BreakContext t) {
      if (!this.canMergeWith(c, condition, t)) {
         this.copy();
         return false;
      } else {
         return true;
      }
   }

   public abstract KnuthSequence copy();

   public abstract boolean canMerge(KnuthSequence c);

   public abstract boolean canMergeWith(KnuthSequence c, boolean condition, BreakContext t);

   public abstract boolean canAppend(KnuthSequence c);

   /**
    * Every element must be a LayoutNode or the cast fails; each one gets as parent whatever apply
    * returns for a ChildContext that wraps its old parent.
    */
   public final void transform(final ItemTransform apply) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         RenderContext2 ee = (RenderContext2)iterator.next();
         LayoutNode e = (LayoutNode)ee;
         e.setParent(apply.apply(new ChildContext(apply, e.getParent())));
      }

   }

   public final LayoutNode getLast() {
      // Returns null instead of throwing on an empty sequence; removeLast and getElement (for any
      // index out of range) follow the same rule.
      return this.size() == 0 ? null : (LayoutNode)super.get_Item(this.size() - 1);
   }

   public final RenderContext2 removeLast() {
      if (this.size() == 0) {
         return null;
      } else {
         RenderContext2 last = (RenderContext2)super.get_Item(this.size() - 1);
         super.removeAt(this.size() - 1);
         return last;
      }
   }

   public final LayoutNode getElement(final int index) {
      return index < this.size() && index >= 0 ? (LayoutNode)super.get_Item(index) : null;
   }

   /**
    * Returns -1 if the sequence is empty or ptr is out of range; ptr if the element there is a
    * border or no border follows; otherwise the index just before the first border after ptr. E.g.
    * for A, B, C where only C is a border, ptr 0 stops the scan at 2 and returns 1.
    */
   public final int findNextBreak(final int ptr) {
      if (this.size() != 0 && ptr >= 0 && ptr < this.size()) {
         LayoutNode last = null;
         int p = ptr;

         for(int len = this.size(); p < len; ++p) {
            last = this.getElement(p);
            if (last.isBorder()) {
               break;
            }
         }

         if (p == ptr) {
            return ptr;
         } else {
            return last != null && last.isBorder() ? p - 1 : ptr;
         }
      } else {
         return -1;
      }
   }

   @Override
   public String toString() {
      TextBuilder2 t = new TextBuilder2();
      t.append("<KnuthSequence [");

      for(int i = 0; i < this.size(); ++i) {
         t.append((Object)this.get_Item(i));
         if (i != this.size() - 1) {
            t.append(", ");
         }
      }

      t.append("]>");
      return t.toString();
   }
}
