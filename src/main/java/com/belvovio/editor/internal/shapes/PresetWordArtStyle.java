package com.belvovio.editor.internal.shapes;

/**
 * Represents the preset value of word art style.
 */
public final class PresetWordArtStyle {
    /**
     * WordArt Style1.
     */
    public static final int WORD_ART_STYLE_1 = 0x01;

    /**
     * WordArt Style2.
     */
    public static final int WORD_ART_STYLE_2 = 0x02;

    /**
     * WordArt Style3.
     */
    public static final int WORD_ART_STYLE_3 = 0x03;

    /**
     * WordArt Style4.
     */
    public static final int WORD_ART_STYLE_4 = 0x04;

    /**
     * WordArt Style5.
     */
    public static final int WORD_ART_STYLE_5 = 0x05;

    /**
     * WordArt Style6.
     */
    public static final int WORD_ART_STYLE_6 = 0x06;

    /**
     * WordArt Style7.
     */
    public static final int WORD_ART_STYLE_7 = 0x07;

    /**
     * WordArt Style8.
     */
    public static final int WORD_ART_STYLE_8 = 0x08;

    /**
     * WordArt Style9.
     */
    public static final int WORD_ART_STYLE_9 = 0x09;

    /**
     * WordArt Style10.
     */
    public static final int WORD_ART_STYLE_10 = 0x0A;

    /**
     * WordArt Style11.
     */
    public static final int WORD_ART_STYLE_11 = 0x0B;

    /**
     * WordArt Style12.
     */
    public static final int WORD_ART_STYLE_12 = 0x0C;

    /**
     * WordArt Style13.
     */
    public static final int WORD_ART_STYLE_13 = 0x0D;

    /**
     * WordArt Style14.
     */
    public static final int WORD_ART_STYLE_14 = 0x0E;

    /**
     * WordArt Style15.
     */
    public static final int WORD_ART_STYLE_15 = 0x0F;

    /**
     * WordArt Style16.
     */
    public static final int WORD_ART_STYLE_16 = 0x10;

    /**
     * WordArt Style17.
     */
    public static final int WORD_ART_STYLE_17 = 0x11;

    /**
     * WordArt Style18.
     */
    public static final int WORD_ART_STYLE_18 = 0x12;

    /**
     * WordArt Style19.
     */
    public static final int WORD_ART_STYLE_19 = 0x13;

    /**
     * WordArt Style20.
     */
    public static final int WORD_ART_STYLE_20 = 0x14;

    /**
     * Prevents an instance of the {@link PresetWordArtStyle} class.
     */
    private PresetWordArtStyle() {
    }

}
