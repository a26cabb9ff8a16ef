/*
 * Int codes for the built-in pivot table styles: NONE at 0, then three families of 28 styles each
 * in light, medium and dark order, and CUSTOM at 85 just past the last dark style. Because the
 * families are contiguous, a code's family and number follow from arithmetic on the value alone,
 * with no lookup table.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotTableStyleType {
    /**
     * Zero means no style and is the only value below the light range.
     */
    public static final int NONE = 0;
    /**
     * Light styles start the sequence, so LIGHT_n is simply n, covering 1 through 28; for example
     * PIVOT_TABLE_STYLE_LIGHT_9 is 9.
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_1 = 1;
    public static final int PIVOT_TABLE_STYLE_LIGHT_2 = 2;
    public static final int PIVOT_TABLE_STYLE_LIGHT_3 = 3;
    public static final int PIVOT_TABLE_STYLE_LIGHT_4 = 4;
    public static final int PIVOT_TABLE_STYLE_LIGHT_5 = 5;
    public static final int PIVOT_TABLE_STYLE_LIGHT_6 = 6;
    public static final int PIVOT_TABLE_STYLE_LIGHT_7 = 7;
    public static final int PIVOT_TABLE_STYLE_LIGHT_8 = 8;
    public static final int PIVOT_TABLE_STYLE_LIGHT_9 = 9;
    public static final int PIVOT_TABLE_STYLE_LIGHT_10 = 10;
    public static final int PIVOT_TABLE_STYLE_LIGHT_11 = 11;
    public static final int PIVOT_TABLE_STYLE_LIGHT_12 = 12;
    public static final int PIVOT_TABLE_STYLE_LIGHT_13 = 13;
    public static final int PIVOT_TABLE_STYLE_LIGHT_14 = 14;
    public static final int PIVOT_TABLE_STYLE_LIGHT_15 = 15;
    public static final int PIVOT_TABLE_STYLE_LIGHT_16 = 16;
    public static final int PIVOT_TABLE_STYLE_LIGHT_17 = 17;
    public static final int PIVOT_TABLE_STYLE_LIGHT_18 = 18;
    public static final int PIVOT_TABLE_STYLE_LIGHT_19 = 19;
    public static final int PIVOT_TABLE_STYLE_LIGHT_20 = 20;
    public static final int PIVOT_TABLE_STYLE_LIGHT_21 = 21;
    public static final int PIVOT_TABLE_STYLE_LIGHT_22 = 22;
    public static final int PIVOT_TABLE_STYLE_LIGHT_23 = 23;
    public static final int PIVOT_TABLE_STYLE_LIGHT_24 = 24;
    public static final int PIVOT_TABLE_STYLE_LIGHT_25 = 25;
    public static final int PIVOT_TABLE_STYLE_LIGHT_26 = 26;
    public static final int PIVOT_TABLE_STYLE_LIGHT_27 = 27;
    /**
     * LIGHT_28 at 28 closes the light family, and 28 is also the offset between one family and the
     * next.
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_28 = 28;
    /**
     * MEDIUM_n equals n + 28, covering 29 through 56; a code v in that range is medium style v −
     * 28, so 40 is MEDIUM_12.
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_1 = 29;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_2 = 30;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_3 = 31;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_4 = 32;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_5 = 33;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_6 = 34;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_7 = 35;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_8 = 36;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_9 = 37;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_10 = 38;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_11 = 39;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_12 = 40;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_13 = 41;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_14 = 42;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_15 = 43;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_16 = 44;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_17 = 45;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_18 = 46;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_19 = 47;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_20 = 48;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_21 = 49;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_22 = 50;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_23 = 51;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_24 = 52;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_25 = 53;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_26 = 54;
    public static final int PIVOT_TABLE_STYLE_MEDIUM_27 = 55;
    /**
     * MEDIUM_28 at 56 ends the medium family, twice the family size.
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_28 = 56;
    /**
     * DARK_n equals n + 56, covering 57 through 84; for example 70 gives 70 − 56 = 14, which is
     * PIVOT_TABLE_STYLE_DARK_14.
     */
    public static final int PIVOT_TABLE_STYLE_DARK_1 = 57;
    public static final int PIVOT_TABLE_STYLE_DARK_2 = 58;
    public static final int PIVOT_TABLE_STYLE_DARK_3 = 59;
    public static final int PIVOT_TABLE_STYLE_DARK_4 = 60;
    public static final int PIVOT_TABLE_STYLE_DARK_5 = 61;
    public static final int PIVOT_TABLE_STYLE_DARK_6 = 62;
    public static final int PIVOT_TABLE_STYLE_DARK_7 = 63;
    public static final int PIVOT_TABLE_STYLE_DARK_8 = 64;
    public static final int PIVOT_TABLE_STYLE_DARK_9 = 65;
    public static final int PIVOT_TABLE_STYLE_DARK_10 = 66;
    public static final int PIVOT_TABLE_STYLE_DARK_11 = 67;
    public static final int PIVOT_TABLE_STYLE_DARK_12 = 68;
    public static final int PIVOT_TABLE_STYLE_DARK_13 = 69;
    public static final int PIVOT_TABLE_STYLE_DARK_14 = 70;
    public static final int PIVOT_TABLE_STYLE_DARK_15 = 71;
    public static final int PIVOT_TABLE_STYLE_DARK_16 = 72;
    public static final int PIVOT_TABLE_STYLE_DARK_17 = 73;
    public static final int PIVOT_TABLE_STYLE_DARK_18 = 74;
    public static final int PIVOT_TABLE_STYLE_DARK_19 = 75;
    public static final int PIVOT_TABLE_STYLE_DARK_20 = 76;
    public static final int PIVOT_TABLE_STYLE_DARK_21 = 77;
    public static final int PIVOT_TABLE_STYLE_DARK_22 = 78;
    public static final int PIVOT_TABLE_STYLE_DARK_23 = 79;
    public static final int PIVOT_TABLE_STYLE_DARK_24 = 80;
    public static final int PIVOT_TABLE_STYLE_DARK_25 = 81;
    public static final int PIVOT_TABLE_STYLE_DARK_26 = 82;
    public static final int PIVOT_TABLE_STYLE_DARK_27 = 83;
    /**
     * DARK_28 at 84, three times 28, is the highest built-in style code.
     */
    public static final int PIVOT_TABLE_STYLE_DARK_28 = 84;
    /**
     * CUSTOM sits at 85, one past the built-in range, so any value from 1 to 84 is a built-in
     * style and 85 belongs to none of the three families.
     */
    public static final int CUSTOM = 85;


    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of these codes.
     */
    private PivotTableStyleType() {
    }
}
