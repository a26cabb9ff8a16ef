/*
 * Defines integer property type codes as static constants on a class that holds only constants;
 * callers use the plain int values directly, and the numbers run from 1 to 29 with 25 absent, so
 * the set is not contiguous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertyset;

public class PropertyTypes {

    public static final int TYPE_CODE_1 = 1;

    public static final int TYPE_CODE_2 = 2;

    public static final int TYPE_CODE_3 = 3;

    public static final int TYPE_CODE_4 = 4;

    public static final int TYPE_CODE_5 = 5;

    public static final int TYPE_CODE_6 = 6;

    public static final int TYPE_CODE_7 = 7;

    public static final int TYPE_CODE_8 = 8;

    public static final int TYPE_CODE_9 = 9;

    public static final int TYPE_CODE_10 = 10;

    public static final int TYPE_CODE_11 = 11;

    public static final int TYPE_CODE_12 = 12;

    public static final int TYPE_CODE_13 = 13;

    public static final int TYPE_CODE_14 = 14;

    public static final int TYPE_CODE_15 = 15;

    public static final int TYPE_CODE_16 = 16;

    public static final int TYPE_CODE_17 = 17;

    public static final int TYPE_CODE_18 = 18;

    public static final int TYPE_CODE_19 = 19;

    public static final int TYPE_CODE_20 = 20;

    public static final int TYPE_CODE_21 = 21;

    public static final int TYPE_CODE_22 = 22;

    public static final int TYPE_CODE_23 = 23;

    public static final int TYPE_CODE_24 = 24;

    /**
     * No constant has the value 25, so a loop from 1 to 29 or an array indexed by these codes must
     * allow for that gap.
     */
    public static final int TYPE_CODE_26 = 26;

    public static final int TYPE_CODE_27 = 27;

    public static final int TYPE_CODE_28 = 28;

    public static final int TYPE_CODE_29 = 29;

    /**
     * The private constructor stops code outside this class from creating an instance.
     */
    private PropertyTypes() {
    }
}
