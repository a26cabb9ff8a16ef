/*
 * Holds one byte code read from or written to a binary stream, marking the stream's bit set after
 * each.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ByteRecord implements ThrowingHandler {
    int code;

    ByteRecord(BinaryReader2 reader, int docVersion) throws Exception {
        // Legacy document versions pass 6 to writeBits on the reader's bit set and later ones pass
        // 12, the value handle always passes when writing.
        int expectedBits = (DocVersionUtils.isLegacyVersion(docVersion)) ? 6 : 12;
        this.code = reader.readByte() & 0xFF;
        reader.getBits().writeBits(expectedBits, 1);
    }

    ByteRecord(int code) {
        this.code = code;
    }

    @Override
    public final void handle(BinaryWriter writer) throws Exception {
        writer.writeByte((byte) this.code);
        writer.getBits().writeBits(12L, 1);
    }
}
