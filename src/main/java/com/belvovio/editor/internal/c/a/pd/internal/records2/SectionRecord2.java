/*
 * Reads a signed 32-bit count, sets it as the size of a CountedEntryList and lets the list parse;
 * writing emits that count and then the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class SectionRecord2 extends BaseXmlWriter {
    private int tag;
    private CountedEntryList content = new CountedEntryList();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        tag = reader.readInt32();
        content.setSize(tag);
        content.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The stored count is written back unchanged, or 0 if nothing was read.
        writer.writeInt32(tag);
        content.writeValue(writer);
    }


}
