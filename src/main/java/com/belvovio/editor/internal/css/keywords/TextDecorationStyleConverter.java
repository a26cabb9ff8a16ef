package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * format starts with dotted then dashed, while the table starts with dashed then dotted, so the
 * two indexes must not be swapped.
 */
class TextDecorationStyleConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle> {

    /**
     * Alphabetical. Index 0 ("dashed") parses to DASHED, although format emits "dashed" for code
     * 1.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "dashed",
        "dotted",
        "double",
        "solid",
        "wavy");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle value) {
        switch (value.getValue()) {
            case 0: return "dotted";
            case 1: return "dashed";
            case 2: return "solid";
            case 3: return "double";
            case 4: return "wavy";
        }
        // Codes beyond 0 to 4 throw ArgumentException.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle.DASHED; return true; // dashed
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle.DOTTED; return true; // dotted
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle.DOUBLE; return true; // double
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle.SOLID; return true; // solid
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle.WAVY; return true; // wavy
        }
        // Returns false on no match, leaving value[0] as given.
        return false;
    }
}
