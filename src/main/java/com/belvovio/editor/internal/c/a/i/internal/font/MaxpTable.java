package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * 'maxp' table.
 */
class MaxpTable extends TableWriter {
    /**
     * Version number of the maximum profile table. Possible values:
     * <p/>
     * <ul>
     * <li>0x00005000, for version 0.5;</li>
     * <li>0x00010000, for version 1.0.</li>
     * </ul>
     */
    public int version;

    /**
     * The number of glyphs contained in a font.
     */
    public int numGlyphs;

    /**
     * The maximum number of points in a not-composite glyph or a composite
     * glyph.
     */
    public int maxPoints;

    /**
     * The maximum number of contours in a not-composite glyph or a composite
     * glyph.
     */
    public int maxContours;

    /**
     * Similar to the maxPoints field, with the difference that only points from
     * composite glyphs are taken into account.
     */
    public int maxCompositePoints;

    /**
     * Similar to the maxContours field, with the difference that only contours
     * of composite glyphs are taken into account.
     */
    public int maxCompositeContours;

    /**
     * 1 if instructions do not use the twilight zone (Z0), or 2 if instructions
     * do use Z0.
     */
    public int maxZones;

    /**
     * The maximum number of points in Z0.
     */
    public int maxTwilightPoints;

    /**
     * The number of storage areas required by a font.
     */
    public int maxStorage;

    /**
     * The number of function definitions required by a font.
     */
    public int maxFunctionDefs;

    /**
     * The number of instruction definitions required by a font.
     */
    public int maxInstructionDefs;

    /**
     * The maximum number of elements on a stack.
     */
    public int maxStackElements;

    /**
     * Maximum number of bytes for instructions.
     */
    public int maxSizeOfInstructions;

    /**
     * Offset to maxComponentElements value.
     */
    private static final int maxComponentElementsOffset = 26;

    /**
     * Offset to maxComponentDepth value.
     */
    private static final int maxComponentDepthOffset = 28;

    /**
     * Maximum number of components per glyph.
     */
    private int maxComponentElements;

    /**
     * Maximum number of levels.
     */
    private int maxComponentDepth;

    /**
     * Maximum number of components per glyph.
     *
     * @return int
     */
    public int getMaxComponentElements() {
        // Cached copy of the value. It is set by the constructor for version 1.0 tables and by the
        // setter, and stays 0 for a version 0.5 table.
        return this.maxComponentElements;
    }

    /**
     * Maximum number of components per glyph.
     *
     * @param value int
     */
    public void setMaxComponentElements(int value) {
        // The buffer is written before the cached field, so if the write throws, the getter still
        // returns the old value. Offset 26 is the 4-byte version plus eleven 2-byte fields, which
        // is where the constructor reads this value.
        writeIntAtOffset(MaxpTable.maxComponentElementsOffset, value);
        this.maxComponentElements = value;
    }

    /**
     * Maximum number of levels.
     *
     * @return int
     */
    public int getMaxComponentDepth() {
        return this.maxComponentDepth;
    }

    /**
     * Maximum number of levels.
     *
     * @param value int
     */
    public void setMaxComponentDepth(int value) {
        // Offset 28 comes right after the 2-byte maxComponentElements at 26. As in that setter,
        // the field changes only after the buffer write succeeds.
        writeIntAtOffset(maxComponentDepthOffset, value);
        this.maxComponentDepth = value;
    }

    /**
     * Creates an instance of MaxpTable.
     *
     * @param buffer
     */
    public MaxpTable(byte[] buffer) {
        super("maxp", buffer);
        // Fields are read in a fixed order from the start of the table. That read order defines
        // the offsets 26 and 28 that the setters use.
        BigEndianReader2 reader = new BigEndianReader2(buffer);
        this.version = reader.readInt();
        // 0x00005000 for version 0.5, 0x00010000 for version 1.0
        if (this.version != 0x5000 && this.version != 0x10000) {
            // Any other version is rejected before numGlyphs is read, so an unknown layout never
            // leaves partially parsed fields.
            throw new InvalidOperationException(StringHelper.format("Version of 'maxp' table is incorrect: {0}, expected {1} for v0.5 or {2} for v1.0", new Object[]{this.version, 0x5000, 0x10000}));
        }
        // Read for both versions. This 2-byte field at offset 4 is the only one a version 0.5
        // table carries.
        this.numGlyphs = reader.readUShort();

        // Only version 1.0 has the thirteen further fields; for version 0.5 they all stay 0.
        if (this.version == 0x10000) {
            this.maxPoints = reader.readUShort();
            this.maxContours = reader.readUShort();
            this.maxCompositePoints = reader.readUShort();
            this.maxCompositeContours = reader.readUShort();
            this.maxZones = reader.readUShort();
            this.maxTwilightPoints = reader.readUShort();
            this.maxStorage = reader.readUShort();
            this.maxFunctionDefs = reader.readUShort();
            this.maxInstructionDefs = reader.readUShort();
            this.maxStackElements = reader.readUShort();
            // These two are read before maxSizeOfInstructions, at offsets 26 and 28, and the
            // setters depend on exactly this position.
            this.maxComponentElements = reader.readUShort();
            this.maxComponentDepth = reader.readUShort();
            this.maxSizeOfInstructions = reader.readUShort();
        }

        // The table must be consumed exactly: 6 bytes for version 0.5 (4 + 2) and 32 bytes for
        // version 1.0 (4 + 14 * 2). Any bytes beyond the fields read make the table invalid.
        if (buffer.length != reader.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'maxp' table");
        }
    }
}
