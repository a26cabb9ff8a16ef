/*
 * Parses one bitmap block-transfer record from a byte array and later draws its bitmap. read walks
 * a fixed sequence of little fields (bounds, location, clip origin and size, a six-element
 * transform, then offset/size pairs for the bitmap and its palette plus width, height and depth),
 * checks that both byte ranges fit in the array, and decodes the bitmap through BmpImage2.
 * processRecord must run after read, because it uses the decoded bitmap, location and clip.
 */
package com.belvovio.editor.internal.metafile.records5;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class BitBltRecord2 extends BaseRecord
{
    Rectangle bounds;
    Point location;
    Rectangle clip;
    AffineTransform transform;
    int bitmapWidth;
    int bitmapHeight;
    int colorDepth;
    BmpImage2 bitmap;

    @Override
    public void read(byte[] data, int position, int endIndex) throws RenderException, IOException
    {
        // The record start is kept because the bitmap and palette offsets are turned into absolute
        // positions by adding them to startIndex.
        int startIndex = position;

        this.bounds = ByteUtils.readRectangle(data, position);
        position += (4 * 4);

        this.location = ByteUtils.readPoint(data, position);
        position += (2 * 4);

        Point lt = ByteUtils.readPoint(data, position);
        position += (2 * 4);

        Dimension d = ByteUtils.readDimension(data, position);
        position += (2 * 4);

        // The clip is built from two separate fields: an origin point followed by a width and
        // height.
        this.clip = new Rectangle(lt, d);

        this.transform = ByteUtils.readAffineTransform(data, position);
        position += (3 * 2 * 4); // 6 matrix elements

        // Bitmap
        int bitmapHeaderOffset = ByteUtils.readInt(data, position);
        position += 4;

        int bitmapDataSize = ByteUtils.readInt(data, position);
        position += 4;

        // Palette
        int bitmapColorsOffset = ByteUtils.readInt(data, position);
        position += 4;

        int bitmapColorsSize = ByteUtils.readInt(data, position);
        position += 4;

        this.bitmapWidth = ByteUtils.readInt(data, position);
        position += 4;

        this.bitmapHeight = ByteUtils.readInt(data, position);
        position += 4;

        this.colorDepth = ByteUtils.readInt(data, position);
        position += 4;

        // the offsets are counted from 8 bytes before the record data
        bitmapHeaderOffset -= 8;
        bitmapColorsOffset -= 8;

        // Both ranges are checked before anything is decoded, so a bad offset or size raises
        // IOException here rather than inside readDib.
        checkRange(data, (long) startIndex + bitmapHeaderOffset, bitmapDataSize);
        checkRange(data, (long) startIndex + bitmapColorsOffset, bitmapColorsSize);

        // Read the Bitmap-object
        position = startIndex + bitmapHeaderOffset;
        this.bitmap = new BmpImage2();

        this.bitmap.readDib(data, position, bitmapDataSize, startIndex + bitmapColorsOffset, bitmapColorsSize);
    }

    private static void checkRange(byte[] data, long offset, int size) throws IOException
    {
        // The sum is done in long so that startIndex + offset + size cannot wrap past the int
        // range. A size of 0 passes as long as the offset lies within the array.
        if (offset < 0 || size < 0 || offset + size > data.length)
        {
            throw new IOException("Bitmap data lies outside the record.");
        }
    }

    @Override
    public int getRecordType()
    {
        return 0x50;
    }

    @Override
    protected void processRecord(EmfRecordContext graphics, Metafile file, int index) throws RenderException
    {
        // The bitmap is drawn with its top-left corner at location and with the clip's width and
        // height; bounds and transform are not used in this draw.
        graphics.drawRasterOp(
                13369376, // SRCCOPY
                this.bitmap.getImage(),
                new Rectangle(this.location, this.clip.getSize()),
                null);
    }
}
