package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

/**
 * Table of 4-byte table records keyed by unsigned 32-bit positions.
 */
public class TableRecordTable extends PlcBase
{
    public TableRecordTable(long aSize)
    {
        super(aSize);
        setItemSize(4L);
    }

    public List<Long> getPositions() {
        return positions;
    }

    public List<BaseXmlWriter> getEntries() {
        return entries;
    }

    @Override
    protected Object readKey(BinaryReader2 reader)
    {
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readValue(BinaryReader2 reader)
    {
        // Reading moves to start + 4 afterwards, so each entry begins at its slot boundary
        // whatever the record consumed.
        long start = reader.getBaseStream().getPosition();
        TableRecord aValue = new TableRecord();
        aValue.readFrom(reader);
        reader.getBaseStream().setPosition(start + getItemSize());
        return aValue;
    }

    @Override
    protected void writeKey(BinaryWriter writer, Object aKey)
    {
        BitConverter2.writeUInt32(writer, (Long) aKey);
    }

    @Override
    protected void writeValue(BinaryWriter writer, Object aValue)
    {
        ((TableRecord) aValue).writeTo(writer);
    }
}
