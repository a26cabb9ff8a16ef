package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The table order differs from the code order: "left" is code 0 in format but index 2 in the
 * keyword table.
 */
class TextAlignConverter2 extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2> {

    /**
     * Alphabetical. The tryParse cases follow this order, not the TextAlign codes.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "center",
        "justify",
        "left",
        "right");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2 value) {
        switch (value.getValue()) {
            case 0: return "left";
            case 1: return "right";
            case 2: return "center";
            case 3: return "justify";
        }
        // Only codes 0 to 3 format; anything else throws.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2[] value) {
        // Index 0 ("center") maps to CENTER, even though format emits "center" for code 2.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2.CENTER; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2.JUSTIFY; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2.LEFT; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2.RIGHT; return true;
        }
        return false;
    }
}
