/*
 * Reads the start of a CFF font table just far enough to build its charstrings: the header, a
 * first index, then a second index whose data feeds CffDict, whose entries build CffCharStrings.
 * hasCharStrings reports whether that produced an index, and writing always throws
 * NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;

class CffTable extends FontTable {
    
    private FontDataReader reader;
    private final CffIndex stringIndex;
    private final CffCharStrings charStrings;
    
    CffTable(StreamReader2 input) {

        reader = new FontDataReader(input);
        
        skipHeader();
        // The result is dropped; this read only moves the stream past the first index.
        reader.readIndex();
        stringIndex = reader.readIndex();
        CffDict dict = new CffDict(stringIndex.getData());
        charStrings = new CffCharStrings(dict.getEntries());
    }

    boolean hasCharStrings() {
        return charStrings.getIndex() != null;
    }

    private void skipHeader() {

        reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readOffSize();
    }

    @Override
    void writeTo(StreamWriter2 writer) {
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
