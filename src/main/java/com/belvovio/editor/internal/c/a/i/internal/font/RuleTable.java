/*
 * Base for rule subtables reached through an offset relative to an enclosing table. load adds the
 * two offsets before read parses the table, and checkSequenceIndices rejects rules that point past
 * the input glyphs.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class RuleTable extends LookupSubtable {
    RuleTable() {
        super(0L);
    }

    void load(long tableOffset, long offset, BigEndianReader reader) {
        if (offset == 0) {
            throw new FontLoadException("Trying to load table with zero offset");
        }

        // For example, a list at 120 with an entry of 16 is read from 136.
        this.offset = TypeHelper.castToLong(Long.valueOf(tableOffset + offset), 11);

        read(reader);
    }

    abstract RuleTable createEmpty();

    static void checkSequenceIndices(List<GlyphIndexRule> indexRules, int glyphCount) {
        for (GlyphIndexRule r : indexRules) {
            // Indices are zero-based: with 3 input glyphs, index 2 passes and 3 throws.
            if (TypeHelper.toInt(Integer.valueOf(r.getSequenceIndex()), 8) > glyphCount - 1) {
                throw new FontLoadException(StringHelper.concat(new String[]{"Incorrect sequence index in rule table", " exceeds input glyph count"}));
            }
        }
    }


}
