/*
 * Gathers the fixed values of the codec package: a buffer size, a timeout, a revision number, byte
 * and short markers, table sizes, groups of single-bit flags, three state numbers, a set of 16-bit
 * codes and two three-element coefficient arrays. The class holds no state and cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * Shared imaging codec constants.
 */
public final class ImagingConstants {
    public static final int BUFFER_SIZE = 8192;
    public static final int TIMEOUT_MS = 1000;
    public static final int REVISION = 19;

    public static final byte BYTE_OFF = (byte) 0;
    public static final byte BYTE_ON = (byte) 1;

    /**
     * 33 is the length that DecoderState.createDefault gives its table and history arrays.
     */
    public static final int MAX_TABLE_SIZE = 33;
    public static final int ALT_TABLE_SIZE = 97;

    // Bit flags
    public static final int MODE_FLAG_BIT1 = 2;
    /**
     * Each flag equals 1 shifted left by the bit number in its name, so flags from one group can
     * be ORed together and tested with &. For example, OPTION_FLAG_BIT0 | OPTION_FLAG_BIT3 is 9.
     * The groups reuse the same bit values, so a flag should only be tested against a value from
     * its own group.
     */
    public static final int MODE_FLAG_BIT2 = 4;
    public static final int SECONDARY_FLAG_BIT0 = 1;
    public static final int OPTION_FLAG_BIT0 = 1;
    public static final int OPTION_FLAG_BIT1 = 2;
    public static final int OPTION_FLAG_BIT2 = 4;
    public static final int OPTION_FLAG_BIT3 = 8;
    public static final int OPTION_FLAG_BIT4 = 16;
    public static final int OPTION_FLAG_BIT5 = 32;

    public static final short KIND_NONE = 0;
    /**
     * 256 is 1 << 8, the lowest bit above a byte, and it still fits in a short.
     */
    public static final short KIND_WIDE = (short) 256;

    /**
     * DecoderState.createDefault leaves its state at 1, the value of STATE_ACTIVE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    // 16-bit codes in the 0xFFxx range
    public static final int KEY_HOME = 0xFF4F;
    /**
     * These codes are stored as ints from 0xFF00 upward. A 16-bit code read into a short is
     * negative; (short) 0xFF4F, for example, is below zero. Mask such a value with 0xFFFF before
     * comparing it with these constants.
     */
    public static final int KEY_FF90 = 0xFF90;
    public static final int KEY_FF93 = 0xFF93;
    public static final int KEY_FFD9 = 0xFFD9;
    public static final int KEY_LEFT = 0xFF51;
    public static final int KEY_UP = 0xFF52;
    public static final int KEY_RIGHT = 0xFF53;
    public static final int KEY_FF5E = 0xFF5E;
    public static final int KEY_FF5C = 0xFF5C;
    public static final int KEY_FF5D = 0xFF5D;
    public static final int KEY_FF5F = 0xFF5F;
    public static final int KEY_FF55 = 0xFF55;
    public static final int KEY_FF57 = 0xFF57;
    public static final int KEY_FF58 = 0xFF58;
    public static final int KEY_FF60 = 0xFF60;
    public static final int KEY_FF61 = 0xFF61;
    public static final int KEY_FF91 = 0xFF91;
    public static final int KEY_FF92 = 0xFF92;
    public static final int KEY_FF63 = 0xFF63;
    public static final int KEY_FF64 = 0xFF64;
    public static final int KEY_FF78 = 0xFF78;
    public static final int KEY_FF75 = 0xFF75;
    public static final int KEY_FF74 = 0xFF74;
    public static final int KEY_FF77 = 0xFF77;

    private ImagingConstants() {
        // Constants holder; never instantiate.
    }
    /**
     * final fixes only the array references, so any class in the package can still overwrite the
     * elements.
     */
    static final double[] COEFFICIENTS_A = { 1.732, 0.8292, 0.8292 };
    static final double[] COEFFICIENTS_B = { 1.732, 1.805, 1.573 };
}
