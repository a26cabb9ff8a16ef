package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Reads and writes the FAT of a compound file.
 */
public class CompoundFileWriter extends SectorList {
    private final SeekableStream stream;
    private final CompoundFileHeader header;

    public CompoundFileWriter(SeekableStream stream, CompoundFileHeader header) {
        this.stream = stream;
        this.header = header;
    }

    /**
     * Loads the FAT entries from the FAT sectors listed by the header.
     */
    public final void writeSectorData() {
        // Ids of the sectors that hold the FAT itself.
        SectorList oldFat = SectorChainReader.readChain(this.stream,
                this.header.fatSectorCount,
                this.header.firstDifatSector,
                this.header.difatSectorCount
        );

        byte[] buffer = new byte[128 * 4]; // 128 sector entries each 4 bytes
        BinaryReader2 br = new BinaryReader2(new MemoryStream2(buffer), TextEncodings.getUnicode());

        // Each FAT sector appends 128 entries, after any entries the list already holds.
        for (long i = 0; (i & 0xffffffffL) < this.header.fatSectorCount; i += 1) {
            this.stream.setPosition(SectorUtil.sectorToOffset(oldFat.getSector(i), true));
            this.stream.read(buffer, 0, buffer.length); // one whole sector
            // The reader shares buffer, so it is rewound before parsing each sector just read.
            br.getBaseStream().setPosition(0);
            for (int j = 0; j < 128; j++) {
                super.addSector(br.readUInt32());
            }
        }
    }

    /**
     * Writes the FAT and the file header from the in-memory FAT.
     */
    public final void writeFatAndHeader() {
        MemoryStream2 fatStream = super.toStream();
        BinaryWriter bw = new BinaryWriter(this.stream, TextEncodings.getUnicode());
        // The FAT goes where the stream currently is, so the position must be on a sector
        // boundary.
        long firstFatSector = SectorUtil.offsetToSector(this.stream.getPosition(), true);

        int entryCount = super.getCount();
        // The FAT also needs one entry for each of its own sectors; e.g. 1000 entries give
        // ceil(1008 / 128) = 8 sectors.
        int fatSectorsForFat = ArgumentGuard.ceilDiv(entryCount + ArgumentGuard.ceilDiv(entryCount, 128), 128);

        this.stream.write(fatStream.getBuffer(), 0, (int) fatStream.getLength()); // write FAT entries

        for (int i = 0; i < fatSectorsForFat; i++) {
            bw.writeUInt32(0xfffffffdL); // marks a sector used by the FAT
        }

        int fatSectorCount = ArgumentGuard.ceilDiv(entryCount + fatSectorsForFat, 128);
        // The header holds only 109 FAT sector ids. Beyond that, DIFAT sectors of 127 ids each are
        // needed, and each needs its own FAT entries; e.g. 150 FAT sectors need 1 DIFAT sector.
        if (fatSectorCount > 109) {
            int difatSectorCount = ArgumentGuard.ceilDiv(fatSectorCount - 109, 127);
            for (int i = 0; i < difatSectorCount; i++) {
                bw.writeUInt32(0xfffffffdL); // marks a sector used by the FAT
            }
            // DIFAT markers follow the extra FAT markers.
            for (int i = 0; i < difatSectorCount; i++) {
                bw.writeUInt32(0xfffffffcL); // marks a sector used by the DIFAT
            }
            fatSectorCount = ArgumentGuard.ceilDiv(entryCount + fatSectorsForFat + difatSectorCount, 128);
        }

        // The header count is updated before buildChain receives the header.
        this.header.fatSectorCount = fatSectorCount;

        // Fills the rest of the last FAT sector with 0xFFFFFFFF entries.
        SectorUtil.padToSector(bw);
        SectorChainReader.buildChain(this.stream, firstFatSector, fatSectorCount, this.header);
    }
}
