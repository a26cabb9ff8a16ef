package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Parses one decoration keyword at a time. format handles only zero or a single flag.
 */
class TextDecorationConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue> {

    /**
     * The table index is not the flag: "line-through" sits at index 3 but formats from code 4.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "none",
        "underline",
        "overline",
        "line-through",
        "blink");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue value) {
        // codes are bit flags
        switch (value.getValue()) {
            case 0: return "none";
            case 1: return "underline";
            case 2: return "overline";
            case 4: return "line-through";
            case 8: return "blink";
        }
        // A combined value such as 1 | 4 = 5 matches no case and reaches this throw.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue.NONE; return true; // none
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue.UNDERLINE; return true; // underline
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue.OVERLINE; return true; // overline
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue.LINE_THROUGH; return true; // line-through
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue.BLINK; return true; // blink
        }
        // Returns false for unmatched text, with value[0] unchanged.
        return false;
    }
}
