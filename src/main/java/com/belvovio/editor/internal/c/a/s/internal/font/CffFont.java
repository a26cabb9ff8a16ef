/*
 * Reads a CFF font's header, skips the name INDEX and parses the top DICT INDEX data with
 * CffDictParser, handing the operator map to CffDictReader.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class CffFont extends BinaryTable {
    private CffDataReader reader;
    private final CffIndex topDictIndex;
    private final CffDictReader topDict;

    public CffFont(BinaryReader2 binaryReader) {
        this.reader = new CffDataReader(binaryReader);
        readHeader();

        reader.readIndex(); // name index
        this.topDictIndex = reader.readIndex();
        CffDictParser topDictParser = new CffDictParser(topDictIndex.getData());
        this.topDict = new CffDictReader(topDictParser.parse());
    }

    /**
     * True only when the parsed top DICT yields a private dict.
     */
    public final boolean hasTopDict() {
        return topDict.getPrivateDict() != null;
    }

    /**
     * The four header values are consumed but not kept.
     */
    private void readHeader() {
        reader.readUInt8(); // major
        reader.readUInt8(); // minor
        reader.readUInt8(); // length
        reader.readOffSize(); // offSize
    }

    /**
     * Writing is not supported; every call throws.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
