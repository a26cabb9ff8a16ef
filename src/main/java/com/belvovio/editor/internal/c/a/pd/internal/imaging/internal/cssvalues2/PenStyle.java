/*
 * Holds two int-coded PenStyle instances, 0 and 1, named Ltr and Rtl and also kept as constant0
 * and constant1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class PenStyle extends EnumBase<PenStyle> {
    protected PenStyle() {
    }

    protected PenStyle(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final PenStyle constant0 = new PenStyle(value0);
    public static final int value1 = 1;
    public static final PenStyle constant1 = new PenStyle(value1);

    // The names the CSS converter uses for these codes.
    public static final PenStyle Ltr = new PenStyle(0);
    /**
     * Rtl and constant1 share code 1, yet they are different objects.
     */
    public static final PenStyle Rtl = new PenStyle(1);

    static {
        // Runs on first use of the class, once all four instances exist.
        EnumBase.register(PenStyle.class);
    }
}
