package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util.BigEndianReader;

public class TableRecord {
    /**
     * The table identifier.
     */
    public String tag;

    /**
     * The check sum for the table.
     */
    public int checksum;

    /**
     * The offset of the table from beginning of font file.
     */
    public int offset;

    /**
     * The length of the table in bytes.
     */
    public int length;

    /**
     * Initializes a new instance of the TableRecord class.
     *
     * @param reader Reads information from the font.
     */
    public TableRecord(BigEndianReader reader) {
        // Reads 16 bytes in file order: the four-character tag, then checksum, offset and length
        // as big-endian 32-bit values. Offsets or lengths above 2^31-1 come out negative.
        tag = StringHelper.fromChars(reader.readChars(4));
        checksum = reader.readInt32();
        offset = reader.readInt32();
        length = reader.readInt32();
    }
}
