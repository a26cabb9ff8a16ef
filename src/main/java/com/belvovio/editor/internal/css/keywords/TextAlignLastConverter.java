package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Seven keywords. format runs auto, start, end, left, right, center, justify, which differs from
 * the table's order.
 */
class TextAlignLastConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification> {

    /**
     * tryParse switches on these positions, so index 1 is the CENTER case and index 6 is the START
     * case.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto",
        "center",
        "end",
        "justify",
        "left",
        "right",
        "Start");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "start";
            case 2: return "end";
            case 3: return "left";
            case 4: return "right";
            case 5: return "center";
            case 6: return "justify";
        }
        // Codes outside 0 to 6 throw ArgumentException. A null value throws before the switch.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.AUTO; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.CENTER; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.END; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.JUSTIFY; return true;
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.LEFT; return true;
            case 5: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.RIGHT; return true;
            case 6: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification.START; return true;
        }
        // Text matching no entry returns false and leaves value[0] untouched.
        return false;
    }
}
