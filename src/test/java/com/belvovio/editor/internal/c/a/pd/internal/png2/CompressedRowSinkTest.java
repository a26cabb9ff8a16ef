/*
 * Feeds two identical 300-byte rows to CompressedRowSink and finishes it. It then parses the
 * single PNG chunk that was written and inflates its data to check that the rows come back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import static org.testng.Assert.assertEquals;

import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.Inflater;
import org.testng.annotations.Test;

/**
 * Rows handed to the PNG writer's sink are deflated in zlib format and written out as image data
 * chunks when the sink finishes.
 */
public class CompressedRowSinkTest {
    @Test
    public void rowsComeOutAsOneZlibDataChunk() throws Exception {
        MemoryStream2 target = new MemoryStream2();
        CompressedRowSink sink = new CompressedRowSink(new BigEndianStream(target), 6);
        byte[] row = new byte[300];
        for (int i = 0; i < row.length; i++) {
            row[i] = (byte) (i % 7);
        }
        sink.decodeRow(null, row, null, null);
        sink.decodeRow(null, row, null, null);
        sink.finish();

        // ByteBuffer reads big-endian by default, which matches the chunk layout: a 4-byte length,
        // a 4-byte type, the data, then a 4-byte CRC. The type and the CRC are skipped.
        ByteBuffer chunk = ByteBuffer.wrap(target.toArray());
        int length = chunk.getInt();
        byte[] data = new byte[length];
        chunk.getInt();
        chunk.get(data);
        chunk.getInt();
        assertEquals(chunk.remaining(), 0);

        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // One spare byte lets inflate return more than 600 if the sink added anything, such as one
        // byte per row. A result of exactly 600 shows the rows went in unchanged.
        byte[] rows = new byte[2 * row.length + 1];
        int size = inflater.inflate(rows);
        assertEquals(size, 2 * row.length);
        assertEquals(Arrays.copyOfRange(rows, row.length, size), row);
    }
}
