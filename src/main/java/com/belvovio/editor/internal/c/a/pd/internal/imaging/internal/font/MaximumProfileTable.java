/*
 * Parses and rewrites a maximum profile table. The constructor reads a 32-bit version and a 16-bit
 * glyph count, then thirteen 16-bit limits, but only for version 1.0; write emits the same layout
 * from the public fields. Version 0.5, which is 0x5000 in 16.16 fixed point, stops after the glyph
 * count, and any other version throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;

public class MaximumProfileTable extends OpenTypeTable 
{
    public MaximumProfileTable(DataReader reader)
    {
        // The version is read unsigned into a long, and the mask keeps each comparison to its low
        // 32 bits.
        version = reader.readUInt32();
        numGlyphs = reader.readUInt16();

        if ((version & 0xffffffffL) == 0x5000L)
        {
            return;
        }

        // This throws only after the version and glyph count have been consumed from the reader.
        if ((version & 0xffffffffL) != 0x10000L)
        {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }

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

    @Override
    public void write(DataWriter writer)
    {
        // The layout follows the version field at write time, so setting it to 1.0 on a table read
        // as 0.5 writes the limits at their default of zero.
        writer.writeUInt32(version);
        // The mask keeps the low 16 bits, so 70000 would be written as 4464.
        writer.writeUInt16(numGlyphs & 0xffff);

        if ((version & 0xffffffffL) == 0x5000L)
        {
            return;
        }

        writer.writeUInt16(maxPoints & 0xffff);
        writer.writeUInt16(maxContours & 0xffff);
        writer.writeUInt16(maxCompositePoints & 0xffff);
        writer.writeUInt16(maxCompositeContours & 0xffff);
        writer.writeUInt16(maxZones & 0xffff);
        writer.writeUInt16(maxTwilightPoints & 0xffff);
        writer.writeUInt16(maxStorage & 0xffff);
        writer.writeUInt16(maxFunctionDefs & 0xffff);
        writer.writeUInt16(maxInstructionDefs & 0xffff);
        writer.writeUInt16(maxStackElements & 0xffff);
        writer.writeUInt16(maxSizeOfInstructions & 0xffff);
        writer.writeUInt16(maxComponentElements & 0xffff);
        writer.writeUInt16(maxComponentDepth & 0xffff);
    }
}
