/*
 * Reads kerning pairs from a table tagged kern into a TtfFontMetrics. parseData walks each
 * subtable header and, for format 0 subtables, adds every left glyph, right glyph and value triple
 * through addKerningPair. mergeFrom clears this table's pair index and copies the source's entries
 * key by key into fresh dictionaries.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class KernTable extends TableRecord {

    private TtfFontMetrics kerningPairs;
    static final String TAG = "kern";
    static final String LOWER_TAG = "kern";

    KernTable(TableContext entry, long offset, long length, long checksum) {
        super(entry, offset, length, checksum);
    }

    KernTable(FontFile fontFile, TrueTypeFont2 font) {
        super(fontFile, font);
        // A new table starts with an empty pair store, and parseData replaces it with a fresh one
        // on every parse.
        this.kerningPairs = new TtfFontMetrics(getSource().getEntry());
    }

    public static String getTag() {
        return TAG;
    }

    public TtfFontMetrics getOffset() {
        isValidLoad();
        return kerningPairs;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);
        this.kerningPairs = new TtfFontMetrics(getSource().getEntry());

        reader.setPosition(getLength() & 0xffffffffL);

        // The header and binary-search fields are consumed in order so the reader reaches the pair
        // records.
        int version = reader.readUInt16();
        int numTables = reader.readUInt16();

        for (int i = 0; i < (numTables & 0xFFFF); i++) {
            int tver = reader.readUInt16();
            int tlen = reader.readUInt16();

            int cov;
            cov = reader.readUInt16();
            // The format is taken from the high byte of the coverage word: 0x0001 gives format 0
            // and 0x0201 gives format 2.
            int format = (cov & 0xFFFF & 0xFF00) >> 8;

            if (format == 0) {
                int nPairs = reader.readUInt16();
                int sr = reader.readUInt16();
                int es = reader.readUInt16();
                int rs = reader.readUInt16();

                for (int j = 0; j < (nPairs & 0xFFFF); j++) {
                    int ver = reader.readUInt16();
                    int vel = reader.readUInt16();
                    short nvl = reader.readInt16();
                    // Glyph ids are masked to unsigned 16-bit values before wrapping, while the
                    // kerning value stays signed.
                    kerningPairs.addKerningPair(new LongObject(ver & 0xFFFF), new LongObject(vel & 0xFFFF), nvl);
                }
            }

        }

    }


    @Override
    void mergeFrom(TableRecord table) {
        if (table == null) {
            return;
        }
        KernTable source = TypeHelper.castTo(table, KernTable.class);
        if (source == null) {
            throw new FontFormatException2("Incorrect table  passed to copy in 'kern table");
        }

        // The source's getOffset() runs isValidLoad first, and this table's index is cleared
        // before copying. Each inner dictionary is rebuilt, so later additions to the source's
        // entries do not reach this table.
        KernIndex kerningPairs = this.kerningPairs.kernIndex;
        KernIndex sourceKerningPairs = source.getOffset().kernIndex;
        // remove old pairs
        kerningPairs.clear();
        for (int key : sourceKerningPairs.getKeys()) {
            Dictionary<Integer, Short> vals = sourceKerningPairs.getEntries(key);

            Dictionary<Integer, Short> parent = new Dictionary<Integer, Short>();
            for (int k : vals.getKeys()) {
                parent.addItem(k, vals.get_Item(k));
            }
            kerningPairs.addItem(key, parent);
        }
    }
}
