/*
 * Mutable holder for PNG image settings: size, bit depth, colour type, interlacing, resolutions,
 * palette, compression settings and stream offsets. It is filled field by field through its
 * setters or seeded from a DeflateOptions. From bit depth and colour type it derives the channel
 * count, the row length in bytes and the bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.png2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.tiff3.DeflateOptions;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PngHeaderSource {
    /**
     * Width and row count start at 0, and neither constructor sets them.
     */
    private int width = 0;
    private byte bitDepth;
    private int colorType;
    private boolean interlaced;
    private long dataOffset;
    private double horizontalResolution;
    private byte compressionFlags;
    private ColorMap2 palette;
    private int rowCount = 0;
    private double verticalResolution;
    private long chunkOffset;
    private boolean hasTransparency;
    private boolean indexed;
    private int memoryLevel;
    private int compressionLevel;

    public PngHeaderSource() {

    }

    public PngHeaderSource(DeflateOptions options) {
        setColorType(options.getColorType());
        compressionLevel = options.getCompressionLevel();
        // Transparency is flagged exactly when getOptions() is non-null, and the resolutions are
        // copied only in that case; otherwise they stay 0.
        setTransparency(options.getOptions() != null);

        if (options.getOptions() != null) {
            verticalResolution = options.getOptions().getVerticalResolution();
            horizontalResolution = options.getOptions().getHorizontalResolution();
        }

        // Fast mode stores 1 in compressionFlags; otherwise 0 is stored.
        compressionFlags = TypeHelper.castToByte(options.getFastMode() ? 1 : 0, 9);

        palette = options.getColorSpace();

        memoryLevel = options.getMemoryLevel();

        // Bit depth is set last, after colour type, so the derived sizes below are ready once
        // construction ends.
        setBitDepth(options.getBitDepth());
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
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
     * Maps a PngColorType code to samples per pixel: 1 for grayscale and indexed, 2 for grayscale
     * with alpha, 3 for truecolour and 4 for truecolour with alpha. Any other code, such as 1 or
     * 5, throws ArgumentOutOfRangeException.
     */
    public int getChannelCount() {
        switch (getColorType()) {
            case PngColorType.GRAYSCALE:
                return 1;
            case PngColorType.TRUECOLOR:
                return 3;
            case PngColorType.INDEXED_COLOR:
                return 1;
            case PngColorType.GRAYSCALE_WITH_ALPHA:
                return 2;
            case PngColorType.TRUECOLOR_WITH_ALPHA:
                return 4;
        }

        throw new ArgumentOutOfRangeException();
    }

    public boolean isInterlaced() {
        return interlaced;
    }

    public void setInterlaced(boolean value) {
        interlaced = value;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        dataOffset = value;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        horizontalResolution = value;
    }

    public byte getCompressionFlags() {
        return compressionFlags;
    }

    public void setCompressionFlags(byte value) {
        compressionFlags = value;
    }

    public ColorMap2 getPalette() {
        return palette;
    }

    public void setPalette(ColorMap2 value) {
        palette = value;
    }

    public int getCompressionLevel() {
        return compressionLevel;
    }

    public void setCompressionLevel(int value) {
        compressionLevel = value;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int value) {
        rowCount = value;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(double value) {
        verticalResolution = value;
    }

    public long getChunkOffset() {
        return chunkOffset;
    }

    public void setChunkOffset(long value) {
        chunkOffset = value;
    }

    public boolean hasTransparency() {
        return hasTransparency;
    }

    public void setTransparency(boolean value) {
        hasTransparency = value;
    }

    public boolean isIndexed() {
        return indexed;
    }

    public void setIndexed(boolean value) {
        indexed = value;
    }

    public int getMemoryLevel() {
        return memoryLevel;
    }

    public void setMemoryLevel(int value) {
        memoryLevel = value;
    }

    /**
     * Uses the width argument, not the field, and rounds bits per row up to whole bytes. Bit depth
     * 1, grayscale, width 10 gives 10 bits, or 1.25 bytes, so 2. Bit depth 8, truecolour with
     * alpha, width 10 gives 320 bits, or 40 bytes.
     */
    public int getRowBytes(int width) {
        return TypeHelper.castToInt32(MathUtils.ceiling(((getBitDepth() & 0xFF) * getChannelCount() * width) / 8.0), 14);
    }

    /**
     * Rounds down, so a single channel below 8 bits gives 0, while bit depth 16 with 3 channels
     * gives 6. Bit depth is read unsigned through & 0xFF.
     */
    public int getBytesPerPixel() {
        return ((getBitDepth() & 0xFF) * getChannelCount()) >> 3;
    }
}
