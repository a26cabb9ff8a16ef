package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * Parses the Compact Font Format table and exposes operations that it can perform.
 */
public class CffTable extends FontTable {
    private DataReader reader;
    private final CffIndex index;
    private final FontTables topDict;

    /**
     * Initializes a new instance of the CffTable class.
     *
     * @param input A BigEndianReader object.
     */
    public CffTable(BigEndianReader input) {
        reader = new DataReader(input);
        skipHeader();

        // Skip the name index.
        reader.createIndex();
        // The name index has to be read to move the stream past it. The index after it holds the
        // top dictionary data decoded below.
        index = reader.createIndex();
        TextEncoding encoding = new TextEncoding(index.getData());
        topDict = new FontTables(encoding.decode());
    }

    /**
     * True only when decoding the top dictionary produced widths.
     */
    public final boolean hasTopDict() {
        return (topDict.getWidths() != null);
    }

    /**
     * Skips the four-byte header.
     */
    private void skipHeader() {
        reader.readUInt8();
        reader.readUInt8();
        reader.readUInt8();
        reader.readOffSize();
    }
}
