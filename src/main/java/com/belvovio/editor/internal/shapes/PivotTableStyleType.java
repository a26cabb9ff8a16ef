package com.belvovio.editor.internal.shapes;

/**
 * Represents the built-in pivot table styles in Excel workbook.
 */
public final class PivotTableStyleType {
    /**
     * Plain style is applied to the pivot table
     */
    public static final int NONE = 0x00;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_1 = 0x01;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_2 = 0x02;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_3 = 0x03;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_4 = 0x04;

    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_5 = 0x05;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_6 = 0x06;

    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_7 = 0x07;

    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_8 = 0x08;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_9 = 0x09;

    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_10 = 0xA;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_11 = 0xB;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_12 = 0xC;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_13 = 0xD;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_14 = 0xE;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_15 = 0xF;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_16 = 0x10;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_17 = 0x11;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_18 = 0x12;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_19 = 0x13;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_20 = 0x14;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_21 = 0x15;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_22 = 0x16;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_23 = 0x17;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_24 = 0x18;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_25 = 0x19;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_26 = 0x1A;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_27 = 0x1B;
    /**
     * Light style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_LIGHT_28 = 0x1C;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_1 = 0x1D;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_2 = 0x1E;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_3 = 0x1F;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_4 = 0x20;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_5 = 0x21;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_6 = 0x22;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_7 = 0x23;

    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_8 = 0x24;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_9 = 0x25;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_10 = 0x26;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_11 = 0x27;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_12 = 0x28;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_13 = 0x29;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_14 = 0x2A;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_15 = 0x2B;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_16 = 0x2C;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_17 = 0x2D;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_18 = 0x2E;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_19 = 0x2F;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_20 = 0x30;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_21 = 0x31;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_22 = 0x32;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_23 = 0x33;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_24 = 0x34;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_25 = 0x35;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_26 = 0x36;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_27 = 0x37;
    /**
     * Medium style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_MEDIUM_28 = 0x38;

    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_1 = 0x39;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_2 = 0x3A;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_3 = 0x3B;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_4 = 0x3C;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_5 = 0x3D;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_6 = 0x3E;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_7 = 0x3F;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_8 = 0x40;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_9 = 0x41;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_10 = 0x42;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_11 = 0x43;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_12 = 0x44;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_13 = 0x45;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_14 = 0x46;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_15 = 0x47;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_16 = 0x48;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_17 = 0x49;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_18 = 0x4A;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_19 = 0x4B;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_20 = 0x4C;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_21 = 0x4D;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_22 = 0x4E;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_23 = 0x4F;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_24 = 0x50;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_25 = 0x51;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_26 = 0x52;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_27 = 0x53;
    /**
     * Dark style is applied to the pivot table
     */
    public static final int PIVOT_TABLE_STYLE_DARK_28 = 0x54;

    /**
     * User defined style.
     */
    public static final int CUSTOM = 0x55;

    /**
     * Prevents an instance of the {@link PivotTableStyleType} class.
     */
    private PivotTableStyleType() {
    }

}
