/*
 * Applies one sequence substitution at a cursor in a bidirectional run. The glyph at the cursor
 * picks a group of candidate sequences, and the first candidate that matches the run in reading
 * order is collapsed into a single new item. The cursor then moves on.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LookupApplier implements ContextRule {
   private ItemListRecord fontTable;
   private LookupTable ruleSet;

   public LookupApplier(ItemListRecord fontTable, LookupTable ruleSet) {
      this.fontTable = fontTable;
      this.ruleSet = ruleSet;
   }

   @Override
   public final boolean apply(BidiRun run, int[] position) {
      // position is a one-element array that serves as an in/out cursor. An indexOf result of -1
      // means the item's target has no entry, so the run is left unchanged.
      int entryIndex = this.fontTable.getHeader().indexOf(run.getItem(position[0]).getTarget());
      if (entryIndex == -1) {
         return false;
      } else {
         GlyphListTable match = this.findMatch(run, position[0], entryIndex);
         if (match == null) {
            return false;
         } else {
            List items = run.getItems();
            items.set_Item(position[0], new StateTracker(match.getFormat()));
            // the matched sequence extends backwards for right-to-left runs
            items.removeRange(position[0] + (run.isRightToLeft() ? -1 : 1), match.getCount() - 1);
            run.advance(position);
            return true;
         }
      }
   }

   private GlyphListTable findMatch(BidiRun run, int position, int entryIndex) {
      CoverageRecordSet entry = this.fontTable.getEntry(entryIndex);
      boolean forward = !run.isRightToLeft();

      for (GlyphListTable candidate : entry.toArray()) {
         if (OpenTypeUtils.matchesGlyphSequence(run, position, candidate.getGlyphIdArray(), forward)) {
            return candidate;
         }
      }

      return null;
   }
}
