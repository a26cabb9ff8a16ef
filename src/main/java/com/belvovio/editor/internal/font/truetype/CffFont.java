/*
 * Reads a CFF table through a TableReader. It skips four header values, takes two cursors in turn
 * and parses the second cursor's data as a dictionary to build the top dict. Writing always
 * throws.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class CffFont extends FontTable {
    private final CffIndexReader charStrings;
    private final CffDict topDict;
    private TableReader reader;

    public CffFont(BinaryReader2 reader) {
        this.reader = new TableReader(reader);

        readHeader();

        // The first cursor is taken and discarded, so that the next call returns the one whose
        // data is parsed.
        this.reader.createCursor();
        charStrings = this.reader.createCursor();
        CffDictReader dictReader = new CffDictReader(charStrings.getData());
        topDict = new CffDict(dictReader.getDictEntries());
    }

    /**
     * True only when the top dict has a Ros entry.
     */
    public boolean hasRos() {
        return topDict.getRos() != null;
    }

    /**
     * The four values are read only to advance the reader past the header.
     */
    private void readHeader() {
        reader.readUnsignedByte();
        reader.readUnsignedByte();
        reader.readUnsignedByte();
        reader.readByteValue();
    }

    @Override
    public void write(BinaryWriter writer) {
        throw new NotSupportedException3("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
