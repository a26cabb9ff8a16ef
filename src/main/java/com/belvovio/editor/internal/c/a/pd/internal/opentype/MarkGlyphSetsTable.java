/*
 * Reads a mark glyph sets table: a format word that must be 1, a count, then that many 32-bit
 * offsets, each turned into a loaded CoverageTable. getCount returns the header count, and
 * getGlyphSets returns the loaded sets as a new array. Only read is supported; readWithContext
 * throws NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class MarkGlyphSetsTable extends OpenTypeTable {
    private int count;
    private GenericList<CoverageTable> glyphSets;

    MarkGlyphSetsTable(long offset, long endOffset) {
        super(offset, endOffset);
        glyphSets = new GenericList<CoverageTable>();
    }

    public int getCount() {
        return count;
    }

    public CoverageTable[] getGlyphSets() {
        return glyphSets.toArray(new CoverageTable[0]);
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toLong(offset, 10));
        int format = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
        // Any format other than 1 stops reading with a LayoutException that includes the value
        // found.
        if (format != 1) {
            throw new LayoutException(StringUtil.format("Incorrect format idenrifier = {0} for MarkGlyphSets table",
                    new Object[]{TypeHelper.box(Integer.valueOf(format))}));
        }

        this.count = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);

        // All offsets are read before any coverage table is loaded, so the offset array is read
        // sequentially.
        GenericList<Long> offsets = new GenericList<Long>();
        for (int i = 0; i < count; i++)
            offsets.addItem(TypeHelper.castToLong(reader.readUnsignedIntValue(), 10));

        for (int i = 0; i < count; i++) {
            // Each offset value is passed unchanged to the CoverageTable constructor. With a count
            // of 0 both loops are skipped and the set list stays empty.
            glyphSets.addItem(loadTable(new CoverageTable(
                    TypeHelper.toLong(offsets.get_Item(i), 12)), reader));
        }
    }

    @Override
    void readWithContext(BinaryReader2 reader, FontTable2 context){
        throw new NotSupportedException3();
    }
}
