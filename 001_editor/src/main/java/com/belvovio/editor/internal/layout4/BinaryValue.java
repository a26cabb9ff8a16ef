/*
 * Reads one chunk from a BinaryRecordReader: a 32-bit type, then a 32-bit length that counts the 8
 * header bytes, then the payload. Callers check the type with isType and then read the payload
 * either as a non-negative int or as text in a given code page.
 */
package com.belvovio.editor.internal.layout4;

final class BinaryValue {
    private int chunkType;
    private byte[] data;

    BinaryValue(BinaryRecordReader reader) throws Exception {
        this.chunkType = (int) reader.readUInt32();
        // The stored length includes the type and length fields, so 8 is subtracted: a stored 12
        // leaves 4 payload bytes. A stored value below 8 gives a negative length, which readData
        // rejects.
        this.data = readData(reader, reader.readInt32() - 8);
    }

    private static byte[] readData(BinaryRecordReader reader, int length) throws Exception {
        if (length < 0) {
            throw new java.io.IOException("Invalid chunk length.");
        }
        // Reads in bounded pieces so that memory grows only with the bytes actually present.
        final int chunkSize = 65536;
        if (length <= chunkSize) {
            return reader.readBytes(length);
        }
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(chunkSize);
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunkSize);
            byte[] chunk = reader.readBytes(count);
            buffer.write(chunk, 0, chunk.length);
            // A short read ends the loop, so a truncated chunk yields fewer bytes than the header
            // claimed instead of an error.
            if (chunk.length < count) {
                break;
            }
            remaining -= count;
        }
        return buffer.toByteArray();
    }

    final boolean isType(int type) {
        return this.chunkType == type;
    }

    final int getIntValue() {
        // Only a payload of exactly 4 bytes is read as a number; any other size gives -1.
        if (this.data.length != 4) {
            return -1;
        }
        // The four bytes are byte-reversed and masked to an unsigned 32-bit value, so values above
        // Integer.MAX_VALUE map to -1 and the result is always -1 or non-negative.
        long result = com.belvovio.editor.internal.support.internal.MapUtil.reverseBytes(com.belvovio.editor.internal.support.internal.MapUtil.toInt32(this.data, 0)) & 4294967295L;
        if (result > 2147483647L) {
            return -1;
        }
        return (int) result;
    }

    final String decode(com.belvovio.editor.internal.support.internal.CodePage cp) {
        return cp.getString(this.data);
    }
}
