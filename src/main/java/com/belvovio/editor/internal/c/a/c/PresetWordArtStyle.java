/*
 * Integer constants for twenty preset WordArt styles, used as plain static ints, since the private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PresetWordArtStyle {
    /**
     * Numbering starts at 1, unlike the zero-based preset constant classes beside it, so 0 names
     * no style here.
     */
    public static final int WORD_ART_STYLE_1 = 1;

    public static final int WORD_ART_STYLE_2 = 2;

    public static final int WORD_ART_STYLE_3 = 3;

    public static final int WORD_ART_STYLE_4 = 4;

    public static final int WORD_ART_STYLE_5 = 5;

    public static final int WORD_ART_STYLE_6 = 6;

    public static final int WORD_ART_STYLE_7 = 7;

    public static final int WORD_ART_STYLE_8 = 8;

    public static final int WORD_ART_STYLE_9 = 9;

    public static final int WORD_ART_STYLE_10 = 10;

    public static final int WORD_ART_STYLE_11 = 11;

    public static final int WORD_ART_STYLE_12 = 12;

    public static final int WORD_ART_STYLE_13 = 13;

    public static final int WORD_ART_STYLE_14 = 14;

    public static final int WORD_ART_STYLE_15 = 15;

    public static final int WORD_ART_STYLE_16 = 16;

    public static final int WORD_ART_STYLE_17 = 17;

    public static final int WORD_ART_STYLE_18 = 18;

    public static final int WORD_ART_STYLE_19 = 19;

    /**
     * Highest value; the constants run without gaps from 1 to 20, so a bounds check of 1 through
     * 20 covers every style.
     */
    public static final int WORD_ART_STYLE_20 = 20;

    /**
     * Do not instantiate
     */
    private PresetWordArtStyle() {
    }
}
