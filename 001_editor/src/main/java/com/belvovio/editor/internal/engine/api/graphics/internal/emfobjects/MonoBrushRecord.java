/*
 * Reads, writes and plays a monochrome pattern brush record. read takes the handle, the usage and
 * the offset and size of the bitmap header and of the bits, checks both ranges against the buffer,
 * and decodes the bitmap through BmpImage2. write emits the same fields, with the bitmap right
 * after them. Playback puts a PatternBrush of the decoded image into the recorder's object table
 * under the handle, which setIndices can remap beforehand.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfobjects;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * EMR_CREATEMONOBRUSH: a pattern brush from a monochrome bitmap, stored in the object table under
 * its handle.
 * Layout: the handle, the color usage, the offset and size of the bitmap header and of the bits
 * (offsets from the start of the record), then the bitmap.
 */
public final class MonoBrushRecord extends Record {
    /**
     * Handle of the object-table slot that playback fills; setIndices may rewrite it.
     */
    private int objectIndex;
    /**
     * Color usage, stored only to be written back unchanged.
     */
    private int usage;
    private BmpImage2 image;

    @Override
    public void setIndices(int[] indices) {
        // Replaces the handle with the one that mapIndex returns from the index table.
        this.objectIndex = mapIndex(indices, this.objectIndex);
    }

    /**
     * The fields start right after the 8-byte header, 4 bytes apiece. The ranges are checked
     * before readDib, so an offset past the buffer raises IOException rather than reading out of
     * bounds.
     */
    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // the start of the record, before its 8-byte header
        int baseOffset = offset - 8;
        this.objectIndex = ByteUtil.readInt(data, offset);
        offset += 4;
        this.usage = ByteUtil.readInt(data, offset);
        offset += 4;
        int headerOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int headerSize = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsOffset = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsSize = ByteUtil.readInt(data, offset);
        checkRange(data, baseOffset, headerOffset, headerSize);
        checkRange(data, baseOffset, bitsOffset, bitsSize);
        this.image = new BmpImage2();
        this.image.readDib(data, baseOffset + headerOffset, headerSize, baseOffset + bitsOffset, bitsSize);
    }

    /**
     * Start is computed as a long, so a huge offset cannot overflow into a small value. Example:
     * baseOffset 0, offset 32 and length 50 throw when data.length is 60, because 82 is greater
     * than 60.
     */
    private static void checkRange(byte[] data, int baseOffset, int offset, int length) throws IOException {
        long start = (long) baseOffset + offset;
        if (offset < 0 || length < 0 || start < 0 || start + length > data.length) {
            throw new IOException("Bitmap data lies outside the record buffer");
        }
    }

    /**
     * Record type for the header; for the record families this name carries the type, not a size.
     */
    @Override
    public int getDeclaredSize() {
        return 93;
    }

    @Override
    public int getSize() {
        // Size of the data after the header: 24 bytes of fields plus the image's data length, or
        // 24 alone when there is no image.
        return 24 + (this.image != null ? this.image.getDataLength() : 0);
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeInt(data, offset, this.objectIndex);
        offset += 4;
        ByteUtil.writeInt(data, offset, this.usage);
        offset += 4;
        // the bitmap follows the fixed fields: 8 header bytes and 24 bytes of fields
        int headerOffset = 0, headerSize = 0, bitsOffset = 0, bitsSize = 0;
        if (this.image != null) {
            // Example: a bitmap header of 48 bytes gives a header offset of 32 and a bits offset
            // of 80. Without an image, all four values are written as 0.
            headerOffset = 32;
            headerSize = this.image.getDataLength();
            bitsOffset = headerOffset + headerSize;
            bitsSize = this.image.getPixelDataLength();
        }
        ByteUtil.writeInt(data, offset, headerOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, headerSize);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsSize);
        offset += 4;
        // The bitmap is copied right after the six fields, and the offset that copyDibTo returns
        // is passed back to the caller.
        if (this.image != null) {
            offset = this.image.copyDibTo(data, offset);
        }
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // A record whose bitmap failed to decode adds no brush, so the slot keeps its earlier
        // object.
        if (this.image != null && this.image.getImage() != null) {
            recorder.putObject(this.objectIndex, new PatternBrush(this.image.getImage()));
        }
    }
}
