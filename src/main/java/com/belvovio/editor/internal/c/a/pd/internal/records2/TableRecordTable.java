/*
 * A PlcBase table whose keys are unsigned 32-bit positions and whose entries are TableRecords,
 * each in a 4-byte slot. getPositions and getEntries expose the inherited values and children
 * lists. Reading a child moves the stream to the end of its 4-byte slot afterwards. Writing emits
 * only the record, with no padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class TableRecordTable extends PlcBase
{
    public TableRecordTable(long aSize)
    {
        super(aSize);
        // The 4-byte entry size is also the distance readChild moves past the start of each child.
        setEntrySize(4);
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
        // Keys are unsigned 32-bit values, and writeEntry casts them back to Long when writing.
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader)
    {
        long start = reader.getBaseStream().getPosition();
        TableRecord aValue = new TableRecord();
        aValue.writeValue(reader);
        // The seek keeps the following child aligned whether TableRecord read fewer or more than 4
        // bytes.
        reader.getBaseStream().setPosition(start + getEntrySize());
        return aValue;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object aKey)
    {
        BitConverter2.writeUInt32(writer, (Long) aKey);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object aValue)
    {
        ((TableRecord) aValue).writeValue(writer);
    }
}
