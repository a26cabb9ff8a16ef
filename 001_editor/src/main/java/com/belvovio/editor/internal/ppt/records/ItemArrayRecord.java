/*
 * Holds record type 0xFA2 as a list of 6-byte IndexEntry items. readData fills the list from the
 * header length, and writeData writes the entries in list order. getRecordSize reports six bytes
 * per entry, so the header length matches what is written.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents record 4002, a list of 6-byte entries
/// </summary>
public class ItemArrayRecord extends ParentedRecord {
    private List<IndexEntry> items = new List<IndexEntry>();

    public ItemArrayRecord(RecordContext context) {
        super(context);
        getHeader().setRecordType(0xFA2);
    }


    @Override
    protected void readData(BinaryReader2 reader) {
        int bytesCount = getHeader().getLength();
        // Reads one 6-byte entry while at least six bytes remain, so a length of 14 gives two
        // entries and leaves 2 bytes unread by this loop.
        while (bytesCount > 5) {
            items.addItem(new IndexEntry(reader));
            bytesCount -= 6;
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((IndexEntry) iterator.next()).write(writer);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public int getRecordSize() {
        return 6 * items.size();
    }

    public final List<IndexEntry> getItems() {
        return items;
    }

    public final void setItems(List<IndexEntry> value) {
        items = value;
    }

    /**
     * Returns true for a null list as well as an empty one, so callers need no separate null
     * check.
     */
    public final boolean isEmpty() {
        if (items == null) return true;
        if (items.size() < 1) return true;
        return false;
    }
}
