/*
 * Reads a font program's table directory, registers each table record with the editable font, then
 * runs one of two fixed writeTable sequences, chosen by the context's outline type. The
 * constructor caches the program's tables object, which execute and both write methods share.
 * Inside execute the order is fixed: seek to the directory, read the record header, loop over the
 * records, then dispatch. The reader is disposed in a finally block, and the font is marked loaded
 * only if none of these steps threw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FontTableWriter extends FontSubsetter {

    public FontTableWriter(FontContext context, EditableFont font, FontProgram2 program) {
        this.context = context;
        this.font = font;
        this.program = program;
        this.tables = program.getTables();
    }

    @Override
    protected void execute() {
        BinaryReader2 reader = new BinaryReader2(this.program.getStream());

        try {
            // The reader must be at the directory offset before the record header is read, because
            // the loop below reads sequentially from there.
            reader.seek(this.program.getStream().getTableDirectoryOffset());
            // This must run before the loop, which takes its bound from tables.getHeader().
            this.tables.setRecords(reader.readTableRecord());

            // Read every table record of the directory and register it with the font
            for (int i = 0; i < this.tables.getHeader().getTableCount(); ++i) {
                // Each record is a 4-character tag followed by checksum, offset and length as
                // unsigned 32-bit values, so 16 bytes in this read order.
                String tag = reader.readString(4);
                long checksum = reader.readUnsignedIntValue();
                long offset = reader.readUnsignedIntValue();
                long length = reader.readUnsignedIntValue();
                this.font.addTable(tag, this.program, checksum, offset, length);
            }

            // Only the value 0 selects the TrueType sequence; every other value falls to the CFF
            // sequence.
            switch (TypeHelper.cast(this.context, FontOutlineType.class).getValue()) {
                case 0:
                    this.writeTrueTypeTables(reader);
                    break;
                default:
                    this.writeCffTables(reader);
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }

        }

        this.font.setLoaded(true);
    }

    /**
     * The last argument is true for the six tables head through glyf and false for cvt, fpgm and
     * prep.
     */
    protected void writeTrueTypeTables(BinaryReader2 reader) {
        this.writeTable("head", this.tables.getHead(), reader, true);
        this.writeTable("maxp", this.tables.getMaxp(), reader, true);
        this.writeTable("loca", this.tables.getLoca(), reader, true);
        this.writeTable("hhea", this.tables.getHhea(), reader, true);
        this.writeTable("hmtx", this.tables.getHmtx(), reader, true);
        this.writeTable("glyf", this.tables.getGlyf(), reader, true);
        this.writeTable("cvt", this.tables.getCvt(), reader, false);
        this.writeTable("fpgm", this.tables.getFpgm(), reader, false);
        this.writeTable("prep", this.tables.getPrep(), reader, false);

    }

    /**
     * Only cff and cmap pass true here; the other seven tables pass false.
     */
    protected void writeCffTables(BinaryReader2 reader) {
        this.writeTable("cff ", this.tables.getCff(), reader, true);
        this.writeTable("cmap", this.tables.getCmap(), reader, true);
        this.writeTable("head", this.tables.getHead(), reader, false);
        this.writeTable("maxp", this.tables.getMaxp(), reader, false);
        this.writeTable("hhea", this.tables.getHhea(), reader, false);
        this.writeTable("hmtx", this.tables.getHmtx(), reader, false);
        this.writeTable("OS/2", this.tables.getOs2(), reader, false);
        this.writeTable("name", this.tables.getName(), reader, false);
        this.writeTable("post", this.tables.getPost(), reader, false);
    }
}
