/*
 * Holds two int-coded BlendMode3 instances, 0 and 1, reachable both as constant0 and constant1 and
 * as Fixed and Auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class BlendMode3 extends EnumBase<BlendMode3> {
    protected BlendMode3() {
    }

    protected BlendMode3(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final BlendMode3 constant0 = new BlendMode3(value0);
    public static final int value1 = 1;
    public static final BlendMode3 constant1 = new BlendMode3(value1);

    // The names the CSS converter uses for these codes.
    public static final BlendMode3 Fixed = new BlendMode3(0);
    /**
     * Auto carries code 1 like constant1 but is its own object, built by a separate constructor
     * call.
     */
    public static final BlendMode3 Auto = new BlendMode3(1);

    static {
        EnumBase.register(BlendMode3.class);
    }
}
