/*
 * Holds the geometry shared by the pixel converters and drives a clipped conversion. The
 * constructor records formats, line sizes and bounds, precomputes byte limits, and rejects line
 * sizes too small for a row. The public convert clips the requested rectangle to the stored
 * bounds, derives the source start and the destination row size, checks the output space and
 * passes the block to the subclass's convert. Static helpers pad filters and validate indexed
 * data.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public abstract class PixelConverter
{
    /**
     * Index of the last destination byte in a row of Width pixels that starts at bit zero;
     * calculateRowBytes compares against it.
     */
    public final int widthLastByte;
    private final int sourceLastByte;
    public final int Width;
    public final int Height;
    public final int SrcLineSize;
    public final int SrcBitsPerPixel;
    public final int DestLineSize;
    public final int DestBitsPerPixel;
    public final int DestRowBits;
    public final int DestLastBit;
    public final int DestFirstByte;
    public final int DestLastByte;
    public final PixelFormat2 SrcFormat;
    public final PixelFormat2 DestFormat;
    public final Rectangle2 SrcBounds = new Rectangle2();
    // The same values under the names the subclasses use.
    protected final int stride, srcStride, sourceStride, sourceBitsPerPixel, bitsPerPixel, destinationBitsPerPixel, bitsPerIndex;
    protected final PixelFormat2 sourceFormat, sourcePixelFormat, srcFormat, destinationFormat, dstFormat;

    protected PixelConverter(int width, int height, int srcLineSize, PixelFormat2 srcFormat, Rectangle2 bounds, PixelFormat2 destFormat, int destLineSize)
    {
        Width = width;
        Height = height;
        SrcLineSize = srcLineSize;
        SrcFormat = srcFormat;
        bounds.copyTo(SrcBounds);
        DestLineSize = destLineSize;
        DestFormat = destFormat;
        DestBitsPerPixel = destFormat.getBitsPerPixel();

        // With left 3, right 10 and 24-bit output, the bounds span bits 72 to 239, which is bytes
        // 9 to 29, so each line needs at least 21 bytes.
        DestRowBits = SrcBounds.getLeft() * DestBitsPerPixel;
        DestLastBit = SrcBounds.getRight() * DestBitsPerPixel - 1;
        DestFirstByte = DestRowBits / 8;
        DestLastByte = DestLastBit / 8;

        int minDestLength = DestLastByte - DestFirstByte + 1;
        if (DestLineSize < minDestLength)
        {
            throw new ArgumentOutOfRangeException("destinationLineSize", StringUtils.concat(new String[]{"Expected at least ", Int32Helper.toString(minDestLength), " bytes for the line size, otherwise the destination data does not fit."}));
        }

        SrcBitsPerPixel = srcFormat.getBitsPerPixel();
        // Rounds the source bits of a full row up to whole bytes: 10 pixels need 40 bytes at 32
        // bits and 5 bytes at 4 bits.
        int minSrcLineSize = (SrcBitsPerPixel * Width + 7) / 8;
        if (srcLineSize < minSrcLineSize)
        {
            throw new ArgumentOutOfRangeException("lineSize", StringUtils.concat(new String[]{"Expected at least ", Int32Helper.toString(minSrcLineSize), " bytes for the line size, otherwise the source data does not fit."}));
        }

        widthLastByte = (Width * DestBitsPerPixel - 1) / 8;
        sourceLastByte = (SrcBounds.getRight() * SrcBitsPerPixel - 1) / 8;

        stride = srcStride = sourceStride = SrcLineSize;
        sourceBitsPerPixel = bitsPerPixel = SrcBitsPerPixel;
        destinationBitsPerPixel = bitsPerIndex = DestBitsPerPixel;
        sourceFormat = sourcePixelFormat = this.srcFormat = SrcFormat;
        destinationFormat = dstFormat = DestFormat;
    }

    /**
     * Convert source bytes into destination buffer depending on implementation of the especial PixelConverter
     */
    protected abstract void convert(byte[] src, int srcRowBits, int dstRowBits, int length, int lines, byte[] dst, int dstRowBytes, int dstLineSize);

    public int convert(Rectangle2 sourceBounds, byte[] src, int srcOffset, byte[] dst, int dstOffset)
    {
        if (src == null)
        {
            throw new ArgumentNullException("data");
        }

        // Accepts srcOffset only from 0 to src.length - 1; the first test catches an offset at or
        // past the end, and the second catches a negative one.
        if (src.length - srcOffset <= 0 || src.length - srcOffset > src.length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (dst == null)
        {
            throw new ArgumentNullException("outputData");
        }

        // Unlike the source check, dstOffset may equal dst.length; the space check below then
        // rejects any conversion that is not empty.
        if (dst.length - dstOffset < 0 || dst.length - dstOffset > dst.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        int result = 0;

        Rectangle2 clipBounds = Rectangle2.intersect((SrcBounds).copy(), (sourceBounds).copy()).copy();

        int width = clipBounds.getWidth();
        int height = clipBounds.getHeight();
        int srcLeft = clipBounds.getLeft();
        int srcTop = clipBounds.getTop();

        int boundsLeft = sourceBounds.getLeft();

        // If the clip has no positive width or height, nothing is written and 0 is returned.
        if (width > 0 && height > 0)
        {
            int srcBits = srcLeft * SrcBitsPerPixel;
            // Byte offset in src of the first clipped pixel, with src laid out from the top-left
            // of sourceBounds: 32-bit pixels, sourceBounds at (2,1), clip at (5,3), line size 40
            // and srcOffset 0 give 20 - 8 + 80 = 92.
            int dstRowBytes = (int)(srcBits / 8 - boundsLeft * SrcBitsPerPixel / 8 + (srcTop - sourceBounds.getTop()) * SrcLineSize + (int)(srcOffset));
            int dstRowBits = calculateRowBytes(srcBits, width, height);

            result = dstRowBits * height;
            if (dst.length - dstOffset < result)
            {
                throw new ArgumentOutOfRangeException("outputData", StringUtils.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[]{Int32Helper.toString(result), Int32Helper.toString(dst.length - dstOffset)}));
            }

            // The subclass receives the source start byte as its second argument and the
            // destination row step as its last; srcBits goes third. The result, row bytes times
            // rows, is returned.
            convert(src, dstRowBytes, srcBits, width, height, dst, dstOffset, dstRowBits);
        }
        return result;
    }

    /**
     * Returns the filter unchanged when its width already reaches 2^index. Otherwise it returns a
     * Palette over its filter types extended with zeros: index 3 and width 5 give eight entries,
     * the last three zero.
     */
    protected static FilterSource padToPowerOfTwo(FilterSource filter, int index)
    {
        FilterSource result = filter;

        int length = (int) MathUtils.pow(2.0, index);

        if ((filter).getWidth() < length)
        {
            int[] filterTypes = (filter).getFilterTypes();

            int[] newFilterTypes = new int[length];
            System.arraycopy(filterTypes, 0, newFilterTypes, 0, filterTypes.length);

            result = new Palette(newFilterTypes);
        }
        return result;
    }

    protected static byte[] convertIndexed(ChunkReader indexedConverter, PixelFormat2 srcContext, PixelFormat2 dstContext, int dataLength, int maxIndex)
    {
        if (indexedConverter == null)
        {
            throw new ArgumentNullException("indexedConverter");
        }

        byte[] source = new byte[dataLength];

        indexedConverter.readChunk(source, srcContext, dstContext);
        for (int i = 0; i < source.length; i++)
        {
            // Bytes are compared unsigned, so with maxIndex 16 the value 0x10, or any byte of 128
            // and above, is rejected and its position reported.
            if ((source[i] & 0xff) >= maxIndex)
            {
                throw new ArgumentOutOfRangeException("indexedConverter", StringUtils.concat(new String[]{"The converted value at map index ", Int32Helper.toString(i), " is not valid since it goes out of destination entries range."}));
            }
        }

        return source;
    }

    protected int calculateRowBytes(int srcBits, int width, int height)
    {
        // r1 and r2 become the destination byte indices of the row's first and last pixel: source
        // pixel 5, width 7 and 24-bit output give bytes 15 and 35, a 21-byte row.
        int r1 = srcBits / SrcBitsPerPixel * DestBitsPerPixel;
        int r2 = (srcBits / SrcBitsPerPixel * DestBitsPerPixel + width * DestBitsPerPixel - 1);
        r1 = r1 / 8;
        r2 = r2 / 8;
        int dstRowBits = r2 - r1 + 1;

        // A row that starts at byte zero and reaches widthLastByte covers a full line, so with
        // more than one row the whole DestLineSize, padding included, is used as the step.
        if (r1 == 0 && r2 == widthLastByte && height > 1)
        {
            dstRowBits = DestLineSize;
        }
        else
        {
            // Because this is integer division, the branch runs only when a source pixel has at
            // least twice the bits of a destination pixel.
            int factor = SrcBitsPerPixel / DestBitsPerPixel;
            if (factor > 1)
            {
                int r3 = (srcBits + width * SrcBitsPerPixel - 1) / 8;
                // Drops one byte from the row when the source row's last byte r3 is not the last
                // in its group of factor bytes and is not the last byte of the stored bounds.
                if (r3 % factor < (factor - 1) && r3 != sourceLastByte)
                {
                    dstRowBits--;
                }
            }
        }
        return dstRowBits;
    }
}
