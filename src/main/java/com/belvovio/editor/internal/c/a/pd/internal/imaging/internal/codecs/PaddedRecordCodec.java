/*
 * Reads a record made of three 32-bit length fields followed by a data block and stores it in a
 * CompressedStream. configure writes none of it and only sets a status on the write context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import java.io.ByteArrayOutputStream;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.CompressedStream;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class PaddedRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArray, BinaryReader2 r, MetadataHolder metaData) {
        CompressedStream paddedStream = new CompressedStream(objectBaseArray[0]);
        paddedStream.setHeaderSize(r.readInt32());
        paddedStream.setCompressedLength(r.readInt32());
        paddedStream.setTrailerLength(r.readInt32());
        // The block size is the compressed length plus the trailer length, with the header size
        // not counted; lengths 100 and 20 mean 120 bytes are read. A sum that overflows int turns
        // negative.
        int dataLength = paddedStream.getCompressedLength() + paddedStream.getTrailerLength();
        // A total of zero or less leaves the data unset and reads nothing further.
        if (dataLength > 0) {
            paddedStream.setData(readData(r, dataLength));
        }
        objectBaseArray[0] = paddedStream;
        return true;
    }

    @Override
    public void configure(ObjectBase node, BinaryWriter writer, WriteContext context) {
        // Nothing reaches the writer; the only effect is setting the context status to 2.
        context.status = 2;
    }

    /**
     * Reads the block in pieces of at most 81920 bytes, so 200000 bytes arrive as 81920, 81920 and
     * 36160, gathered in one buffer.
     */
    private static byte[] readData(BinaryReader2 r, int length) {
        final int chunkSize = 81920;
        // A block that fits in one piece is read directly, skipping the buffer.
        if (length <= chunkSize) {
            return r.readByteArray(length);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        int remaining = length;
        while (remaining > 0) {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = r.readByteArray(requested);
            buffer.write(chunk, 0, chunk.length);
            // A piece shorter than requested ends the loop, so the returned array can hold fewer
            // bytes than length.
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return buffer.toByteArray();
    }
}
