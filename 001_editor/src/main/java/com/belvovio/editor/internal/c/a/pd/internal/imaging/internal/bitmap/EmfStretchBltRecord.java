/*
 * Parses, writes and draws one stretch blit record. read walks the fixed fields in order and, when
 * a bitmap offset is present, checks that the header and bits lie inside the buffer before loading
 * them as a device-independent bitmap; write lays the fields out again and appends the bitmap
 * right after them. render stretches the source rectangle of the bitmap into the normalized
 * destination with the raster operation, or without a bitmap fills the destination for four
 * operation codes and does nothing for any other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Arrays;

/**
 * EMR_STRETCHBLT (type 77): the EMR_BITBLT fields (bounds, destination rectangle, raster
 * operation, source origin, source transform, background colour, colour usage, then offset and
 * size of the source BITMAPINFO and bits, counted from the start of the record) followed by the
 * source width and height. The source rectangle is stretched onto the destination rectangle.
 */
public final class EmfStretchBltRecord extends Record {
    Rectangle bounds;
    Rectangle destRect;
    /**
     * Raster operation code as read; with no bitmap, render compares it against four fixed codes.
     */
    int rop;
    Point source;
    AffineTransform transform;
    Color background;
    int usage;
    /**
     * Stays null when the bitmap offset read is 0; getSize, write and render each branch on it.
     */
    BitmapImage image;
    Dimension sourceSize;

    @Override
    public void read(byte[] buf, int off, int recordSize) throws ImageFormatException, IOException {
        // The stored offsets count from the start of the record, 8 bytes before off: with off at
        // 1008 the record starts at 1000, and a bitmap offset of 108 points to 1108.
        int start = off - 8;
        this.bounds = BinaryIO.readRectangle(buf, off);
        off += 16;
        Point point = BinaryIO.readPoint(buf, off);
        off += 8;
        Dimension size = BinaryIO.readDimension(buf, off);
        off += 8;
        this.destRect = new Rectangle(point, size);
        this.rop = BinaryIO.readInt(buf, off);
        off += 4;
        this.source = BinaryIO.readPoint(buf, off);
        off += 8;
        this.transform = BinaryIO.readTransform(buf, off);
        off += 24;
        this.background = BinaryIO.readColor(buf, off);
        off += 4;
        this.usage = BinaryIO.readInt(buf, off);
        off += 4;
        int bmiOff = BinaryIO.readInt(buf, off);
        off += 4;
        int bmiSize = BinaryIO.readInt(buf, off);
        off += 4;
        int bitsOff = BinaryIO.readInt(buf, off);
        off += 4;
        int bitsSize = BinaryIO.readInt(buf, off);
        off += 4;
        this.sourceSize = BinaryIO.readDimension(buf, off);
        // An offset of 0 means no source bitmap, and neither range is checked then.
        if (bmiOff != 0) {
            checkRange(buf, start + bmiOff, bmiSize);
            checkRange(buf, start + bitsOff, bitsSize);
            this.image = new BitmapImage();
            this.image.loadDib(buf, start + bmiOff, bmiSize, start + bitsOff, bitsSize);
        }
    }

    @Override
    public int getType() {
        return 77;
    }

    @Override
    public int getSize() {
        // 100 is the sum of the fixed fields, 16+8+8+4+8+24+4+4+16+8, without the 8-byte header.
        return 100 + (this.image != null ? this.image.length() : 0);
    }

    @Override
    public int write(byte[] buf, int off) {
        int start = off - 8;
        BinaryIO.writeRectangle(buf, off, this.bounds);
        off += 16;
        BinaryIO.writePoint(buf, off, this.destRect.getLocation());
        off += 8;
        BinaryIO.writeDimension(buf, off, this.destRect.getSize());
        off += 8;
        BinaryIO.writeInt(buf, off, this.rop);
        off += 4;
        BinaryIO.writePoint(buf, off, this.source);
        off += 8;
        BinaryIO.writeTransform(buf, off, this.transform);
        off += 24;
        BinaryIO.writeColor(buf, off, this.background);
        off += 4;
        BinaryIO.writeInt(buf, off, this.usage);
        off += 4;
        if (this.image == null) {
            // Without a bitmap the four offset and size fields are written as zeros, which read
            // takes as no bitmap.
            Arrays.fill(buf, off, off + 4 * 4, (byte) 0);
            off += 4 * 4;
            BinaryIO.writeDimension(buf, off, this.sourceSize);
            off += 8;
        } else {
            // The bitmap follows the 108 bytes of header and fields.
            int bmiOff = 108;
            // The header size comes from the image and the bits are placed right after the header,
            // so bitsOff is 108 plus that size.
            int bmiSize = this.image.dibOffset();
            int bitsOff = bmiOff + bmiSize;
            int bitsSize = this.image.dibLength();
            BinaryIO.writeInt(buf, off, bmiOff);
            off += 4;
            BinaryIO.writeInt(buf, off, bmiSize);
            off += 4;
            BinaryIO.writeInt(buf, off, bitsOff);
            off += 4;
            BinaryIO.writeInt(buf, off, bitsSize);
            off += 4;
            BinaryIO.writeDimension(buf, off, this.sourceSize);
            off += 8;
            // copyTo returns the offset after the copied bitmap, which write returns as the end of
            // the record.
            off = this.image.copyTo(buf, off);
        }
        return off;
    }

    @Override
    public void render(MetafileRenderer r, Metafile file, int recordNumber) throws ImageFormatException {
        if (this.image != null) {
            // The source rectangle is built from the source point and size as read; only the
            // destination is normalized.
            r.drawRasterOperation(this.rop, this.image.getImage(), normalize(this.destRect), new Rectangle(this.source, this.sourceSize));
        } else if (this.rop == 0xf00021) {
            // Without a source, as for EMR_BITBLT: PATCOPY fills with the brush, and the brush
            // blends below use their composites.
            r.fillShape(this.destRect);
        } else if (this.rop == 0x5a0049) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_OVERLAY, this.destRect);
        } else if (this.rop == 0xA000C9) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_SCREEN, this.destRect);
        } else if (this.rop == 0xAA0029) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_SOURCE, this.destRect);
        }
    }

    private static void checkRange(byte[] buf, int off, int size) throws IOException {
        // A size of 0 passes at any offset; otherwise the range must fit in buf, tested as off >
        // buf.length - size so that off + size cannot overflow: length 200, off 150, size 60 gives
        // 150 > 140 and throws.
        if (size < 0 || (size > 0 && (off < 0 || off > buf.length - size))) {
            throw new IOException("Bitmap data out of range");
        }
    }

    // A negative width or height is turned into the same area with a positive size.
    private static Rectangle normalize(Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        int w = rect.width;
        int h = rect.height;
        // With x 10 and width -4 the result is x 6 and width 4, covering the same columns 6 to 10.
        if (w < 0) {
            w = -w;
            x -= w;
        }
        if (h < 0) {
            h = -h;
            y -= h;
        }
        return new Rectangle(x, y, w, h);
    }
}
