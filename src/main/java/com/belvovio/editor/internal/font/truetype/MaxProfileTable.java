/*
 * Reads and writes the maximum profile table: a 32-bit version and the glyph count always, then
 * thirteen 16-bit limits only for version 0x00010000. write emits the fields in the same order and
 * under the same version test as the constructor reads them, so reading and then writing keeps the
 * layout.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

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

    /**
     * For version 0x00005000 reading stops after numGlyphs and every limit field stays 0; any
     * version other than that and 0x00010000 throws NotSupportedException2.
     */
    public MaxProfileTable(BinaryReader2 reader) {
        version = reader.readUInt32();
        numGlyphs = reader.readUInt16();

        // Masking with 0xffffffffL compares the low 32 bits as an unsigned value.
        if ((version & 0xffffffffL) == 0x00005000L) {
            return;
        } else if ((version & 0xffffffffL) != 0x00010000L) {
            throw new NotSupportedException2("Unsupported maximum profile version.");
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

    @Override
    public void write(BinaryWriter writer) {
        writer.writeUInt32(version);
        // The mask keeps the low 16 bits, so a numGlyphs of 70000 would be written as 4464.
        writer.writeInt16((int)(((int)(numGlyphs) & 0xffff)));

        // Mirrors the constructor: the short version writes only the version and glyph count, 6
        // bytes in all.
        if ((version & 0xffffffffL) == 0x00005000L) {
            return;
        }

        // The limits are written in the constructor's read order; reordering either side breaks
        // round trips.
        writer.writeInt16((int)(((int)(maxPoints) & 0xffff)));
        writer.writeInt16((int)(((int)(maxContours) & 0xffff)));
        writer.writeInt16((int)(((int)(maxCompositePoints) & 0xffff)));
        writer.writeInt16((int)(((int)(maxCompositeContours) & 0xffff)));
        writer.writeInt16((int)(((int)(maxZones) & 0xffff)));
        writer.writeInt16((int)(((int)(maxTwilightPoints) & 0xffff)));
        writer.writeInt16((int)(((int)(maxStorage) & 0xffff)));
        writer.writeInt16((int)(((int)(maxFunctionDefs) & 0xffff)));
        writer.writeInt16((int)(((int)(maxInstructionDefs) & 0xffff)));
        writer.writeInt16((int)(((int)(maxStackElements) & 0xffff)));
        writer.writeInt16((int)(((int)(maxSizeOfInstructions) & 0xffff)));
        writer.writeInt16((int)(((int)(maxComponentElements) & 0xffff)));
        writer.writeInt16((int)(((int)(maxComponentDepth) & 0xffff)));
    }
}
