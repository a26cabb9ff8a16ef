package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Base of the TIFF image data decoders: the tags of one image (its ImageInfo) and its size, and
 * the strip or tile layout read from them.
 */
public abstract class TiffDataDecoder
{
    private ImageInfo info;
    private final int width;
    private final int height;

    protected TiffDataDecoder(ImageInfo info, int width, int height)
    {
        this.info = info;
        this.width = width;
        this.height = height;
    }

    /**
     * The tags every other value here is read from. Replacing them changes the layout at once.
     */
    public final ImageInfo getInfo()
    {
        return info;
    }

    public final void setInfo(ImageInfo value)
    {
        info = value;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public final boolean isTiled()
    {
        return info.isTiled();
    }

    public final int getTileWidth()
    {
        return (int) info.getTileWidth();
    }

    public final int getTileHeight()
    {
        return (int) info.getTileLength();
    }

    /**
     * Tile offsets when the image is tiled, strip offsets otherwise.
     */
    public final long[] getStripOffsets()
    {
        // 273 = StripOffsets
        return isTiled() ? info.getTileOffsets() : info.getCachedLongArray(273);
    }

    /**
     * Tile byte counts when the image is tiled, strip byte counts otherwise.
     */
    public final long[] getStripByteCounts()
    {
        // 279 = StripByteCounts
        return isTiled() ? info.getTileByteCounts() : info.getCachedLongArray(279);
    }

    /**
     * An absent tag (0xFFFFFFFF), 0 or a value past the image height means one strip for the
     * whole image, so the result never exceeds the height.
     */
    public int getRowsPerStrip()
    {
        long rowsPerStrip = info.getRowsPerStrip();
        return rowsPerStrip <= 0 || rowsPerStrip > height ? height : (int) rowsPerStrip;
    }

    public final int getCompression()
    {
        return info.getCompression();
    }

    /**
     * Bits of one stored pixel, all samples together (for example 24 for 8-bit RGB).
     */
    public final int getBitsPerPixel()
    {
        return info.getBitsPerPixel();
    }

    /**
     * True when the extra sample is associated (premultiplied) alpha, which postProcess undoes.
     */
    public final boolean needsPostProcessing()
    {
        return info.hasExtraSample() && info.getExtraSample() == 1;
    }

    /**
     * Divides the colour of count 32-bit ARGB pixels from offset by their alpha (associated alpha
     * to straight alpha). Fully transparent and opaque pixels stay as they are.
     */
    public final void postProcess(int[] pixels, int offset, int count)
    {
        for (int i = offset, end = offset + count; i < end; i++)
        {
            int argb = pixels[i];
            int alpha = argb >>> 24;
            if (alpha == 0 || alpha == 255)
                continue;

            int red = unpremultiply((argb >> 16) & 0xFF, alpha, 255);
            int green = unpremultiply((argb >> 8) & 0xFF, alpha, 255);
            int blue = unpremultiply(argb & 0xFF, alpha, 255);
            pixels[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    /**
     * The same for 64-bit ARGB pixels with 16 bits per channel.
     */
    public final void postProcess(long[] pixels, int offset, int count)
    {
        for (int i = offset, end = offset + count; i < end; i++)
        {
            long argb = pixels[i];
            int alpha = (int) ((argb >>> 48) & 0xFFFF);
            if (alpha == 0 || alpha == 0xFFFF)
                continue;

            long red = unpremultiply((int) ((argb >>> 32) & 0xFFFF), alpha, 0xFFFF);
            long green = unpremultiply((int) ((argb >>> 16) & 0xFFFF), alpha, 0xFFFF);
            long blue = unpremultiply((int) (argb & 0xFFFF), alpha, 0xFFFF);
            pixels[i] = ((long) alpha << 48) | (red << 32) | (green << 16) | blue;
        }
    }

    private static int unpremultiply(int value, int alpha, int max)
    {
        // Rounded to nearest and clamped, since damaged data may hold a colour above its alpha.
        long result = ((long) value * max + alpha / 2) / alpha;
        return (int) Math.min(result, max);
    }

    /**
     * The place of each sample in a pixel: for sample i, {first bit, bit count}, counted from the
     * first stored bit. Counts are read as unsigned 16-bit values, so {8,8,8} gives {0,8},
     * {8,8}, {16,8}.
     */
    public static int[][] computeSampleLayout(int[] bitsPerSample)
    {
        int[][] layout = new int[bitsPerSample.length][];
        int bit = 0;
        for (int i = 0; i < bitsPerSample.length; i++)
        {
            int bits = bitsPerSample[i] & 0xFFFF;
            layout[i] = new int[] { bit, bits };
            bit += bits;
        }

        return layout;
    }
}
