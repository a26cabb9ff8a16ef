/*
 * Converts float keywords to values of the imported csstypes.Float type and back; within this file
 * that single-type import shadows java.lang.Float, so every "Float" here means the CSS type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.Float;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FloatConverter extends KeywordConverter<Float> {
    /**
     * Table indices are left=0, none=1, right=2; tryParse switches on these, which are not the
     * codes used by format.
     */
    private static final KeywordTable keywords = new KeywordTable("left", "none", "right");

    @Override
    public String format(Float value) {
        // The code order differs from the table: 0 is "left", 1 is "right", 2 is "none"; any other
        // code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "none";
        }
    }

    @Override
    public boolean tryParse(String s, Float[] rStyleValue) {
        // Example: "none" is found at index 1 and stores Float.NONE; a failed lookup falls to
        // default, returns false and writes nothing.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = Float.LEFT;
                return true;
            case 1:
                rStyleValue[0] = Float.NONE;
                return true;
            case 2:
                rStyleValue[0] = Float.RIGHT;
                return true;
        }
    }
}
