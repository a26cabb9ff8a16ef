package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

/**
 * Reads one pixel of an unpacked row as a packed 8-bit-per-channel colour.
 */
public final class RowCodec
{
    private RowCodec()
    {
    }

    /**
     * RGB pixel <code>i</code> of a row (3 samples per pixel) as 0x00RRGGBB: the form that is
     * compared with a colour key before alpha is added.
     */
    public static int bgr24At(RasterRow row, int i)
    {
        return rgb24At(row, i);
    }

    /**
     * RGB pixel <code>i</code> as 0x00RRGGBB, 16-bit samples reduced to their high byte.
     */
    public static int rgb24At(RasterRow row, int i)
    {
        return rgb(row, i * row.channels);
    }

    /**
     * RGBA pixel <code>i</code> (4 samples per pixel) as 0xAARRGGBB.
     */
    public static int argb32At(RasterRow row, int i)
    {
        int offset = i * row.channels;
        return (row.sample8(offset + 3) << 24) | rgb(row, offset);
    }

    /**
     * Pixel <code>i</code> packed as 0xAARRGGBB: the alpha sample when the row has one, else no alpha.
     */
    public static int rgbPackedAt(RasterRow row, int i)
    {
        int offset = i * row.channels;
        int alpha = row.channels > 3 ? row.sample8(offset + 3) << 24 : 0;
        return alpha | rgb(row, offset);
    }

    private static int rgb(RasterRow row, int offset)
    {
        return (row.sample8(offset) << 16) | (row.sample8(offset + 1) << 8) | row.sample8(offset + 2);
    }
}
