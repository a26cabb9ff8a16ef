/*
 * Converts ListMarkerPositionValue to "outside" or "inside" and back. format and tryParse use
 * opposite orders: format maps 0 to "outside", while the table puts "inside" at index 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ListMarkerPositionValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ListMarkerPositionConverter extends KeywordConverter<ListMarkerPositionValue> {
    private static final KeywordTable keywords = new KeywordTable("inside", "outside");
    
    @Override
    public String format(ListMarkerPositionValue value) {
        // For example, value 0 formats as "outside", yet parsing "outside" goes through index 1.
        switch (value.getValue()) {
            case 0:
                return "outside";
            case 1:
                return "inside";
        }
        // Thrown for any integer other than 0 or 1.
        throw new ArgumentException("value");
    }
    
    /**
     * Returns false for unknown text and leaves result as it was. On a match it writes result[0].
     */
    @Override
    public boolean tryParse(String text, ListMarkerPositionValue[] result) {
        // The keyword table lists "inside" first, while the value order starts with "outside"
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = ListMarkerPositionValue.INSIDE;
                return true;
            case 1:
                result[0] = ListMarkerPositionValue.OUTSIDE;
                return true;
        }
        return false;
    }
}
