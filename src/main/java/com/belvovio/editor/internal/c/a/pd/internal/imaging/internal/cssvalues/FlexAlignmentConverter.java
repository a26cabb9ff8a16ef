/*
 * Maps Rotation values to five flex alignment keywords and back. format reads the integer from
 * getValue() and returns its keyword, failing with ArgumentException when no case matches.
 * tryParse normalizes the text, looks it up in the static keyword table and turns the index into a
 * constant, with both switches following the table's order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Rotation;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FlexAlignmentConverter extends KeywordConverter<Rotation> {
    /**
     * Index order matters: tryParse's case labels are these positions, so "space-between" is index
     * 3.
     */
    private static final KeywordTable keywords = new KeywordTable("flex-start", "flex-end", "center",
                                                                  "space-between", "space-around");
    
    @Override
    public String format(Rotation value) {
        switch (value.getValue()) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "space-between";
            case 4:
                return "space-around";
        }
        // Integers below 0 or above 4 land here.
        throw new ArgumentException("value");
    }
    
    /**
     * Returns false for text the table lacks, without touching result. A match writes result[0],
     * so the array needs at least one element.
     */
    @Override
    public boolean tryParse(String text, Rotation[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Rotation.FLEX_START;
                return true;
            case 1:
                result[0] = Rotation.FLEX_END;
                return true;
            case 2:
                result[0] = Rotation.CENTER;
                return true;
            case 3:
                result[0] = Rotation.SPACE_BETWEEN;
                return true;
            case 4:
                result[0] = Rotation.SPACE_AROUND;
                return true;
        }
        return false;
    }
}
