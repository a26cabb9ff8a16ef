package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.BigEndianReader;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Version 0x00005000 stores only numGlyphs. Version 0x00010000 stores 13 further counts in the
 * order read below.
 */
public class MaxpTable extends BinaryTable {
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
    
    public MaxpTable(BigEndianReader reader) {
        
        version = reader.readLong();
        numGlyphs = reader.readUInt();
        
        // Only the low 32 bits of version are compared.
        if ((version & 0xffffffffL) == 0x00005000L) {
            return;
        }
        
        // Any other version throws before further fields are read.
        if ((version & 0xffffffffL) != 0x00010000L) {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }
 
        maxPoints = reader.readUInt();
        maxContours = reader.readUInt();        
        maxCompositePoints = reader.readUInt();
        maxCompositeContours = reader.readUInt();
        maxZones = reader.readUInt();
        maxTwilightPoints = reader.readUInt();
        maxStorage = reader.readUInt();
        maxFunctionDefs = reader.readUInt();
        maxInstructionDefs = reader.readUInt();
        maxStackElements = reader.readUInt();
        maxSizeOfInstructions = reader.readUInt();
        maxComponentElements = reader.readUInt();
        maxComponentDepth = reader.readUInt();
    }
    
    @Override
    public void writeTo(BinaryWriter writer) {

        writer.writeLong(version);
        // Counts are written as 16-bit values, so anything above 65535 is truncated. For example,
        // 70000 & 0xffff = 4464.
        writer.writeShort(numGlyphs & 0xffff);
        
        // The short form stops after numGlyphs, matching what the constructor reads.
        if ((version & 0xffffffffL) == 0x00005000L) {
            return;
        }      
        
        // The write order must match the read order in the constructor.
        writer.writeShort(maxPoints & 0xffff);
        writer.writeShort(maxContours & 0xffff);
        writer.writeShort(maxCompositePoints & 0xffff);
        writer.writeShort(maxCompositeContours & 0xffff);
        writer.writeShort(maxZones & 0xffff);
        writer.writeShort(maxTwilightPoints & 0xffff);
        writer.writeShort(maxStorage & 0xffff);
        writer.writeShort(maxFunctionDefs & 0xffff);
        writer.writeShort(maxInstructionDefs & 0xffff);
        writer.writeShort(maxStackElements & 0xffff);
        writer.writeShort(maxSizeOfInstructions & 0xffff);
        writer.writeShort(maxComponentElements & 0xffff);
        writer.writeShort(maxComponentDepth & 0xffff);
    }
}
