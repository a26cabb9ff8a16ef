package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Seven keywords whose positions equal their codes, from 0 auto to 6 kashida. format and tryParse
 * share this numbering but keep separate lists.
 */
class TextJustifyConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify> {

    /**
     * Reordering here changes which constant tryParse assigns to each index, while format keeps
     * its own list.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto",
        "none",
        "inter-word",
        "inter-ideograph",
        "inter-cluster",
        "distribute",
        "kashida");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "none";
            case 2: return "inter-word";
            case 3: return "inter-ideograph";
            case 4: return "inter-cluster";
            case 5: return "distribute";
            case 6: return "kashida";
        }
        // Any code outside 0 to 6 throws ArgumentException. A null value fails at getCode.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.AUTO; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.NONE; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.INTER_WORD; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.INTER_IDEOGRAPH; return true;
            case 4: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.INTER_CLUSTER; return true;
            case 5: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.DISTRIBUTE; return true;
            case 6: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify.KASHIDA; return true;
        }
        // Unmatched text yields false and leaves value[0] as passed in.
        return false;
    }
}
