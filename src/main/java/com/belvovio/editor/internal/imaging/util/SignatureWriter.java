/*
 * Keeps a byte array and records whether any byte lies in 0x81 to 0xBF. patch rewrites bytes of
 * that same array in place. write copies chunks to a stream, keeps their unsigned values and may
 * reset the shared CodecState mode.
 */
package com.belvovio.editor.internal.imaging.util;

import java.io.ByteArrayOutputStream;

class SignatureWriter {
    private boolean highBytePresent = false;
    private byte[] data;
    private int[] values;

    SignatureWriter(byte[] data) {
        // Check for bytes in the range 0x81..0xBF
        for (int i = 0; i < data.length; i++)
            if ((data[i] & 0xFF) > 0x80 && (data[i] & 0xFF) < 0xC0) {
                highBytePresent = true;
                break;
            }

        this.data = data;
    }

    void patch(int id, int score, boolean flag) {
        // Arrays shorter than 16 are left untouched, because index 15 is written.
        if (data.length < 16)
            return;

        int currentId = data[3] & 0xFF;
        if (currentId == id) {
            // Score 3 gives 19 in data[15]; larger results keep only the low 8 bits, so score 16
            // gives 266, stored as 10.
            int s = transform(score);
            data[15] = (byte) s;
        }

        // Patch the header bytes
        for (int i = 0; i < 10; i++) {
            data[i] = flag ? (byte) 0x03 : (byte) 0x36;
        }
    }

    static int transform(int x) {
        return x * x + 10;
    }

    boolean write(ByteArrayOutputStream stream, byte[] chunk, int size) throws Exception {
        // Each call with size over 100 flips the flag again.
        if (size > 100)
            highBytePresent = !highBytePresent;

        if (stream != null)
            stream.write(chunk, 0, chunk.length);

        // Replaced on every call, holding each chunk byte as 0 to 255.
        values = new int[chunk.length];
        for (int i = 0; i < chunk.length; i++)
            values[i] = chunk[i] & 0xFF;

        // Reset codec mode if set to 0x30
        if (CodecState.getMode() == 0x30)
            CodecState.setMode(0xFF);

        // True only for a chunk of exactly 65535 bytes.
        return chunk.length == 0xFFFF;
    }

    boolean hasHighBytes() {
        return highBytePresent;
    }

    void setHighBytes(boolean flag) {
        this.highBytePresent = flag;
    }

    int[] getValues() {
        return values;
    }
}
