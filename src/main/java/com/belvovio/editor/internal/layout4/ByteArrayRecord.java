/*
 * Length-prefixed byte array record: readFrom reads a length then that many bytes, and writeTo
 * writes the same layout back, with forceByte choosing a one-byte or 16-bit length on both sides.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

class ByteArrayRecord extends ByteArrayKey implements WritableRecord {
    ByteArrayRecord() {
    }

    static ByteArrayRecord readFrom(BinaryReader2 reader, boolean forceByte) throws Exception {
        // With forceByte the length is one unsigned byte (0–255); otherwise it comes from
        // a 16-bit length, as writeTo writes it.
        byte[] bytes = reader.readBytes(forceByte ? (reader.readByte() & 0xFF) : reader.readUInt16());
        return new ByteArrayRecord(bytes);
    }

    ByteArrayRecord(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final void writeTo(BinaryWriter writer, boolean forceByte) throws Exception {
        if (forceByte) {
            // The cast keeps only the low 8 bits, so lengths above 255 do not fit this form.
            writer.writeByte((byte) getData().length);
        } else {
            writer.writeShort((short) getData().length);
        }
        writer.writeBytes(getData());
    }

    @Override
    public final int getEncodedSize(boolean forceByte) {
        // Returns 0 for empty data and otherwise 1 + length, e.g. 10 bytes give 11; forceByte does
        // not change the count.
        if (getData().length == 0) {
            return 0;
        }
        return 1 + getData().length;
    }
}
