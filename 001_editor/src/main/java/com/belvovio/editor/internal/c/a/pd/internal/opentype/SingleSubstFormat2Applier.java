/*
 * Substitutes one glyph for another by coverage index: a covered glyph is replaced in place by the
 * glyph ID stored at its index, and the index moves on by one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class SingleSubstFormat2Applier implements LookupApplier {
    private SingleSubstitutionFormat2 substitution;
    private FontTable2 fontTable;

    SingleSubstFormat2Applier(SingleSubstitutionFormat2 substitution, FontTable2 fontTable) {
        this.substitution = substitution;
        this.fontTable = fontTable;
    }

    @Override
    public boolean apply(GlyphRun glyphs, int[] index) {
        final int coverageIndex = substitution.getCoverage().indexOf(glyphs.getGlyph(index[0]).getGlyphKey());
        if (coverageIndex == -1) {
            return false;
        }
        return applyCoverageIndex(glyphs, index, coverageIndex);
    }

    private boolean applyCoverageIndex(GlyphRun glyphs, int[] index, int coverageIndex) {
        // An index past the end of the glyph ID array raises a LayoutException before any array
        // access.
        if (coverageIndex > substitution.getCount() - 1) {
            throw new LayoutException(
                    StringUtil.format("Incorrect coverage index for lookup {0}", new Object[]{substitution.getDescription()}));
        }

        // The run length does not change; for example, coverage index 2 replaces the glyph with
        // glyphIds[2].
        glyphs.getGlyphs().set_Item(index[0],
                new GlyphEntry(new LongValue(TypeHelper.convertUnsigned(
                        Integer.valueOf(substitution.getGlyphIds()[coverageIndex]), 8))));
        index[0]++;
        return true;
    }
}
