/*
 * Holds the compound file header fields the program uses, read from or written to the header's
 * first 76 bytes in the format's field order. The reader constructor checks the signature and
 * major version. writeHeader emits the same layout with fixed values for the byte-order, reserved
 * and transaction fields.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Header of an OLE compound file.
 */
class CompoundFileHeader
{
    int minorVersion;
    int majorVersion;
    int sectorShift;
    int miniSectorShift;
    int numDirectorySectors;
    int numFatSectors;
    long firstDirectorySector;
    long miniStreamCutoff;
    long firstMiniFatSector;
    int numMiniFatSectors;
    long firstDifatSector;
    int numDifatSectors;

    /**
     * New-file defaults: sector shift 9 and mini sector shift 6 give 512- and 64-byte sectors,
     * with a 4096-byte mini stream cutoff.
     */
    CompoundFileHeader() {
        this.minorVersion = 33;
        this.majorVersion = 3;
        this.sectorShift = 9;
        this.miniSectorShift = 6;
        this.miniStreamCutoff = 4096L;
    }

    CompoundFileHeader(final BinaryReader reader) throws Exception {
        // The reader must be at the file start; any other first 8 bytes throw CellsException code
        // 4.
        if (reader.readInt64() != -2226271756974174256L) {
            throw new CellsException(4, "This is not an Excel file.");
        }
        // The 16-byte class ID is skipped.
        reader.readBytes(16);
        this.minorVersion = reader.readInt16();
        this.majorVersion = reader.readInt16();
        // Major versions above 3, compared as unsigned 16-bit values, throw code 20.
        if ((this.majorVersion & 0xFFFF) > 3) {
            throw new CellsException(20, "This office file is not supported.");
        }
        // The byte-order field is skipped here, as are the six reserved bytes after the mini
        // sector shift.
        reader.readInt16();
        this.sectorShift = reader.readInt16();
        this.miniSectorShift = reader.readInt16();
        reader.readInt16();
        reader.readUInt32();
        this.numDirectorySectors = reader.readInt32();
        this.numFatSectors = reader.readInt32();
        this.firstDirectorySector = reader.readUInt32();
        reader.readUInt32();
        this.miniStreamCutoff = reader.readUInt32();
        this.firstMiniFatSector = reader.readUInt32();
        this.numMiniFatSectors = reader.readInt32();
        this.firstDifatSector = reader.readUInt32();
        this.numDifatSectors = reader.readInt32();
    }

    void writeHeader(final BinaryWriter binaryWriter) throws Exception {
        binaryWriter.writeInt64(-2226271756974174256L);
        binaryWriter.writeBytes(new byte[16]);
        binaryWriter.writeUInt16(this.minorVersion & 0xFFFF);
        binaryWriter.writeUInt16(this.majorVersion & 0xFFFF);
        binaryWriter.writeUInt16(65534);
        binaryWriter.writeUInt16(this.sectorShift & 0xFFFF);
        binaryWriter.writeUInt16(this.miniSectorShift & 0xFFFF);
        binaryWriter.writeInt16((short)0);
        binaryWriter.writeInt32(0);
        binaryWriter.writeInt32(this.numDirectorySectors);
        binaryWriter.writeInt32(this.numFatSectors);
        binaryWriter.writeUInt32(this.firstDirectorySector & 0xFFFFFFFFL);
        binaryWriter.writeInt32(0);
        binaryWriter.writeUInt32(this.miniStreamCutoff & 0xFFFFFFFFL);
        binaryWriter.writeUInt32(this.firstMiniFatSector & 0xFFFFFFFFL);
        binaryWriter.writeInt32(this.numMiniFatSectors);
        binaryWriter.writeUInt32(this.firstDifatSector & 0xFFFFFFFFL);
        binaryWriter.writeInt32(this.numDifatSectors);
    }

    /**
     * True when size is at or above the cutoff, e.g. 4096 with the default.
     */
    boolean isStreamInMini(final long size) {
        return size >= (this.miniStreamCutoff & 0xFFFFFFFFL);
    }

    int getFatByteSize() {
        // Uses 512 bytes per sector regardless of sectorShift, so 3 mini FAT sectors give 1536.
        return this.numMiniFatSectors * 512;
    }
}
