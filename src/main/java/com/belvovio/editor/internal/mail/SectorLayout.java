/*
 * Converts between sector numbers and byte offsets. Header-mode positions are scaled by the sector
 * size and shifted by one, so sector 0 starts after the first sector. Non-header positions use
 * 64-byte units.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

class SectorLayout {
    private int sectorSize = 512;

    final long sectorOffset(long pn, boolean header) {
        // With 512-byte sectors, header sector 0 is at 512 and sector 2 at 1536; non-header unit 3
        // is at 192.
        return header
                ? ((pn & 0xffffffffL) + 1) * (long) getSectorSize()
                : ((pn & 0xffffffffL) * 64L);
    }

    final long sectorIndex(long offset, boolean header) {
        // Inverse of sectorOffset: offset 1024 in header mode gives 512-sized index 1.
        return header ? (offset / (long) getSectorSize()) - 1 : (offset / 64L);
    }

    final void padToSector(BinaryWriter writer) {
        while ((writer.getBaseStream().getPosition() % getSectorSize()) != 0) writer.writeUInt32(4294967295L);
    }

    final void setSectorSize(int value) {
        sectorSize = value;
    }

    final int getSectorSize() {
        return sectorSize;
    }

    final int getSectorIntCount() {
        // A 512-byte sector holds 128 ints, so getMaxIndex returns 127.
        return getSectorSize() / 4;
    }

    final int getMaxIndex() {
        return getSectorIntCount() - 1;
    }
}
