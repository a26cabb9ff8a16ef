package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;

public class SectorChainReader {

    /**
     * Reads the FAT chain.
     *
     * @param stream The stream to read from.
     * @param fatSectorCount The number of sectors in the FAT chain.
     * @param firstDifatSector The first DIFAT sector.
     * @param difatSectorCount The number of DIFAT sectors.
     * @return The list of sector IDs to which FAT sectors belong.
     */
    public static SectorList readChain(SeekableStream stream, int fatSectorCount, long firstDifatSector, int difatSectorCount) {
        // Sector IDs are appended here in chain order and wrapped as the returned list.
        MemoryStream2 memoryStream = new MemoryStream2();
        // One 512-byte sector, used both for the header array and for each DIFAT sector.
        byte[] buffer = new byte[512];

        // Find the first 109 sectors
        stream.setPosition(76L);
        // The header holds up to 109 FAT sector IDs from byte 76, so 76 + 109 * 4 = 512 fills the
        // header sector. For example, fatSectorCount 200 reads 436 bytes and fatSectorCount 3
        // reads 12.
        int bytesToRead = MathHelper.min(fatSectorCount, 109) * 4;
        stream.read(buffer, 0, bytesToRead);
        memoryStream.write(buffer, 0, bytesToRead);

        // Look for more FAT sectors
        long currentSector = firstDifatSector;
        // Each DIFAT sector holds 127 IDs (127 * 4 = 508). The last 4 bytes hold the next DIFAT
        // sector, read little-endian below.
        int storeBytes = 508; // available data, leaving room for the sector ID
        // A difatSectorCount of zero leaves only the header entries. All 508 bytes of every DIFAT
        // sector are copied, including unused slots in the last one.
        for (int i = 0; i < difatSectorCount; i++) {
            stream.setPosition(SectorUtil.sectorToOffset(currentSector, true));
            stream.read(buffer, 0, 512);
            memoryStream.write(buffer, 0, storeBytes);

            // Get the next sector ID
            currentSector = (buffer[storeBytes] & 0xff | (buffer[storeBytes + 1] & 0xff) << 8 |
                    (buffer[storeBytes + 2] & 0xff) << 16 | (buffer[storeBytes + 3] & 0xff) << 24) & 0xffffffffL;
        }
        return new SectorList(memoryStream);
    }

    /**
     * Writes the FAT chain for a stream.
     *
     * @param stream The stream to write to.
     * @param firstSector The first sector of the stream being written.
     * @param sectorCount The number of sectors to use in the chain.
     * @param header The file header to modify.
     */
     public static void buildChain(SeekableStream stream, long firstSector, int sectorCount, CompoundFileHeader header) {
         // FAT sector IDs are written as a consecutive run starting at firstSector.
         long currentSector = firstSector;
         BinaryWriter writer = new BinaryWriter(stream, TextEncodings.getUnicode());

         // The caller's position is where the DIFAT sectors go, so it is restored after the header
         // array is written.
         long restorePosition = stream.getPosition();

         // Write the first chunk of sector IDs to the FAT chain array
         stream.setPosition(76L);

         // Example: sectorCount 300 puts 109 IDs in the header, 127 in the first DIFAT sector and
         // 64 in the second, so difatSectorCount ends at 2.
         int sectorsToWrite = MathHelper.min(sectorCount, 109);
         for (int i = 0; i < sectorsToWrite; i++) {
             writer.writeInt(currentSector & 0xffffffffL);
             currentSector++;
         }

         SectorUtil.padToSector(writer);
         stream.setPosition(restorePosition);

         int sectorsLeft = sectorCount - sectorsToWrite;
         if (sectorsLeft > 0) {
             // The first DIFAT sector is the one at the restored stream position.
             header.firstDifatSector = SectorUtil.offsetToSector(stream.getPosition(), true);
             header.difatSectorCount = 0;
         } else {
             // End-of-chain marker: no DIFAT sectors are needed.
             header.firstDifatSector = 4294967294L;
             header.difatSectorCount = 0;
             return;
         }
         while(sectorsLeft > 0) {
             // At most 127 IDs per DIFAT sector, since the last int is the link to the next one.
             sectorsToWrite = MathHelper.min(sectorsLeft, 127);

             for (int i = 0; i < sectorsToWrite; i++) {
                 writer.writeInt(currentSector & 0xffffffffL);
                 currentSector++;
             }

             SectorUtil.padToSector(writer);
             sectorsLeft -= sectorsToWrite;

             header.difatSectorCount++;

             // Rewind one int to go back and write the next sector ID that contains more
             // DIFAT record or ENDOFCHAIN if there are no more
             stream.setPosition(stream.getPosition() - 4L);

             // Write the next sector ID
             if (sectorsLeft > 0) {
                 // After the rewind the position lies inside the sector just written. DIFAT
                 // sectors are written back to back, so the next one is that sector's index plus
                 // one.
                 writer.writeInt((SectorUtil.offsetToSector(stream.getPosition(), true) & 0xffffffffL) + 1L & 0xffffffffL);
             } else {
                 // End-of-chain marker terminates the DIFAT chain.
                 writer.writeInt(4294967294L);
             }
         }
     }
}
