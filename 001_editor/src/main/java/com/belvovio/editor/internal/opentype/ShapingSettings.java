/*
 * Holds a fixed-layout font table made of one 16.16 fixed value followed by fourteen unsigned
 * 16-bit fields. The four-argument constructor describes a table found in a font file, whose
 * fields parseBlock fills. The other constructor creates the table for a new font with built-in
 * defaults. extractBlock writes the fields back in exactly the order parseBlock reads them, so the
 * two methods must change together.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

public class ShapingSettings extends DataBlock2
{
    /**
     * Fields are declared in the order parseBlock reads them and extractBlock writes them. scale
     * is a 16.16 fixed value and the rest are unsigned 16-bit values, so after parsing each of
     * them holds 0 to 65535.
     */
    private float scale;
    private int flags;
    private int contextSize;
    private int windowSize;
    private int levelCount;
    private int sampleRate;
    private int mode;
    private int spacing;
    private int threshold;
    private int limit;
    private int maxDepth;
    private int blockSize;
    private int gapLimit;
    private int padding;
    private int iterations;
    
    /**
     * Every field stays at zero until parseBlock runs.
     */
    public ShapingSettings(final FontTableNode curPast, final long offset, final long length, final long checkSum) {
        super(curPast, offset, length, checkSum);
    }
    
    /**
     * Defaults for a newly built font: version 1.0, flags 0, and fixed sizes such as 4096 for the
     * value returned by getMaxPoints. padding and iterations have no accessors, so extractBlock
     * writes these defaults for them unless parseBlock has replaced them.
     */
    public ShapingSettings(final FontTableSet sender, final TtfFont font) {
        super(sender, font);
        this.scale = 1.0f;
        this.mode = 2;
        this.windowSize = 1024;
        this.contextSize = 4096;
        this.limit = 255;
        this.maxDepth = 255;
        this.gapLimit = 8192;
        this.spacing = 16;
        this.blockSize = 4096;
        this.threshold = 255;
        this.levelCount = 255;
        this.sampleRate = 255;
        this.padding = 255;
        this.iterations = 30;
    }
    
    /**
     * The setters store any int without checking it, but only values from 0 to 65535 fit the
     * 16-bit field that extractBlock writes.
     */
    public final int getFlags() {
        return this.flags;
    }
    
    public final void setFlags(final int value) {
        this.flags = value;
    }
    
    public final int getSpacing() {
        return this.spacing;
    }
    
    public final void setSpacing(final int value) {
        this.spacing = value;
    }
    
    public final int getThreshold() {
        return this.threshold;
    }
    
    public final void setThreshold(final int value) {
        this.threshold = value;
    }
    
    public final int getLimit() {
        return this.limit;
    }
    
    public final void setLimit(final int value) {
        this.limit = value;
    }
    
    public final int getMaxDepth() {
        return this.maxDepth;
    }
    
    public final void setMaxDepth(final int value) {
        this.maxDepth = value;
    }
    
    public final int getBlockSize() {
        return this.blockSize;
    }
    
    public final void setBlockSize(final int value) {
        this.blockSize = value;
    }
    
    public final int getGapLimit() {
        return this.gapLimit;
    }
    
    public final void setGapLimit(final int value) {
        this.gapLimit = value;
    }

    // maxp order: scale is the table version, contextSize/windowSize maxPoints/maxContours,
    // levelCount/sampleRate the composite limits and mode maxZones (see parseBlock).
    public final float getVersion() {
        return this.scale;
    }

    public final void setVersion(final float value) {
        this.scale = value;
    }

    public final int getMaxPoints() {
        return this.contextSize;
    }

    public final void setMaxPoints(final int value) {
        this.contextSize = value;
    }

    public final int getMaxContours() {
        return this.windowSize;
    }

    public final void setMaxContours(final int value) {
        this.windowSize = value;
    }

    public final int getMaxCompositePoints() {
        return this.levelCount;
    }

    public final void setMaxCompositePoints(final int value) {
        this.levelCount = value;
    }

    public final int getMaxCompositeContours() {
        return this.sampleRate;
    }

    public final void setMaxCompositeContours(final int value) {
        this.sampleRate = value;
    }

    public final int getMaxZones() {
        return this.mode;
    }

    public final void setMaxZones(final int value) {
        this.mode = value;
    }
    
    @Override
    public void parseBlock(final FontDataReader reader) {
        reader.seek(this.getLength() & 0xFFFFFFFFL);
        this.scale = reader.readFixed();
        this.flags = reader.readUInt16();
        this.contextSize = reader.readUInt16();
        this.windowSize = reader.readUInt16();
        this.levelCount = reader.readUInt16();
        this.sampleRate = reader.readUInt16();
        this.mode = reader.readUInt16();
        this.spacing = reader.readUInt16();
        this.threshold = reader.readUInt16();
        this.limit = reader.readUInt16();
        this.maxDepth = reader.readUInt16();
        this.blockSize = reader.readUInt16();
        this.gapLimit = reader.readUInt16();
        this.padding = reader.readUInt16();
        this.iterations = reader.readUInt16();
        super.parseBlock(reader);
    }
    
    @Override
    public void extractBlock(final byte[][] sfnt, final long[] offsetTable, final long[] numTables) {
        if (this.isRawBlock()) {
            final MemoryStream2 stream = new MemoryStream2();
            try {
                final BigEndianWriter writer = new BigEndianWriter(stream, true);
                try {
                    writer.writeFixed32(this.scale);
                    writer.writeUInt16(this.flags);
                    writer.writeUInt16(this.contextSize);
                    writer.writeUInt16(this.windowSize);
                    writer.writeUInt16(this.levelCount);
                    writer.writeUInt16(this.sampleRate);
                    writer.writeUInt16(this.mode);
                    writer.writeUInt16(this.spacing);
                    writer.writeUInt16(this.threshold);
                    writer.writeUInt16(this.limit);
                    writer.writeUInt16(this.maxDepth);
                    writer.writeUInt16(this.blockSize);
                    writer.writeUInt16(this.gapLimit);
                    writer.writeUInt16(this.padding);
                    writer.writeUInt16(this.iterations);
                    this.writeBlock(writer, stream, sfnt, offsetTable, numTables);
                }
                finally {
                    writer.dispose();
                }
            }
            finally {
                stream.dispose();
            }
            // Returning here keeps the base extractBlock from emitting the block a second time.
            return;
        }
        super.extractBlock(sfnt, offsetTable, numTables);
    }
}
