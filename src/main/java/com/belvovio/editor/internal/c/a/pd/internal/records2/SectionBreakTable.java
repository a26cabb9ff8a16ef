/*
 * A PlcBase table whose keys are unsigned 32-bit positions and whose entries are FlaggedRecords,
 * with an entry size of 2. getPositions and getEntries expose the inherited values and children
 * lists. readChild does not seek after reading, unlike the other PlcBase tables here. How far the
 * stream moves depends only on what FlaggedRecord reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class SectionBreakTable extends PlcBase {

    public SectionBreakTable(long aSize)
    {
        super(aSize);
        // Sets the per-entry size PlcBase works with. This class itself never seeks by it.
        setEntrySize(2);
    }

    public List<Long> getPositions() {
        return values;
    }

    public List<BaseXmlWriter> getEntries() {
        return children;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader) {
        // Keys are read as unsigned 32-bit values, and writeEntry writes them back from a Long.
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader) {
        FlaggedRecord aValue = new FlaggedRecord();
        aValue.writeValue(reader);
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
        // The cast fails for any child that is not a FlaggedRecord, so only FlaggedRecords may be
        // placed in the entries list.
        FlaggedRecord entry = (FlaggedRecord) aValue;
        entry.writeValue(writer);
    }

}
