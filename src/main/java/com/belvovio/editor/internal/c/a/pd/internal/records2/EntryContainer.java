/*
 * Reads a 16-bit byte count and uses it to size the SizedEntryList that follows. It then writes
 * the count and the list back in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public  class EntryContainer extends BaseXmlWriter {
    private int count;
    private SizedEntryList entryList = new SizedEntryList();

    public SizedEntryList getEntryList() {
        return entryList;
    }

    public void setEntryList(SizedEntryList value) {
        this.entryList = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        count = reader.readUInt16();
        // The count has to reach the list before the list reads, since it tells the list how many
        // bytes belong to it.
        entryList.setByteCount(count);
        entryList.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // count comes only from emitValue and is not recomputed from the list. A list set through
        // setEntryList is therefore written with the earlier count, or 0 if nothing was read.
        writer.write(count);
        entryList.writeValue(writer);
    }
}
