/*
 * Holds three int-coded Visibility4 instances, codes 0 to 2, named NONE, MANUAL and AUTO, each
 * also kept as a separate constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Visibility4 extends EnumBase<Visibility4> {
    protected Visibility4() {
    }

    protected Visibility4(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Visibility4 constant0 = new Visibility4(value0);
    public static final int value1 = 1;
    public static final Visibility4 constant1 = new Visibility4(value1);
    public static final int value2 = 2;
    public static final Visibility4 constant2 = new Visibility4(value2);

    // The names the CSS converter uses for these codes.
    public static final Visibility4 NONE = new Visibility4(0);
    public static final Visibility4 MANUAL = new Visibility4(1);
    /**
     * AUTO is code 2 here, while several sibling classes give AUTO code 0, so a code has meaning
     * only within its own class.
     */
    public static final Visibility4 AUTO = new Visibility4(2);

    static {
        EnumBase.register(Visibility4.class);
    }
}
