/*
 * Replaces a covered glyph with the first glyph of its alternate set, one glyph per call. The
 * one-element cursor array carries the position in and out, and it moves forward only when a
 * substitution happens.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class AlternateSubstitution implements GlyphApplier {

    private AlternateSubstitutionTable alternateTable;

    AlternateSubstitution(AlternateSubstitutionTable alternateTable) {
        this.alternateTable = alternateTable;
    }

    @Override
    public boolean apply(GlyphString glyphs, int[] cursor) {
        int coverageIndex = alternateTable.getCoverage().indexOf(glyphs.getGlyph(cursor[0]).getGlyphId());
        if (coverageIndex == -1) return false;
        if (alternateTable.getAlternateSets().get_Item(coverageIndex).size() < 1) {
            return false;
        }

        // Example: the glyph at cursor 3 is at coverage index 2, and set 2 holds g45 and g46;
        // position 3 becomes g45 and the cursor becomes 4.
        LongObject alternate = new LongObject(TypeHelper.castToInt(alternateTable.getAlternateSets().get_Item(coverageIndex).get_Item(0), 8));
        glyphs.getGlyphs().set_Item(cursor[0],new GlyphIdentifierValue(alternate));
        cursor[0]++;

        return true;
    }
}
