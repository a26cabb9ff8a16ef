/*
 * Collects raw bitmap bytes across one or more calls into a fixed-capacity buffer and, once the
 * buffer is full, decodes the rows into a new block. Until then it returns the partly filled block
 * so the caller can pass it back on the next call. The frame's fields supply the row count, the
 * row stride and the bytes per row.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.enums.FlagHelper;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.state.FixedBuffer;
import com.belvovio.editor.internal.c.a.e.internal.state.Frame;
import com.belvovio.editor.internal.c.a.e.internal.state.StreamBlock;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class RasterBitmap {

    private final Frame frame;
    private final StreamBlock block;
    private final int length;
    private final int capacity;

    public RasterBitmap(Frame frame, StreamBlock block, int length, int capacity) {
        this.frame = frame;
        this.block = block;
        this.length = length;
        this.capacity = capacity;
    }

    public final StreamBlock read(BinaryReader2 reader) {
        StreamBlock obj;
        if (block == null) {
            StreamBlock InstanceObj = new StreamBlock();
            InstanceObj.setBuffer(new FixedBuffer(capacity));
            obj = InstanceObj;
        } else {
            obj = block;
        }

        // Pixels are decoded only once the buffer has received all of its data
        if (obj.getBuffer().append(reader.readBytes(length))) {
            MemoryStream stream = new MemoryStream(obj.getBuffer().getData());
            try {
                return readPixels(new BinaryReader2(stream));
            } finally {
                // The memory stream is disposed even when decoding throws.
                if (stream != null) {
                    stream.dispose();
                }
            }
        } else {
            return obj;
        }
    }

    private StreamBlock readPixels(BinaryReader2 reader) {
        StreamBlock result = new StreamBlock();
        if (FlagHelper.isExtendedFlagSet(frame.getY())) {
            result.setSource(BitmapRecordReader.readBitmap(reader));
        }
        // Bytes per row is the high byte of Y times the rotation, divided by 8; for example, 24
        // and 10 give 30.
        long rowSize = (long) FlagHelper.getHighByte(frame.getY()) * frame.getRotation() / 8;
        int rows = frame.getX();
        // The check compares against the whole stream length and rejects negative or oversized
        // values before the int casts below.
        if (rowSize < 0 || rowSize > Integer.MAX_VALUE || rows < 0
                || rowSize * rows > reader.getStream().getLength()) {
            throw new EditorException("Bitmap dimensions exceed the available data.");
        }
        int size = (int) rowSize;
        // Padding is the gap between the width value and the row bytes; a width of 32 with 30 row
        // bytes skips 2 bytes per row.
        int padding = frame.getWidth() - size;
        byte[] data = new byte[rows * size];
        int offset = 0;

        for (int y = 0; y < frame.getX(); y++) {
            reader.read(data, offset, size);
            offset += size;
            // Skip the row padding
            reader.getStream().seek(padding, 1);
        }

        result.setData(data);
        return result;
    }

}
