package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

/**
 * Second version of the integer value type
 */
public class IntegerValue2 extends StyleValue {

    private boolean otherFlag;
    private boolean keywordFlag;
    private Integer count = 0;

    /**
     * Create a new instance
     *
     * @param value the value from the parser
     */
    private IntegerValue2(final CssValue value) {
        super(value);
        // Collections leave both flags false. Any other value sets exactly one flag: keywordFlag
        // for ALL, otherFlag for everything else.
        if (!isCollection()) {
            if (CssConstants.Keywords.ALL == value) {
                keywordFlag = true;
            } else {
                otherFlag = true;
            }
        }
    }

    /**
     * Parse the given value to a new instance
     *
     * @param value the value
     * @return a new instance
     */
    public static IntegerValue2 parse(final CssValue value) {
        return new IntegerValue2(value);
    }


    public boolean isOther() {
        return otherFlag;
    }

    /**
     * @return get keyword flag
     */
    public boolean isAllKeyword() {
        return keywordFlag;
    }

    public Integer getCount() {
        return count;
    }
}
