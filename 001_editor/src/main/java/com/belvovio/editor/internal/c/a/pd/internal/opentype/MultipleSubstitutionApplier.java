/*
 * Replaces one covered glyph with a sequence of glyphs. apply finds the glyph's coverage index,
 * and applyCoverageIndex builds new entries from the matching sequence, splices them into the run
 * in place of the original glyph and moves the index past them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class MultipleSubstitutionApplier implements LookupApplier {

    private final MultipleSubstitution substitution;
    private final FontTable2 fontTable;

    public MultipleSubstitutionApplier(MultipleSubstitution substitution, FontTable2 fontTable) {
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
        // A coverage index beyond the last sequence means the coverage and sequence data disagree,
        // and it raises a LayoutException.
        if (coverageIndex > this.substitution.getSequenceCount() - 1) {
            throw new LayoutException(
                    StringUtil.format("Incorrect coverage index for lookup {0}", new Object[]{substitution.getDescription()}));
        }

        final GenericList<GlyphEntry> glyphList = glyphs.getGlyphs();

        final IndexTable sequence = substitution.getSequences()[coverageIndex];
        // An empty sequence leaves the glyph in place and reports that no substitution was made.
        if (sequence.getCount() == 0) {
            return false;
        }

        final GlyphEntry[] entries = new GlyphEntry[sequence.getCount()];
        for (int i = 0; i < sequence.getCount(); i++) {
            entries[i] = new GlyphEntry(new LongValue(TypeHelper.convertUnsigned(
                    sequence.getIndices().get_Item(i), 8)));
        }

        // The new entries are inserted in front of the original, which pushes it to index + length
        // where it is then removed. For example, index 4 with three entries inserts at 4 to 6,
        // removes position 7, and leaves the index at 7.
        glyphList.insertRange(index[0], Array2.wrap(entries));
        glyphList.removeAt(index[0] + entries.length);
        index[0] += entries.length;
        return true;
    }
}
