/*
 * Holds the file allocation table as a list of sector links and moves it between that list and the
 * sectors of the backing stream. readFat gets the FAT's own sector ids from SectorChain and
 * appends each 32-bit entry of those sectors in order. writeFat appends the list at the stream's
 * current position, adds entries for the FAT sectors and any DIFAT sectors it needs, sets fatCount
 * in the shared header and passes the new chain to SectorChain. The stream and header are shared
 * with the owning document, and writeFat takes its start sector from wherever that stream
 * currently stands.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class FatTable extends LongList {
    private final Stream stream;
    private final FileHeader header;

    FatTable(Stream stream, FileHeader header) {
        this.stream = stream;
        this.header = header;
    }

    final void readFat() {
        LongList fatTable = SectorChain.readStreamChain(this.stream, this.header);

        long i;
        int j;
        // One buffer is reused for every sector, and the reader over it is rewound each time, so
        // decoding always starts at the beginning of the buffer.
        byte[] buffer = new byte[this.header.getSectorSizes().getSectorSize()];
        BinaryReader2 reader = new BinaryReader2(new MemoryStream(buffer), TextEncoding.getDefault());

        for (i = 0L; (i & 4294967295L) < this.header.fatCount; ++i) {
            this.stream.setPosition(this.header.getSectorSizes().getSectorOffset(fatTable.getAt(i), true));
            // A FAT sector that cannot be read in full means the file is truncated or corrupt.
            if (this.stream.read(buffer, 0, this.header.getSectorSizes().getSectorSize()) != this.header.getSectorSizes().getSectorSize()) {
                throw new FileCorruptedException(StringDecoder.decode(new byte[]{}));
            }

            reader.getBaseStream().setPosition(0L);

            for (j = 0; j < this.header.getSectorSizes().getEntriesPerSector(); ++j) {
                this.addItem(reader.readUInt32());
            }
        }

    }

    final void writeFat() {
        MemoryStream buffer = super.toStream();
        BinaryWriter writer = new BinaryWriter(this.stream, TextEncoding.getDefault());
        long chainStart = this.header.getSectorSizes().getSectorId(this.stream.getPosition(), true);
        int arraySize = super.size();
        // The FAT must also describe its own sectors, so one extra entry is counted per sector
        // needed. Example: 300 entries at 128 per sector give ceil(300/128)=3, then
        // ceil(303/128)=3 sectors, so 3 markers.
        int diskSize = SizeHelper.divideRoundUp(arraySize + SizeHelper.divideRoundUp(arraySize, this.header.getSectorSizes().getEntriesPerSector()), this.header.getSectorSizes().getEntriesPerSector());

        int i;
        this.stream.write(buffer.getBuffer(), 0, (int) buffer.getLength());

        // FAT sector markers
        for (i = 0; i < diskSize; ++i) {
            writer.writeUInt32(4294967293L);
        }

        int dif;
        int fatSectorCount = SizeHelper.divideRoundUp(arraySize + diskSize, this.header.getSectorSizes().getEntriesPerSector());
        // Beyond 109 FAT sectors, DIFAT sectors are counted, FAT markers for the extra FAT sectors
        // and DIFAT markers are appended, and the total is then recomputed.
        if (fatSectorCount > 109) {
            dif = SizeHelper.divideRoundUp(fatSectorCount - 109, this.header.getSectorSizes().getDifatEntriesPerSector());

            for (i = 0; i < dif; ++i) {
                writer.writeUInt32(4294967293L);
            }

            // DIFAT sector markers
            for (i = 0; i < dif; ++i) {
                writer.writeUInt32(4294967292L);
            }

            fatSectorCount = SizeHelper.divideRoundUp(arraySize + diskSize + dif, this.header.getSectorSizes().getEntriesPerSector());
        }

        this.header.fatCount = fatSectorCount;
        this.header.getSectorSizes().write(writer);
        SectorChain.writeChain(this.stream, chainStart, fatSectorCount, this.header);
    }
}
