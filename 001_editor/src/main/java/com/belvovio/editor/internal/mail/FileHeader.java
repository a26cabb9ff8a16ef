/*
 * Reads and writes a fixed-order binary header. The reader constructor checks a leading 64-bit
 * signature, picks the sector size from dllVersion, then fills the fields in sequence and skips
 * the slots that write fills with constants. write emits the same widths in the same order. A
 * header built with the no-argument constructor writes the default field values instead.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class FileHeader
{
    private final SectorLayout sectorSizes = new SectorLayout();
    int version = 0x0021;
    int dllVersion = 0x0003;
    /**
     * With the default sectorShift of 9, 1 << 9 is 512, the sector size the reader picks for
     * dllVersion 3.
     */
    int sectorShift = 0x0009;
    int miniSectorShift = 0x0006;
    int fatStart;
    int fatCount;
    long directoryStart;
    long miniStreamCutoff = 0x00001000L;
    long miniFatStart;
    int miniFatCount;
    long difatStart;
    int difatCount;

    FileHeader()
    {
    }

    FileHeader(BinaryReader2 reader)
    {
        // Any other leading 8 bytes stop parsing with InvalidOperationException before any field
        // is assigned.
        if (reader.readInt64() != 0xe11ab1a1e011cfd0L)
        {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        reader.skip(16);
        this.version = reader.readUInt16();
        this.dllVersion = reader.readUInt16();
        // Only 4 and 3 are accepted in the low 16 bits, giving 4096- and 512-byte sectors; any
        // other value throws NotSupportedException with the later fields unread.
        if ((this.dllVersion & 0xffff) == 4)
        {
            this.sectorSizes.setSectorSize(4096);
        }
        else if ((this.dllVersion & 0xffff) == 3)
        {
            this.sectorSizes.setSectorSize(512);
        }
        else
        {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }

        // These read-and-discard calls keep the reader aligned with the slots write fills with
        // 0xfffe and zeros; dropping one shifts every later field.
        reader.readUInt16();
        this.sectorShift = reader.readUInt16();
        this.miniSectorShift = reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        this.fatStart = reader.readInt32();
        this.fatCount = reader.readInt32();
        this.directoryStart = reader.readUInt32();

        reader.readUInt32();
        this.miniStreamCutoff = reader.readUInt32();
        this.miniFatStart = reader.readUInt32();
        this.miniFatCount = reader.readInt32();
        this.difatStart = reader.readUInt32();
        this.difatCount = reader.readInt32();
    }

    void write(BinaryWriter writer)
    {
        // Order and widths must stay identical to the reader constructor so a written header reads
        // back to the same values.
        writer.writeInt64(0xe11ab1a1e011cfd0L);
        writer.writeBytes(new byte[16]);
        writer.writeUInt16(this.version & 0xffff);
        writer.writeUInt16(this.dllVersion & 0xffff);
        writer.writeUInt16(0xfffe);
        writer.writeUInt16(this.sectorShift & 0xffff);
        writer.writeUInt16(this.miniSectorShift & 0xffff);
        writer.writeInt16((short)0);
        writer.writeInt32(0);
        writer.writeInt32(this.fatStart);
        writer.writeInt32(this.fatCount);
        writer.writeUInt32(this.directoryStart & 0xffffffffL);
        writer.writeInt32(0);

        writer.writeUInt32(this.miniStreamCutoff & 0xffffffffL);
        writer.writeUInt32(this.miniFatStart & 0xffffffffL);
        writer.writeInt32(this.miniFatCount);
        writer.writeUInt32(this.difatStart & 0xffffffffL);
        writer.writeInt32(this.difatCount);
    }

    final boolean isLargeStream(long size)
    {
        // Compared as unsigned 32-bit: with the default cutoff 0x1000, a size of 4096 counts as
        // large and 4095 does not.
        return size >= (this.miniStreamCutoff & 0xffffffffL);
    }

    final int getFatSizeInBytes()
    {
        return this.miniFatCount * this.sectorSizes.getSectorSize();
    }

    final SectorLayout getSectorSizes()
    {
        return this.sectorSizes;
    }
}
