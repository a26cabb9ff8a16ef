package com.belvovio.editor.internal.imaging.internal.png;

/**
 * Unpacks unfiltered PNG scanlines of a bit depth other than 8 to one byte per sample. A subclass walks
 * {@code rows} rows of {@code columns} samples each (every row starts on a byte boundary); with {@code raw}
 * (indexed colour) the sample values are kept as they are, else they are scaled to 0..255.
 */
abstract class PixelUnpacker
{
    protected final int rows;
    protected final int columns;
    protected final boolean raw;

    /**
     * @param width  The number of samples in a row (the image or pass width).
     * @param height The number of rows (the image or pass height).
     * @param raw    true to keep the sample values (palette indices), false to scale them to 0..255.
     */
    protected PixelUnpacker(int width, int height, boolean raw)
    {
        this.rows = height;
        this.columns = width;
        this.raw = raw;
    }

    /**
     * Unpacks the given unfiltered scanlines.
     *
     * @param scanlines The unfiltered scanline data, without the filter bytes.
     * @return One byte per sample.
     */
    public abstract byte[] unpack(byte[] scanlines);
}
