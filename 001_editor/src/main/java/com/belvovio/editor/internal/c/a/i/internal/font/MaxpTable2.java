/*
 * Holds the maxp table: the glyph count and thirteen limit fields, each a 16-bit value stored as
 * an int, plus a version and a float derived from it. One constructor sets defaults for a table
 * created from scratch, and the other places a table at an offset and length in a file, with its
 * values filled later by parseHeader. parseHeader and readBytes use the same field order, so the
 * binary layout is defined in two places that must stay in step. mergeFrom copies every field from
 * another instance of the same class.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class MaxpTable2 extends TableRecord {

    /**
     * Set to version.toFloat() while parsing and to 1f for a newly created table.
     */
    private float fontScale;
    private int numGlyphs;
    private int maxPoints;
    private int maxContours;
    private int maxCompositePoints;
    private int maxCompositeContours;
    private int maxZones;
    private int maxTwilightPoints;
    private int maxStorage;
    private int maxFunctionDefs;
    private int maxInstructionDefs;
    private int maxStackElements;
    private int maxSizeOfInstructions;
    private int maxComponentElements;
    private int maxComponentDepth;
    /**
     * The first constructor and mergeFrom replace this instance; parseHeader fills the existing
     * one in place.
     */
    private FontVersion version = new FontVersion();

    /**
     * Default limits for a table built from scratch, with version 1.0 and fontScale 1. numGlyphs
     * stays 0 until setNumGlyphs is called.
     */
    MaxpTable2(FontFile file, TrueTypeFont2 Font) {

        super(file, Font);
        fontScale = 1f;

        this.version = new FontVersion(1, 0);
        this.maxZones = 2;
        this.maxContours = 1024;
        this.maxPoints = 4096;

        this.maxFunctionDefs = 255;
        this.maxInstructionDefs = 255;
        this.maxSizeOfInstructions = 8192;
        this.maxTwilightPoints = 16;
        this.maxStackElements = 4096;
        this.maxStorage = 255;
        this.maxCompositePoints = 255;
        this.maxCompositeContours = 255;
        this.maxComponentElements = 255;
        this.maxComponentDepth = 30;
    }

    /**
     * Every limit field and fontScale stay 0 until parseHeader runs.
     */
    MaxpTable2(TableContext table, long offset, long length, long checkSum) {
        super(table, offset, length, checkSum);
    }


    static final String TAG = "maxp";

    public static String getTableTag() {
        return TAG;
    }

    /**
     * Same string as TAG.
     */
    static final String LOOKUP_TAG = TAG;

    public float getFontScale() {
        return fontScale;
    }

    public FontVersion getVersion() {
        return version;
    }

    public int getNumGlyphs() {
        return numGlyphs;
    }

    void setNumGlyphs(int value) {
        this.numGlyphs = value;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public int getMaxContours() {
        return maxContours;
    }

    public int getMaxCompositePoints() {
        return maxCompositePoints;
    }

    public int getMaxCompositeContours() {
        return maxCompositeContours;
    }

    public int getMaxZones() {
        return maxZones;
    }

    public int getMaxTwilightPoints() {
        return maxTwilightPoints;
    }

    void setMaxTwilightPoints(int value) {

        this.maxTwilightPoints = value;
    }

    public int getMaxStorage() {
        return maxStorage;
    }

    void setMaxStorage(int value) {

        this.maxStorage = value;
    }

    public int getMaxFunctionDefs() {
        return maxFunctionDefs;
    }

    void setMaxFunctionDefs(int value) {

        this.maxFunctionDefs = value;
    }

    public int getMaxInstructionDefs() {
        return maxInstructionDefs;
    }

    void setMaxInstructionDefs(int value) {
        this.maxInstructionDefs = value;
    }

    public int getMaxStackElements() {
        return maxStackElements;
    }

    void setMaxStackElements(int value) {
        this.maxStackElements = value;
    }

    public int getMaxSizeOfInstructions() {
        return maxSizeOfInstructions;
    }

    void setMaxSizeOfInstructions(int value) {
        this.maxSizeOfInstructions = value;
    }

    public int getMaxComponentElements() {
        return maxComponentElements;
    }

    void setMaxComponentElements(int value) {
        this.maxComponentElements = value;
    }

    public int getMaxComponentDepth() {
        return maxComponentDepth;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        reader.setPosition(getLength() & 0xffffffffL);
        // The version takes four bytes, and fontScale is derived from it right away.
        version.parseBytes(reader.readBytes(4));
        fontScale = version.toFloat();
        reset();
        // numGlyphs is present in every version, so it is read before the version check.
        numGlyphs = reader.readUInt16();
        // version 0.5 only contain numGlyphs
        if ((version.getMajor() == 0 && version.getMinor() == 0x5000) || getLength() <= 6) {
            super.parseHeader(reader);
            return;
        }

        // The thirteen remaining uint16 values are read in this fixed order, and readBytes writes
        // them in exactly this order. Reordering either method alone corrupts round trips.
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

        // Both paths call the base parseHeader after this table's own fields have been read.
        super.parseHeader(reader);
    }

    @Override
    void readBytes(byte[][] parts, long[] length, long[] offset) {
        // When isRoot() is true the fields are serialized here; otherwise the base class produces
        // the bytes.
        if (isRoot()) {
            MemoryStream bstream = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(bstream, true);
                try {

                    // Writes 4 version bytes and fourteen uint16 values, 32 bytes in all. The full
                    // layout is written even when only numGlyphs was parsed.
                    writer.writeBytes(version.getBytes());
                    writer.writeUInt16(numGlyphs);

                    writer.writeUInt16(maxPoints);
                    writer.writeUInt16(maxContours);
                    writer.writeUInt16(maxCompositePoints);
                    writer.writeUInt16(maxCompositeContours);

                    writer.writeUInt16(maxZones);
                    writer.writeUInt16(maxTwilightPoints);

                    writer.writeUInt16(maxStorage);
                    writer.writeUInt16(maxFunctionDefs);
                    writer.writeUInt16(maxInstructionDefs);
                    writer.writeUInt16(maxStackElements);
                    writer.writeUInt16(maxSizeOfInstructions);
                    writer.writeUInt16(maxComponentElements);
                    writer.writeUInt16(maxComponentDepth);

                    // The buffered bytes are passed to finishBytes, which fills the parts, length
                    // and offset output arrays.
                    finishBytes(writer, bstream, parts, length, offset);
                } finally {
                    // The nested finally blocks dispose of the writer before the stream it writes
                    // to.
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (bstream != null) {
                    bstream.dispose();
                }
            }
        } else {
            super.readBytes(parts, length, offset);
        }
    }

    @Override
    void mergeFrom(TableRecord table) {
        // A null source is ignored and leaves this table unchanged.
        if (table == null) {
            return;
        }
        MaxpTable2 t = TypeHelper.asType(table, MaxpTable2.class);
        // If asType yields null, the copy is rejected with FontFormatException2 before any field
        // is changed.
        if (t == null) {
            throw new FontFormatException2("Incorrect table  passed to copy in 'maxp' table");
        }

        // Takes a clone of the source version instead of sharing its reference.
        this.version = TypeHelper.asType(t.getVersion().clone(), FontVersion.class);
        this.fontScale = t.fontScale;
        this.numGlyphs = t.numGlyphs;
        this.maxPoints = t.maxPoints;
        this.maxContours = t.maxContours;
        // Reads through the getter, which returns the same field the other lines read directly.
        this.maxCompositePoints = t.getMaxCompositePoints();
        this.maxCompositeContours = t.maxCompositeContours;
        this.maxZones = t.maxZones;
        this.maxTwilightPoints = t.maxTwilightPoints;
        this.maxStorage = t.maxStorage;
        this.maxFunctionDefs = t.maxFunctionDefs;
        this.maxInstructionDefs = t.maxInstructionDefs;
        this.maxStackElements = t.maxStackElements;
        this.maxSizeOfInstructions = t.maxSizeOfInstructions;
        this.maxComponentElements = t.maxComponentElements;
        this.maxComponentDepth = t.maxComponentDepth;
    }

    private void reset() {
    }

}
