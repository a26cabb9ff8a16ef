package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SingleAdjustmentRule implements SubtableApplier
{
    private SingleAdjustmentSubtable subtable;
    private OpenTypeTable lookup;

    /**
     * Initializes a new instance.
     *
     * @param subtable Single adjustment subtable.
     * @param lookup   Lookup table owning the subtable.
     */

    SingleAdjustmentRule(SingleAdjustmentSubtable subtable, OpenTypeTable lookup)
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
        // Glyphs outside the coverage are left unchanged and position does not move.
        if (!subtable.getCoverage().contains(glyphs.getGlyph(position[0]).getGlyphId()))
            return false;

        // A zero value format means the subtable holds no value record. This check keeps that null
        // record away from applyValueRecord and leaves position where it is.
        if (TypeHelper.toInt32(subtable.getValueFormat(), 8) == 0)
            return false;

        OpenTypeUtils.applyValueRecord(subtable.getValueRecord(), glyphs.getGlyph(position[0]).getAdjustment(), glyphs);
        // Consumes the adjusted glyph.
        position[0]++;
        return true;
    }
}
