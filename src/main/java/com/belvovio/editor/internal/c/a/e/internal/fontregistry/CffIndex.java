/*
 * Reads one CFF INDEX structure: a 16-bit element count, an offset size, count + 1 offsets, then
 * the data bytes those offsets span. Every field is read in constructor order from the
 * DataReader's shared source, so that source is left just past the index's data when the
 * constructor returns.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.util.BigEndianReader;

import java.io.ByteArrayOutputStream;

public class CffIndex {
    private static final int READ_CHUNK_SIZE = 8192;
    private final int[] offsets;
    private final byte[] data;

    /**
     * The number of elements in the index.
     */
    private final int count;

    /**
     * The number of bytes used to represent the offsets
     * of items in the index.
     */
    private final short offSize;
    private final DataReader reader;

    public CffIndex(DataReader reader) {
        this.reader = reader;
        count = (int) (this.reader.readUInt16() & 65535);
        offSize = this.reader.readOffSize();
        // Offsets start at 1, so the data length is the last offset minus one; for example count 2
        // with offsets 1, 4, 9 gives 8 data bytes.
        offsets = this.reader.readOffsets(offSize, count + 1);

        // The final offset marks the end of the data.
        data = readData(this.reader.getSource(), offsets[count] - 1);
    }

    /**
     * Copies length bytes in chunks of at most READ_CHUNK_SIZE and stops early when the source
     * returns no bytes or fewer than requested, so the result can be shorter than length; length 0
     * gives an empty array.
     */
    private static byte[] readData(BigEndianReader source, int length) {
        if (length < 0) {
            throw new InvalidOperationException("Invalid offset in CFF index.");
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
        int remaining = length;
        while (remaining > 0) {
            int request = Math.min(remaining, READ_CHUNK_SIZE);
            byte[] chunk = source.readBytes(request);
            if (chunk == null || chunk.length == 0) {
                break;
            }
            buffer.write(chunk, 0, chunk.length);
            if (chunk.length < request) {
                break;
            }
            remaining -= chunk.length;
        }

        return buffer.toByteArray();
    }

    public final byte[] getData() {
        return data;
    }
}
