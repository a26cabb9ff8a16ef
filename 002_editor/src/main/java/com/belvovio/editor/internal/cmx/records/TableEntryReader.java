/*
 * Reads a 16-bit count of table entries and, for each one, builds a TableEntry from its id, name,
 * flags and an 11-byte trailer, then adds it to the context's factory; the offset is the leading
 * length plus 8.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxtables.TableEntry;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TableEntryReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        // Moves back one byte first, so the length is taken from the byte just before the current
        // position.
        stream.seek(-1, 1);
        DataReader reader = context.getReader();
        setOffset(reader.readInt() + 8L);

        short numOfElems = reader.readShort();
        stream.seek(2, 1);

        // A zero or negative count skips the loop and adds no entries.
        for (int i = 0; i < numOfElems; i++) {
            stream.seek(4, 1);
            reader.readInt();
            int id = reader.readInt();

            int nameLen = reader.readInt();
            String name = reader.readString(nameLen);
            stream.seek(1, 1);
            int flags = reader.readInt();
            stream.seek(1, 1);

            byte[] tempArr = reader.readBytes(11);

            // Byte 3 of the trailer is multiplied by 100, so 2 becomes 200; byte 8 at 9 or more
            // marks the entry as custom.
            int percents = (tempArr[3] & 0xFF) * 100;
            boolean isCustom = (tempArr[8] & 0xFF) >= 9;

            TableEntry entry = new TableEntry();
            entry.setId(id);
            entry.setName(name);
            entry.setFlags(flags);
            entry.setPercents(percents);
            entry.setCustom(isCustom);
            context.getFactory().addTableEntry(entry);
        }
    }
}
