package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Applies a class-based pair adjustment between the glyph at position and the next glyph that is
 * not skipped.
 */
class PairKerningRule implements SubtableApplier
{
    private PairClassSubtable pairSubtable;
    private OpenTypeTable lookup;

    /**
     * Initializes a new instance.
     *
     * @param pairSubtable Pair adjustment subtable.
     * @param lookup       Lookup table owning the subtable.
     */

    PairKerningRule(PairClassSubtable pairSubtable, OpenTypeTable lookup)
    {
        this.pairSubtable = pairSubtable;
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
        if (pairSubtable.getCoverage().getCoverageIndex(glyphs.getGlyph(position[0]).getGlyphId()) == -1)
            return false;

        // Finds the second glyph of the pair. Reaching the end of the string means there is no
        // pair, and position is left unchanged.
        int i = position[0];
        do
        {
            i++;
            if (i == glyphs.getCount())
                return false;
        } while (OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(i).getGlyphId(), glyphs.getFont().getTables().getGdef(), lookup, lookup.getHeader()));

        int firstClass = pairSubtable.getClassDef1().getGlyphClass(glyphs.getGlyph(position[0]).getGlyphId());
        // A covered first glyph with no class counts as a broken font and throws, instead of
        // returning false.
        if (firstClass == -1)
            throw new FontLoadException(StringHelper.format(StringHelper.concat(new String[]{"First glyph in pair with ID={0} presents in coverage but doesn't ",
                    "presents in class definition table"}), new Object[]{glyphs.getGlyph(position[0]).getGlyphId()}));

        int secondClass = pairSubtable.getClassDef2().getGlyphClass(glyphs.getGlyph(i).getGlyphId());
        if (secondClass == -1)
            return false;

        // Classes outside the stored matrix are ignored, so a bad class value cannot index past
        // records.
        if (firstClass < pairSubtable.getClass1Count() && secondClass < pairSubtable.getClass2Count())
            return applyPair(glyphs, position, firstClass, secondClass, i);

        return false;

    }

    /**
     * Apply kerning rule.
     *
     * @param glyphs      String of glyphs.
     * @param position    Position in string to apply subtable.
     * @param firstClass  First class of pair.
     * @param secondClass Second class of pair.
     * @param next        Position of next record.
     * @return true if any value record was applied.
     */

    private boolean applyPair(GlyphString glyphs, int[] position, int firstClass, int secondClass, int next)
    {
        boolean applied = false;
        // The row is the first glyph's class and the column the second's, matching the order in
        // which the matrix was read.
        PairValueRecord record = pairSubtable.getRecords()[firstClass].getValues()[secondClass];
        if (TypeHelper.toInt32(pairSubtable.getValueFormat1(), 8) != 0)
        {
            OpenTypeUtils.applyValueRecord(record.getFirstValue(), glyphs.getGlyph(position[0]).getAdjustment(), glyphs);
            if (!applied)
                applied = true;
        }

        if (TypeHelper.toInt32(pairSubtable.getValueFormat2(), 8) != 0)
        {
            OpenTypeUtils.applyValueRecord(record.getSecondValue(), glyphs.getGlyph(position[0]).getAdjustment(), glyphs);
            if (!applied)
                applied = true;

            // When the second value format is nonzero, the second glyph is consumed too, so
            // position ends just after it.
            next++;
        }

        // Position moves even when both formats are zero and false is returned.
        position[0] = next;
        return applied;
    }
}
