/*
 * Holds the fixed header fields of a compound (structured storage) file, reads them from a
 * BinaryReader and writes them back in the same field order. The no-argument constructor sets
 * defaults: major version 3, 512-byte sectors, 64-byte mini sectors and a 4096-byte mini stream
 * cutoff. Reading checks the signature and the major version and discards the class ID, the byte
 * order mark and the reserved fields. Writing emits the signature, a zeroed class ID, a fixed byte
 * order mark and zeros in place of those fields. Unsigned 32-bit values are held in long fields
 * and masked to 32 bits on use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class CompoundFileHeader
{
    public int minorVersion;
    public int majorVersion;
    public int sectorShift;
    public int miniSectorShift;
    public int fatSectorCount;
    public int firstDirectorySector;
    public long transactionSignature;
    public long miniStreamCutoff;
    public long firstMiniFatSector;
    public int miniFatSectorCount;
    public long firstDifatSector;
    public int difatSectorCount;
    public static final int DEFAULT_MINOR_VERSION_FLAG = 0x006D;
    public static final int DEFAULT_DLL_VERSION_FLAG = 0x004C;
    private static final int MAX_MAJOR_VERSION = 3;
    /*Signature bytes D0 CF 11 E0 A1 B1 1A E1 read as a little-endian long.*/
    private static final long SIGNATURE = -2226271756974174256L;
    private static final int CLASS_ID_LENGTH = 16;

    public CompoundFileHeader()
    {
        minorVersion = 0x0021;
        majorVersion = 0x0003;
        // A shift of 9 gives 2^9 = 512 bytes, matching SectorMath.SECTOR_SIZE. A mini shift of 6
        // gives 64 bytes, matching MINI_SECTOR_SIZE.
        sectorShift = 0x0009;
        miniSectorShift = 0x0006;
        miniStreamCutoff = 4096L;
    }

    public CompoundFileHeader(BinaryReader reader)
    {
        // This compares against the same value as SIGNATURE, using the first 8 bytes. On a
        // mismatch the exception is thrown before any field is set.
        if (reader.readInt64() != -2226271756974174256L)
        {
            throw new InvalidOperationException2("This is not a structured storage file.");
        }

        // The 16 class ID bytes are skipped, and write always emits zeros in their place.
        reader.readBytes(CLASS_ID_LENGTH);

        minorVersion = reader.readUInt16();
        majorVersion = reader.readUInt16();
        // The value is masked to its 16-bit unsigned form before the check, so version 4 or higher
        // is rejected.
        if ((majorVersion & 0xFFFF) > MAX_MAJOR_VERSION)
        {
            throw new UnsupportedOperationException("This structured storage version is not supported.");
        }

        /*Byte order mark*/
        reader.readUInt16();
        sectorShift = reader.readUInt16();
        miniSectorShift = reader.readUInt16();
        /*Reserved*/
        reader.readUInt16();
        /*Reserved*/
        reader.readUInt32();
        fatSectorCount = reader.readInt32();
        firstDirectorySector = reader.readInt32();
        transactionSignature = reader.readUInt32();
        // An unnamed 32-bit field is read and dropped, and write emits 0 at the same position. The
        // reads that follow must stay in the order write uses.
        reader.readUInt32();
        miniStreamCutoff = reader.readUInt32();
        firstMiniFatSector = reader.readUInt32();
        miniFatSectorCount = reader.readInt32();
        firstDifatSector = reader.readUInt32();
        difatSectorCount = reader.readInt32();
    }

    public void write(BinaryWriter writer)
    {
        writer.writeInt64(SIGNATURE);
        /*Class ID, left empty.*/
        writer.write(new byte[CLASS_ID_LENGTH]);
        // Each value is masked to 16 bits, so any higher bits in these int fields are dropped from
        // the output.
        writer.writeUInt16(minorVersion & 0xFFFF);
        writer.writeUInt16(majorVersion & 0xFFFF);
        /*Byte order mark*/
        writer.writeUInt16(0xFFFE);
        writer.writeUInt16(sectorShift & 0xFFFF);
        writer.writeUInt16(miniSectorShift & 0xFFFF);
        /*Reserved*/
        writer.writeInt16((short)0);
        writer.writeInt32(0);
        writer.writeInt32(fatSectorCount);
        writer.writeInt32(firstDirectorySector);
        writer.writeUInt32(transactionSignature & 0xFFFFFFFFL);
        writer.writeInt32(0);
        writer.writeUInt32(miniStreamCutoff & 0xFFFFFFFFL);
        writer.writeUInt32(firstMiniFatSector & 0xFFFFFFFFL);
        writer.writeInt32(miniFatSectorCount);
        writer.writeUInt32(firstDifatSector & 0xFFFFFFFFL);
        writer.writeInt32(difatSectorCount);
    }

    /**
     * The cutoff is read as unsigned. With 4096, a length of 4095 is small and 4096 is large.
     */
    public boolean isLargeStream(long streamLength)
    {
        return streamLength >= (miniStreamCutoff & 0xFFFFFFFFL);
    }

    /**
     * Multiplies by the regular 512-byte sector size in int arithmetic, so 3 sectors give 1536
     * bytes.
     */
    public int getMiniFatByteLength()
    {
        return miniFatSectorCount * SectorMath.SECTOR_SIZE;
    }
}
