/*
 * Writes a short record straight to the stream: two header bytes, one or two variable-length row
 * numbers, then a flag byte. With index set the header is 3, 9 and both firstRow and lastRow
 * follow; otherwise it is 14, 5 and only lastRow follows.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class IndexedRecordWriter extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord {
    static void write(com.belvovio.editor.internal.cells.engine.shapes.platform.system.io.InputStreamSource stream, boolean index, int firstRow, int lastRow, byte flags) throws Exception {
        byte[] data;
        // Offset starts after the two header bytes and grows by the byte count each writeVarInt
        // returns, so only the filled part of the 11- or 7-byte buffer is written.
        int offset = 2;

        if (index) {
            data = new byte[11];
            data[0] = 3;
            data[1] = 9;
            offset += com.belvovio.editor.internal.bytestreams.util.ShortWriter.writeVarInt(data, offset, firstRow);
        } else {
            data = new byte[7];
            data[0] = 14;
            data[1] = 5;
        }

        offset += com.belvovio.editor.internal.bytestreams.util.ShortWriter.writeVarInt(data, offset, lastRow);

        data[offset++] = flags;
        stream.write(data, 0, offset);
    }
}
