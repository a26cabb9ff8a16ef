/*
 * Holds the settings and state of one PNG image as plain fields: colour type, bits per sample,
 * colour-key, transparency and physical-dimension flags, resolution, palette and size values. It
 * is filled either from PngOptions2 or field by field. It also derives per-pixel and per-row byte
 * sizes from the bits per sample and colour type. RasterImage2 owns one instance and maps its own
 * properties onto these fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.pngimage;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ImageInfo {
    /**
     * RasterImage2 keeps the background colour here, while the pixel width lives in dataOffset and
     * the height in offset.
     */
    private int width = 0;
    private byte bitsPerSample;
    private int colorType;
    private boolean hasTransparency;
    private long offset;
    private double resolutionX;
    /**
     * 1 when interlaced, 0 otherwise.
     */
    private byte mode;
    private IndexMapping palette;
    private int rgbColor = 0;
    private double resolutionY;
    private long dataOffset;
    private boolean hasPhysicalDimensions;
    private boolean hasColorKey;
    private int unitsType;
    private int samplesPerPixel;

    public ImageInfo() {
    }

    /**
     * Resolution is copied only when the options have a target, and the physical-dimensions flag
     * follows the same test. samplesPerPixel takes the compression level and unitsType takes the
     * filter type.
     */
    public ImageInfo(com.belvovio.editor.internal.c.a.s.internal.png3.PngOptions2 options) {
        setColorType(options.getColorType());
        this.samplesPerPixel = options.getCompressionLevel();
        setHasPhysicalDimensions(options.getTarget() != null);
        if (options.getTarget() != null) {
            this.resolutionY = options.getTarget().getY();
            this.resolutionX = options.getTarget().getX();
        }

        this.mode = TypeHelper.castToByte(Integer.valueOf(options.getInterlace() ? 1 : 0), 9);
        this.palette = options.getSettings();
        this.unitsType = options.getFilterType();
        setBitsPerSample(options.getBitDepth());
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public byte getBitsPerSample() {
        return this.bitsPerSample;
    }

    public void setBitsPerSample(byte value) {
        this.bitsPerSample = value;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    /**
     * Maps colour types to channel counts: 0 gray gives 1, 4 gray with alpha 2, 2 RGB 3, 6 RGBA 4,
     * and 3 indexed 1. Any other value throws ArgumentOutOfRangeException.
     */
    public int getChannelCount() {
        switch (getColorType()) {
            case 0:
                return 1;
            case 4:
                return 2;
            case 2:
                return 3;
            case 6:
                return 4;
            case 3:
                return 1;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public boolean hasTransparency() {
        return this.hasTransparency;
    }

    public void setHasTransparency(boolean value) {
        this.hasTransparency = value;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public double getResolutionX() {
        return this.resolutionX;
    }

    public byte getMode() {
        return this.mode;
    }

    public IndexMapping getPalette() {
        return this.palette;
    }

    public int getSamplesPerPixel() {
        return this.samplesPerPixel;
    }

    public int getRgbColor() {
        return this.rgbColor;
    }

    public void setRgbColor(int value) {
        this.rgbColor = value;
    }

    public double getResolutionY() {
        return this.resolutionY;
    }

    public long getDataOffset() {
        return this.dataOffset;
    }

    public void setDataOffset(long value) {
        this.dataOffset = value;
    }

    public boolean hasPhysicalDimensions() {
        return this.hasPhysicalDimensions;
    }

    public void setHasPhysicalDimensions(boolean value) {
        this.hasPhysicalDimensions = value;
    }

    public boolean hasColorKey() {
        return this.hasColorKey;
    }

    public void setHasColorKey(boolean value) {
        this.hasColorKey = value;
    }

    public int getUnitsType() {
        return this.unitsType;
    }

    /**
     * Rounds up to whole bytes: bits per sample times channels times pixels, over 8.0. For
     * example, 1-bit gray with 10 pixels gives ceil(1.25) = 2, and 8-bit RGB with 10 pixels gives
     * 30.
     */
    public int getRowByteCount(int pixelsPerRow) {
        return TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling(TypeHelper.castToInt(Byte.valueOf(getBitsPerSample()),
                6) * getChannelCount() * pixelsPerRow / 8.0)), 14);
    }

    /**
     * Rounds down through the shift by 3, so 8-bit RGB gives 3, while a single channel under 8
     * bits gives 0.
     */
    public int getBytesPerPixel() {
        return TypeHelper.castToInt(Byte.valueOf(getBitsPerSample()), 6) * getChannelCount() >> 3;
    }
}
