/*
 * Holds shared integer constants plus prebuilt IntFlag instances wrapping -1 and 0, typed as
 * ParseNode, and its private constructor blocks instantiation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags;

public final class ImagingConstants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int MINUS_ONE = -1;
    public static final ParseNode MINUS_ONE_FLAG = new IntFlag(MINUS_ONE);
    public static final int ZERO = 0;
    public static final ParseNode ZERO_FLAG = new IntFlag(ZERO);
    /**
     * This is a separate instance from ZERO_FLAG with the same value, so the two are not equal by
     * reference.
     */
    public static final ParseNode ZERO_FLAG_ALT = new IntFlag(ZERO);
    public static final int ZERO_VALUE = 0;
    public static final int NINETY_NINE = 99;

    private ImagingConstants() {
        //prevent to instantiate
    }
}
