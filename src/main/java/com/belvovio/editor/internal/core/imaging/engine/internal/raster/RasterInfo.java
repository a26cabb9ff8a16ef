package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

/**
 * Geometry and sample layout of a raster read row by row (from the PNG image header).
 */
public class RasterInfo
{
    /** Pixels per row. */
    public final int width;
    /** Number of rows. */
    public final int height;
    /** Bits per sample: 1, 2, 4, 8 or 16. */
    public final int bitDepth;
    /** PNG colour type: 0 grey, 2 RGB, 3 indexed, 4 grey with alpha, 6 RGB with alpha. */
    public final int colorType;
    /** Samples per pixel, which is also the stride between pixels in an unpacked row. */
    public final int pixelStep;
    public final int bitsPerPixel;
    /** Bytes of one packed row, without the filter byte. */
    public final int rowBytes;
    /** Bytes per complete pixel (at least 1), the distance the row filters look back. */
    public final int bytesPerPixel;
    /** Entries of the sample's colour table: one per sample value (1 &lt;&lt; bitDepth). */
    public final int colorTable;

    public RasterInfo(int width, int height, int bitDepth, int colorType)
    {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.colorType = colorType;
        this.pixelStep = channelsOf(colorType);
        this.bitsPerPixel = pixelStep * bitDepth;
        this.rowBytes = (width * bitsPerPixel + 7) / 8;
        this.bytesPerPixel = Math.max(1, bitsPerPixel / 8);
        this.colorTable = 1 << bitDepth;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getBitDepth()
    {
        return bitDepth;
    }

    public int getColorType()
    {
        return colorType;
    }

    private static int channelsOf(int colorType)
    {
        switch (colorType)
        {
            case 0:
            case 3:
                return 1;
            case 2:
                return 3;
            case 4:
                return 2;
            case 6:
                return 4;
            default:
                throw new IllegalArgumentException("Unknown PNG colour type " + colorType);
        }
    }
}
