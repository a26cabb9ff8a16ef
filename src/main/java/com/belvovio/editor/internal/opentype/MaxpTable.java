/*
 * Parses a 'maxp' table from raw bytes and lets two of its fields be rewritten. The constructor
 * reads a 32-bit version and accepts only 20480 (0x00005000, v0.5) or 65536 (0x00010000, v1.0).
 * v0.5 carries only the glyph count, while v1.0 adds thirteen uint16 limits. The table must end
 * exactly where reading stops, at 6 bytes for v0.5 and 32 for v1.0. The two setters pass the new
 * value to writeInt at the field's byte offset and then update the field.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 'maxp' Maximum Profile table
 */
class MaxpTable extends TableWriter {
    public int version;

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

    private int maxSizeOfInstructions;

    private int maxComponentElements;

    public int maxComponentDepth;

    public final void setMaxSizeOfInstructions(int value) {
        // Offset 26 is 6 header bytes plus ten uint16 fields before maxSizeOfInstructions;
        // maxComponentElements follows at 28.
        writeInt(TypeHelper.toInt(26, 8), value);
        maxSizeOfInstructions = value;
    }

    public final void setMaxComponentElements(int value) {
        writeInt(TypeHelper.toInt(28, 8), value);
        maxComponentElements = value;
    }

    public MaxpTable(byte[] data) {

        super("maxp", data);
        ByteReader reader = new ByteReader(data);

        // Table version.
        version = reader.readInt32();
        if (version != 20480 && version != 65536) {
            throw new InvalidOperationException(StringHelper.format("Version of 'maxp' table is incorrect: {0}, expected {1} for v0.5 or {2} for v1.0", new Object[] { version, 20480, 65536 }));
        }

        // Number of glyphs in the font.
        numGlyphs = reader.readUInt16();

        if (version == 65536) {
            maxPoints = reader.readUInt16();
            maxContours = reader.readUInt16();
            maxCompositePoints = reader.readUInt16();
            maxCompositeContours = reader.readUInt16();
            maxZones = reader.readUInt16();
            maxTwilightPoints = reader.readUInt16();
            maxStorage = reader.readUInt16();
            maxFunctionDefs = reader.readUInt16();
            maxInstructionDefs = reader.readUInt16();
            maxStackElements = reader.readUInt16();
            maxSizeOfInstructions = reader.readUInt16();
            maxComponentElements = reader.readUInt16();
            maxComponentDepth = reader.readUInt16();
        }

        // Trailing bytes are rejected, so a v0.5 table of 8 bytes throws here.
        if (data.length != reader.getPosition())
            throw new InvalidOperationException("Incorrect length of 'maxp' table");
    }
}
