/*
 * Converts between flex alignment keywords and ScanOrder values. format turns a value's numeric
 * code into its keyword. tryParse normalizes the text, looks up its position in a shared static
 * keyword table and picks the matching constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ScanOrder;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class AlignItemsConverter extends KeywordConverter<ScanOrder> {
    public AlignItemsConverter() {
    }

    @Override
    public String format(ScanOrder value) {
        // Codes 0 to 4 each map to one keyword, any other code throws ArgumentException, and a
        // null value fails at getCode.
        switch (value.getCode()) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "baseline";
            case 4:
                return "stretch";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, ScanOrder[] result) {
        // Case numbers are positions in keywords, so reordering that table changes the result;
        // "center" sits at index 2 and yields CENTER. Unmatched text returns false without writing
        // result[0].
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = ScanOrder.FLEX_START;
                return true;
            case 1:
                result[0] = ScanOrder.FLEX_END;
                return true;
            case 2:
                result[0] = ScanOrder.CENTER;
                return true;
            case 3:
                result[0] = ScanOrder.BASELINE;
                return true;
            case 4:
                result[0] = ScanOrder.STRETCH;
                return true;
            default:
                return false;
        }
    }

    /**
     * Immutable and static, so all instances share one table; its order must stay in step with the
     * cases in tryParse.
     */
    private static final KeywordTable keywords = new KeywordTable("flex-start", "flex-end", "center", "baseline", "stretch");
}
