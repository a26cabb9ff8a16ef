/*
 * Reads a count and a tag-to-offset dictionary at this list's offset. It then reads each
 * ScriptTable at the list offset plus its relative offset and stores it by tag. getScriptTable
 * returns null for tags it does not hold.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * Script list: maps script tags to their script tables.
 */
class ScriptList extends LookupSubtable {
    private Dictionary<String, ScriptTable> scriptTables;

    public ScriptTable getScriptTable(String tag) {
        if (scriptTables.containsKey(tag)) {
            return scriptTables.get_Item(tag);
        }

        return null;
    }

    public Dictionary<String, ScriptTable> getScriptTables() {
        return scriptTables;
    }

    ScriptList(long offset) {
        super(offset);

        this.scriptTables = new Dictionary<>();
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(this.offset), 10));
        int count = reader.readUInt16();
        for (KeyValuePair<String, Long> pair : readDictionary(TypeHelper.toInt(Integer.valueOf(count), 8), reader)) {
            // Dictionary offsets count from the list start: a list at 200 with an entry of 30
            // reads its script table at 230.
            scriptTables.addItem(pair.getKey(), readTable(new ScriptTable(TypeHelper.toLong(Long.valueOf(this.offset), 10) + pair.getValue().longValue(), pair.getKey()), reader));
        }

        // A stored-table count that differs from the count in the header makes loading fail with
        // FontLoadException.
        if (getScriptTables().size() != TypeHelper.toInt(Integer.valueOf(count), 8)) {
            throw new FontLoadException("incorrect count of script tables");
        }
    }

}
