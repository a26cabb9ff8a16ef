/*
 * Parses a font's head table into fields in one fixed order and writes them back in that same
 * order through the TrueTypeTable write override, so a field added or moved in the constructor
 * must be added or moved in write too. Only a version whose low 32 bits equal 65536, which is 1.0
 * in 16.16 fixed point, is accepted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;

class HeadTable extends TrueTypeTable {
    long version;
    short fontRevisionHigh;
    short fontRevisionLow;
    short flags;
    int unitsPerEm;
    short createdHigh;
    short createdLow;
    short modifiedHigh;
    short modifiedLow;
    short xMin;
    short yMin;
    short xMax;
    short yMax;
    short macStyle;
    short lowestRecPpem;
    short fontDirectionHint;
    int indexToLocFormat;

    HeadTable(EndianReader stream) {
        this.version = stream.readLong();
        // The mask drops everything above the low 32 bits before the compare, and any other
        // version stops parsing with NotSupportedException before further fields are read.
        if ((4294967295L & this.version) != 65536) {
            throw new NotSupportedException("Unsupported font head version.");
        }
        this.fontRevisionHigh = stream.readShort();
        this.fontRevisionLow = stream.readShort();
        this.flags = stream.readShort();
        // unitsPerEm and indexToLocFormat are read with readIntRaw into ints, unlike the short
        // fields around them, and write masks both back to 16 bits.
        this.unitsPerEm = stream.readIntRaw();
        this.createdHigh = stream.readShort();
        this.createdLow = stream.readShort();
        this.modifiedHigh = stream.readShort();
        this.modifiedLow = stream.readShort();
        this.xMin = stream.readShort();
        this.yMin = stream.readShort();
        this.xMax = stream.readShort();
        this.yMax = stream.readShort();
        this.macStyle = stream.readShort();
        this.lowestRecPpem = stream.readShort();
        this.fontDirectionHint = stream.readShort();
        this.indexToLocFormat = stream.readIntRaw();
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable
    void write(EndianWriter writer) {
        writer.writeLong(this.version);
        writer.writeShort(this.fontRevisionHigh);
        writer.writeShort(this.fontRevisionLow);
        writer.writeShort(this.flags);
        // Only the low 16 bits are written, so a value above 65535 loses its high bits; for
        // example 70000 is written as 4464.
        writer.writeShort(this.unitsPerEm & 65535);
        writer.writeShort(this.createdHigh);
        writer.writeShort(this.createdLow);
        writer.writeShort(this.modifiedHigh);
        writer.writeShort(this.modifiedLow);
        writer.writeShort(this.xMin);
        writer.writeShort(this.yMin);
        writer.writeShort(this.xMax);
        writer.writeShort(this.yMax);
        writer.writeShort(this.macStyle);
        writer.writeShort(this.lowestRecPpem);
        writer.writeShort(this.fontDirectionHint);
        writer.writeShort(this.indexToLocFormat & 65535);
    }
}
