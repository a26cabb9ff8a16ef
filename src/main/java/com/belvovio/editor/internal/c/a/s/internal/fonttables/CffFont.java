/*
 * Reads the start of a CFF font in stream order: the header bytes, a skipped name INDEX, and the
 * next INDEX, whose data is parsed as the top DICT. Each step depends on where the previous one
 * stopped.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.text2.FontReader;

public class CffFont extends FontTable {
    private final CffIndex index;
    private final CffTopDict topDict;
    private CffReader reader;

    public CffFont(FontReader fontReader) {
        reader = new CffReader(fontReader);

        readHeader();
        reader.readIndex(); // name index, skipped
        index = reader.readIndex();
        CffDictParser parser = new CffDictParser(index.getData());
        Hashtable2 top = parser.parse();
        topDict = new CffTopDict(top);
    }

    /**
     * This is true whenever operator 12 30 was seen, even with no operands.
     */
    public final boolean hasMatrix() {
        return topDict.getMatrix() != null;
    }

    private void readHeader() {
        reader.readByte(); //Major
        reader.readByte(); //Minor
        reader.readByte(); //HeaderSize
        reader.readOffSize(); //OffsetSize
    }
}
