/*
 * Base for row decoders. A subclass turns a row of raw sample bytes into ARGB ints, and decodeRow
 * passes those ints to the IndexedRowConverter given at construction. The rectangle and points
 * passed along are the results of copy() on those arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public abstract class PixelDecoder implements ScanlineDecoder
{
    private IndexedRowConverter output = null;
    private PngSettings colorModel = null;

    public PixelDecoder(IndexedRowConverter output, PngSettings colorModel)
    {
        this.output = output;
        this.colorModel = colorModel;
    }

    @Override
    public void decodeRow(Rectangle2 dstRect, byte[] bytes, Point2 srcPoint, Point2 scanSize)
    {
        int[] pixels = decode(bytes);
        output.convert(dstRect.copy(), pixels, srcPoint.copy(), scanSize.copy());
    }

    @Override
    public void decodeRow(Rectangle2 dstRect, byte[] bytes, Point2 srcPoint, Point2 scanSize, ColorSettings transparency)
    {
        int[] pixels;
        // A null transparency setting takes the plain decode path. Otherwise
        // decodeWithTransparency is used, which throws NotSupportedException3 unless a subclass
        // overrides it.
        if (transparency == null)
            pixels = decode(bytes);
        else
            pixels = decodeWithTransparency(bytes, transparency);

        output.convert(dstRect.copy(), pixels, srcPoint.copy(), scanSize.copy());
    }

    protected abstract int[] decode(byte[] bytes);

    protected int[] decodeWithTransparency(byte[] bytes, ColorSettings transparency)
    {
        throw new NotSupportedException3();
    }

    /**
     * Scales big-endian 16-bit samples down to 8 bits, reading each pair of bytes as one sample,
     * so the input length must be even. For example, 0x80, 0x00 gives 32768 * 255 / 65535 + 0.5,
     * about 128.0, stored as 128.
     */
    private byte[] reduceTo8Bit(byte[] bytes)
    {
        MemoryStream2 stream = new MemoryStream2();
        for (int i = 0; i < bytes.length; i += 2)
        {
            int sourceValue = ((bytes[i] & 0xFF) << 8) | (bytes[i + 1] & 0xFF);
            stream.writeByte((byte)MathUtil.round( ((sourceValue & 0xFFFF) * 255.0) / 0xFFFF + 0.5));
        }

        return stream.toArray();
    }
}
