/*
 * Defines fifteen int-coded SortOrder instances, codes 0 to 14, whose names match CSS
 * list-style-type keywords from DISC to NONE. Each code is reachable as constantN beside its
 * valueN int and as a named field, the two being separate objects, and value returns an instance's
 * code as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class SortOrder extends EnumBase<SortOrder> {
    /**
     * Public, so outside code can build an instance; its code comes from EnumBase's no-argument
     * constructor, and the new object is none of the fields below.
     */
    public SortOrder() {
    }

    protected SortOrder(int value) {
        super(value);
    }

    /**
     * Compile-time constants, inlined into callers and valid as case labels in a switch on
     * value().
     */
    public static final int value0 = 0;
    public static final SortOrder constant0 = new SortOrder(value0);
    public static final int value1 = 1;
    public static final SortOrder constant1 = new SortOrder(value1);
    public static final int value2 = 2;
    public static final SortOrder constant2 = new SortOrder(value2);
    public static final int value3 = 3;
    public static final SortOrder constant3 = new SortOrder(value3);
    public static final int value4 = 4;
    public static final SortOrder constant4 = new SortOrder(value4);
    public static final int value5 = 5;
    public static final SortOrder constant5 = new SortOrder(value5);
    public static final int value6 = 6;
    public static final SortOrder constant6 = new SortOrder(value6);
    public static final int value7 = 7;
    public static final SortOrder constant7 = new SortOrder(value7);
    public static final int value8 = 8;
    public static final SortOrder constant8 = new SortOrder(value8);
    public static final int value9 = 9;
    public static final SortOrder constant9 = new SortOrder(value9);
    public static final int value10 = 10;
    public static final SortOrder constant10 = new SortOrder(value10);
    public static final int value11 = 11;
    public static final SortOrder constant11 = new SortOrder(value11);
    public static final int value12 = 12;
    public static final SortOrder constant12 = new SortOrder(value12);
    public static final int value13 = 13;
    public static final SortOrder constant13 = new SortOrder(value13);
    public static final int value14 = 14;
    public static final SortOrder constant14 = new SortOrder(value14);

    // The names the CSS converter uses for these codes.
    public static final SortOrder DISC = new SortOrder(0);
    /**
     * Names follow the constantN order, so DECIMAL is 3 and UPPER_ALPHA is 13.
     */
    public static final SortOrder CIRCLE = new SortOrder(1);
    public static final SortOrder SQUARE = new SortOrder(2);
    public static final SortOrder DECIMAL = new SortOrder(3);
    public static final SortOrder DECIMAL_LEADING_ZERO = new SortOrder(4);
    public static final SortOrder LOWER_ROMAN = new SortOrder(5);
    public static final SortOrder UPPER_ROMAN = new SortOrder(6);
    public static final SortOrder LOWER_GREEK = new SortOrder(7);
    public static final SortOrder LOWER_LATIN = new SortOrder(8);
    public static final SortOrder UPPER_LATIN = new SortOrder(9);
    public static final SortOrder ARMENIAN = new SortOrder(10);
    public static final SortOrder GEORGIAN = new SortOrder(11);
    public static final SortOrder LOWER_ALPHA = new SortOrder(12);
    public static final SortOrder UPPER_ALPHA = new SortOrder(13);
    /**
     * NONE comes last with code 14, not 0, so code 0 means DISC.
     */
    public static final SortOrder NONE = new SortOrder(14);

    static {
        // Runs after all thirty instances above are set, because static initializers execute in
        // textual order.
        register(SortOrder.class);
    }

    /**
     * Exposes getValue as a plain int for comparison with the valueN constants.
     */
    public int value()
    {
        return getValue();
    }
}
