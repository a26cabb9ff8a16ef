package com.belvovio.editor.internal.zlib.stream;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The CRC-32 (ISO 3309, the one of zlib and of PNG chunks) of a run of bytes, as the 32 bits of an
 * int.
 */
public final class Crc32 {
    private Crc32() {
    }

    /** The CRC of the first length bytes of data. */
    public static int compute(byte[] data, int length) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(data, 0, length);
        return (int) crc.getValue();
    }

    /**
     * The CRC of the next count bytes of the stream, read from its position (which ends after
     * them, or at the end of the stream when it holds fewer).
     */
    public static int compute(Stream stream, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] block = new byte[Math.min(Math.max(count, 0), 81920)];
        int left = count;
        while (left > 0) {
            int n = stream.read(block, 0, Math.min(block.length, left));
            if (n <= 0) {
                break;
            }
            crc.update(block, 0, n);
            left -= n;
        }
        return (int) crc.getValue();
    }
}
