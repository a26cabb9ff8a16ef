/*
 * Holds named integer constants and nothing else; the private constructor keeps the class from
 * being instantiated. Many names share one value, for example VALUE_3_FIRST through
 * VALUE_3_TWENTY_SEVENTH are all 3, and each is a separate constant, so changing one leaves the
 * others as they are. Every field is a static final int set from a constant expression, so the
 * compiler copies the value into each class that reads it, and a changed value only reaches those
 * classes once they are recompiled too.
 */
package com.belvovio.editor.internal.codec.internal.bitmath;

public final class CodecParams {
    private CodecParams() {
    }


    /**
     * The word after the number only tells repeats of one value apart in declaration order:
     * VALUE_7_FIRST here and VALUE_7_SECOND further down both hold 7.
     */
    public static final int VALUE_7_FIRST = 7;
    public static final int VALUE_8_FIRST = 8;
    public static final int VALUE_4_FIRST = 4;
    /**
     * VALUE_22_FIRST and VALUE_22_SECOND hold the same 22 under two names.
     */
    public static final int VALUE_22_FIRST = 22;
    public static final int VALUE_22_SECOND = 22;
    public static final int VALUE_128_FIRST = 128;
    public static final int VALUE_4_SECOND = 4;
    public static final int VALUE_2_FIRST = 2;
    /**
     * 4096 equals 1 << 12, one more than VALUE_4095 further down.
     */
    public static final int VALUE_4096 = 4096;

    /**
     * 9437184 equals 9 * 1048576, that is 9 << 20, written out in decimal rather than as an
     * expression.
     */
    public static final int VALUE_9437184 = 9437184;
    public static final int VALUE_64_FIRST = 64;
    public static final int VALUE_64_SECOND = 64;
    public static final int VALUE_256_FIRST = 256;
    public static final int VALUE_4_THIRD = 4;
    public static final int VALUE_8_SECOND = 8;
    public static final int VALUE_4_FOURTH = 4;
    public static final int VALUE_3_FIRST = 3;
    public static final int VALUE_8_THIRD = 8;
    public static final int VALUE_3_SECOND = 3;
    /**
     * Zero and one repeat under several names, VALUE_0_FIRST to VALUE_0_SIXTH and VALUE_1_FIRST to
     * VALUE_1_SIXTH, each a separate name for the same value.
     */
    public static final int VALUE_0_FIRST = 0;
    public static final int VALUE_1_FIRST = 1;
    public static final int VALUE_5_FIRST = 5;
    public static final int VALUE_6_FIRST = 6;
    public static final int VALUE_7_SECOND = 7;
    public static final int VALUE_8_FOURTH = 8;

    public static final int VALUE_2_SECOND = 2;
    public static final int VALUE_3_THIRD = 3;

    public static final int VALUE_3_FOURTH = 3;


    /**
     * Written in hexadecimal, 0x10 is 16, the same value as VALUE_16_SECOND through
     * VALUE_16_FIFTH.
     */
    public static final int VALUE_16_FIRST = 0x10;


    public static final int VALUE_3_FIFTH = 3;
    public static final int VALUE_3_SIXTH = 3;


    public static final int VALUE_4_FIFTH = 4;
    public static final int VALUE_5_SECOND = 5;
    /**
     * 0x13 is hexadecimal for 19; no other constant here has this value.
     */
    public static final int VALUE_19 = 0x13;

    public static final int VALUE_3_SEVENTH = 3;

    /**
     * This run holds every value from 0 to 17 in ascending order, one name each, so VALUE_0_SECOND
     * is 0 and VALUE_17 is 17.
     */
    public static final int VALUE_0_SECOND = 0;
    public static final int VALUE_1_SECOND = 1;
    public static final int VALUE_2_THIRD = 2;
    public static final int VALUE_3_EIGHTH = 3;
    public static final int VALUE_4_SIXTH = 4;
    public static final int VALUE_5_THIRD = 5;
    public static final int VALUE_6_SECOND = 6;
    public static final int VALUE_7_THIRD = 7;
    public static final int VALUE_8_FIFTH = 8;
    public static final int VALUE_9_FIRST = 9;
    public static final int VALUE_10_FIRST = 10;
    public static final int VALUE_11_FIRST = 11;
    public static final int VALUE_12_FIRST = 12;
    public static final int VALUE_13_FIRST = 13;
    public static final int VALUE_14_FIRST = 14;
    public static final int VALUE_15_FIRST = 15;
    public static final int VALUE_16_SECOND = 16;
    public static final int VALUE_17 = 17;


    public static final int VALUE_13_SECOND = 13;
    public static final int VALUE_13_THIRD = 13;
    public static final int VALUE_14_SECOND = 14;

    public static final int VALUE_8_SIXTH = 8;

    public static final int VALUE_8_SEVENTH = 8;
    public static final int VALUE_5_FOURTH = 5;

    public static final int VALUE_6_THIRD = 6;
    public static final int VALUE_2_FOURTH = 2;

    public static final int VALUE_6_FOURTH = 6;

    public static final int VALUE_3_NINTH = 3;
    public static final int VALUE_2_FIFTH = 2;
    public static final int VALUE_1_THIRD = 1;
    public static final int VALUE_4_SEVENTH = 4;
    public static final int VALUE_11_SECOND = 11;
    public static final int VALUE_2_SIXTH = 2;
    public static final int VALUE_10_SECOND = 10;
    /**
     * 63 equals (1 << 6) - 1, the largest value six bits can hold.
     */
    public static final int VALUE_63 = 63;
    public static final int VALUE_14_THIRD = 14;
    public static final int VALUE_4_EIGHTH = 4;
    public static final int VALUE_15_SECOND = 15;
    public static final int VALUE_10_THIRD = 10;
    public static final int VALUE_128_SECOND = 128;
    public static final int VALUE_5_FIFTH = 5;
    public static final int VALUE_8_EIGHTH = 8;
    public static final int VALUE_7_FOURTH = 7;
    public static final int VALUE_3_TENTH = 3;
    public static final int VALUE_2_SEVENTH = 2;
    public static final int VALUE_7_FIFTH = 7;
    public static final int VALUE_8_NINTH = 8;
    public static final int VALUE_3_ELEVENTH = 3;
    public static final int VALUE_3_TWELFTH = 3;

    public static final int VALUE_3_THIRTEENTH = 3;
    /**
     * 3344 is written out in decimal and no other constant here shares it.
     */
    public static final int VALUE_3344 = 3344;
    public static final int VALUE_3_FOURTEENTH = 3;
    public static final int VALUE_8_TENTH = 8;

    public static final int VALUE_3_FIFTEENTH = 3;
    public static final int VALUE_3_SIXTEENTH = 3;
    public static final int VALUE_4_NINTH = 4;
    public static final int VALUE_16_THIRD = 16;
    public static final int VALUE_0_THIRD = 0;
    public static final int VALUE_1_FOURTH = 1;
    public static final int VALUE_2_EIGHTH = 2;
    public static final int VALUE_3_SEVENTEENTH = 3;
    public static final int VALUE_12_SECOND = 12;
    public static final int VALUE_9_SECOND = 9;
    public static final int VALUE_12_THIRD = 12;
    public static final int VALUE_14_FOURTH = 14;
    public static final int VALUE_8_ELEVENTH = 8;
    /**
     * 257 is one more than VALUE_256_FIRST, VALUE_256_SECOND and VALUE_256_THIRD.
     */
    public static final int VALUE_257 = 257;


    public static final int VALUE_3_EIGHTEENTH = 3;

    public static final int VALUE_0_FOURTH = 0;
    public static final int VALUE_1_FIFTH = 1;
    public static final int VALUE_2_NINTH = 2;

    public static final int VALUE_8_TWELFTH = 8;
    public static final int VALUE_256_SECOND = 256;
    /**
     * 8388608 equals 1 << 23.
     */
    public static final int VALUE_8388608 = 8388608;

    /**
     * The compiler folds 1024 * 8 to 8192, so this stays a constant expression and is inlined into
     * readers like the others.
     */
    public static final int VALUE_8192 = 1024 * 8;
    public static final int VALUE_64_THIRD = 64;
    public static final int VALUE_10_FOURTH = 10;
    public static final int VALUE_15_THIRD = 15;

    public static final int VALUE_6_FIFTH = 6;
    public static final int VALUE_3_NINETEENTH = 3;
    public static final int VALUE_4_TENTH = 4;
    public static final int VALUE_64_FOURTH = 64;

    public static final int VALUE_3_TWENTIETH = 3;

    public static final int VALUE_4_ELEVENTH = 4;
    public static final int VALUE_3_TWENTY_FIRST = 3;

    public static final int VALUE_7_SIXTH = 7;

    public static final int VALUE_4_TWELFTH = 4;
    public static final int VALUE_2_TENTH = 2;


    public static final int VALUE_8_THIRTEENTH = 8;
    public static final int VALUE_16_FOURTH = 16;
    public static final int VALUE_5_SIXTH = 5;

    public static final int VALUE_5_SEVENTH = 5;
    public static final int VALUE_6_SIXTH = 6;
    public static final int VALUE_5_EIGHTH = 5;
    public static final int VALUE_6_SEVENTH = 6;
    public static final int VALUE_6_EIGHTH = 6;

    public static final int VALUE_3_TWENTY_SECOND = 3;
    public static final int VALUE_5_NINTH = 5;
    public static final int VALUE_4_THIRTEENTH = 4;
    public static final int VALUE_2_ELEVENTH = 2;

    public static final int VALUE_21_FIRST = 21;

    /**
     * 5 * 128 is folded to 640 at compile time, the same as writing the number out.
     */
    public static final int VALUE_640 = 5 * 128;
    public static final int VALUE_8_FOURTEENTH = 8;
    public static final int VALUE_3_TWENTY_THIRD = 3;
    public static final int VALUE_2_TWELFTH = 2;
    public static final int VALUE_16_FIFTH = 16;

    public static final int VALUE_7_SEVENTH = 7;
    public static final int VALUE_3_TWENTY_FOURTH = 3;
    public static final int VALUE_4_FOURTEENTH = 4;
    public static final int VALUE_4_FIFTEENTH = 4;
    public static final int VALUE_7_EIGHTH = 7;
    public static final int VALUE_4_SIXTEENTH = 4;
    public static final int VALUE_20 = 20;
    public static final int VALUE_12_FOURTH = 12;
    public static final int VALUE_8_FIFTEENTH = 8;
    public static final int VALUE_6_NINTH = 6;
    public static final int VALUE_4_SEVENTEENTH = 4;
    public static final int VALUE_2_THIRTEENTH = 2;
    public static final int VALUE_2_FOURTEENTH = 2;


    public static final int VALUE_256_THIRD = 256;
    /**
     * 31 equals (1 << 5) - 1, the largest value five bits can hold.
     */
    public static final int VALUE_31 = 31;

    public static final int VALUE_8_SIXTEENTH = 8;

    public static final int VALUE_0_FIFTH = 0;
    public static final int VALUE_6_TENTH = 6;
    public static final int VALUE_2_FIFTEENTH = 2;
    public static final int VALUE_12_FIFTH = 12;

    public static final int VALUE_4_EIGHTEENTH = 4;
    public static final int VALUE_4_NINETEENTH = 4;
    public static final int VALUE_26 = 26;
    public static final int VALUE_42 = 42;
    public static final int VALUE_5_TENTH = 5;


    public static final int VALUE_8_SEVENTEENTH = 8;
    public static final int VALUE_9_THIRD = 9;
    public static final int VALUE_3_TWENTY_FIFTH = 3;
    public static final int VALUE_6_ELEVENTH = 6;
    public static final int VALUE_64_FIFTH = 64;
    public static final int VALUE_8_EIGHTEENTH = 8;
    public static final int VALUE_3_TWENTY_SIXTH = 3;
    public static final int VALUE_14_FIFTH = 14;


    /**
     * 0x3fff is 16383, that is (1 << 14) - 1, the same upper bound BitMath.clampUnsigned(v, 14)
     * clamps to.
     */
    public static final int VALUE_16383 = 0x3fff;


    public static final int VALUE_8_NINETEENTH = 8;
    public static final int VALUE_13_FOURTH = 13;
    public static final int VALUE_9_FOURTH = 9;
    public static final int VALUE_3_TWENTY_SEVENTH = 3;
    public static final int VALUE_21_SECOND = 21;
    public static final int VALUE_0_SIXTH = 0;
    public static final int VALUE_1_SIXTH = 1;
    public static final int VALUE_2_SIXTEENTH = 2;

    /**
     * 0x0fff is 4095, that is (1 << 12) - 1, one less than VALUE_4096 and the upper bound
     * BitMath.clampUnsigned(v, 12) clamps to.
     */
    public static final int VALUE_4095 = 0x0fff;

    public static final int VALUE_4_TWENTIETH = 4;
    public static final int VALUE_5_ELEVENTH = 5;

    public static final int VALUE_4_TWENTY_FIRST = 4;
    public static final int VALUE_7_NINTH = 7;
    /**
     * VALUE_10_FIFTH is the fifth name for 10, after VALUE_10_FIRST to VALUE_10_FOURTH.
     */
    public static final int VALUE_10_FIFTH = 10;
}
