/*
 * Holds four int-coded StrokeStyle instances, codes 0 to 3, named Start, End, Center and Stretch,
 * with a separate constantN object for each code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class StrokeStyle extends EnumBase<StrokeStyle> {
    protected StrokeStyle() {
    }

    protected StrokeStyle(int value) {
        super(value);
    }

    /**
     * Compile-time constants, usable as case labels and inlined into callers at compile time.
     */
    public static final int value0 = 0;
    public static final StrokeStyle constant0 = new StrokeStyle(value0);
    public static final int value1 = 1;
    public static final StrokeStyle constant1 = new StrokeStyle(value1);
    public static final int value2 = 2;
    public static final StrokeStyle constant2 = new StrokeStyle(value2);
    public static final int value3 = 3;
    public static final StrokeStyle constant3 = new StrokeStyle(value3);

    // The names the CSS converter uses for these codes.
    public static final StrokeStyle Start = new StrokeStyle(0);
    public static final StrokeStyle End = new StrokeStyle(1);
    /**
     * Center is code 2 here, but CENTER is 5 in Justification, so codes do not carry across
     * classes.
     */
    public static final StrokeStyle Center = new StrokeStyle(2);
    public static final StrokeStyle Stretch = new StrokeStyle(3);

    static {
        EnumBase.register(StrokeStyle.class);
    }
}
