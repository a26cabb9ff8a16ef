/*
 * Reads a counted list of named entries and registers each with the context's factory as a
 * TableEntry whose id comes from a 16-bit code; the offset is the leading length plus 8.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxtables.TableEntry;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EntryListReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        // Steps back one byte so the length field is read starting from the byte before the
        // current position.
        stream.seek(-1, 1);
        DataReader reader = context.getReader();
        setOffset(reader.readInt() + 8L);
        int itemCount = reader.readInt();
        // A zero or negative count adds no entries.
        for (int i = 0; i < itemCount; i++) {
            stream.seek(4, 1);
            reader.readInt();
            short code = reader.readShort();
            stream.seek(2, 1);
            int nameLen = reader.readInt();
            String name = reader.readString(nameLen);
            stream.seek(1, 1);

            TableEntry item = new TableEntry();
            item.setId(code);
            item.setName(name);
            context.getFactory().addTableEntry(item);
        }
    }
}
