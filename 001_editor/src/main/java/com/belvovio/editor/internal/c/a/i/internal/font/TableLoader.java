/*
 * Reads a font's table directory and then its tables. readTables positions a big-endian reader at
 * the offset of the context's glyph collection and reads the directory header. It registers each
 * entry on the TrueTypeFont2 with its tag, offset, length and checksum, and the outline kind of
 * the source then picks which set of tables is read. The reader is disposed in a finally block,
 * and fallback is enabled on the font only when reading completes without an exception.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TableLoader extends FontParser {


    public TableLoader(FontDescription font, TrueTypeFont2 fontReading, TableContext fontSource) {
        this.source = font;
        this.font = fontReading;
        this.reader = fontSource;
        // options is the context's own font object, so the table directory set in readTables lands
        // there.
        this.options = fontSource.getFont();
    }

    /// <summary>
    /// Reads font data from stream.
    /// </summary>
    @Override
    protected void readTables() {
        BigEndianReader glyphs = new BigEndianReader(this.reader.getGlyphCollection());
        try {
            glyphs.setPosition(this.reader.getGlyphCollection().getOffset());
            this.options.setTableDirectory(glyphs.readTableRecord());

            // Each pass consumes one entry: a 4-character tag followed by offset, length and
            // checksum as unsigned 32-bit values.
            for (int i = 0; i < this.options.getTableDirectory().getCount(); i++) {
                String tableTag = glyphs.readString(4);

                long offset = glyphs.readUInt32();
                long tableLength = glyphs.readUInt32();
                long tableChecksum = glyphs.readUInt32();

                this.font.addTableRecord(tableTag, this.reader, offset, tableLength, tableChecksum);
            }

            // Kind 0 selects the glyf-based set; any other kind, including unknown values, selects
            // the CFF set.
            switch (TypeHelper.cast(this.source, OutlineKind.class).getKind()) {
                case 0:
                    loadCommonTables(glyphs);
                    break;
                default:
                    loadAltTables(glyphs);
                    break;

            }
        } finally {
            if (glyphs != null)
                glyphs.dispose();
        }

        // Skipped when anything above throws, since it follows the try/finally.
        this.font.setFallbackEnabled(true);
    }

    /// <summary>
    /// Reads common font tables.
    /// </summary>
    protected void loadCommonTables(BigEndianReader reader) {
        readTable("head", this.options.getHead(), reader, true);
        readTable("maxp", this.options.getMaxp(), reader, true);
        readTable("loca", this.options.getLoca(), reader, true);
        readTable("hhea", this.options.getHhea(), reader, true);
        readTable("hmtx", this.options.getHmtx(), reader, true);
        readTable("glyf", this.options.getGlyf(), reader, true);
        readTable("cvt", this.options.getCvt(), reader, false);
        readTable("fpgm", this.options.getFpgm(), reader, false);
        readTable("prep", this.options.getPrep(), reader, false);

    }

    /// <summary>
    /// Reads the tables of a font with CFF outlines.
    /// </summary>
    protected void loadAltTables(BigEndianReader reader) {
        // This tag is lowercase with a trailing space, unlike the "CFF" entry in TableFilter's
        // list.
        readTable("cff ", this.options.getCff(), reader, true);
        readTable("cmap", this.options.getCmap(), reader, true);
        readTable("head", this.options.getHead(), reader, false);
        readTable("maxp", this.options.getMaxp(), reader, false);
        readTable("hhea", this.options.getHhea(), reader, false);
        readTable("hmtx", this.options.getHmtx(), reader, false);
        readTable("OS/2", this.options.getOs2(), reader, false);
        readTable("name", this.options.getName(), reader, false);
        readTable("post", this.options.getPost(), reader, false);
    }
}
