/*
 * Converts Alignment constants to and from four keyword strings. format switches on the constant's
 * numeric value, and tryParse switches on the position of the normalized text in the static table.
 * Both follow the same order, so value 2 gives "use-glyphs", which is table index 2 and parses to
 * USE_GLYPHS.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextCompressionConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment> {
    /**
     * Positions 0 to 3 here line up with the values 0 to 3 that format handles.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto",
        "compress",
        "use-glyphs",
        "no-compress");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "compress";
            case 2: return "use-glyphs";
            case 3: return "no-compress";
        }
        // Values outside 0 to 3 end here.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment.AUTO; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment.COMPRESS; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment.USE_GLYPHS; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment.NO_COMPRESS; return true;
        }
        // Reached for any index outside 0 to 3; value[0] is left unchanged.
        return false;
    }
}
