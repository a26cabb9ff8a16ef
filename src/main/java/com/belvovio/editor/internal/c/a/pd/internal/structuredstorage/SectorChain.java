package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Represents a chain of sectors.
 */
public class SectorChain {
    private final GenericList<Long> sectors;

    public SectorChain() {
        this.sectors = new GenericList<>();
    }

    public SectorChain(Stream stream) {
        this.sectors = new GenericList<>();
        stream.setPosition(0L);
        loadSectors(stream, (int) stream.getLength() / 4);
    }

    public void loadSectors(Stream stream, int size) {
        BinaryReader2 reader = new BinaryReader2(stream, TextEncoding.getUnicode());
        for (int i = 0; i < size; i++) {
            sectors.addItem(reader.readUInt32());
        }
    }

    /**
     * Gets sector chain as a stream.
     *
     * @return This sector chain as a stream.
     */
    public MemoryStream2 toStream() {
        MemoryStream2 result = new MemoryStream2();
        BinaryWriter writer = new BinaryWriter(result, TextEncoding.getUnicode());
        long i;
        for (i = 0; (i & 0xFFFFFFFFL) < sectors.size(); i++) {
            writer.writeUInt32(getSector(i) & 0xFFFFFFFFL);
        }
        return result;
    }

    /**
     * Adds a sector ID to sector chain.
     *
     * @param sectorId The sector ID.
     */
    public void addSector(long sectorId) {
        sectors.addItem(sectorId);
    }

    /**
     * Gets sector ID by index.
     *
     * @param index The sector index.
     * @return The sector ID.
     */
    public long getSector(long index) {
        return sectors.get_Item((int) (index & 0xFFFFFFFFL)).longValue();
    }

    public void setSector(long index, long value) {
        sectors.set_Item((int) (index & 0xFFFFFFFFL), value);
    }

    public int getCount() {
        return sectors.size();
    }
}
