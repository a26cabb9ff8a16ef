/*
 * Converts dominant-baseline keywords between text and the integer-coded DominantBaseline type for
 * the KeywordConverter framework. format reads the value's getValue() code and returns the keyword
 * for that code. tryParse passes the text through StringUtils.normalize, looks up its position in
 * the shared static keyword table, and turns that position into a DominantBaseline constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DominantBaseline;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class DominantBaselineConverter2 extends KeywordConverter<DominantBaseline> {
    /**
     * The order of entries here fixes the case labels in tryParse: "before-edge" is at position 0
     * and "mathematical" is at position 5. Inserting or reordering entries shifts every mapping
     * after that point.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "before-edge", "text-before-edge", "central", "middle", "hanging", "mathematical");

    @Override
    public String format(DominantBaseline value) {
        switch (value.getValue()) {
            case 0: return "before-edge";
            case 1: return "text-before-edge";
            case 2: return "central";
            case 3: return "middle";
            case 4: return "hanging";
            case 5: return "mathematical";
            default:
                // Codes outside 0 to 5 have no keyword, so formatting them throws instead of
                // producing text.
                throw new ArgumentException("value");
        }
    }

    /**
     * On a match, stores the constant in result[0], so the caller must pass an array of length at
     * least one. On a miss, returns false and leaves result[0] unchanged.
     */
    @Override
    public boolean tryParse(String text, DominantBaseline[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0: result[0] = DominantBaseline.BEFORE_EDGE; return true;
            case 1: result[0] = DominantBaseline.TEXT_BEFORE_EDGE; return true;
            case 2: result[0] = DominantBaseline.CENTRAL; return true;
            case 3: result[0] = DominantBaseline.MIDDLE; return true;
            case 4: result[0] = DominantBaseline.HANGING; return true;
            case 5: result[0] = DominantBaseline.MATHEMATICAL; return true;
            default: return false;
        }
    }
}
