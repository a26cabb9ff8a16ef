package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.Float;

class FloatConverter extends EnumConverter<Float> {
    /**
     * Table index differs from enum value here: none is index 1 but formats from value 2.
     */
    private static final KeywordTable keywords = new KeywordTable("left", "none", "right");

    @Override
    public String format(Float value) {
        // Formatting follows the enum values left, right, none, not the table order.
        switch (value.getValue()) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, Float[] result) {
        // Cases map table indexes to constants by name, so the two orders need not agree.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = Float.LEFT;
                return true;
            case 1:
                result[0] = Float.NONE;
                return true;
            case 2:
                result[0] = Float.RIGHT;
                return true;
            default:
                return false;
        }
    }
}
