/*
 * Reads and writes a count byte, followed by that many shorts and then that many TabDescriptor
 * entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import java.util.ArrayList;
import java.util.List;

public class ShortListRecord extends BaseXmlWriter {

    private List<Short> shortValues = new ArrayList<Short>();
    private List<TabDescriptor> entries = new ArrayList<TabDescriptor>();

    public List<Short> getShortValues() {
        return this.shortValues;
    }

    public List<TabDescriptor> getEntries() {
        return this.entries;
    }

    @Override
    protected void emitValue(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        int count;
        // The mask turns the signed byte into a count from 0 to 255.
        count = reader.readByte() & 255;
        for (int i = 0; i < count; i++) {
            this.shortValues.add(Short.valueOf(reader.readShort()));
        }
        for (int i = 0; i < count; i++) {
            TabDescriptor current = new TabDescriptor();
            current.writeValue(reader);
            this.entries.add(current);
        }
    }

    @Override
    protected void emitAttribute(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        // Only shortValues sets the count, so both lists must have equal length and at most 255
        // items for the reader to get back the same data.
        writer.writeByte((byte) this.shortValues.size());
        for (short val : this.shortValues) {
            writer.writeShort(val);
        }
        for (TabDescriptor entry : this.entries) {
            entry.writeValue(writer);
        }
    }
}
