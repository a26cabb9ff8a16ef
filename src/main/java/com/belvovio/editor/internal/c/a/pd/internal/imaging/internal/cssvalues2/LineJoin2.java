/*
 * Holds four int-coded LineJoin2 instances, codes 0 to 3, named BEFORE, AFTER, INTER_CHARACTER and
 * INLINE, with constantN twins as separate objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class LineJoin2 extends EnumBase<LineJoin2> {
    /**
     * Protected in a final class, so only this package can call either constructor.
     */
    protected LineJoin2() {
    }

    protected LineJoin2(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final LineJoin2 constant0 = new LineJoin2(value0);
    public static final int value1 = 1;
    public static final LineJoin2 constant1 = new LineJoin2(value1);
    public static final int value2 = 2;
    public static final LineJoin2 constant2 = new LineJoin2(value2);
    public static final int value3 = 3;
    public static final LineJoin2 constant3 = new LineJoin2(value3);

    // The names the CSS converter uses for these codes.
    public static final LineJoin2 BEFORE = new LineJoin2(0);
    public static final LineJoin2 AFTER = new LineJoin2(1);
    public static final LineJoin2 INTER_CHARACTER = new LineJoin2(2);
    public static final LineJoin2 INLINE = new LineJoin2(3);

    static {
        EnumBase.register(LineJoin2.class);
    }

    /**
     * Returns the code from getValue as a plain int, for comparisons with the valueN constants.
     */
    public int value()
    {
        return getValue();
    }
}
