/*
 * Converts TextAutoSize constants to and from four keyword strings. format picks the keyword from
 * the constant's numeric value; tryParse normalizes the text with StringHelper.normalize, looks up
 * its table position and writes the matching constant into the first slot of the caller's array.
 * Both switches follow the table order, so value 1 gives "font-size", which is index 1 and parses
 * to FONT_SIZE.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextSizeAdjustConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize> {

    private static final KeywordTable keywords = new KeywordTable(
        "auto",
        "font-size",
        "text-size",
        "max-size");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "font-size";
            case 2: return "text-size";
            case 3: return "max-size";
        }
        // Any other value, such as 4, ends here with ArgumentException.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize.AUTO; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize.FONT_SIZE; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize.TEXT_SIZE; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize.MAX_SIZE; return true;
        }
        // Reached when the index is outside 0 to 3; value[0] keeps whatever the caller put there.
        return false;
    }
}
