/*
 * Reads the font head table fields in order from a big-endian reader. The reads must stay in this
 * sequence because each field starts where the previous read ended. A version check rejects an
 * unsupported table before any other field is read.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class HeadTable extends FontTable {
    public long version;
    public short fontRevisionHigh;
    public short fontRevisionLow;
    public short checksumAdjustmentHigh;
    public int magicNumber;
    public short flags;
    public short unitsPerEm;
    public short createdHigh;
    public short createdLow;
    public short modifiedHigh;
    public short modifiedLow;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public int reserved;

    public HeadTable(com.belvovio.editor.internal.util.BigEndianReader br) {
        this.version = br.readInt64();
        // Only the low 32 bits of the 64-bit read are checked. They must equal 0x10000, otherwise
        // NotSupportedException aborts construction.
        if ((this.version & 0xffffffffL) != 0x10000L) {
            throw new NotSupportedException("Unsupported font head version.");
        }
        this.fontRevisionHigh = br.readInt16();
        this.fontRevisionLow = br.readInt16();
        this.checksumAdjustmentHigh = br.readInt16();
        // magicNumber and reserved come from the unsigned 16-bit read and are held in int fields
        // rather than short.
        this.magicNumber = br.readUInt16();
        this.flags = br.readInt16();
        this.unitsPerEm = br.readInt16();
        this.createdHigh = br.readInt16();
        this.createdLow = br.readInt16();
        this.modifiedHigh = br.readInt16();
        this.modifiedLow = br.readInt16();
        this.xMin = br.readInt16();
        this.yMin = br.readInt16();
        this.xMax = br.readInt16();
        this.yMax = br.readInt16();
        this.macStyle = br.readInt16();
        this.reserved = br.readUInt16();
    }
}
