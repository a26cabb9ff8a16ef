/*
 * Reads a font's head table from a StreamReader2 into package-visible fields and writes it back
 * through writeTo. The constructor refuses any version other than 1.0 before reading further.
 * writeTo emits the fields in the same order the constructor reads them, so a field added to one
 * method must be added at the same place in the other.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;

class HeadTable extends FontTable
{
    long version;
    short fontRevisionMajor;
    short fontRevisionMinor;
    short flags;
    int checksumAdjustment;
    short unitsPerEm;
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
    int indexToLocFormat;

    HeadTable(StreamReader2 reader)
    {
        // Only the low 32 bits of the version are compared: 0x00010000 passes, while 0x00020000
        // throws NotSupportedException and no table is built.
        version = reader.readLong();
        if ((version & 0xffffffffL) != (0x00010000))
            throw new NotSupportedException("Unsupported font head version.");

        fontRevisionMajor = reader.readShort();
        fontRevisionMinor = reader.readShort();
        flags = reader.readShort();
        checksumAdjustment = reader.readUInt();
        unitsPerEm = reader.readShort();
        createdHigh = reader.readShort();
        createdLow = reader.readShort();
        modifiedHigh = reader.readShort();
        modifiedLow = reader.readShort();
        xMin = reader.readShort();
        yMin = reader.readShort();
        xMax = reader.readShort();
        yMax = reader.readShort();
        macStyle = reader.readShort();
        lowestRecPpem = reader.readShort();
        indexToLocFormat = reader.readUInt();
    }

    @Override
    void writeTo(StreamWriter2 writer)
    {
        // The version goes out as stored. The constructor let only 1.0 through, but package code
        // can still change the field before this call.
        writer.writeLong(version);
        writer.writeShort(fontRevisionMajor);
        writer.writeShort(fontRevisionMinor);
        writer.writeShort(flags);
        writer.writeShort(checksumAdjustment & 0xffff);
        writer.writeShort(unitsPerEm);
        writer.writeShort(createdHigh);
        writer.writeShort(createdLow);
        writer.writeShort(modifiedHigh);
        writer.writeShort(modifiedLow);
        writer.writeShort(xMin);
        writer.writeShort(yMin);
        writer.writeShort(xMax);
        writer.writeShort(yMax);
        writer.writeShort(macStyle);
        writer.writeShort(lowestRecPpem);
        writer.writeShort(indexToLocFormat & 0xffff);
    }
}
