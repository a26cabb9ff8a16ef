/*
 * Reads a signed 32-bit byte count, passes it to a SizedEntryList with setByteCount and lets the
 * list parse; writing repeats the count and then the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class SizedRecord extends BaseXmlWriter {
    private int size;
    private SizedEntryList child = new SizedEntryList();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        size = reader.readInt32();
        child.setByteCount(size);
        child.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // No setter exists, so the count written is always the one last read, or 0 before any
        // read.
        writer.writeInt32(size);
        child.writeValue(writer);
    }


}
