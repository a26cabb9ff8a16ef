/*
 * Parses a contextual lookup subtable: a coverage glyph array, an input glyph sequence, a second
 * glyph array and the lookup records. It then checks the records' sequence indices against the
 * glyph count. Getters return int arrays built from the parsed lists, so load must run before they
 * are used; the two arrays read by OpenTypeTable.readIntArray stay null until then.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ArrayHelper2;

public class ContextualLookupTable extends OpenTypeTable {
    private List<Integer> coverageGlyphs;
    private List<Integer> inputGlyphs = new List<Integer>();
    private List<Integer> lookaheadGlyphs;
    private List<IntPair2> records = new List<IntPair2>();

    public ContextualLookupTable(long offset) {
        super(offset);
    }

    public final int[] getCoverageGlyphs() {
        return ArrayHelper2.toIntArray(this.coverageGlyphs);
    }

    public final int getGlyphCount() {
        // One more than the stored input glyphs, matching the count read from the data; a stored
        // count of 3 keeps 2 glyphs and reports 3.
        return this.inputGlyphs.size() + 0x01;
    }

    public final int[] getLookaheadGlyphs() {
        return ArrayHelper2.toIntArray(this.inputGlyphs);
    }

    public final int[] getBacktrackGlyphs() {
        return ArrayHelper2.toIntArray(this.lookaheadGlyphs);
    }

    public final IntPair2 getRecord(int index) {
        return this.records.get_Item(index);
    }

    @Override
    public void load(FontDataReader reader) {
        // The offset is treated as an unsigned 32-bit position.
        reader.seek(this.offset & 0xFFFFFFFFL);
        this.coverageGlyphs = OpenTypeTable.readIntArray(reader);
        int glyphCount = reader.readUInt16();

        // Reads one fewer glyph than the stated count; a count of 0 makes the bound -1, so nothing
        // is read and getGlyphCount still reports 1.
        for (int i = 0; i < (glyphCount & 0xFFFF) - 0x01; i++) {
            this.inputGlyphs.addItem(reader.readUInt16());
        }

        // This second array follows right after the input glyphs in the data.
        this.lookaheadGlyphs = OpenTypeTable.readIntArray(reader);

        int recordCount = reader.readUInt16() & 0xFFFF;

        for (int i = 0; i < recordCount; i++) {
            // Each record holds two unsigned 16-bit values, a sequence index and a lookup list
            // index, kept in the order read.
            int glyphSequenceIndex = reader.readUInt16();
            int lookupListIndex = reader.readUInt16();
            this.records.addItem(new IntPair2(glyphSequenceIndex, lookupListIndex));
        }

        // Runs after every record is read, so all sequence indices are checked against the final
        // glyph count.
        LayoutTable.validateSequenceIndices(this.records, this.getGlyphCount());
    }
}
