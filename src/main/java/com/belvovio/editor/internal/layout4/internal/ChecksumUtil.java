package com.belvovio.editor.internal.layout4.internal;

import java.util.zip.CRC32;

/**
 * The 32-bit checksum of a data block (CRC-32), as an int; callers widen it with & 0xFFFFFFFFL.
 */
public final class ChecksumUtil {
    private ChecksumUtil() {
    }

    public static int computeChecksum(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return (int) crc.getValue();
    }
}
