/*
 * Reads one table directory record from the reader: a four-character tag, then checksum, offset
 * and length as signed 32-bit integers, in that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.text2.FontReader;

public class TableDirectoryEntry {
    public String tag;
    public int checksum;
    public int offset;
    public int length;

    public TableDirectoryEntry(FontReader reader) {
        tag = StringHelper.newString(reader.readChars(4));
        checksum = reader.readInt32();
        offset = reader.readInt32();
        length = reader.readInt32();
    }
}
