/*
 * Configures PlcBase as a table of plain unsigned 32-bit values with no children: the entry size
 * is 0, readChild returns null and writeChild writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class LongPlc extends PlcBase {
    public LongPlc(long tag) {
        super(tag);
        setEntrySize(0);
    }

    public LongPlc() {
        setEntrySize(0);
    }

    public List<Long> getValues() {
        return values;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader) {
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader) {
        // Returning null without touching the reader consumes no bytes, which matches the entry
        // size of 0.
        return null;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object value) {
        // The cast requires each value to be a Long.
        BitConverter2.writeUInt32(writer, (long) value);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object key) {
        //do nothing
    }


}
