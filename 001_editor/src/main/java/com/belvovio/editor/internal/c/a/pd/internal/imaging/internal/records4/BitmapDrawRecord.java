/*
 * Holds one bitmap drawing record. read parses a fixed 92-byte block: destination geometry, a
 * raster operation code, a transform, a background colour and four data/mask offset fields. It
 * then loads the optional bitmap those offsets point to. write lays out the same fields in the
 * same order and appends the bitmap bytes, and getSize reports the same 92 bytes plus the bitmap
 * length. render either draws the loaded bitmap with the record's raster operation or, with no
 * bitmap, fills the destination rectangle for a few specific operation codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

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
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

public final class BitmapDrawRecord extends Record {
    /**
     * Destination rectangle, assembled in read from a point and a size that are stored as two
     * separate fields.
     */
    Rectangle destRect;
    AffineTransform transform;
    Point point;
    int usage;
    /**
     * Stays null when the record's data offset is zero; render and getSize both branch on that.
     */
    BitmapImage image;
    Color background;
    Rectangle key;
    /**
     * Raster operation code: passed to the renderer together with the bitmap, or compared against
     * fixed codes when there is no bitmap.
     */
    int rop;

    @Override
    public void read(byte[] buf, int off, int recordSize) throws ImageFormatException, IOException {
        // The data and mask offsets stored in the record are added to this base, which lies eight
        // bytes before the first field.
        int start = off - 8;

        this.key = BinaryIO.readRectangle(buf, off);
        off += 16;

        Point point = BinaryIO.readPoint(buf, off);
        off += 8;

        Dimension size = BinaryIO.readDimension(buf, off);
        off += 8;

        this.destRect = new Rectangle(point, size);

        this.rop = BinaryIO.readInt(buf, off);
        off += 4;

        this.point = BinaryIO.readPoint(buf, off);
        off += 8;

        this.transform = BinaryIO.readTransform(buf, off);
        off += 24;

        this.background = BinaryIO.readColor(buf, off);
        off += 4;

        this.usage = BinaryIO.readInt(buf, off);
        off += 4;

        int dataOff = BinaryIO.readInt(buf, off);
        off += 4;

        int dataSize = BinaryIO.readInt(buf, off);
        off += 4;

        int maskOff = BinaryIO.readInt(buf, off);
        off += 4;

        int maskSize = BinaryIO.readInt(buf, off);
        off += 4;

        // A zero data offset means no bitmap; the mask is only range-checked and loaded together
        // with the data, so a record without data never reads its mask bytes.
        off = start + dataOff;
        if (dataOff != 0) {
            checkRange(buf, off, dataSize);
            checkRange(buf, start + maskOff, maskSize);
            this.image = new BitmapImage();
            this.image.loadDib(buf, off, dataSize, start + maskOff, maskSize);
        }

    }

    @Override
    public int getType() {
        return 76;
    }

    @Override
    public int getSize() {
        // 92 is the fixed field block written before the bitmap: 16 + 8 + 8 + 4 + 8 + 24 + 4 + 4 +
        // 16 bytes.
        return 92 + (this.image != null ? this.image.length() : 0);
    }

    @Override
    public int write(byte[] buf, int off) {
        int start = off - 8;
        BinaryIO.writeRectangle(buf, off, this.key);
        off += 16;
        BinaryIO.writePoint(buf, off, this.destRect.getLocation());
        off += 8;
        BinaryIO.writeDimension(buf, off, this.destRect.getSize());
        off += 8;
        BinaryIO.writeInt(buf, off, this.rop);
        off += 4;
        BinaryIO.writePoint(buf, off, this.point);
        off += 8;
        BinaryIO.writeTransform(buf, off, this.transform);
        off += 24;
        BinaryIO.writeColor(buf, off, this.background);
        off += 4;
        BinaryIO.writeInt(buf, off, this.usage);
        off += 4;

        if (this.image == null) {
            // With no bitmap the four offset and size fields are written as zeros, which read
            // treats as an absent image.
            Arrays.fill(buf, off, off + 4 * 4, (byte) 0);
            off += 4 * 4;
        } else {
            // 100 is 8 plus the 92 fixed bytes, so counted from start the bitmap begins right
            // after the offset fields.
            int dataOff = 100;
            int dataSize = this.image.dibOffset();
            int maskOff = dataOff + dataSize;
            int maskSize = this.image.dibLength();

            BinaryIO.writeInt(buf, off, dataOff - start);
            off += 4;
            BinaryIO.writeInt(buf, off, dataSize);
            off += 4;
            BinaryIO.writeInt(buf, off, maskOff - start);
            off += 4;
            BinaryIO.writeInt(buf, off, maskSize);
            off += 4;
            // copyTo writes the bitmap bytes after the fixed block and returns the next free
            // offset, which becomes the value write returns.
            off = this.image.copyTo(buf, off);
        }

        return off;
    }


    @Override
    public void render(MetafileRenderer r, Metafile file, int recordNumber) throws ImageFormatException {
        BufferedImage image = null;
        if (this.image != null) {
            image = this.image.getImage();
            // Only the bitmap path uses a rectangle with non-negative extents; the fills below
            // still receive destRect as stored.
            Rectangle rc = normalize(this.destRect);
            r.drawRasterOperation(this.rop, image, rc, null);
        } else if (this.rop == 0xf00021) {
            r.fillShape(this.destRect);
        } else if (this.rop == 0x5a0049) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_OVERLAY, this.destRect);
        } else if (this.rop == 0xA000C9) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_SCREEN, this.destRect);
        } else if (this.rop == 0xAA0029) {
            r.fillShapeWithComposite(GraphicsContext2.BLEND_CONTEXT_SOURCE, this.destRect);
        }
    }

    /**
     * A negative size always fails and a zero size passes for any offset. Otherwise off must lie
     * in 0..buf.length - size: a 100-byte buffer with size 30 allows offsets up to 70. Comparing
     * against buf.length - size instead of computing off + size keeps a large off from overflowing
     * into a negative sum.
     */
    private static void checkRange(byte[] buf, int off, int size) throws IOException {
        if (size < 0 || (size > 0 && (off < 0 || off > buf.length - size))) {
            throw new IOException("Bitmap data out of range");
        }
    }

    // Turns a rectangle with negative width or height into the same area with positive extents.
    private Rectangle normalize(Rectangle rcOrg) {
        int h = rcOrg.height;
        int w = rcOrg.width;
        // A rectangle whose extents are both non-negative is returned as the same object, not a
        // copy.
        if (h >= 0 && w >= 0) {
            return rcOrg;
        }
        int x = rcOrg.x;
        int y = rcOrg.y;
        // Example: y 20 with height -8 becomes y 12 with height 8, covering the same span from 12
        // to 20; the width is handled the same way below.
        if (h < 0) {
            h = -h;
            y -= h;
        }
        if (w < 0) {
            w = -w;
            x -= w;
        }
        return new Rectangle(x, y, w, h);
    }

    public BitmapImage getImage() {
        return this.image;
    }
}
