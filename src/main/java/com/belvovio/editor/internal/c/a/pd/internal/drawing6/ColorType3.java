package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * Pixel data format of a raster: the colour model of its samples, the number of channels and the
 * bits one pixel takes. Instances are shared; two formats are the same type when model, channels
 * and bits agree.
 */
public final class ColorType3 {
    public static final int MODEL_RGB = 0;
    public static final int MODEL_GRAYSCALE = 1;
    public static final int MODEL_INDEXED = 2;
    public static final int MODEL_CMYK = 3;
    public static final int MODEL_YCBCR = 4;
    public static final int MODEL_YCCK = 5;

    private static final ColorType3 RGB24 = new ColorType3(MODEL_RGB, 3, 24, false);
    private static final ColorType3 RGBA32 = new ColorType3(MODEL_RGB, 4, 32, true);
    private static final ColorType3 GRAYSCALE = new ColorType3(MODEL_GRAYSCALE, 1, 8, false);
    private static final ColorType3 GRAYSCALE_ALPHA = new ColorType3(MODEL_GRAYSCALE, 2, 16, true);
    private static final ColorType3 INDEXED = new ColorType3(MODEL_INDEXED, 1, 8, false);
    private static final ColorType3 CMYK = new ColorType3(MODEL_CMYK, 4, 32, false);
    private static final ColorType3 YCBCR = new ColorType3(MODEL_YCBCR, 3, 24, false);
    private static final ColorType3 YCCK = new ColorType3(MODEL_YCCK, 4, 32, false);

    private final int model;
    private final int channelCount;
    private final int bitsPerPixel;
    private final boolean alpha;

    public ColorType3(int model, int channelCount, int bitsPerPixel, boolean alpha) {
        this.model = model;
        this.channelCount = channelCount;
        this.bitsPerPixel = bitsPerPixel;
        this.alpha = alpha;
    }

    /** RGB, 8 bits a channel, no alpha. */
    public static ColorType3 rgb() {
        return RGB24;
    }

    public static ColorType3 rgb24() {
        return RGB24;
    }

    public static ColorType3 getRgb() {
        return RGB24;
    }

    public static ColorType3 truecolor() {
        return RGB24;
    }

    /** The format that RGB output is written in: 24-bit RGB. */
    public static ColorType3 getRgbOutput() {
        return RGB24;
    }

    /** RGB with an alpha channel, 32 bits a pixel. */
    public static ColorType3 rgba() {
        return RGBA32;
    }

    public static ColorType3 argb() {
        return RGBA32;
    }

    public static ColorType3 truecolorWithAlpha() {
        return RGBA32;
    }

    public static ColorType3 grayscale() {
        return GRAYSCALE;
    }

    public static ColorType3 gray() {
        return GRAYSCALE;
    }

    public static ColorType3 getGrayscale() {
        return GRAYSCALE;
    }

    public static ColorType3 grayscaleAlpha() {
        return GRAYSCALE_ALPHA;
    }

    public static ColorType3 grayscaleWithAlpha() {
        return GRAYSCALE_ALPHA;
    }

    /** One 8-bit palette index a pixel. */
    public static ColorType3 indexed() {
        return INDEXED;
    }

    public static ColorType3 cmyk() {
        return CMYK;
    }

    public static ColorType3 getCmyk() {
        return CMYK;
    }

    public static ColorType3 ycbcr() {
        return YCBCR;
    }

    public static ColorType3 getYCbCr() {
        return YCBCR;
    }

    public static ColorType3 ycck() {
        return YCCK;
    }

    public static ColorType3 getYcck() {
        return YCCK;
    }

    /** True when both are given and have the same model, channels and bits. */
    public static boolean sameType(ColorType3 first, ColorType3 second) {
        return first != null && first.equals(second);
    }

    public int getModel() {
        return model;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /** Bytes one pixel takes, rounded up. */
    public int getBytesPerPixel() {
        return (bitsPerPixel + 7) / 8;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getComponentCount() {
        return channelCount;
    }

    public int getComponents() {
        return channelCount;
    }

    public int getSampleCount() {
        return channelCount;
    }

    /** Bits of one channel sample. */
    public int getDepth() {
        return bitsPerPixel / channelCount;
    }

    /** The colour model, one of the MODEL_ values. */
    public int getFormat() {
        return model;
    }

    /** A number that differs between formats that are not the same type. */
    public int getId() {
        return (model << 16) | (channelCount << 8) | bitsPerPixel;
    }

    public boolean hasAlpha() {
        return alpha;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColorType3)) {
            return false;
        }
        ColorType3 other = (ColorType3) obj;
        return model == other.model && channelCount == other.channelCount && bitsPerPixel == other.bitsPerPixel
                && alpha == other.alpha;
    }

    @Override
    public int hashCode() {
        return ((model * 31 + channelCount) * 31 + bitsPerPixel) * 2 + (alpha ? 1 : 0);
    }
}
