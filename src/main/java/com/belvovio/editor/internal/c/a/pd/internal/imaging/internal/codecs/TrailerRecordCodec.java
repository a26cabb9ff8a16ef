/*
 * Reads a record of three 32-bit length fields plus a data block into an EncodedStream. configure
 * never writes the record and only marks the write context with a status.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import java.io.ByteArrayOutputStream;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EncodedStream;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class TrailerRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArray, BinaryReader2 r, MetadataHolder metaData) {
        EncodedStream trailerStream = new EncodedStream(objectBaseArray[0]);
        trailerStream.setHeaderSize(r.readInt32());
        trailerStream.setCompressedLength(r.readInt32());
        trailerStream.setTrailerLength(r.readInt32());
        // Only the compressed and trailer lengths size the block, not the header size; values 50
        // and 14 give a 64-byte read. An int overflow in this sum yields a negative total.
        int dataLength = trailerStream.getCompressedLength() + trailerStream.getTrailerLength();
        // When the total is zero or negative, the data stays unset and no bytes are consumed.
        if (dataLength > 0) {
            trailerStream.setData(readData(r, dataLength));
        }
        objectBaseArray[0] = trailerStream;
        return true;
    }

    @Override
    public void configure(ObjectBase node, BinaryWriter writer, WriteContext context) {
        // Writes no bytes at all; the context status is set to 2 and the writer is left untouched.
        context.status = 2;
    }

    /**
     * Splits a large read into pieces of up to 81920 bytes; 100000 bytes are read as 81920 then
     * 18080 and joined in a buffer.
     */
    private static byte[] readData(BinaryReader2 r, int length) {
        final int chunkSize = 81920;
        // Lengths up to one piece are returned from a single read.
        if (length <= chunkSize) {
            return r.readByteArray(length);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        int remaining = length;
        while (remaining > 0) {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = r.readByteArray(requested);
            buffer.write(chunk, 0, chunk.length);
            // If a piece comes back shorter than asked, the loop stops and the result holds fewer
            // than length bytes.
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return buffer.toByteArray();
    }
}
