/*
 * Holds the fixed fields at the start of a compound file and moves them between memory and a
 * stream. The no-argument constructor fills defaults for a new file, and the BinaryReader2
 * constructor parses an existing header. writeHeader emits the same 76 bytes in the same order,
 * writing zeros for the class id, reserved and transaction fields that the reader skips. Sector
 * ids are kept as unsigned 32-bit values in longs and masked on write, while counts stay signed
 * ints.
 */
package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Compound File Header
 */
public class CompoundFileHeader {

    public int minorVersion;
    public int majorVersion;
    public int sectorShift;
    public int miniSectorShift;
    public int directorySectorCount;
    public int fatSectorCount;
    public long firstDirectorySector;
    public long miniStreamCutoff;
    public long firstMiniFatSector;
    public int miniFatSectorCount;
    public long firstDifatSector;
    public int difatSectorCount;

    /**
     * Shifts 9 and 6 give 1 << 9 = 512-byte sectors and 1 << 6 = 64-byte mini sectors, the sizes
     * SectorUtil uses, and the cutoff is 0x1000 = 4096 bytes; counts and first-sector ids start at
     * 0.
     */
    public CompoundFileHeader() {
        this.minorVersion = 33;
        this.majorVersion = 0x0003;
        this.sectorShift = 9;
        this.miniSectorShift = 6;
        this.miniStreamCutoff = 0x00001000;
    }

    /**
     * Deserialize header.
     */
    public CompoundFileHeader(BinaryReader2 reader) {
        long fileIdentifier = reader.readLong();
        // Any other first eight bytes abort here, before further fields are read.
        if (fileIdentifier != -2226271756974174256L) { // compound file signature
            throw new InvalidOperationException("This is not a structured storage file.");
        }

        reader.readBytes(16); // class id

        this.minorVersion = reader.readUInt16();
        this.majorVersion = reader.readUInt16();

        // Only the low 16 bits are compared, so major version 3 or lower passes and 4 throws.
        if ((this.majorVersion & 0xffff) > 3) {
            throw new NotSupportedException("This structured storage version is not supported.");
        }

        // The byte-order mark is read and ignored; writeHeader always emits 65534.
        reader.readUInt16(); // byte order

        this.sectorShift = reader.readUInt16();
        this.miniSectorShift = reader.readUInt16();

        reader.readUInt16(); // reserved
        reader.readUInt32(); // reserved

        this.directorySectorCount = reader.readInt();
        this.fatSectorCount = reader.readInt();
        this.firstDirectorySector = reader.readUInt32();

        reader.readUInt32(); // transaction signature

        this.miniStreamCutoff = reader.readUInt32();
        this.firstMiniFatSector = reader.readUInt32();
        this.miniFatSectorCount = reader.readInt();
        this.firstDifatSector = reader.readUInt32();
        this.difatSectorCount = reader.readInt();
    }

    /**
     * Serialize the header.
     */
    public final void writeHeader(BinaryWriter writer) {
        writer.writeLong(-2226271756974174256L); // compound file signature
        writer.writeBytes(new byte[16]); // CLSID
        writer.writeUInt16(this.minorVersion & 0xffff);
        writer.writeUInt16(this.majorVersion & 0xffff);
        writer.writeUInt16(65534);                 // Byte Order
        writer.writeUInt16(this.sectorShift & 0xffff);
        writer.writeUInt16(this.miniSectorShift & 0xffff);
        writer.writeShort((short) 0);              // Reserved
        writer.writeInt(0);                        // Reserved
        writer.writeInt(this.directorySectorCount);
        writer.writeInt(this.fatSectorCount);
        writer.writeUInt32(this.firstDirectorySector & 0xffffffffL);
        writer.writeInt(0);                        // Transaction signature
        writer.writeUInt32(this.miniStreamCutoff & 0xffffffffL);
        writer.writeUInt32(this.firstMiniFatSector & 0xffffffffL);
        writer.writeInt(this.miniFatSectorCount);
        writer.writeUInt32(this.firstDifatSector & 0xffffffffL);
        writer.writeInt(this.difatSectorCount);
    }

    /**
     * Compares against the cutoff as unsigned: with the default 4096, a 4096-byte stream counts as
     * large and a 4095-byte one does not.
     */
    public final boolean isLargeStream(long size) {
        return size >= (this.miniStreamCutoff & 0xffffffffL);
    }

    /**
     * Multiplies the count by 512, so 3 mini FAT sectors give 1536 bytes.
     */
    public final int getMiniFatByteLength() {
        return (this.miniFatSectorCount * 512);
    }
}
