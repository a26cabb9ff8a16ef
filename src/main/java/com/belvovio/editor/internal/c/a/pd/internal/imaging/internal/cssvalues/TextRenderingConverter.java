/*
 * Maps the keywords "auto", "compress", "use-glyphs" and "no-compress" to Alignment constants and
 * back. format uses the constant's numeric value 0 to 3. tryParse uses the normalized keyword's
 * table position, which follows the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment;

class TextRenderingConverter extends KeywordConverter<Alignment> {
    /**
     * Position here matches the tryParse case; "use-glyphs" at 2 yields Alignment.USE_GLYPHS.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "compress", "use-glyphs", "no-compress");

    @Override
    public String format(Alignment value) {
        // Value 3 returns "no-compress"; values outside 0 to 3 throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "compress";
            case 2:
                return "use-glyphs";
            case 3:
                return "no-compress";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Alignment[] result) {
        // result needs at least one slot. When the text is not in the table, the method returns
        // false without writing result.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Alignment.AUTO;
                return true;
            case 1:
                result[0] = Alignment.COMPRESS;
                return true;
            case 2:
                result[0] = Alignment.USE_GLYPHS;
                return true;
            case 3:
                result[0] = Alignment.NO_COMPRESS;
                return true;
            default:
                return false;
        }
    }
}
