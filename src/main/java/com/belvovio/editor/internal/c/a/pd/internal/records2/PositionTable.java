/*
 * A PlcBase table whose keys are unsigned 32-bit positions and whose entries are PositionRecords,
 * each in a 12-byte slot. getPositions and getEntries expose the inherited values and children
 * lists. Reading a child always moves the stream to the end of its 12-byte slot, whatever the
 * record itself consumed. Writing a child may add zero padding after short records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class PositionTable extends PlcBase {

    public PositionTable(long aSize)
    {
        super(aSize);
        // Each child slot is fixed at 12 bytes. readChild relies on this size to skip to the next
        // slot.
        setEntrySize(12);
    }

    public List<Long> getPositions() {
        return values;
    }

    public List<BaseXmlWriter> getEntries() {
        return children;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader)
    {
        // Positions are read as unsigned 32-bit values, and writeEntry writes the same key back as
        // a Long.
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader)
    {
        long start = reader.getBaseStream().getPosition();
        PositionRecord element = new PositionRecord();
        element.writeValue(reader);
        // Seeking to start plus 12 keeps every later child aligned, even if PositionRecord reads
        // fewer bytes.
        reader.getBaseStream().setPosition(start + getEntrySize());
        return element;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object aKey)
    {
        BitConverter2.writeUInt32(writer, (Long) aKey);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object aValue)
    {
        long start = writer.getBaseStream().getPosition();
        ((PositionRecord)aValue).writeValue(writer);
        long size = writer.getBaseStream().getPosition() - start;
        // Padding is added only when the record wrote fewer than 8 bytes. Longer records are left
        // as written.
        if (size < 8)
        {
            writer.write(new byte[(int) size]);
        }
    }
}
