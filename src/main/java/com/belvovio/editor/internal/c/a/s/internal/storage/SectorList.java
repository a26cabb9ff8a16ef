/*
 * Holds a sector allocation table as a list of 32-bit sector ids. It is filled from a stream of
 * four-byte values or one id at a time, and toStream writes the ids back out; CompoundFileWriter
 * extends it to build the FAT.
 */
package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * A sector allocation table held as a list of sector ids.
 */
public class SectorList {

    private final List<Long> sectorIds = new List<Long>();

    public SectorList() {
    }

    public SectorList(SeekableStream sectorStream) {
        sectorStream.setPosition(0);
        // Reads getLength() / 4 ids from position 0, so a 512-byte stream yields 128; up to three
        // trailing bytes are ignored.
        readSectorIds(sectorStream, (int) sectorStream.getLength() / 4);
    }

    /**
     * Appends to any ids already held rather than replacing them.
     */
    public final void readSectorIds(SeekableStream sectorStream, int capacity) {
        BinaryReader2 sectorReader = new BinaryReader2(sectorStream, TextEncodings.getUnicode());

        for (int i = 0; i < capacity; i++) {
            this.sectorIds.addItem(sectorReader.readUInt32());
        }
    }

    public final MemoryStream2 toStream() {
        MemoryStream2 fs = new MemoryStream2();
        BinaryWriter bw = new BinaryWriter(fs, TextEncodings.getUnicode());

        for (long i = 0; (i & 0xffffffffL) < this.sectorIds.size(); i += 1) {
            bw.writeUInt32(this.getSector(i) & 0xffffffffL);
        }

        return fs;
    }

    public final void addSector(long sectorId) {
        this.sectorIds.addItem(sectorId);
    }

    public final long getSector(long index) {
        // Masking keeps ids unsigned, so a stored 0xfffffffe comes back as 4294967294 and never as
        // a negative number.
        return this.sectorIds.get_Item((int) index) & 0xffffffffL;
    }

    public final int getCount() {
        return this.sectorIds.size();
    }
}
