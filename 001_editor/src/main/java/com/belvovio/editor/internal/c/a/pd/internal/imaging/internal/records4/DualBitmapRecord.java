/*
 * Holds a record that carries two bitmaps. Its fixed block repeats the single-bitmap draw record's
 * geometry, raster operation, transform, background, usage and first data/mask fields, then adds a
 * second point, a flags word and a second set of data/mask offsets, 120 bytes in all. read checks
 * all four byte ranges before loading either bitmap. write stores offsets that place the first
 * bitmap right after the fixed block and the second behind it, both counted from eight bytes
 * before the first field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class DualBitmapRecord extends Record {
    Rectangle destRect;
    Point point2;
    int usage;
    /**
     * Second bitmap, loaded from the second offset set; getImage exposes only the first one.
     */
    BitmapImage image2;
    int flags;
    Point point;
    BitmapImage image;
    Rectangle key;
    AffineTransform transform;
    Color background;
    int rop;

    @Override
    public void read(byte[] buf, int off, int recordSize) throws ImageFormatException, IOException {
        // Each offset read below is added to this base, which lies eight bytes before the first
        // field.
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

        this.point2 = BinaryIO.readPoint(buf, off);
        off += 8;

        this.flags = BinaryIO.readInt(buf, off);
        off += 4;

        int data2Off = BinaryIO.readInt(buf, off);
        off += 4;

        int data2Size = BinaryIO.readInt(buf, off);
        off += 4;

        int mask2Off = BinaryIO.readInt(buf, off);
        off += 4;

        int mask2Size = BinaryIO.readInt(buf, off);
        off += 4;

        // All four ranges are checked before either image is created, so a bad second range fails
        // the whole read without loading the first bitmap. A zero data offset is not treated as an
        // absent image here.
        checkRange(buf, start + dataOff, dataSize);
        checkRange(buf, start + maskOff, maskSize);
        checkRange(buf, start + data2Off, data2Size);
        checkRange(buf, start + mask2Off, mask2Size);

        this.image = new BitmapImage();
        this.image.loadDib(buf, start + dataOff, dataSize, start + maskOff, maskSize);

        this.image2 = new BitmapImage();
        this.image2.loadDib(buf, start + data2Off, data2Size, start + mask2Off, mask2Size);
    }

    @Override
    public int getType() {
        return 78;
    }

    @Override
    public int getSize() {
        // 120 is the fixed block: the 92 bytes shared with the single-bitmap draw record, plus 8
        // for point2, 4 for flags and 16 for the second offset set.
        return 120 + (this.image != null ? this.image.length() : 0) + (this.image2 != null ? this.image2.length() : 0);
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

        int dataOff = 0;
        int dataSize = 0;
        int maskOff = 0;
        int maskSize = 0;
        int data2Off = 0;
        int data2Size = 0;
        int mask2Off = 0;
        int mask2Size = 0;

        if (this.image != null) {
            // 128 is 8 plus the 120 fixed bytes, measured from the same base read uses.
            dataOff = 128;
            dataSize = this.image.dibOffset();
            maskOff = dataOff + dataSize;
            maskSize = this.image.dibLength();
        }

        if (this.image2 != null) {
            // Example: with the first bitmap's dataSize 40 and maskSize 1000, the second data
            // begins at 128 + 40 + 1000 = 1168. If the first bitmap is null its sizes stay 0, so
            // the second starts at 128.
            data2Off = 128 + dataSize + maskSize;
            data2Size = this.image2.dibOffset();
            mask2Off = data2Off + data2Size;
            mask2Size = this.image2.dibLength();
        }

        BinaryIO.writeInt(buf, off, dataOff);
        off += 4;
        BinaryIO.writeInt(buf, off, dataSize);
        off += 4;
        BinaryIO.writeInt(buf, off, maskOff);
        off += 4;
        BinaryIO.writeInt(buf, off, maskSize);
        off += 4;

        BinaryIO.writePoint(buf, off, this.point2);
        off += 8;

        BinaryIO.writeInt(buf, off, this.flags);
        off += 4;

        BinaryIO.writeInt(buf, off, data2Off);
        off += 4;
        BinaryIO.writeInt(buf, off, data2Size);
        off += 4;
        BinaryIO.writeInt(buf, off, mask2Off);
        off += 4;
        BinaryIO.writeInt(buf, off, mask2Size);
        off += 4;

        // Bitmaps are copied in the same order their offsets were computed in; swapping them would
        // make the stored offsets point at the wrong bytes.
        if (this.image != null) {
            off = this.image.copyTo(buf, off);
        }
        if (this.image2 != null) {
            off = this.image2.copyTo(buf, off);
        }
        return off;
    }


    /**
     * Rejects a negative size, or a positive size whose offset falls outside 0..buf.length - size;
     * a zero size passes for any offset.
     */
    private static void checkRange(byte[] buf, int off, int size) throws IOException {
        if (size < 0 || (size > 0 && (off < 0 || off > buf.length - size))) {
            throw new IOException("Bitmap data out of range");
        }
    }

    public BitmapImage getImage() {
        return this.image;
    }
}
