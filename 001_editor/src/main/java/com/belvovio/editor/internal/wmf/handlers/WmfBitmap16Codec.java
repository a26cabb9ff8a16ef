/*
 * Encodes and decodes a 16-bit WMF bitmap: a header of four shorts and two bytes, followed by the
 * pixel bits. On reading, the plane count must be 1; the bits are then sized from width, bits per
 * pixel and height, or fixed at 4 bytes when only the header is wanted. On writing, the plane
 * count is always 1 and 4 zero bytes stand in for missing bits, so the output matches what the
 * reader accepts. The class has only static methods and cannot be instantiated.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;

/**
 * WMF bitmap codec
 */
public final class WmfBitmap16Codec
{

    /**
     * Reads the bitmap16.
     */
    public static void readBitmap16(WmfBitmap16 wmfBitmap16, RecordReader recordReader, boolean isBitmapHeaderOnly)
    {
        wmfBitmap16.setType(recordReader.readShort());
        wmfBitmap16.setWidth(recordReader.readShort());
        wmfBitmap16.setHeight(recordReader.readShort());
        wmfBitmap16.setWidthBytes(recordReader.readShort());
        wmfBitmap16.setPlanes(recordReader.readByte());
        // The plane byte is masked to read as unsigned; any value other than 1 stops the load with
        // ImageLoadException before the bits are read.
        if ((wmfBitmap16.getPlanes() & 0xff) != 0x01)
        {
            throw new ImageLoadException("WmfBitmap16.Planes must be 0x01");
        }
        wmfBitmap16.setBitsPixel(recordReader.readByte());

        if (isBitmapHeaderOnly == false)
        {
            // Negative dimensions are rejected before sizing, since they would produce a negative
            // bits length.
            if (wmfBitmap16.getWidth() < 0 || wmfBitmap16.getHeight() < 0)
            {
                throw new ImageLoadException("WmfBitmap16.Width and WmfBitmap16.Height must not be negative");
            }
            // Each scan line is rounded up to a whole number of 16-bit units, then converted to
            // bytes. For example, width 17 at 8 bits per pixel gives 136 bits, (136 + 15) >> 4 = 9
            // units, and 9 << 1 = 18 bytes. The long arithmetic keeps large widths from
            // overflowing.
            long bytesPerScanLine = ((wmfBitmap16.getWidth() * (long) (wmfBitmap16.getBitsPixel() & 0xff) + 15) >> 4) << 1;
            long bitsLength = bytesPerScanLine * wmfBitmap16.getHeight();
            // The length must fit an int for readByteArray. For example, 18 bytes per line times a
            // height of 5 gives 90 bytes.
            if (bitsLength > Integer.MAX_VALUE)
            {
                throw new ImageLoadException("WmfBitmap16 bits size is out of range");
            }
            wmfBitmap16.setBits(recordReader.readByteArray((int) bitsLength));
        }
        else
        {
            // In header-only mode, a fixed 4-byte block is read as the bits.
            wmfBitmap16.setBits(recordReader.readByteArray(4));
        }
    }

    public static void writeBitmap16(WmfBitmap16 wmfBitmap16, WmfWriter wmfWriter)
    {
        wmfWriter.writeShort(wmfBitmap16.getType());
        wmfWriter.writeShort(wmfBitmap16.getWidth());
        wmfWriter.writeShort(wmfBitmap16.getHeight());
        wmfWriter.writeShort(wmfBitmap16.getWidthBytes());
        // The plane count is always written as 1, the only value readBitmap16 accepts.
        wmfWriter.writeByte((byte) 1);
        wmfWriter.writeByte(wmfBitmap16.getBitsPixel());
        if (wmfBitmap16.getBits() != null)
        {
            wmfWriter.writeBytes(wmfBitmap16.getBits());
        }
        else
        {
            // Null bits are written as 4 zero bytes, the same length the header-only read takes.
            wmfWriter.writeBytes(new byte[4]);
        }
    }

    /**
     * Prevents instances of this class from being created.
     */
    private WmfBitmap16Codec()
    {
    }
}
