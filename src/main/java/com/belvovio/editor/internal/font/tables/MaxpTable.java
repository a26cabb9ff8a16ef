/*
 * Parses a maximum profile table from a big-endian reader and writes it back in the same field
 * order. The constructor reads the version and glyph count, then stops for version 0x5000, reads
 * thirteen more 16-bit fields for version 0x10000, and throws for any other version. write mirrors
 * that split, so an unchanged table is written back in the layout it was read in.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

public class MaxpTable extends FontTable {
    /**
     * Held as a long so that an unsigned 32-bit value keeps its full range.
     */
    public long version;

    public int numGlyphs;

    /**
     * These thirteen fields stay 0 for version 0x5000, because the constructor returns before
     * reading them.
     */
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;
    public int maxComponentElements;
    public int maxComponentDepth;

    public MaxpTable(BigEndianReader reader) {
        this.version = reader.readUInt32();
        this.numGlyphs = reader.readUInt16();
        

        // Only the low 32 bits of the version are compared, here and in write.
        if ((version & 0xFFFFFFFFL) == 0x5000) {
            return;
        }

        if ((version & 0xFFFFFFFFL) != 0x10000) {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }

        // The read order must match the write order below, or a round trip shifts every later
        // field.
        this.maxPoints = reader.readUInt16();
        this.maxContours = reader.readUInt16();
        this.maxCompositePoints = reader.readUInt16();
        this.maxCompositeContours = reader.readUInt16();
        this.maxZones = reader.readUInt16();
        this.maxTwilightPoints = reader.readUInt16();
        this.maxStorage = reader.readUInt16();
        this.maxFunctionDefs = reader.readUInt16();
        this.maxInstructionDefs = reader.readUInt16();
        this.maxStackElements = reader.readUInt16();
        this.maxSizeOfInstructions = reader.readUInt16();
        this.maxComponentElements = reader.readUInt16();
        this.maxComponentDepth = reader.readUInt16();
    }

    @Override
    public void write(BigEndianWriter writer) {
        writer.writeUInt32(this.version);

        // Only the low 16 bits are written. For example, numGlyphs 70000 would be written as 4464.
        writer.writeUInt16(this.numGlyphs & 0xFFFF);
        
        // Any version other than 0x5000 writes all thirteen fields, even one that the constructor
        // would have rejected.
        if ((this.version & 0xFFFFFFFFL) == 0x5000) {
            return;
        }

        writer.writeUInt16(this.maxPoints & 0xFFFF);
        writer.writeUInt16(this.maxContours & 0xFFFF);
        writer.writeUInt16(this.maxCompositePoints & 0xFFFF);
        writer.writeUInt16(this.maxCompositeContours & 0xFFFF);
        writer.writeUInt16(this.maxZones & 0xFFFF);
        writer.writeUInt16(this.maxTwilightPoints & 0xFFFF);
        writer.writeUInt16(this.maxStorage & 0xFFFF);
        writer.writeUInt16(this.maxFunctionDefs & 0xFFFF);
        writer.writeUInt16(this.maxInstructionDefs & 0xFFFF);
        writer.writeUInt16(this.maxStackElements & 0xFFFF);
        writer.writeUInt16(this.maxSizeOfInstructions & 0xFFFF);
        writer.writeUInt16(this.maxComponentElements & 0xFFFF);
        writer.writeUInt16(this.maxComponentDepth & 0xFFFF);
    }
}
