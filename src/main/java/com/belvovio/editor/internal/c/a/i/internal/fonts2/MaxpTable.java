/*
 * Reads and writes a font's maximum profile table: the version and glyph count come first, and
 * only version 1.0 carries the thirteen further limits. The constructor and writeTo share the same
 * version test and field order, so both must change together to keep the written table matching
 * the one read.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;

class MaxpTable extends FontTable {
    long version;
    int numGlyphs;
    int maxPoints;
    int maxContours;
    int maxCompositePoints;
    int maxCompositeContours;
    int maxZones;
    int maxTwilightPoints;
    int maxStorage;
    int maxFunctionDefs;
    int maxInstructionDefs;
    int maxStackElements;
    int maxSizeOfInstructions;
    int maxComponentElements;
    int maxComponentDepth;

    MaxpTable(StreamReader2 reader) {
        this.version = reader.readLong();

        this.numGlyphs = reader.readUInt();

        // For the 0.5 form, reading stops after the glyph count and every max field stays at 0.
        if ((this.version & 0xFFFFFFFFL) == 0x00005000) // 0.5
        {
            return;
        }

        // Any version other than 0.5 and 1.0 is refused here, after the version and glyph count
        // have already been taken from the reader.
        if ((this.version & 0xFFFFFFFFL) != 0x00010000) // 1.0
        {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }

        this.maxPoints = reader.readUInt();
        this.maxContours = reader.readUInt();

        this.maxCompositePoints = reader.readUInt();
        this.maxCompositeContours = reader.readUInt();

        this.maxZones = reader.readUInt();
        this.maxTwilightPoints = reader.readUInt();

        this.maxStorage = reader.readUInt();
        this.maxFunctionDefs = reader.readUInt();
        this.maxInstructionDefs = reader.readUInt();
        this.maxStackElements = reader.readUInt();

        this.maxSizeOfInstructions = reader.readUInt();

        this.maxComponentElements = reader.readUInt();
        this.maxComponentDepth = reader.readUInt();
    }

    @Override
    void writeTo(StreamWriter2 writer) {
        writer.writeLong(this.version);
        // Only the low 16 bits are written, so a count of 70000 would go out as 4464.
        writer.writeShort(this.numGlyphs & 0xFFFF);

        if ((this.version & 0xFFFFFFFFL) == 0x00005000) // 0.5
        {
            return;
        }

        // Every version other than 0.5 reaches this point and gets all thirteen limits, each cut
        // to 16 bits in the same way.
        writer.writeShort(this.maxPoints & 0xFFFF);
        writer.writeShort(this.maxContours & 0xFFFF);

        writer.writeShort(this.maxCompositePoints & 0xFFFF);
        writer.writeShort(this.maxCompositeContours & 0xFFFF);

        writer.writeShort(this.maxZones & 0xFFFF);
        writer.writeShort(this.maxTwilightPoints & 0xFFFF);

        writer.writeShort(this.maxStorage & 0xFFFF);
        writer.writeShort(this.maxFunctionDefs & 0xFFFF);
        writer.writeShort(this.maxInstructionDefs & 0xFFFF);
        writer.writeShort(this.maxStackElements & 0xFFFF);

        writer.writeShort(this.maxSizeOfInstructions & 0xFFFF);

        writer.writeShort(this.maxComponentElements & 0xFFFF);
        writer.writeShort(this.maxComponentDepth & 0xFFFF);
    }
}
