/*
 * Converts text-justify keywords to and from TextJustify values. format maps the integer
 * getValue() code to one of seven keywords. tryParse normalizes the input, takes its index in the
 * static keyword table and assigns the matching constant to result[0], returning true only on a
 * match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextJustifyConverter extends KeywordConverter<TextJustify> {
    /**
     * One order serves the table, the format codes and the tryParse cases: "auto" 0, "none" 1,
     * "inter-word" 2, "inter-ideograph" 3, "inter-cluster" 4, "distribute" 5, "kashida" 6. Adding
     * a keyword means updating all three places at the same position.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "none", "inter-word", "inter-ideograph", "inter-cluster", "distribute", "kashida");

    @Override
    public String format(TextJustify value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "none";
            case 2: return "inter-word";
            case 3: return "inter-ideograph";
            case 4: return "inter-cluster";
            case 5: return "distribute";
            case 6: return "kashida";
            default:
                // Any code other than 0 to 6 throws ArgumentException, and a null value fails
                // earlier at getValue().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextJustify[] result) {
        // The caller must pass an array of length at least one. Example: "distribute" is found at
        // index 5, so result[0] becomes DISTRIBUTE and the method returns true.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextJustify.AUTO;
                return true;
            case 1:
                result[0] = TextJustify.NONE;
                return true;
            case 2:
                result[0] = TextJustify.INTER_WORD;
                return true;
            case 3:
                result[0] = TextJustify.INTER_IDEOGRAPH;
                return true;
            case 4:
                result[0] = TextJustify.INTER_CLUSTER;
                return true;
            case 5:
                result[0] = TextJustify.DISTRIBUTE;
                return true;
            case 6:
                result[0] = TextJustify.KASHIDA;
                return true;
            default:
                // Reached for every index outside 0 to 6. The method returns false and result[0]
                // keeps its previous content.
                return false;
        }
    }
}
