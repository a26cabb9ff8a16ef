package com.belvovio.editor.internal.c.a.pd.internal.font;

/**
 * The maxp table holds a glyph count, plus the TrueType limits when the version is 1.0.
 */
public class MaxProfileTable extends FontTable {

    public long version;
    public int numGlyphs;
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

    public MaxProfileTable(
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.version = reader.readUInt32();
        this.numGlyphs = reader.readUInt16();

        // Version 0.5 data ends after numGlyphs, so every max field stays 0.
        if ((this.version & 0xFFFFFFFFL) == 0x00005000L) {
            // Stop here, this is all they gave us for version 0.5.
            return;
        }

        // Any version other than 0.5 and 1.0 is rejected before more bytes are consumed.
        if ((this.version & 0xFFFFFFFFL) != 0x00010000L) {
            // Unsupported
            throw new UnsupportedOperationException("Unsupported maximum profile version.");
        }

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
    public void write(
            com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter writer) {
        // Writing mirrors reading field for field, so changing the order of either breaks round
        // trips.
        writer.writeUInt32(this.version); //int32
        writer.writeInt16(this.numGlyphs & 0xFFFF); //uint16

        // Unlike the constructor, write does not check for version 1.0; any version other than 0.5
        // gets the full body.
        if ((this.version & 0xFFFFFFFFL) == 0x00005000L) {
            // Stop here, this is all they gave us for version 0.5.
            return;
        }

        // Each count is written as its low 16 bits, so a value of 70000 would come out as 4464.
        writer.writeInt16(this.maxPoints & 0xFFFF); //uint16
        writer.writeInt16(this.maxContours & 0xFFFF); //uint16
        writer.writeInt16(this.maxCompositePoints & 0xFFFF); //uint16
        writer.writeInt16(this.maxCompositeContours & 0xFFFF); //uint16
        writer.writeInt16(this.maxZones & 0xFFFF); //uint16

        writer.writeInt16(this.maxTwilightPoints & 0xFFFF); //uint16
        writer.writeInt16(this.maxStorage & 0xFFFF); //uint16
        writer.writeInt16(this.maxFunctionDefs & 0xFFFF); //uint16
        writer.writeInt16(this.maxInstructionDefs & 0xFFFF); //uint16
        writer.writeInt16(this.maxStackElements & 0xFFFF); //uint16

        writer.writeInt16(this.maxSizeOfInstructions & 0xFFFF); //uint16
        writer.writeInt16(this.maxComponentElements & 0xFFFF); //uint16
        writer.writeInt16(this.maxComponentDepth & 0xFFFF); //uint16
    }
}
