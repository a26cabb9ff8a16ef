/*
 * Reads and writes a device-independent bitmap made of a header, optional color data and pixel
 * data. readBitmap picks the header layout from its size field and derives the pixel data size
 * from the header. It checks that size against the record end, taken as the record start plus
 * twice startOffset, and treats extra bytes before the pixels as color data. writeBitmap emits
 * header, colors and pixels in the same order.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapBaseHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class DeviceIndependentBitmapHelper
{
	private DeviceIndependentBitmapHelper()
	{
	}
	
	static void readBitmap(WmfDeviceIndependentBitmap wmfDeviceIndependentBitmap, RecordReader reader, int maskOffset, long startOffset)
	{
        int dataSize;
        int headerSize = reader.readInt();
        // A header size of 12 selects the core layout with 16-bit width and height. Any other
        // value selects the info layout, which has 32-bit dimensions plus compression, size,
        // resolution and color-count fields.
        if (headerSize == 12)
        {
            WmfBitmapCoreHeader header = new WmfBitmapCoreHeader();
            wmfDeviceIndependentBitmap.setHeader(header);

            header.setHeaderSize(headerSize);
            header.setWidth(reader.readShort());
            header.setHeight(reader.readShort());
            header.setPlanes(reader.readShort());
            header.setBitCount((short)reader.readUShort());

            WmfBitmapCoreHeader h = TypeHelper.tryCast(wmfDeviceIndependentBitmap.getHeader(), WmfBitmapCoreHeader.class);
            // Each row is padded to a 32-bit boundary. For width 10, 1 plane and 24 bits per
            // pixel: 240 bits plus 31 is 271, masked down to 256 bits, then shifted to 32 bytes
            // per row. That is multiplied by the absolute height, so a height of -5 gives 160
            // bytes.
            dataSize = checkDataSize(((((long) h.getWidth() * h.getPlanes() * h.getBitCount() + 31) & ~31L) >> 3) * Math.abs((long) h.getHeight()), reader, startOffset);
        }
        else
        {
            WmfBitmapInfoHeader header = new WmfBitmapInfoHeader();
            wmfDeviceIndependentBitmap.setHeader(header);

            header.setHeaderSize(headerSize);
            header.setWidth(reader.readInt());
            header.setHeight(reader.readInt());
            header.setPlanes(reader.readShort());
            header.setBitCount((short)reader.readUShort());

            header.setCompression(reader.readInt());
            header.setImageSize(reader.readInt());
            header.setXPelsPerMeter(reader.readInt());
            header.setYPelsPerMeter(reader.readInt());
            header.setColorUsed(reader.readInt());
            header.setColorImportant(reader.readInt());

            WmfBitmapInfoHeader h = TypeHelper.tryCast(wmfDeviceIndependentBitmap.getHeader(), WmfBitmapInfoHeader.class);
            // Compression codes 0x00, 0x03 and 0x0B use the computed padded-row size. Every other
            // code relies on the header's stored image size, which checkDataSize still bounds.
            switch (h.getCompression())
            {
                case 0x00:
                case 0x03:
                case 0x0B:
                    dataSize = checkDataSize(((((long) h.getWidth() * h.getPlanes() * h.getBitCount() + 31) & ~31L) >> 3) * Math.abs((long) h.getHeight()), reader, startOffset);
                    break;
                default:
                    dataSize = checkDataSize(h.getImageSize(), reader, startOffset);
                    break;
            }

            // The compression is changed from 0x03 to 0x00 at 24 or more bits per pixel only after
            // the data size is settled, so the change does not alter how many bytes are read.
            if (header.getBitCount() >= 24 && header.getCompression() == 0x03)
                h.setCompression(0x00);
        }

        // Bytes between the current position and the record end, less the pixel data, count as
        // color data. For example, 120 bytes left with 100 bytes of pixels leaves 20.
        int colorRemains = (int) ((reader.getRecordStart() + startOffset * 2) - reader.getPosition() - dataSize);
        if (colorRemains > 3)
        {
            int colorDataSize;

            // With maskOffset 0 a remainder of 10 becomes 8, with 1 it stays 10, and any other
            // maskOffset reads no color bytes. The pixel read then starts right after whatever
            // color bytes were taken.
            switch (maskOffset)
            {
                case 0x00:
                    colorDataSize = colorRemains & (~0x03);
                    break;
                case 0x01:
                    colorDataSize = colorRemains & (~0x01);
                    break;
                default:
                    colorDataSize = 0;
                    break;
            }

            wmfDeviceIndependentBitmap.setColorsData(reader.readBytes(colorDataSize));
        }

        wmfDeviceIndependentBitmap.setAData(reader.readBytes(dataSize));
    }

	/**
	 * Throws ImageLoadException when size is negative, above Integer.MAX_VALUE, or larger than the
	 * bytes from the current position to the record end. After these checks, the int cast keeps
	 * the full value.
	 */
	private static int checkDataSize(long size, RecordReader reader, long startOffset)
	{
        long available = (reader.getRecordStart() + startOffset * 2) - reader.getPosition();
        if (size < 0 || size > Integer.MAX_VALUE || size > available)
        {
            throw new ImageLoadException("Bitmap data size is out of the record bounds");
        }
        return (int) size;
    }


	static void  writeBitmap(WmfDeviceIndependentBitmap wmfDeviceIndependentBitmap, WmfWriter writer)
	{
        WmfBitmapBaseHeader h = wmfDeviceIndependentBitmap.getHeader();
        // A bitmap with no header but with a cached image has its header filled from the cache
        // before any bytes are written.
        if (h == null && wmfDeviceIndependentBitmap.getCachedImage() != null)
        {
            // Fill in the header from the cached image
            WmfBitmapSerializer.loadFromCache(wmfDeviceIndependentBitmap);
            h = wmfDeviceIndependentBitmap.getHeader();
        }

        WmfBitmapInfoHeader header = TypeHelper.tryCast(h, WmfBitmapInfoHeader.class);
        if (header != null)
        {
            writer.writeInt(header.getHeaderSize());
            writer.writeInt(header.getWidth());
            writer.writeInt(header.getHeight());
            writer.writeShort(header.getPlanes());
            writer.writeWord(header.getBitCount());
            writer.writeInt(header.getCompression());

            // The image size field is written as the current pixel array length, not the header's
            // stored value, so it matches the bytes that follow.
            int imgSize = wmfDeviceIndependentBitmap.getAData().length;
            writer.writeInt(imgSize);
            writer.writeInt(header.getXPelsPerMeter());
            writer.writeInt(header.getYPelsPerMeter());
            writer.writeInt(header.getColorUsed());
            writer.writeInt(header.getColorImportant());
        }
        else
        {
            WmfBitmapCoreHeader coreHeader = TypeHelper.tryCast(h, WmfBitmapCoreHeader.class);
            if (coreHeader != null)
            {
                writer.writeInt(coreHeader.getHeaderSize());
                writer.writeShort(coreHeader.getWidth());
                writer.writeShort(coreHeader.getHeight());
                writer.writeShort(coreHeader.getPlanes());
                writer.writeWord(coreHeader.getBitCount());
            }
            else
            {
                throw new ArgumentException("wmfDeviceIndependentBitmap header error!");
            }
        }

        // The color and pixel arrays are each written only when present, after the header, in the
        // order readBitmap consumes them.
        if (wmfDeviceIndependentBitmap.getColorsData() != null)
            writer.writeBytes(wmfDeviceIndependentBitmap.getColorsData());

        if (wmfDeviceIndependentBitmap.getAData() != null)
            writer.writeBytes(wmfDeviceIndependentBitmap.getAData());
    }
}
