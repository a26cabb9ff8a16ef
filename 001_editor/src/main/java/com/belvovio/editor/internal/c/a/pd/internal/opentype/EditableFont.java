package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A TrueType/OpenType font program whose sfnt tables are held open for reading and editing
 * (descriptor building, widths, glyph mapping, subsetting). Each format supplies the
 * FontProgram members from its tables; the tables themselves are read by FontTables.
 */
public abstract class EditableFont extends FontProgram {
    private final FontTables tables;

    protected EditableFont(FontTables tables) {
        this.tables = tables;
    }

    /**
     * The font's sfnt tables.
     */
    public FontTables getTables() {
        return tables;
    }

    /**
     * The CFF font file of a font with PostScript outlines (embedded as FontFile3 /
     * CIDFontType0), or null when the outlines are TrueType.
     */
    public ByteStream getFontFileStream() {
        byte[] cff = tables == null ? null : tables.getCff();
        return cff == null ? null : new MemoryByteStream(cff);
    }
}
