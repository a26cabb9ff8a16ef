package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStyle;

class FontStyleConverter extends EnumConverter<FontStyle> {
    /**
     * Table order is italic, normal, oblique, while the enum puts normal at value 0. Parsing maps
     * by constant, not by index.
     */
    private static final KeywordTable keywords = new KeywordTable("italic", "normal", "oblique");

    @Override
    public String format(FontStyle value) {
        // Here 0 is normal and 1 is italic, the reverse of the table's first two entries.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "italic";
            case 2:
                return "oblique";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontStyle[] result) {
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FontStyle.ITALIC;
                return true;
            case 1:
                result[0] = FontStyle.NORMAL;
                return true;
            case 2:
                result[0] = FontStyle.OBLIQUE;
                return true;
            default:
                return false;
        }
    }
}
