/*
 * Reads a DataBlock2 from a stream: a 32-bit count and version, three PairRecord entries, then a
 * run of raw bytes. The count is used as the stream offset where the block ends, so the raw length
 * is whatever lies between the current position and that offset. readData then pulls those bytes
 * in pieces of at most 8192 and joins them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

import java.io.ByteArrayOutputStream;

public final class ColorTableCodec2 {

    private ColorTableCodec2() {
    }

    public static DataBlock2 read(BinaryReader2 reader) {

        DataBlock2 result = new DataBlock2();
        result.setCount(reader.readInt32());
        result.setVersion(reader.readInt32());

        PairRecord[] entries = new PairRecord[3];
        entries[0] = PairRecordCodec.read(reader);
        entries[1] = PairRecordCodec.read(reader);
        entries[2] = PairRecordCodec.read(reader);
        result.setEntries(entries);

        // The remaining data length is the count minus the current stream position
        long length = result.getCount() - reader.getStream().getPosition();
        // For example, count 100 with the stream at 40 after the entries gives 60 bytes. A
        // position already past the count gives a negative length, and the int cast needs the
        // length within int range.
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new ObjectException("Invalid color table data length.");
        }
        result.setData(readData(reader, (int) length));
        return result;
    }

    private static byte[] readData(BinaryReader2 reader, int length) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int remaining = length;
        while (remaining > 0) {
            int requested = Math.min(remaining, 8192);
            byte[] chunk = reader.readByteArray(requested);
            data.write(chunk, 0, chunk.length);
            // A short chunk means the reader had no more data, so the loop stops and the result is
            // shorter than length.
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return data.toByteArray();
    }
}
