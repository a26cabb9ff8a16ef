package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Positions a mark glyph on the nearest preceding base glyph. position is a one-element array, and
 * the rule moves it past the mark only when it succeeds.
 */
class MarkToBaseRule implements SubtableApplier
{
    private MarkToBaseSubtable subtable;
    private OpenTypeTable lookup;

    /**
     * Initializes a new instance.
     *
     * @param subtable Mark to base subtable.
     * @param lookup   Lookup table owning the subtable.
     */

    MarkToBaseRule(MarkToBaseSubtable subtable, OpenTypeTable lookup)
    {
        this.subtable = subtable;
        this.lookup = lookup;
    }

    /**
     * Apply subtable rule to the specified glyph <paramref name="glyphs" /> in <paramref name="position" /> .
     *
     * @param glyphs   String of glyphs.
     * @param position position in string to apply subtable.
     * @return true if the rule was applied.
     */

    @Override
    public boolean apply(GlyphString glyphs, int[] position)
    {
        // Lookups of format 6 take a separate path that also checks the glyph class of the
        // preceding glyph.
        if (TypeHelper.toInt32(lookup.getFormat(), 8) == 6)
            return applyWithClassCheck(glyphs, position);

        int markIndex = subtable.getMarkCoverage().getCoverageIndex(glyphs.getGlyph(position[0]).getGlyphId());
        if (markIndex == -1)
            return false;

        // Walks backward from the mark. Only the first glyph that is not skipped is tried as a
        // base, so a matching base further back is never used. Skipping here uses a fixed
        // LookupFlags(8), not the lookup header.
        int i = position[0];
        while (i != 0)
        {
            i--;
            if (!OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(i).getGlyphId(), glyphs.getFont().getTables().getGdef(), lookup, new LookupFlags(8)))
            {
                int baseIndex = subtable.getBaseCoverage().getCoverageIndex(glyphs.getGlyph(i).getGlyphId());
                return baseIndex != -1 && applyMarkToBase(glyphs, markIndex, baseIndex, position, i);
            }
        }

        // Reached when the mark is at index 0 or every earlier glyph is skipped.
        return false;
    }

    /**
     * Apply MarkToBase rule.
     *
     * @param glyphs    Glyph string.
     * @param markIndex Index of mark in coverage table.
     * @param baseIndex Index of base in coverage table.
     * @param position  position in string.
     * @param basePos   position of base in string.
     * @return true if the rule was applied.
     */

    private boolean applyMarkToBase(GlyphString glyphs, int markIndex, int baseIndex, int[] position, int basePos)
    {
        RecordListEntry markRecord = subtable.getMarkArray().getItem(markIndex);
        int markX = 0, markY = 0;
        int baseX = 0, baseY = 0;
        // One-element arrays serve as out parameters for applyDeviceDeltas, and both start at
        // zero.
        int[] markXRef = new int[]{markX};
        int[] markYRef = new int[]{markY};
        OpenTypeUtils.applyDeviceDeltas(markRecord.getAnchor(), glyphs, markXRef, markYRef);
        markX = markXRef[0];
        markY = markYRef[0];
        BaseRecord baseRecord = subtable.getBaseArray().getBaseRecord(baseIndex);
        int[] x = new int[]{baseX};
        int[] y = new int[]{baseY};
        OpenTypeUtils.applyDeviceDeltas(baseRecord.getAnchor(markRecord.getMarkClass()), glyphs, x, y);
        baseX = x[0];
        baseY = y[0];
        // The x offset is measured back across the base's advance. With base anchor x 300, mark
        // anchor x 100 and base advance 600, the placement is 300 - 100 - 600 = -400.
        glyphs.getGlyph(position[0]).getAdjustment().setXPlacement((baseX - markX) - TypeHelper.castToInt32(glyphs.getFont().getMetrics().getAdvanceWidth(glyphs.getGlyph(basePos).getGlyphId()), 14));
        glyphs.getGlyph(position[0]).getAdjustment().setYPlacement(baseY - markY);
        // Zero advances keep the mark from taking space of its own.
        glyphs.getGlyph(position[0]).getAdjustment().setXAdvance(0);
        glyphs.getGlyph(position[0]).getAdjustment().setYAdvance(0);
        // Consumes the mark glyph.
        position[0]++;
        return true;
    }

    /**
     * Apply the rule when the lookup format is 6; the preceding glyph must have glyph class 3.
     *
     * @param glyphs   String of glyphs.
     * @param position Position in string to apply subtable.
     * @return true if the rule was applied.
     */
    private boolean applyWithClassCheck(GlyphString glyphs, int[] position)
    {
        int markIndex = subtable.getMarkCoverage().getCoverageIndex(glyphs.getGlyph(position[0]).getGlyphId());
        if (markIndex == -1)
            return false;

        int i = position[0];
        while (i != 0)
        {
            i--;
            // Unlike apply, skipping here follows the lookup header flags.
            if (!OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(i).getGlyphId(), glyphs.getFont().getTables().getGdef(), lookup, lookup.getHeader()))
            {
                // If the first glyph that is not skipped fails the class test, the rule gives up
                // rather than searching further back.
                if (GdefTable.toGlyphClass(glyphs.getFont().getTables().getGdef().getGlyphClassDef().getGlyphClass(glyphs.getGlyph(i).getGlyphId())) != 3)
                    return false;

                int baseIndex = subtable.getBaseCoverage().getCoverageIndex(glyphs.getGlyph(i).getGlyphId());
                return baseIndex != -1 && applyMarkToBase(glyphs, markIndex, baseIndex, position, i);
            }
        }

        return false;
    }
}
