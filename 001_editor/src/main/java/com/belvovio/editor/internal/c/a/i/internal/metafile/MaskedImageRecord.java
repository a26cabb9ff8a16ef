/*
 * Holds a masked bit-block transfer record that carries two embedded bitmaps, a source image and a
 * mask. read parses the fixed fields, then both bitmaps through their stored offset and length
 * pairs, which count from the record start 8 bytes before offset. write emits the same fields
 * followed by the image block and then the mask block. Unlike the fill record, read treats both
 * bitmaps as present and always builds both images.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

/**
 * <b>EMR_MASKBLT</b>
 */
public final class MaskedImageRecord extends Record
{
    Rectangle clipBounds;
    Rectangle destBounds;
    int rasterOp;
    Point origin;
    AffineTransform matrix;
    Color bgColor;
    int usage;
    BmpImage2 image;
    /**
     * Mask-side counterparts of origin, usage and image, filled from their own offset and length
     * fields.
     */
    Point maskOrigin;
    int maskUsage;
    BmpImage2 maskImage;


    @Override
    public void read(byte[] data, int offset, int length)
        throws MetafileException, IOException
    {
        // Stored offsets count from the record start including the 8-byte header, so baseOffset
        // plus a stored offset gives the position in data.
        int baseOffset = offset - 8;
        clipBounds = ByteUtil.readRect(data, offset);
        offset += 16;
        Point p = ByteUtil.readPoint(data, offset);
        offset += 8;
        Dimension d = ByteUtil.readDimension(data, offset);
        offset += 8;
        destBounds = new Rectangle(p, d);

        rasterOp = ByteUtil.readInt(data, offset);
        offset += 4;
        origin = ByteUtil.readPoint(data, offset);
        offset += 8;
        matrix = ByteUtil.readTransform(data, offset);
        offset += 24;
        bgColor = ByteUtil.readColor(data, offset);
        offset += 4;
        usage = ByteUtil.readInt(data, offset);
        offset += 4;
        int imageOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int imageLength = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsLength = ByteUtil.readInt(data, offset);
        offset += 4;
        // The mask fields follow the image's four offset and length fields: the mask origin, its
        // usage, then four offset and length fields of its own.
        maskOrigin = ByteUtil.readPoint(data, offset);
        offset += 8;
        maskUsage = ByteUtil.readInt(data, offset);
        offset += 4;
        int maskBmiOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int maskBmiLength = ByteUtil.readInt(data, offset);
        offset += 4;
        int maskBitsOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int maskBitsLength = ByteUtil.readInt(data, offset);
        offset += 4;

        int bmpStart = baseOffset + imageOffset;
        // Each offset and length pair is checked before its readDib call, so a pair pointing
        // outside data throws IOException; a zero length passes with any offset.
        checkRange(data, bmpStart, imageLength);
        checkRange(data, baseOffset + bitsOffset, bitsLength);
        image = new BmpImage2();
        image.readDib(data, bmpStart, imageLength, baseOffset + bitsOffset, bitsLength);
        // bmpStart is reused, now holding the mask header's position.
        bmpStart = baseOffset + maskBmiOffset;
        checkRange(data, bmpStart, maskBmiLength);
        checkRange(data, baseOffset + maskBitsOffset, maskBitsLength);
        maskImage = new BmpImage2();
        maskImage.readDib(data, bmpStart, maskBmiLength, baseOffset + maskBitsOffset, maskBitsLength);
    }

    private static void checkRange(byte[] data, int start, int count)
        throws IOException
    {
        // A negative count fails and a zero count passes; comparing start with data.length - count
        // keeps start + count from overflowing.
        if (count < 0 || (count > 0 && (start < 0 || start > data.length - count)))
            throw new IOException("Bitmap data lies outside the record");
    }

    @Override
    public int getDeclaredSize()
    {
        return 78;
    }

    @Override
    public int getSize()
    {
        // 120 fixed bytes after the 8-byte header, plus each bitmap's data; a null image or mask
        // adds nothing.
        return 120 + (image != null ? image.getDataLength() : 0) + (maskImage != null ? maskImage.getDataLength() : 0);
    }

    @Override
    public int write(byte[] data, int offset)
    {
        int baseOffset = offset - 8;
        ByteUtil.writeRect(data, offset, clipBounds);
        offset += 16;
        ByteUtil.writePoint(data, offset, destBounds.getLocation());
        offset += 8;
        ByteUtil.writeDimension(data, offset, destBounds.getSize());
        offset += 8;

        ByteUtil.writeInt(data, offset, rasterOp);
        offset += 4;
        ByteUtil.writePoint(data, offset, origin);
        offset += 8;
        ByteUtil.writeTransform(data, offset, matrix);
        offset += 24;
        ByteUtil.writeColor(data, offset, bgColor);
        offset += 4;
        ByteUtil.writeInt(data, offset, usage);
        offset += 4;

        int bitmapOffset = 0;
        int bitmapLength = 0;
        int bitsOffset = 0;
        int bitsLength = 0;
        if (image != null)
        {
            // 128 = 8 header bytes + 120 fixed bytes, so the image header starts right after the
            // fields.
            bitmapOffset = 128;
            bitmapLength = image.getDataLength();
            bitsOffset = bitmapOffset + bitmapLength;
            bitsLength = image.getPixelDataLength();
        }
        int maskOffset = 0;
        int maskLength = 0;
        int maskBitsOffset = 0;
        int maskBitsLength = 0;
        if (maskImage != null)
        {
            // The mask block is placed after the image header and bits: with bitmapLength 40 and
            // bitsLength 400 it starts at 568, and with no image it starts at 128.
            maskOffset = 128 + bitmapLength + bitsLength;
            maskLength = maskImage.getDataLength();
            maskBitsOffset = maskOffset + maskLength;
            maskBitsLength = maskImage.getPixelDataLength();
        }

        // A missing image or mask leaves its four fields as zeros.
        ByteUtil.writeInt(data, offset, bitmapOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitmapLength);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsLength);
        offset += 4;
        ByteUtil.writePoint(data, offset, maskOrigin);
        offset += 8;
        ByteUtil.writeInt(data, offset, maskUsage);
        offset += 4;
        ByteUtil.writeInt(data, offset, maskOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, maskLength);
        offset += 4;
        ByteUtil.writeInt(data, offset, maskBitsOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, maskBitsLength);
        offset += 4;

        // The image block is copied before the mask block, the same order in which their offsets
        // were laid out above.
        if (image != null)
            offset = image.copyDibTo(data, offset);
        if (maskImage != null)
            offset = maskImage.copyDibTo(data, offset);

        return offset;
    }

    /**
     * Gets the image
     */
    public BmpImage2 getImage()
    {
        // Returns only the source bitmap; the mask stays in maskImage, which only code in this
        // package can reach.
        return image;
    }
}
