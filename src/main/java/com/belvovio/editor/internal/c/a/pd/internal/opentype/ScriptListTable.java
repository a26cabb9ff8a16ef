/*
 * Reads a count and then that many named offsets, loads a ScriptTable for each one and stores it
 * under the entry's tag. getScript returns null for a tag that is not present. The read fails when
 * the number of stored scripts does not match the declared count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

class ScriptListTable extends OpenTypeTable
{
    private Dictionary2<String, ScriptTable> scripts;

    public ScriptTable getScript(String tag)
    {
        if (this.scripts.containsKey(tag))
        {
            ScriptTable table = this.scripts.get_Item(tag);
            return table;
        }
        else
        {
            return null;
        }
    }

    public Dictionary2<String, ScriptTable> getScripts() { return this.scripts; }

    ScriptListTable(long offset)
    {
        super(offset);
        this.scripts = new Dictionary2<String, ScriptTable>();
    }

    @Override
    void read(BinaryReader2 reader)
    {
        reader.seek(TypeHelper.toUnsignedLong(this.offset, 10));

        int listCount = reader.readUnsignedShortValue();

        for (KeyValuePair entry : readNamedOffsets(TypeHelper.toInt(listCount, 8), reader))
        {
            // Entry offsets are relative to the list itself, so a list at 100 with an entry offset
            // of 20 loads its script table from 120.
            ScriptTable scriptTable = new ScriptTable(TypeHelper.toUnsignedLong(this.offset, 10) + ((Long) entry.getValue()).longValue(), (String) entry.getKey());
            ((Dictionary2) this.scripts).addItem(entry.getKey(), OpenTypeTable.loadTable(scriptTable, reader));
        }

        // A stored count that differs from the declared one ends the read with LayoutException.
        if (this.scripts.size() != TypeHelper.castToInt(listCount, 8))
        {
            throw new LayoutException("incorrect count of script tables");
        }
    }
}
