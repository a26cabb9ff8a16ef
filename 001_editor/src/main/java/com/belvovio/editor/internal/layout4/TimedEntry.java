/*
 * Abstract text span for a timed entry: visitors are dispatched to visitTimedEntry, subclasses
 * supply text, values, level, timing and naming, and the shown methods read geometry from
 * sourceNode. getPackedOffset turns the source's packed position, moved down by its height and
 * depth, into a point divided by 1000 and caches it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import java.util.ArrayList;

abstract class TimedEntry extends TextSpan {
   TimedEntry(ActionContext context) throws Exception {
      super(context);
   }

   @Override
   final void apply(NodeVisitor3 visitor) throws Exception {
      visitor.visitTimedEntry(this);
   }

   abstract int getStartIndex() throws Exception;

   abstract boolean isVisible();

   abstract String getText12() throws Exception;

   abstract String getLabel();

   abstract int getMaxLength();

   abstract int getLevel() throws Exception;

   abstract ArrayList<String> getValues() throws Exception;

   abstract String getName();

   abstract long getTimestamp() throws Exception;

   final boolean isEnabled() throws Exception {
      // Enabled exactly when the source, read as a ValueReader, reports more.
      return ((ValueReader)this.sourceNode).hasMore();
   }

   @Override
   final long getPackedOffset() throws Exception {
      // Computed on the first call, then served from cachedValue.
      if (!this.cached) {
         this.sourceNode.getContent();
         // The position packs left in the low 32 bits and top in the high 32 bits.
         long dims = this.sourceNode.getPackedOffset();
         int left = (int)dims;
         int top = (int)(dims >> 32);
         // E.g. left 500, top 2000, height 300 and depth 200 give the point (0.5, 2.5).
         top += this.sourceNode.getHeight();
         top += ((ListItemNode)this.sourceNode.getContent()).getDepth();
         this.cachedValue = PointFactory.create((float)left / 1000.0F, (float)top / 1000.0F);
         this.cached = true;
      }

      return this.cachedValue;
   }

   float getSeconds() throws Exception {
      int width = ((ControlItemList)this.sourceNode.getContent()).getDimensions().widthValue;
      // E.g. a width of 1500 gives 1.5.
      return (float)width / 1000.0F;
   }
}
