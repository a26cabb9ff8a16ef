package com.belvovio.editor.internal.c.a.c;

/**
 * Int constants for chart color palettes, numbered 1 to 13 with no zero value.
 */
public final class ChartColorPaletteType {
    /**
     * Excel like monochrome Pallete1
     */
    public static final int MONOCHROMATIC_PALETTE_1 = 1;
    /**
     * Excel like monochrome Pallete2
     */
    public static final int MONOCHROMATIC_PALETTE_2 = 2;
    /**
     * Excel like monochrome Pallete3
     */
    public static final int MONOCHROMATIC_PALETTE_3 = 3;
    /**
     * Excel like monochrome Pallete4
     */
    public static final int MONOCHROMATIC_PALETTE_4 = 4;
    /**
     * Excel like monochrome Pallete5
     */
    public static final int MONOCHROMATIC_PALETTE_5 = 5;
    /**
     * Excel like monochrome Pallete6
     */
    public static final int MONOCHROMATIC_PALETTE_6 = 6;
    /**
     * Excel like monochrome Pallete7
     */
    public static final int MONOCHROMATIC_PALETTE_7 = 7;
    /**
     * Excel like monochrome Pallete8
     */
    public static final int MONOCHROMATIC_PALETTE_8 = 8;
    /**
     * Excel like monochrome Pallete9
     */
    public static final int MONOCHROMATIC_PALETTE_9 = 9;
    /**
     * Excel like monochrome Pallete10
     */
    public static final int MONOCHROMATIC_PALETTE_10 = 10;
    /**
     * Excel like monochrome Pallete11
     */
    public static final int MONOCHROMATIC_PALETTE_11 = 11;
    /**
     * Excel like monochrome Pallete12
     */
    public static final int MONOCHROMATIC_PALETTE_12 = 12;
    /**
     * Excel like monochrome Pallete13
     */
    public static final int MONOCHROMATIC_PALETTE_13 = 13;

    /**
     * Private constructor: the class only holds constants.
     */
    private ChartColorPaletteType() {
    }
}
