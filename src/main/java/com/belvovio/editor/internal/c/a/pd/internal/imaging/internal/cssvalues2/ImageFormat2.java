/*
 * Holds four int-coded ImageFormat2 instances, codes 0 to 3, named LEFT, RIGHT, CENTER and
 * JUSTIFY, with each code also present as a separate constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ImageFormat2 extends EnumBase<ImageFormat2> {
    protected ImageFormat2() {
    }

    protected ImageFormat2(int value) {
        super(value);
    }

    /**
     * Compile-time constants: usable as switch case labels, and inlined into callers at compile
     * time.
     */
    public static final int value0 = 0;
    public static final ImageFormat2 constant0 = new ImageFormat2(value0);
    public static final int value1 = 1;
    public static final ImageFormat2 constant1 = new ImageFormat2(value1);
    public static final int value2 = 2;
    public static final ImageFormat2 constant2 = new ImageFormat2(value2);
    public static final int value3 = 3;
    public static final ImageFormat2 constant3 = new ImageFormat2(value3);

    // The names the CSS converter uses for these codes.
    public static final ImageFormat2 LEFT = new ImageFormat2(0);
    public static final ImageFormat2 RIGHT = new ImageFormat2(1);
    public static final ImageFormat2 CENTER = new ImageFormat2(2);
    public static final ImageFormat2 JUSTIFY = new ImageFormat2(3);

    static {
        // Runs once when the class initializes, after all eight instances are built.
        EnumBase.register(ImageFormat2.class);
    }
}
