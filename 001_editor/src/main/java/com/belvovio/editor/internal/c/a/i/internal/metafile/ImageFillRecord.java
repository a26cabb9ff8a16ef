/*
 * Holds a bit-block transfer record. read parses the destination, raster operation, transform,
 * colour and an optional embedded bitmap; write emits the same fields; processRecord either draws
 * the bitmap with its raster operation or, with no bitmap, applies one of a few pattern-only
 * operations. A stored bitmap offset of 0 means there is no bitmap, and image then stays null,
 * which both write and processRecord branch on.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * <b>EMR_BITBLT</b>
 */
public final class ImageFillRecord extends Record
{
    Rectangle clipBounds;
    Rectangle destBounds;
    int rasterOp;
    Point origin;
    AffineTransform matrix;
    Color bgColor;
    int usage;
    BmpImage2 image;

    @Override
    public void read(byte[] data, int offset, int length)
        throws MetafileException, IOException
    {
        // Stored offsets count from the record start, 8 bytes before offset, so baseOffset plus a
        // stored offset gives the position in data.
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

        int bitmapOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitmapLength = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsLength = ByteUtil.readInt(data, offset);
        offset += 4;

        int bmpStart = baseOffset + bitmapOffset;
        // An offset of 0 means the record carries no bitmap: the lengths are then not checked and
        // image stays null.
        if (bitmapOffset != 0)
        {
            checkRange(data, bmpStart, bitmapLength);
            checkRange(data, baseOffset + bitsOffset, bitsLength);
            image = new BmpImage2();
            image.readDib(data, bmpStart, bitmapLength, baseOffset + bitsOffset, bitsLength);
        }
    }

    private static void checkRange(byte[] data, int start, int count)
        throws IOException
    {
        // Same rule as the other records: a negative count fails, a zero count passes, and start +
        // count must not pass data.length.
        if (count < 0 || (count > 0 && (start < 0 || start > data.length - count)))
            throw new IOException("Bitmap data lies outside the record");
    }

    @Override
    public int getDeclaredSize()
    {
        return 76;
    }

    @Override
    public int getSize()
    {
        // 92 fixed bytes follow the 8-byte header, plus the bitmap bytes when present.
        return 92 + (image != null ? image.getDataLength() : 0);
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

        if (image == null)
        {
            // With no image, the four offset and length fields are written as 16 zero bytes, which
            // read turns back into a null image.
            Arrays.fill(data, offset, offset + 16, (byte)0);
            offset += 16;
        }
        else
        {
            // 100 = 8 header bytes + 92 fixed bytes, so the bitmap header starts right after the
            // fields and the bits follow the palette block.
            int bitmapOffset = 100;
            int bitmapLength = image.getPaletteSize();
            int bitsOffset = bitmapOffset + bitmapLength;
            int bitsLength = image.getPixelDataLength();

            ByteUtil.writeInt(data, offset, bitmapOffset - baseOffset);
            offset += 4;
            ByteUtil.writeInt(data, offset, bitmapLength);
            offset += 4;
            ByteUtil.writeInt(data, offset, bitsOffset - baseOffset);
            offset += 4;
            ByteUtil.writeInt(data, offset, bitsLength);
            offset += 4;

            // Appends the bitmap and returns the position just past it, which is the record's end.
            offset = image.copyDibTo(data, offset);
        }

        return offset;
    }

    @Override
    public void processRecord(EmfRecorder recorder, Metafile metafile, int beginPosition)
        throws MetafileException
    {
        // With a bitmap, the raster operation is passed through unchanged after the destination is
        // normalized. Without one, only PATCOPY, PATINVERT, 0x00A000C9 and NOP reach the recorder,
        // and any other operation draws nothing.
        if (image != null)
        {
            BufferedImage img = image.getImage();
            Rectangle rect = normalizeRect(destBounds);
            recorder.drawImageWithRaster(rasterOp, img, rect, null);
        }
        else if (rasterOp == 0x00F00021) //PATCOPY
        {
            // PATCOPY is drawn with fillShape over the destination rather than through a raster
            // call.
            recorder.fillShape(destBounds);
        }
        else if (rasterOp == 0x005A0049) //PATINVERT
        {
            recorder.drawImageWithRaster(rasterOp, null, destBounds, null);
        }
        else if (rasterOp == 0x00A000C9)
        {
            recorder.drawImageWithRaster(rasterOp, null, destBounds, null);
        }
        else if (rasterOp == 0x00AA0029) //NOP
        {
            recorder.drawImageWithRaster(rasterOp, null, destBounds, null);
        }
    }

    // Turns negative width or height into a positive size by moving the origin.
    private Rectangle normalizeRect(Rectangle rect)
    {
        // Returns the same instance when neither side is negative. Example: (10,20,-5,-8) becomes
        // (5,12,5,8), since x moves left by 5 and y moves up by 8.
        int rh = rect.height, rw = rect.width;
        if (rh >= 0 && rw >= 0)
            return rect;
        int rx = rect.x, ry = rect.y;
        if (rh < 0)
        {
            rh = -rh;
            ry -= rh;
        }
        if (rw < 0)
        {
            rw = -rw;
            rx -= rw;
        }
        return new Rectangle(rx, ry, rw, rh);
    }

    /**
     * Gets the image
     */
    public BmpImage2 getImage()
    {
        return image;
    }
}
