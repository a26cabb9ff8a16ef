/*
 * Holds two int-coded Smoothing instances, 0 and 1, named EXCLUDE_RUBY and INCLUDE_RUBY and also
 * kept as constant0 and constant1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Smoothing extends EnumBase<Smoothing> {
    protected Smoothing() {
    }

    protected Smoothing(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Smoothing constant0 = new Smoothing(value0);
    public static final int value1 = 1;
    public static final Smoothing constant1 = new Smoothing(value1);

    // The names the CSS converter uses for these codes.
    public static final Smoothing EXCLUDE_RUBY = new Smoothing(0);
    /**
     * Same code as constant1, but a separate object created by its own constructor call.
     */
    public static final Smoothing INCLUDE_RUBY = new Smoothing(1);

    static {
        register(Smoothing.class);
    }
}
