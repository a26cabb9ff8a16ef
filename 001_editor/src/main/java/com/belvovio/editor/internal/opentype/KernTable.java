/*
 * Reads the kerning table into a TypefaceMetrics map of glyph pairs. readBlock walks each subtable
 * header and, for format 0 subtables, stores every left glyph, right glyph and signed value in
 * kernPairs. getKernPairs calls load() before returning the map, and readBlock is the only place
 * the map is assigned.
 */
package com.belvovio.editor.internal.opentype;

public class KernTable extends DataBlock2 {

    public KernTable(FontTableNode fontTables, long dataKey, long length, long offset) {
        super(fontTables, dataKey, length, offset);
    }

    private TypefaceMetrics kernPairs;

    public final TypefaceMetrics getKernPairs() {
        load();
        return kernPairs;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    @Override
    public void readBlock(FontDataReader reader) {
        super.readBlock(reader);

        // A fresh map is made on each read, so pairs from an earlier read are not kept.
        kernPairs = new TypefaceMetrics(getFontFile().getDirectory());

        reader.seek(this.getLength() & 0xffffffffL);

        int version = reader.readUInt16();
        int nTables = reader.readUInt16();

        for (int i = 0; i < (nTables & 0xffff); i++) {
            int subVersion = reader.readUInt16();
            int subLength = reader.readUInt16();
            int subCoverage = reader.readUInt16();
            // The format is the high byte of the coverage word. For example, coverage 0x0201 masks
            // to 0x0200 and shifts to 2, while 0x0001 gives format 0.
            int subFormat = (subCoverage & 0xffff) & 0xff00;
            subFormat >>= 8;

            // only format 0 subtables carry a list of kerning pairs
            if (subFormat == 0) {
                // The three values after the pair count are read so that the reader reaches the
                // first pair; they are not stored.
                int pairs = reader.readUInt16();
                int selectors = reader.readUInt16();
                int rangeShift = reader.readUInt16();
                int retainerSelector = reader.readUInt16();

                for (int pi = 0; pi < (pairs & 0xffff); pi++) {
                    int lg1 = reader.readUInt16();
                    int rg = reader.readUInt16();
                    short value = reader.readShort();

                    // Glyph ids are masked to 0..65535 before wrapping, while the kerning value
                    // keeps its sign, so -40 stays -40.
                    SmallInt g1 = new SmallInt(lg1 & 0xffff);
                    SmallInt g2 = new SmallInt(rg & 0xffff);
                    kernPairs.setKerning(g1, g2, value);
                }
            }
        }
    }
}
