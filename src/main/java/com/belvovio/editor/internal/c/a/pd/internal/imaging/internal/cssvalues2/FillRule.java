/*
 * Defines seven int-coded FillRule instances, codes 0 to 6, whose names run XSlow to XFast and
 * then Faster and Slower; each code also has a constantN twin that is a separate object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class FillRule extends EnumBase<FillRule> {
    /**
     * A public no-argument constructor; an instance built this way gets its code from EnumBase and
     * matches no field below by reference.
     */
    public FillRule() {
    }

    protected FillRule(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final FillRule constant0 = new FillRule(value0);
    public static final int value1 = 1;
    public static final FillRule constant1 = new FillRule(value1);
    public static final int value2 = 2;
    public static final FillRule constant2 = new FillRule(value2);
    public static final int value3 = 3;
    public static final FillRule constant3 = new FillRule(value3);
    public static final int value4 = 4;
    public static final FillRule constant4 = new FillRule(value4);
    public static final int value5 = 5;
    public static final FillRule constant5 = new FillRule(value5);
    public static final int value6 = 6;
    public static final FillRule constant6 = new FillRule(value6);

    // The names the CSS converter uses for these codes.
    public static final FillRule XSlow = new FillRule(0);
    public static final FillRule Slow = new FillRule(1);
    public static final FillRule Medium = new FillRule(2);
    public static final FillRule Fast = new FillRule(3);
    public static final FillRule XFast = new FillRule(4);
    /**
     * Faster and Slower follow XFast at 5 and 6, so numeric order is not speed order: Slower, at
     * 6, sits above XFast, at 4.
     */
    public static final FillRule Faster = new FillRule(5);
    public static final FillRule Slower = new FillRule(6);

    static {
        register(FillRule.class);
    }
}
