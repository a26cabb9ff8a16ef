package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.util.CommonUtils;

/**
 * Represents the File Allocation Table (FAT) in compound file.
 * Allows traversal by FAT chain.
 */
public class FatTable extends SectorChain {

    private final Stream stream;
    private final CompoundFileHeader header;

    /**
     * Initializes a new instance of the {@link FatTable} class.
     *
     * @param stream The compound file stream.
     * @param header The compound file header.
     */
    public FatTable(Stream stream, CompoundFileHeader header) {
        this.stream = stream;
        this.header = header;
    }

    /**
     * Load entries from stream.
     */
    public void loadFat() {
        SectorChain difatChain = SectorChainHelper.readSectorChain(stream, header.firstDirectorySector,
                header.firstDifatSector, header.difatSectorCount);
        byte[] sector = new byte[512];
        BinaryReader2 reader = new BinaryReader2(new MemoryStream2(sector), TextEncoding.getUnicode());
        long index;
        long fileSectors = stream.getLength() / 512;
        for (index = 0; (index & 0xFFFFFFFFL) < header.firstDirectorySector
                && index < difatChain.getCount() && index < fileSectors; index++) {
            stream.setPosition(SectorMath.toFileOffset(difatChain.getSector(index), true));
            stream.read(sector, 0, 512);
            reader.getBaseStream().setPosition(0);
            // each FAT sector holds 128 entries
            for (int i = 0; i < 128; i++) {
                addSector(reader.readUInt32());
            }
        }
    }

    /**
     * Save entries to stream.
     */
    public void saveFat() {
        MemoryStream2 fat = super.toStream();
        BinaryWriter writer = new BinaryWriter(stream, TextEncoding.getUnicode());

        // sector where the FAT is written and the current number of its entries
        long fatSector = SectorMath.toSectorIndex(stream.getPosition(), true);
        int entryCount = super.getCount();

        // number of sectors needed for the FAT including the entries marking those sectors
        int newFatSectors = CommonUtils.divideRoundUp(entryCount + CommonUtils.divideRoundUp(entryCount, 128), 128);

        stream.write(fat.toArray(), 0, (int) fat.getLength());

        // mark new Fat sectors
        for (int i = 0; i < newFatSectors; i++) {
            writer.writeUInt32(0xFFFFFFFDL);
        }
        int fatSectors = CommonUtils.divideRoundUp(entryCount + newFatSectors, 128);
        // mark additional FAT and DIFAT sectors when the header cannot hold all FAT sector ids
        if (fatSectors > 109) {
            int count = CommonUtils.divideRoundUp(fatSectors - 109, 127);
            for (int i = 0; i < count; i++) {
                writer.writeUInt32(0xFFFFFFFDL);
            }
            for (int i = 0; i < count; i++) {
                writer.writeUInt32(0xFFFFFFFCL);
            }
            fatSectors = CommonUtils.divideRoundUp(entryCount + newFatSectors + count, 128);
        }
        header.firstDirectorySector = fatSectors;
        SectorMath.alignToSector(writer);
        SectorChainHelper.writeFatChain(stream, fatSector, fatSectors, header);
    }
}
