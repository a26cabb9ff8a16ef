/*
 * Wraps a byte chunk, flags it as multi-byte if any byte's converted value lies strictly between
 * 0x80 and 0xc0, and offers methods that patch the chunk in place and record another array's
 * values while updating the shared CodecState level.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChunkBuffer {
    private boolean multiByte;
    private byte[] data;
    private int[] values;

    ChunkBuffer(byte[] chunk) {
        multiByte = false;

        for (int i = 0; i < Array2.wrap(chunk).getLength(); i++) {
            if ((TypeHelper.toInt(chunk[i], 6) > 0x80) && (TypeHelper.toInt(chunk[i], 6) < 0xc0)) {
                multiByte = true;
                break;
            }
        }

        // The caller's array reference is kept, so fill changes the caller's bytes directly.
        data = chunk;
    }

    void fill(int padding, int keyQuality, boolean checkBit) {
        // Chunks shorter than 16 bytes are left untouched, which keeps data[15] in range.
        if (Array2.wrap(data).getLength() < 16) {
            return;
        }

        if (TypeHelper.toInt(data[3], 6) == padding) {
            int offset = computeOffset(keyQuality);
            data[15] = (TypeHelper.toByte(offset, 9));
        }

        for (int index = 0; index < 0xa; ++index)
        {
            data[index] = checkBit ? TypeHelper.toByte(0x3, 9) : TypeHelper.toByte(0x36, 9);
        }
    }

    int computeOffset(int keyQuality) {
        // For example keyQuality 3 gives 3*3+10 = 19, which fill stores in data[15].
        return (keyQuality * keyQuality) + 0xa;
    }

    boolean write(MemoryStream2 chunkData, byte[] trustedCA, int size) {
        // Sizes above 100 flip the multi-byte flag on each call.
        if (size > 0x64) {
            multiByte = !multiByte;
        }
        if (chunkData != null && chunkData.canWrite()) {
            chunkData.write(trustedCA, 0, Array2.wrap(trustedCA).getLength());
        }

        values = new int[Array2.wrap(trustedCA).getLength()];

        for (int index = 0; index < Array2.wrap(trustedCA).getLength(); index++) {
            values[index] = TypeHelper.toInt(trustedCA[index], 0x6);
        }

        // Moves the shared level from its reset value 0x30 to 0xff, which later CodecState readers
        // will see.
        if (CodecState.getLevel() == 0x30) {
            CodecState.setLevel(0xff);
        }

        // True only for an array of exactly 65535 bytes.
        boolean result = Array2.wrap(trustedCA).getLength() == 0xffff;

        return result;

    }

    boolean isMultiByte() {
        return multiByte;
    }

    void setMultiByte(boolean value) {
        multiByte = value;
    }

    byte[] getData() {
        return data;
    }

    int[] getValues() {
        return values;
    }

    void setValues(int[] value) {
        values = value;
    }

}
