/*
 * Parses a CFF table by moving a CffReader through the source in a fixed order. Three indexes and
 * the global subroutines are skipped, and one more index is read and dropped. The top dictionary
 * index is then read, parsed and wrapped as char strings. Writing always throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;

class CffTable extends TrueTypeTable {
    private CffReader header;
    private final CffIndex topDictIndex;
    private final CffCharStrings charStrings;

    CffTable(EndianReader reader) {
        this.header = new CffReader(reader);
        this.readHeaderFields();
        // Each read advances the shared reader, so this call must stay between the skips and the
        // top dictionary read.
        this.header.readIndex();
        this.topDictIndex = this.header.readIndex();
        CffDictParser parser = new CffDictParser(this.topDictIndex.getData());
        this.charStrings = new CffCharStrings(parser.parse());
    }

    boolean hasCharStrings() {
        return this.charStrings.getIndex() != null;
    }

    private void readHeaderFields() {
        this.header.skipIndex();
        this.header.skipIndex();
        this.header.skipIndex();
        this.header.skipGlobalSubrs();
    }

    @Override
    void write(EndianWriter writer) {
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
