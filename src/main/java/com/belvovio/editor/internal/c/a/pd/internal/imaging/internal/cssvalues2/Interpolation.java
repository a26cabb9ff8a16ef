/*
 * Holds five int-coded Interpolation instances, codes 0 to 4, named AUTO, NORMAL, ACTIVE, INACTIVE
 * and DISABLED, with each code repeated as its own constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Interpolation extends EnumBase<Interpolation> {
    /**
     * Both constructors are protected in a final class, so new instances can only be created from
     * this package.
     */
    protected Interpolation() {
    }

    protected Interpolation(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Interpolation constant0 = new Interpolation(value0);
    public static final int value1 = 1;
    public static final Interpolation constant1 = new Interpolation(value1);
    public static final int value2 = 2;
    public static final Interpolation constant2 = new Interpolation(value2);
    public static final int value3 = 3;
    public static final Interpolation constant3 = new Interpolation(value3);
    public static final int value4 = 4;
    public static final Interpolation constant4 = new Interpolation(value4);

    // The names the CSS converter uses for these codes.
    public static final Interpolation AUTO = new Interpolation(0);
    public static final Interpolation NORMAL = new Interpolation(1);
    public static final Interpolation ACTIVE = new Interpolation(2);
    public static final Interpolation INACTIVE = new Interpolation(3);
    /**
     * DISABLED is the top code, 4; no field here holds a larger one.
     */
    public static final Interpolation DISABLED = new Interpolation(4);

    static {
        // Runs after every field above has its instance, as static initializers go in textual
        // order.
        EnumBase.register(Interpolation.class);
    }
}
