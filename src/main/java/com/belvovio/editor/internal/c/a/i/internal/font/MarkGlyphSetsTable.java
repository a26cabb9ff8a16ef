/*
 * Parses a mark glyph sets block: a format word that must equal 1, a uint16 set count, that many
 * uint32 offsets, and then one CoverageTable2 per offset, in order. Only the plain read path is
 * supported; readWithContext always throws NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class MarkGlyphSetsTable extends LookupSubtable {
    MarkGlyphSetsTable(long offset, long length) {
        super(offset, length);
    }

    /**
     * After a successful read, coverages holds exactly markSetCount tables, one per offset and in
     * the same order.
     */
    private int markSetCount;
    private List<CoverageTable2> coverages = new List<CoverageTable2>();

    public int getMarkSetCount() {
        return markSetCount;
    }

    public CoverageTable2[] getCoverages() {
        // Returns a new array on each call, so changes to the array do not affect the stored list.
        return coverages.toArray(new CoverageTable2[0]);
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.castToUInt32(offset, 10));
        int format = TypeHelper.castToInt32(reader.readUInt16(), 8);
        // Any format other than 1 throws FontLoadException before the count or offsets are read.
        if (format != 1) {
            throw new FontLoadException(StringHelper.format("Incorrect format idenrifier = {0} for MarkGlyphSets table",
                    new Object[]{TypeHelper.box(format)}));
        }
        this.markSetCount = TypeHelper.castToInt32(reader.readUInt16(), 8);
        // All offsets are read from the contiguous array first, because each coverage read moves
        // the reader to its own offset.
        List<Long> offsets = new List<Long>();
        // A count of 0 reads nothing further and leaves coverages empty.
        for (int i = 0; i < markSetCount; i++) {
            offsets.addItem(TypeHelper.toLong(reader.readUInt32(), 10));
        }

        for (int i = 0; i < markSetCount; i++) {
            coverages.addItem(readTable(new CoverageTable2(TypeHelper.castToUInt32(offsets.get_Item(i), 12)), reader));
        }

    }

    @Override
    void readWithContext(BigEndianReader reader, OpenTypeTable ot) {
        // This table can be loaded only through read(reader).
        throw new NotImplementedException();
    }
}
