/*
 * Reads and writes the font 'head' table as big-endian fields in file order, 36 bytes in all. The
 * constructor reads from the reader's current position, so the caller must seek to the table
 * first. It rejects any version other than 0x00010000 with NotSupportedException. write emits the
 * same fields in the same order and widths.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

public class HeadTable extends FontTable {
    public long version;
    public short fontRevisionHigh;

    public short fontRevisionLow;


    public short checksumAdjustmentHigh;
    public int checksumAdjustment;


    public short magicNumberHigh;
    public short magicNumberLow;


    public short flags;

    public short unitsPerEm;
    public short createdHigh;
    public short createdLow;

    public short modifiedHigh;
    public short modifiedLow;

    public short xMin;
    public short yMin;
    public short xMax;
    public int yMax;

    public HeadTable(BigEndianReader reader) {
        this.version = reader.readUInt32();
        // The mask compares the unsigned 32-bit value, and 0x10000 is version 1.0 in 16.16 fixed
        // point.
        if ((this.version & 0xFFFFFFFFL) != 0x10000) {
            throw new NotSupportedException("Unsupported font head version.");
        }
        this.fontRevisionHigh = reader.readInt16();
        this.fontRevisionLow = reader.readInt16();

        this.checksumAdjustmentHigh = reader.readInt16();
        // The low half is read unsigned into an int, so it holds 0 to 65535; write masks it back
        // to 16 bits.
        this.checksumAdjustment = reader.readUInt16();

        this.magicNumberHigh = reader.readInt16();
        this.magicNumberLow = reader.readInt16();

        this.flags = reader.readInt16();

        // Read signed. FontEntryParser masks it with 0xFFFF, so a stored 0x8000, held here as
        // -32768, becomes 32768.
        this.unitsPerEm = reader.readInt16();

        this.createdHigh = reader.readInt16();
        this.createdLow = reader.readInt16();

        this.modifiedHigh = reader.readInt16();
        this.modifiedLow = reader.readInt16();

        this.xMin = reader.readInt16();
        this.yMin = reader.readInt16();
        this.xMax = reader.readInt16();
        // Read unsigned into an int, unlike xMin, yMin and xMax, so a stored -1 arrives as 65535.
        this.yMax = reader.readUInt16();
    }

    @Override
    public void write(BigEndianWriter writer) {
        writer.writeUInt32(this.version);

        writer.writeUInt16(this.fontRevisionHigh);
        writer.writeUInt16(this.fontRevisionLow);

        writer.writeUInt16(this.checksumAdjustmentHigh);
        writer.writeUInt16(this.checksumAdjustment & 0xFFFF);

        writer.writeUInt16(this.magicNumberHigh);
        writer.writeUInt16(this.magicNumberLow);

        writer.writeUInt16(this.flags);

        writer.writeUInt16(this.unitsPerEm);

        writer.writeUInt16(this.createdHigh);
        writer.writeUInt16(this.createdLow);

        writer.writeUInt16(this.modifiedHigh);
        writer.writeUInt16(this.modifiedLow);

        writer.writeUInt16(this.xMin);
        writer.writeUInt16(this.yMin);
        writer.writeUInt16(this.xMax);
        // The mask keeps the 16 bits that were read.
        writer.writeUInt16(this.yMax & 0xFFFF);
    }
}
