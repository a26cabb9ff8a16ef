/*
 * Parses a GDEF header and loads up to four sub-tables from it: glyph class definitions, mark
 * attachment classes, mark glyph sets and a ligature table. parseBlock reads the version and the
 * 16-bit offsets first, then reads each sub-table whose offset is nonzero, and calls the base
 * parser last. A sub-table with a zero offset stays null, so callers of the getters must handle
 * null.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

//* GDEF table contains common definitions for GSUB, GPOS and JSTF tables, including glyph classifications.
public class GdefTable extends DataBlock2 {
    /**
     * Structure version
     */
    private float version;

    private ClassDefTable glyphClassDef;

    public final ClassDefTable getGlyphClassDef() {
        return this.glyphClassDef;
    }

    private ClassDefTable markAttachDef;

    public final ClassDefTable getMarkAttachDef() {
        return this.markAttachDef;
    }

    private MarkGlyphSetsTable markGlyphSets;

    public final MarkGlyphSetsTable getMarkGlyphSets() {
        return this.markGlyphSets;
    }

    private LigatureSubstitutionTable ligCarets;


    public GdefTable(FontTableNode owner, long offset, long length, long checkSum) {
        super(owner, offset, length, checkSum);

        this.glyphClassDef = null;
        this.markAttachDef = null;
        this.markGlyphSets = null;
        this.ligCarets = null;
    }

    /**
     * Accepts only classes 1 through 4 and returns them unchanged as a byte, so 3 gives 3 while 0
     * or 5 throws ArgumentException.
     */
    public static byte toClassValue(int gdefClass) {
        if (gdefClass >= 1 && gdefClass <= 4) {
            return (byte) gdefClass;
        } else {
            throw new ArgumentException(StringHelper.format("Incorrect class number = {0} passed to calculate GDEF class type", new Object[]{gdefClass}));
        }

    }

    @Override
    public void parseBlock(FontDataReader reader) {
        // The masked getLength() value is used both as the seek target and as the base handed to
        // every sub-table together with its offset.
        reader.seek(this.getLength() & 0xffffffffL);

        this.version = reader.readFixed();
        int classOffset = reader.readUInt16();
        int ligOffset = reader.readUInt16();
        reader.readUInt16(); //Dummy read
        int attachOffset = reader.readUInt16();
        // The mark-set offset is read only when the version equals 1.2f; for any other version it
        // stays 0 and markGlyphSets is not loaded.
        int markSetsOffset = (this.version == 1.2f) ? reader.readUInt16() : 0;

        reader.getPosition();


        if (((int) classOffset & 0xffff) != 0) {
            this.glyphClassDef = OpenTypeTable.readTable(new ClassDefTable(this.getLength() & 0xffffffffL, ((int) classOffset) & 0xffff), reader);
        }
        if (((int) attachOffset & 0xffff) != 0) {
            this.markAttachDef = OpenTypeTable.readTable(new ClassDefTable(this.getLength() & 0xffffffffL, ((int) attachOffset) & 0xffff), reader);
        }
        if (((int) markSetsOffset & 0xffff) != 0) {
            this.markGlyphSets = OpenTypeTable.readTable(new MarkGlyphSetsTable(this.getLength() & 0xffffffffL, ((int) markSetsOffset) & 0xffff), reader);
        }
        if (((int) ligOffset & 0xffff) != 0) {
            this.ligCarets = OpenTypeTable.readTable(new LigatureSubstitutionTable(this.getLength() & 0xffffffffL, ((int) ligOffset) & 0xffff), reader);
        }
        super.parseBlock(reader);
    }
}
