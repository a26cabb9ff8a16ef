/*
 * Attaches a mark glyph to the glyph right before it in a bidi run. apply checks that the item at
 * index[0] is in the mark coverage and that the item before it is in the base coverage. applyRule
 * then turns the mark's anchor and the base's anchor for that mark's class into offsets and stores
 * their differences in the mark item's state. The one-element index array is the shared cursor and
 * moves forward only when the rule applies.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ContextPositioning implements ContextRule
{
    private MarkBasePosSubtable classDefs;
    private LookupTable coverage;

    ContextPositioning(MarkBasePosSubtable classDefs, LookupTable coverage)
    {
        this.classDefs = classDefs;
        this.coverage = coverage;
    }

    @Override
    public final boolean apply(BidiRun run, int[] index)
    {
        int markCoverageIndex = classDefs.getMarkCoverage().indexOf(run.getItem(index[0]).getTarget());
        if (markCoverageIndex == -1)
            return false;

        // Only the item directly before the mark is tried as its base, so a mark at position 0
        // never matches.
        int baseIndex = index[0] - 1;

        if (baseIndex < 0)
            return false;
        int baseCoverageIndex = classDefs.getBaseCoverage().indexOf(run.getItem(baseIndex).getTarget());
        if (baseCoverageIndex == -1)
            return false;

        return applyRule(run, markCoverageIndex, baseCoverageIndex, index, baseIndex);
    }

    private boolean applyRule(BidiRun run, int markCoverageIndex, int baseCoverageIndex, int[] index, int index0)
    {
        AnchorTable markAnchors;
        IndexedEntry markRecord = classDefs.getMarkArray().getRange(markCoverageIndex);

        int offset_h = 0;
        int offset_v = 0;
        int advance_h = 0;
        int advance_v = 0;

        // One-element arrays act as out-parameters for computeValueOffsets, each seeded with zero.
        int[] temp_x = new int[] { offset_h };
        int[] temp_y = new int[] { offset_v };
        OpenTypeUtils.computeValueOffsets(markRecord.getTable(), run, temp_x, temp_y);
        int markX = temp_x[0];
        int markY = temp_y[0];

        markAnchors = classDefs.getBaseArray().getSubtable(baseCoverageIndex);

        int[] temp_x1 = new int[] { offset_h };
        int[] temp_y1 = new int[] { offset_v };
        // The base's anchor is chosen by the mark record's index, so each mark class can attach at
        // its own point on the base.
        OpenTypeUtils.computeValueOffsets(markAnchors.getAnchor(markRecord.getIndex()), run, temp_x1, temp_y1);
        int baseX = temp_x1[0];
        int baseY = temp_y1[0];

        // Example: base anchor x 500, mark anchor x 200 and base length 600 give 500 - 200 - 600 =
        // -300.
        run.getItem(index[0]).getState().setEndY(baseX - markX - TypeHelper.toInt(run.getContext().getMetrics().length(run.getItem(index0).getTarget()), 14));
        run.getItem(index[0]).getState().setControlX(baseY - markY);
        run.getItem(index[0]).getState().setControlY(0);
        run.getItem(index[0]).getState().setFlag(0);
        // Moving past the mark means the next call starts at the following item.
        index[0] += 1;

        return true;
    }
}
