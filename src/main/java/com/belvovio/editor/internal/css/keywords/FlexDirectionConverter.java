package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexDirection;

class FlexDirectionConverter extends EnumConverter<FlexDirection> {
    /**
     * This order fixes which index tryParse maps to each constant, and it matches format's value
     * order as well.
     */
    private static final KeywordTable keywords = new KeywordTable("row", "row-reverse", "column", "column-reverse");

    @Override
    public String format(FlexDirection value) {
        // Values outside 0 to 3 throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "row";
            case 1:
                return "row-reverse";
            case 2:
                return "column";
            case 3:
                return "column-reverse";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FlexDirection[] result) {
        // Unmatched input yields false without writing result[0], so parse sees null and throws.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FlexDirection.ROW;
                return true;
            case 1:
                result[0] = FlexDirection.ROW_REVERSE;
                return true;
            case 2:
                result[0] = FlexDirection.COLUMN;
                return true;
            case 3:
                result[0] = FlexDirection.COLUMN_REVERSE;
                return true;
            default:
                return false;
        }
    }
}
