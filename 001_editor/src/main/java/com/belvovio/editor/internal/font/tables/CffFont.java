/*
 * Parses the opening structures of CFF data from one big-endian stream: four one-byte header
 * fields, then two INDEX structures in a row. The second INDEX's data becomes a CffDictionary,
 * whose charset data is wrapped in a CffCharset. hasFont is true when that charset data is
 * non-null.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

// Reads only the start of the CFF data; writing is not supported.
public class CffFont extends FontTable {
    private final CffReader reader;
    private final CffIndex index;
    private final CffCharset dictionary;

    public CffFont(BigEndianReader input) {
        reader = new CffReader(input);
        // Must run before the INDEX reads: every read advances the same stream, so the INDEX reads
        // depend on the header bytes already being consumed.
        initTables();

        CffIndex nameIndex = reader.readIndex();

        index = reader.readIndex();

        CffDictionary topDict = new CffDictionary(index.getData());

        dictionary = new CffCharset(topDict.getCharsetData());
    }

    public final boolean hasFont() {
        return dictionary.getData() != null;
    }

    // skips the four header fields
    private void initTables() {
        this.reader.readHdrSize();

        this.reader.readHdrSize();

        this.reader.readHdrSize();

        this.reader.readOffSize();
    }

    @Override
    public void write(BigEndianWriter brush) {
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
