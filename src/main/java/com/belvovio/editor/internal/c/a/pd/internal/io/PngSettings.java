/*
 * Holds a PNG image's header and ancillary values as plain mutable fields, filled either empty or
 * from PngOptions2, and shared by reference with the image that uses it. getChannels maps the
 * color type to a sample count, and getBytesPerRow and getBytesPerPixel combine that count with
 * the bit depth, so both throw for an unknown color type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PngSettings {

    /**
     * Key color written as the background chunk when hasColorKey is set; 0 until changed.
     */
    private int colorKey;

    /**
     * Bits per sample, not per pixel; 0 after the no-argument constructor.
     */
    private byte bitDepth;

    /**
     * Defaults to 0, which is ColorType2.GRAYSCALE.
     */
    private int colorType;

    private boolean hasColorKey;

    private long height;

    private double whitePointX;

    /**
     * 1 when the options asked for adaptive filtering, otherwise 0.
     */
    private byte interlace;

    private PixelPalette palette;

    private int transparentColor;

    private double whitePointY;

    private long width;

    private boolean hasWhitePoint;

    private boolean hasTransparency;

    private int filterMethod;

    private int compressionMethod;

    public PngSettings() {
        colorKey = 0;
        transparentColor = 0;
    }

    /**
     * The compression level goes into compressionMethod, the color settings become the palette and
     * the filter type becomes filterMethod; white-point values are copied only when resampling
     * options exist.
     */
    public PngSettings(PngOptions2 options) {
        this();
        setColorType(options.getColorType());
        compressionMethod = options.getCompressionLevel();
        setHasWhitePoint(options.getResamplingOptions() != null);
        if (options.getResamplingOptions() != null) {
            whitePointY = options.getResamplingOptions().getY();
            whitePointX = options.getResamplingOptions().getX();
        }

        interlace = TypeHelper.castToByte(Integer.valueOf(options.getAdaptiveFiltering() ? 1 : 0), 9);
        palette = options.getColorSettings();
        filterMethod = options.getFilterType();
        setBitDepth(options.getBitDepth());
    }

    public int getColorKey() {
        return colorKey;
    }

    public void setColorKey(int value) {
        colorKey = value;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(byte value) {
        bitDepth = value;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int value) {
        colorType = value;
    }

    /**
     * Samples per pixel; indexed counts as one because each pixel is a single palette index.
     */
    public int getChannels() {
        switch (getColorType()) {
            case ColorType2.GRAYSCALE:
                return 1;
            case ColorType2.TRUECOLOR:
                return 3;
            case ColorType2.INDEXED_COLOR:
                return 1;
            case ColorType2.GRAYSCALE_WITH_ALPHA:
                return 2;
            case ColorType2.TRUECOLOR_WITH_ALPHA:
                return 4;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    public boolean hasColorKey() {
        return hasColorKey;
    }

    public void setColorKeyEnabled(boolean value) {
        hasColorKey = value;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long value) {
        height = value;
    }

    public double getWhitePointX() {
        return whitePointX;
    }

    public void setWhitePointX(double value) {
        whitePointX = value;
    }

    public byte getInterlace() {
        return interlace;
    }

    public void setInterlace(byte value) {
        interlace = value;
    }

    public PixelPalette getPalette() {
        return palette;
    }

    public void setPalette(PixelPalette value) {
        palette = value;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int value) {
        compressionMethod = value;
    }

    public int getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(int value) {
        transparentColor = value;
    }

    public double getWhitePointY() {
        return whitePointY;
    }

    public void setWhitePointY(double value) {
        whitePointY = value;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long value) {
        width = value;
    }

    public boolean hasWhitePoint() {
        return hasWhitePoint;
    }

    public void setHasWhitePoint(boolean value) {
        hasWhitePoint = value;
    }

    public boolean hasTransparency() {
        return hasTransparency;
    }

    public void setHasTransparency(boolean value) {
        hasTransparency = value;
    }

    public int getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(int value) {
        filterMethod = value;
    }

    /**
     * lineAlign is a pixel count, and the bit total is rounded up to whole bytes: 1-bit gray at 10
     * pixels gives ceil(10/8) = 2, and 8-bit truecolor at 3 pixels gives 9.
     */
    public int getBytesPerRow(int lineAlign) {
        return TypeHelper.castToInt32(MathUtil.ceiling(TypeHelper.castToInt32(Byte.valueOf(getBitDepth()), 6) * getChannels() * lineAlign / 8.0), 14);
    }

    /**
     * Whole bytes only: depths below a byte give 0, 8-bit truecolor gives 3 and 16-bit truecolor
     * with alpha gives 8.
     */
    public int getBytesPerPixel() {
        return TypeHelper.castToInt32(getBitDepth(), 6) * getChannels() >> 3;
    }
}
