/*
 * Replaces the glyph at index[0] with the first alternate listed for it in the
 * AlternateSubstitutionTable, then moves index[0] forward by one. The glyph's coverage index
 * selects its alternate set, so coverage order and alternate-set order must match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Lookup applier, that implements single substitution logic
 */
class SingleSubstitutionApplier implements LookupApplier
{
    private AlternateSubstitutionTable substitutionTable;

    SingleSubstitutionApplier(AlternateSubstitutionTable substitutionTable)
    {
        this.substitutionTable = substitutionTable;
    }

    @Override
    public boolean apply(GlyphRun glyphRun, final int[] index)
    {
        int i = substitutionTable.getCoverage().indexOf(glyphRun.getGlyph(index[0]).getKey());
        // An uncovered glyph leaves both the run and the index unchanged.
        if (i == -1)
        {
            return false;
        }

        // An empty alternate set is handled like an uncovered glyph: nothing changes and false is
        // returned.
        if (((GenericList) substitutionTable.getAlternateSets().get_Item(i)).size() < 1)
        {
            return false;
        }

        final LongValue substitute = new LongValue(TypeHelper.toInt(((GenericList) substitutionTable.getAlternateSets().get_Item(i)).get_Item(0), 8));

        // The entry is replaced in place, so the run length stays the same.
        glyphRun.getGlyphs().set_Item(index[0], new GlyphEntry(substitute));
        index[0]++;
        return true;
    }
}
