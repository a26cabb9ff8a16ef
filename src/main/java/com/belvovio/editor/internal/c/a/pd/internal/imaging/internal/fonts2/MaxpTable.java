/*
 * Parses a font's maximum-profile table, whose version decides how much follows. With 20480 only
 * the glyph count is read, with 65536 thirteen more limits follow, and any other value throws.
 * write mirrors the constructor field for field and stops at the same point, so the two must
 * change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;

class MaxpTable extends TrueTypeTable {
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

    MaxpTable(EndianReader stream) {
        // Both version checks mask to the low 32 bits first.
        this.version = stream.readLong();
        this.numGlyphs = stream.readIntRaw();
        if ((4294967295L & this.version) == 20480) {
            // In this short form every limit field stays 0, and write skips them in the same way.
            return;
        }
        // This check comes after numGlyphs is already read, so an unsupported version throws with
        // the stream moved past both values.
        if ((4294967295L & this.version) != 65536) {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }
        this.maxPoints = stream.readIntRaw();
        this.maxContours = stream.readIntRaw();
        this.maxCompositePoints = stream.readIntRaw();
        this.maxCompositeContours = stream.readIntRaw();
        this.maxZones = stream.readIntRaw();
        this.maxTwilightPoints = stream.readIntRaw();
        this.maxStorage = stream.readIntRaw();
        this.maxFunctionDefs = stream.readIntRaw();
        this.maxInstructionDefs = stream.readIntRaw();
        this.maxStackElements = stream.readIntRaw();
        this.maxSizeOfInstructions = stream.readIntRaw();
        this.maxComponentElements = stream.readIntRaw();
        this.maxComponentDepth = stream.readIntRaw();
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable
    void write(EndianWriter writer) {
        writer.writeLong(this.version);
        // Each int goes out as its low 16 bits, so a glyph count of 65536 would be written as 0.
        writer.writeShort(this.numGlyphs & 65535);
        if ((4294967295L & this.version) == 20480) {
            return;
        }
        writer.writeShort(this.maxPoints & 65535);
        writer.writeShort(this.maxContours & 65535);
        writer.writeShort(this.maxCompositePoints & 65535);
        writer.writeShort(this.maxCompositeContours & 65535);
        writer.writeShort(this.maxZones & 65535);
        writer.writeShort(this.maxTwilightPoints & 65535);
        writer.writeShort(this.maxStorage & 65535);
        writer.writeShort(this.maxFunctionDefs & 65535);
        writer.writeShort(this.maxInstructionDefs & 65535);
        writer.writeShort(this.maxStackElements & 65535);
        writer.writeShort(this.maxSizeOfInstructions & 65535);
        writer.writeShort(this.maxComponentElements & 65535);
        writer.writeShort(this.maxComponentDepth & 65535);
    }
}
