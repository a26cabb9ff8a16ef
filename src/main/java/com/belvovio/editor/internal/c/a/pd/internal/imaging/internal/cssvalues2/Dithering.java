/*
 * Holds two int-coded Dithering instances, 0 and 1, reachable as constant0 and constant1 and as
 * CONSIDER_SHIFTS and DISREGARD_SHIFTS.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Dithering extends EnumBase<Dithering> {
    protected Dithering() {
    }

    protected Dithering(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Dithering constant0 = new Dithering(value0);
    public static final int value1 = 1;
    public static final Dithering constant1 = new Dithering(value1);

    // The names the CSS converter uses for these codes.
    public static final Dithering CONSIDER_SHIFTS = new Dithering(0);
    /**
     * A separate object from constant1, even though both carry code 1.
     */
    public static final Dithering DISREGARD_SHIFTS = new Dithering(1);

    static {
        // Runs on first use of the class, after all four instances exist.
        register(Dithering.class);
    }
}
