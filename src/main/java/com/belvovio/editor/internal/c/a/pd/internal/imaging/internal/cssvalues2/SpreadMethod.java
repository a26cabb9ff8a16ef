/*
 * Holds four int-coded SpreadMethod instances, codes 0 to 3, named AUTO, LOOSE, NORMAL and STRICT,
 * with each code also held by a separate constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class SpreadMethod extends EnumBase<SpreadMethod> {
    /**
     * Both constructors are protected in a final class, so only this package can create instances.
     */
    protected SpreadMethod() {
    }

    protected SpreadMethod(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final SpreadMethod constant0 = new SpreadMethod(value0);
    public static final int value1 = 1;
    public static final SpreadMethod constant1 = new SpreadMethod(value1);
    public static final int value2 = 2;
    public static final SpreadMethod constant2 = new SpreadMethod(value2);
    public static final int value3 = 3;
    public static final SpreadMethod constant3 = new SpreadMethod(value3);

    // The names the CSS converter uses for these codes.
    public static final SpreadMethod AUTO = new SpreadMethod(0);
    public static final SpreadMethod LOOSE = new SpreadMethod(1);
    public static final SpreadMethod NORMAL = new SpreadMethod(2);
    public static final SpreadMethod STRICT = new SpreadMethod(3);

    static {
        // Runs on first use of the class, after all eight fields are assigned.
        register(SpreadMethod.class);
    }
}
