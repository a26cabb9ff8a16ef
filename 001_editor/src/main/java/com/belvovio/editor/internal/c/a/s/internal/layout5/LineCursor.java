/*
 * Walks character offsets across lines taken lazily from a LineProvider, building each Line2 on
 * first use and caching it in a list read at the absolute index minus the provider's start index.
 * reset places the cursor on a line and an offset inside it; the offset methods then step through
 * item run lengths from there, fetching items through getItemRelativeTo and getItem. A cached item
 * is rebuilt, along with every later item, when the requested reversed flag or marked line differs
 * from what it was built with.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class LineCursor {
   private final List<Line2> items = new List<Line2>();
   private int relativeIndex;
   private int baseIndex;
   private int markedIndex = -1;
   private int offsetInItem;
   private int lastMarkedIndex = -1;
   /**
    * Single-entry memo for getValueAt, cleared by reset.
    */
   private int cachedIndex = -1;
   private int cachedValue = -1;
   private boolean flagged;
   private com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator settings;
   private com.belvovio.editor.internal.formatting.pagemaster.LineProvider source;

   public LineCursor(final com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator settings, final com.belvovio.editor.internal.formatting.pagemaster.LineProvider source) {
      this.settings = settings;
      this.source = source;
      this.baseIndex = source.getStartIndex();
   }

   public final void reset(final int relativeIndex, final int offset, final boolean flagged) {
      // Stored shifted so that a relative index of 0 lands on the given line: with baseIndex 10,
      // reset(14, …) stores 5, and getItemRelativeTo maps relative 0 to 5 + 0 + 9 = 14.
      this.relativeIndex = relativeIndex - this.baseIndex + 1;
      this.offsetInItem = offset;
      this.flagged = flagged;
      this.cachedIndex = -1;
      this.cachedValue = -1;
   }

   public final void setMarkedIndex(final int value) {
      this.markedIndex = value;
   }

   /**
    * Steps index characters forward from offsetInItem, moving to the next item whenever the offset
    * reaches its run length, and returns that item's position offset; e.g. offsetInItem 3, lengths
    * 5 and 4 and index 3 cross into the second item and return its offset.
    */
   public final int getValueAt(final int index) {
      if (this.cachedIndex == index) {
         return this.cachedValue;
      } else {
         int relIdx = 0;
         int offset = this.offsetInItem;
         Line2 item = this.getItemRelativeTo(false, relIdx, 1);

         for(int i = index; i > 0; --i) {
            ++offset;
            if (offset >= item.getInfo().getRun().getLength()) {
               offset = 0;
               ++relIdx;
               item = this.getItemRelativeTo(false, relIdx, 1);
            }
         }

         this.cachedIndex = index;
         this.cachedValue = item.getInfo().getPosition().getOffset();
         return this.cachedValue;
      }
   }

   // Returns the offset inside the located item and that item's length.
   private int[] locateItem(final int offset) {
      // E.g. offsetInItem 3, offset 4, lengths 5 and 4: 7 does not fit the first item, so the loop
      // subtracts 5 and returns {2, 4}.
      int itemLength = 0;
      int index = this.offsetInItem + offset;
      int relativeIndex = -1;

      do {
         index -= itemLength;
         ++relativeIndex;
         itemLength = this.getItemRelativeTo(false, relativeIndex, 1).getInfo().getRun().getLength();
      } while(index >= itemLength);

      return new int[]{index, itemLength};
   }

   public final int getSpan(final int offset) {
      int itemLength = 0;
      int index = this.offsetInItem + offset;
      int relativeIndex = -1;

      Line2 item;
      do {
         index -= itemLength;
         ++relativeIndex;
         item = this.getItemRelativeTo(false, relativeIndex, 1);
         itemLength = item.getInfo().getRun().getLength();
      } while(index >= itemLength);

      // Nonzero only on the last character of an item, where it is that item's position value
      // minus the next item's.
      if (index + 1 < itemLength) {
         return 0;
      } else {
         Line2 next = this.getItemRelativeTo(false, relativeIndex + 1, 1);
         return item.getInfo().getPosition().getValue() - next.getInfo().getPosition().getValue();
      }
   }

   public final boolean isAtEnd(final int offset) {
      int[] t = this.locateItem(offset);
      // True when the offset lands on the last character of its item; with the lengths above,
      // offset 5 gives {3, 4} and so true.
      return t[0] == t[1] - 1;
   }

   /**
    * Returns the last offset below endOffset at which the walk crossed into a new item, or 0 if it
    * never did; e.g. offsetInItem 3, lengths 5 and 4, endOffset 6 cross at offset 2.
    */
   public final int findBreakBefore(final int endOffset) {
      int lastBreak = 0;
      int itemIndex = 0;
      int index = this.offsetInItem;
      Line2 item = this.getItemRelativeTo(false, itemIndex, 1);

      for(int offset = 0; offset < endOffset; ++offset) {
         if (index >= item.getInfo().getRun().getLength()) {
            index = 0;
            ++itemIndex;
            item = this.getItemRelativeTo(false, itemIndex, 1);
            lastBreak = offset;
         }

         ++index;
      }

      return lastBreak;
   }

   // relativeTo 0: absolute index; 1: index relative to the current start.
   public final Line2 getItemRelativeTo(final boolean reversed, final int index, final int relativeTo) {
      if (relativeTo == 0) {
         return this.getItem(reversed, index);
      } else if (relativeTo == 1) {
         return this.getItem(reversed, this.relativeIndex + index + (this.baseIndex - 1));
      } else {
         throw new InvalidOperationException(Strings.concat(new String[]{"Illegal value for relativeTo: ", Int32.toStringValue(relativeTo)}));
      }
   }

   public final Line2 getItem(final boolean reversed, final int index) {
      // index is expected to be at least baseIndex, because relIdx indexes the cache directly.
      boolean needMark = this.markedIndex >= 0 && index == this.markedIndex;
      int relIdx = index - this.baseIndex;

      while(relIdx >= this.items.size()) {
         this.createItem(index, reversed, needMark, this.flagged);
      }

      Line2 item = this.items.get_Item(relIdx);
      boolean invalidate = false;
      if (item.getInfo().isReversed() != reversed) {
         invalidate = true;
      }

      // A change of the marked item invalidates the cached items from here on.
      if (needMark && this.lastMarkedIndex != relIdx || !needMark && this.lastMarkedIndex >= 0) {
         invalidate = true;
         // Remembers which cache position was built marked, or -1 once an unmarked fetch clears
         // it.
         this.lastMarkedIndex = needMark ? relIdx : -1;
      }

      if (invalidate) {
         // Truncating to relIdx first makes createItem's append land at position relIdx.
         this.truncateItems(relIdx);
         item = this.createItem(index, reversed, needMark, this.flagged);
      }

      return item;
   }

   private void truncateItems(final int index) {
      while(index < this.items.size()) {
         this.items.removeAt(this.items.size() - 1);
         if (!this.source.hasMoreLines()) {
         }
      }

   }

   private Line2 createItem(final int index, final boolean reversed, final boolean needMark, final boolean isFlagged) {
      // isFirst is true only for the provider's start line; each call also takes
      // settings.nextPageName(), so a rebuilt item calls it again.
      String text = this.source.lineText(index);
      boolean isFirst = this.baseIndex == index;
      com.belvovio.editor.internal.formatting.pagemaster.LineInfo info = this.source.createLineInfo(index, isFirst, needMark, reversed);
      Line2 item = new Line2(info, index, text, reversed, isFlagged);
      item.getInfo().setPageName(this.settings.nextPageName());
      item.getInfo().setMetrics(info.getMetrics());
      item.getInfo().setSource(this.source);
      this.items.addItem(item);
      return item;
   }
}
