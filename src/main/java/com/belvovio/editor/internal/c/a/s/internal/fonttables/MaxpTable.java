/*
 * Parses a maximum profile table from a FontReader. The version and glyph count are read for every
 * version. Version 0x00005000 stops there and leaves the thirteen limits at zero, version
 * 0x00010000 goes on to read them in file order, and any other version throws
 * NotSupportedException after the glyph count has been read.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.text2.FontReader;

public class MaxpTable extends FontTable {
    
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

    public MaxpTable(FontReader reader) {
        version = reader.readUInt32();
        // The glyph count is an unsigned 16-bit value held in an int, so it ranges from 0 to
        // 65535.
        numGlyphs = reader.readUInt16();

        // The mask compares the version as unsigned 32 bits. Returning here leaves the reader just
        // past the glyph count.
        if ((version & 0xFFFFFFFFL) == 0x00005000)
            return;

        if ((version & 0xFFFFFFFFL) != 0x00010000)
            throw new NotSupportedException("Unsupported maximum profile version.");

        // Each read advances the reader, so these statements must keep this order.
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
}
