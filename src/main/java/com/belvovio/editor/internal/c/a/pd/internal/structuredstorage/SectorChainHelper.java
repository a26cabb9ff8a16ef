/*
 * Reads and writes the list of FAT sector ids in a compound file. Up to 109 four-byte ids sit in
 * the header from offset 76, and any further ids go into chained DIFAT sectors of 512 bytes, each
 * holding 127 ids and a 4-byte link to the next. readSectorChain gathers every id into one
 * SectorChain, and writeFatChain lays out consecutive ids and updates the header's DIFAT fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * The sector chain helper class.
 */
public class SectorChainHelper {
    private SectorChainHelper() {
    }

    /**
     * Follows at most sectorCount DIFAT sectors from firstSectorId. It also stops after as many
     * steps as the file has whole sectors, or when an offset falls outside the file, so a broken
     * chain cuts the read short.
     */
    public static SectorChain readSectorChain(Stream stream, int numberOfSectors, long firstSectorId, int sectorCount) {
        MemoryStream2 buffer = new MemoryStream2();
        byte[] sector = new byte[512];

        // copy values from 1st block (after header)
        stream.setPosition(76);
        int size = Math.max(0, MathUtil.min(numberOfSectors, 109)) * 4;
        stream.read(sector, 0, size);
        buffer.write(sector, 0, size);

        // navigate sector chain
        long currentSector = firstSectorId;
        long streamLength = stream.getLength();
        long maxSectors = streamLength / 512;
        for (int i = 0; i < sectorCount && i < maxSectors; i++) {
            long sectorOffset = SectorMath.toFileOffset(currentSector, true);
            if (sectorOffset < 0 || sectorOffset >= streamLength) {
                break;
            }
            stream.setPosition(sectorOffset);
            stream.read(sector, 0, 512);
            // Only 508 bytes (127 ids) are kept; the link slot is left out of the chain data.
            buffer.write(sector, 0, 508);
            // the last 4 bytes of the sector hold the next sector id (little-endian)
            int offset = 508;
            currentSector = (long) (sector[offset] & 0xFF) | (long) ((sector[offset + 1] & 0xFF) << 8) |
                    (long) ((sector[offset + 2] & 0xFF) << 16) | (long) ((sector[offset + 3] & 0xFF) << 24);
        }

        return new SectorChain(buffer);
    }

    /**
     * Writes numberOfSectors ids counting up from firstFatSector. With no DIFAT sectors the stream
     * is left where it started; otherwise it ends after the last DIFAT sector.
     */
    public static void writeFatChain(Stream stream, long firstFatSector, int numberOfSectors, CompoundFileHeader header) {
        int i;
        long lastSector = firstFatSector;

        BinaryWriter writer = new BinaryWriter(stream, TextEncoding.getUnicode());

        // write values in 1st block (after header)
        long previousPosition = stream.getPosition();
        stream.setPosition(76);

        int end = MathUtil.min(numberOfSectors, 109);
        for (i = 0; i < end; i++) {
            writer.writeUInt32(lastSector & 0xFFFFFFFFL);
            lastSector++;
        }
        SectorMath.alignToSector(writer);
        stream.setPosition(previousPosition);

        // write additional "DIFAT" blocks (if any)
        int remaining = numberOfSectors - end;
        // Example: 300 ids put 109 in the header and 191 in two DIFAT sectors holding 127 and 64,
        // so difatSectorCount ends at 2.
        if (remaining > 0) {
            header.firstDifatSector = SectorMath.toSectorIndex(stream.getPosition(), true);
            header.difatSectorCount = 0;
            do {
                int sectors = MathUtil.min(remaining, 127);
                for (i = 0; i < sectors; i++) {
                    writer.writeUInt32(lastSector & 0xFFFFFFFFL);
                    lastSector++;
                }
                SectorMath.alignToSector(writer);
                remaining -= sectors;
                header.difatSectorCount++;
                // Stepping back 4 bytes from the aligned position overwrites the sector's last
                // slot with the link. Writing it returns the stream to the next boundary, which is
                // why the link is the current sector index plus one.
                stream.setPosition(stream.getPosition() - 4);
                if (remaining > 0) {
                    long nextSector = (SectorMath.toSectorIndex(stream.getPosition(), true) & 0xFFFFFFFFL) + 1L;
                    writer.writeUInt32(nextSector & 0xFFFFFFFFL);
                } else {
                    writer.writeUInt32(0xFFFFFFFEL);
                }
            } while (remaining > 0);
        } else {
            header.firstDifatSector = 0xFFFFFFFEL;
            header.difatSectorCount = 0;
        }
    }
}
