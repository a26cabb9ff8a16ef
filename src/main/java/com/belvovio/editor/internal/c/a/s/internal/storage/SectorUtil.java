package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Sector utilities.
 */
public class SectorUtil {
    /**
     * Converts a sector id to a byte offset: regular sectors are 512 bytes long and
     * start after the first sector, mini sectors are 64 bytes long.
     */
    public static long sectorToOffset(long sectorId, boolean isFat) {
        // Ids are read as unsigned 32-bit and the result is cut to 32 bits; e.g. regular id 3
        // gives (3 + 1) * 512 = 2048, mini id 3 gives 192.
        long sectorSize;
        if (isFat) {
            sectorSize = 512L;
            sectorId = (sectorId & 0xffffffffL) + 1;
        } else {
            sectorSize = 64L;
        }
        sectorId = (sectorId & 0xffffffffL) * sectorSize;
        return (sectorId & 0xffffffffL);
    }

    /**
     * Inverse of sectorToOffset: 2048 gives 3. A regular offset below 512 gives 0xFFFFFFFF.
     */
    public static long offsetToSector(long offset, boolean isFat) {
        if (isFat) {
            offset = offset / 512 - 1;
        } else {
            offset = offset / 64;
        }
        return (offset & 0xffffffffL);
    }

    /**
     * Writes 0xFFFFFFFF words up to the next 512-byte boundary. The position must already be a
     * multiple of 4, or the loop never ends.
     */
    public static void padToSector(BinaryWriter bw) {
        while (bw.getOutput().getPosition() % 512 != 0) {
            bw.writeUInt32(0xffffffffL);
        }
    }
}
