/*
 * Holds the PNG properties that PngImage2 and encode share: size, color type, bit depth, interlace
 * and filter method, palette, resolution, background color and transparency data. It also works
 * out channel, pixel and row byte counts from these. The options constructor copies option fields
 * across, and some of them land in fields with different names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.PngOptions2;

public class ImageHeader {

    private PaletteSource palette;
    private double resolutionX;
    private double resolutionY;
    /**
     * Holds the image width; PngImage2 reads and writes the width through this field.
     */
    private long dataOffset;
    private long height;
    private int backgroundColor = 0;
    private int colorType;
    private int filterMethod;
    private int resolutionUnit;
    /**
     * encode reads this value as the packed 0xRRGGBB color key for the transparency chunk.
     */
    private int bufferSize = 0;
    private byte bitDepth;
    private byte interlaceMethod;
    private boolean physicalDimensionsSet;
    private boolean hasBackground;
    private boolean hasTransparency;


    public ImageHeader() {
    }

    /**
     * Compression level goes into resolutionUnit. The filter, when present, supplies both
     * resolutions and sets physicalDimensionsSet. The predictor flag becomes interlace method 1 or
     * 0, the color model becomes the palette, and the filter type becomes filterMethod.
     */
    public ImageHeader(PngOptions2 options) {
        setColorType(options.getColorType());
        resolutionUnit = options.getCompressionLevel();
        setPhysicalDimensionsSet(options.getFilter() != null);
        if (options.getFilter() != null) {
            resolutionY = options.getFilter().getVerticalResolution();
            resolutionX = options.getFilter().getHorizontalResolution();
        }

        interlaceMethod = TypeHelper.toByte(options.isPredictorEnabled() ? 1 : 0, 9);
        palette = options.getColorModel();
        filterMethod = options.getFilterType();
        setBitDepth(options.getBitDepth());
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Channel counts follow the color type; unknown types throw, and so do getRowBytes and
     * getBytesPerPixel, which call this.
     */
    public int getChannelCount() {
        switch (getColorType()) {
            case PngColorType2.grayscale:
                return 1;
            case PngColorType2.grayscaleWithAlpha:
                return 2;
            case PngColorType2.indexedColor:
                return 1;
            case PngColorType2.truecolor:
                return 3;
            case PngColorType2.truecolorWithAlpha:
                return 4;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public boolean hasBackground() {
        return hasBackground;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public double getResolutionX() {
        return resolutionX;
    }

    public void setResolutionX(double value) {
        this.resolutionX = value;
    }

    public byte getInterlaceMethod() {
        return interlaceMethod;
    }

    public void setInterlaceMethod(byte interlaceMethod) {
        this.interlaceMethod = interlaceMethod;
    }

    public PaletteSource getPalette() {
        return palette;
    }

    public void setPalette(PaletteSource value) {
        this.palette = value;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int value) {
        this.bufferSize = value;
    }

    public double getResolutionY() {
        return resolutionY;
    }

    public void setResolutionY(double value) {
        this.resolutionY = value;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        this.dataOffset = value;
    }

    public boolean isPhysicalDimensionsSet() {
        return physicalDimensionsSet;
    }

    public void setPhysicalDimensionsSet(boolean value) {
        this.physicalDimensionsSet = value;
    }

    public boolean hasTransparency() {
        return hasTransparency;
    }

    public void setHasTransparency(boolean hasTransparency) {
        this.hasTransparency = hasTransparency;
    }

    public int getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(int value) {
        filterMethod = value;
    }

    public int getResolutionUnit() {
        return resolutionUnit;
    }

    public void setResolutionUnit(int value) {
        resolutionUnit = value;
    }

    /**
     * Rounds the bit count of a row up to whole bytes: depth 1 grayscale with 10 pixels gives 10 /
     * 8 = 1.25, so 2 bytes.
     */
    public int getRowBytes(int pixelStride) {
        return TypeHelper.toInt(ExtendedMath.ceiling(((getBitDepth() & 0xFF) * getChannelCount() * pixelStride) / 8D));
    }

    /**
     * Shifting right by 3 divides by 8 and drops any remainder: depth 16 truecolorWithAlpha gives
     * 64 >> 3 = 8, but depth 4 grayscale gives 0.
     */
    public int getBytesPerPixel() {
        return ((getBitDepth() & 0xFF) * getChannelCount()) >> 3;
    }
}
