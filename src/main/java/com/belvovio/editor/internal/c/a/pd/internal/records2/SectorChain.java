/*
 * Reads and writes a fixed 512-byte block whose last byte is a count n. The block starts with n +
 * 1 unsigned 32-bit values, then n single-byte values, and the rest is zero padding. Reading looks
 * up the count first and then decodes from the block start. Writing checks that both lists match
 * the count before it emits the data, the padding and the count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class SectorChain extends BaseXmlWriter {
    private final java.util.List<Short> attrShorts = new java.util.ArrayList<Short>();

    /**
     * The shorts.
     *
     * @return The shorts.
     */
    public java.util.List<Short> getShorts() {
        return this.attrShorts;
    }

    private final java.util.List<Long> attrLongs = new java.util.ArrayList<Long>();

    /**
     * The longs.
     *
     * @return The longs.
     */
    public java.util.List<Long> getLongs() {
        return this.attrLongs;
    }

    private short attrCount;

    /**
     * The count, stored in the last byte of the 512-byte block; the block holds
     * count + 1 longs followed by count shorts.
     *
     * @return The count.
     */
    public short getCount() {
        return this.attrCount;
    }

    public void setCount(short value) {
        this.attrCount = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Jump to the block's last byte to learn the count before anything else is decoded.
        reader.baseStream().setPosition(reader.baseStream().getPosition() + 511);
        setCount(BitConverter2.readByte(reader));
        // Steps back 512, not 511, because reading the count advanced one byte; this returns to
        // the block start.
        reader.baseStream().setPosition(reader.baseStream().getPosition() - 512);

        // The <= bound reads n + 1 values. With count 3, this loop reads 4 values (16 bytes) and
        // the next loop reads 3 bytes, leaving the reader 19 bytes into the block rather than at
        // its end.
        for (short i = 0; i <= this.getCount(); i++) {
            this.attrLongs.add((long) BitConverter2.readUInt32(reader));
        }
        for (short i = 0; i < this.getCount(); i++) {
            this.attrShorts.add((short) BitConverter2.readByte(reader));
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Requires exactly one more long than shorts and as many shorts as the count, matching the
        // layout that emitValue reads.
        if (this.attrLongs.size() - 1 != this.attrShorts.size()) {
            throw new SystemException2("Add exception");
        }

        if (this.attrShorts.size() != this.attrCount) {
            throw new SystemException2("Add exception");
        }
        long position = writer.baseStream().getPosition();
        for (Long child : attrLongs) {
            BitConverter2.writeUInt32(writer, child);
        }
        for (Short aShort : attrShorts) {
            BitConverter2.writeByte(writer, aShort);
        }

        short dataLenght = (short) (writer.baseStream().getPosition() - position);
        // The data takes 5n + 4 bytes, so this check passes only up to n = 101 (509 bytes). At n =
        // 102 the data is 514 bytes and the write throws.
        if (dataLenght >= 511) {
            throw new SystemException2("Error: position is wrong");
        }
        // Zero-fill up to byte 511 so the count lands on the block's last byte and the block
        // totals 512 bytes.
        writer.write(new byte[511 - dataLenght]);
        BitConverter2.writeByte(writer, this.attrCount);
    }
}
