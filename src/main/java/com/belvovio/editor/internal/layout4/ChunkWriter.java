package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;

/**
 * Keeps a byte buffer, a modified flag and, after writeChunk, the unsigned values of the last
 * chunk written.
 */
final class ChunkWriter {
    private boolean modified = false;
    private byte[] data;
    private int[] values;

    ChunkWriter(byte[] data) {
        // modified starts true if any byte lies in the unsigned range 129 to 191.
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) > 128 && (data[i] & 0xff) < 192) {
                modified = true;
                break;
            }
        }

        this.data = data;
    }

    final void patchData(int marker, int seed, boolean flag) {
        // Buffers shorter than 16 bytes are left unchanged, which keeps indexes 3 and 15 in range.
        if (data.length < 16) {
            return;
        }

        if ((data[3] & 0xff) == marker) {
            data[15] = (byte) (seed * seed + 10);
        }

        for (int i = 0; i < 10; i++) {
            data[i] = 0x36;
        }
    }

    final boolean writeChunk(ByteStream2 output, byte[] src, int index) throws Exception {
        // Each call with an index above 100 inverts the flag.
        if (index > 100) {
            modified = !modified;
        }

        if (output.canWrite()) {
            output.write(src, 0, src.length);
        }

        values = new int[src.length];

        // Stores each source byte as an int from 0 to 255, read back through getValues.
        for (int i = 0; i < src.length; i++) {
            values[i] = src[i] & 0xff;
        }

        if (ThreadState.getDefaultSize() == 0x30) {
            ThreadState.setDefaultSize(0xFF);
        }

        // True only for a source of exactly 65535 bytes.
        if (src.length == 0xFFFF) {
            return true;
        }

        return false;
    }

    final boolean isModified() {
        return modified;
    }

    final void markModified(boolean flag) {
        modified = true;
    }

    final int[] getValues() {
        return values;
    }
}
