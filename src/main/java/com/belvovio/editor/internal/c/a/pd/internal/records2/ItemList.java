package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The entry count is set from outside before reading (StyleRecord sets it from the font flags).
 */
public class ItemList extends BaseXmlWriter {

    private List<PackedFlags> entries = new ArrayList<PackedFlags>();
    private int count;

    public List<PackedFlags> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count1) {
        count = count1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The two-byte prefix is skipped on read, and its value is not checked.
        reader.<Integer>readUInt16(); /* skip 2 bytes */
        // Only the low 16 bits of the count are used. A count of zero, or any multiple of 65536,
        // reads nothing.
        for (int i = ((int) count & (int) 0xFFFF); i > 0; i--) {
            PackedFlags entry = new PackedFlags();
            entry.writeValue(reader);
            entries.add(entry);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The same prefix value is written no matter how many entries follow.
        writer.writeUInt16(4); // 2 bytes
        for (PackedFlags listEntry : entries) {
            listEntry.writeValue(writer);
        }
    }
}
