/*
 * Holds the variable-length run of EntryRecord items between the directory header and footer.
 * Reading keeps parsing entries until the next 16-bit tag peeks as 0xF, and it leaves that tag
 * unread. Writing emits the entries in list order with no count or terminator of its own.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class EntryList extends VbaRecord
{
    private final int codePage;

    /**
     * The stored code page is handed to every EntryRecord created during reading.
     */
    EntryList(int codePage) {
        this.codePage = codePage;
    }

    private List<EntryRecord> entries = new List<EntryRecord>();

    @Override
    void readFrom(BinaryReader2 reader) {
        // Peeking does not advance the stream, so the 0xF tag remains for the next reader; an
        // entry with a tag EntryRecord does not know throws InvalidOperationException and ends the
        // loop.
        while ((RecordReaderUtil.peekUInt16(reader) & 0xFFFF) != (int)0xF)
        {
            EntryRecord item = new EntryRecord(this.codePage);

            item.readFrom(reader);

            this.entries.addItem(item);
        }
    }

    @Override
    void writeTo(BinaryWriter writer) {
        Iterator iterator = this.entries.iterator();
        try

        {
            while (iterator.hasNext()) {

                EntryRecord entry = (EntryRecord)iterator.next();

                entry.writeTo(writer);
            }

        }

        finally

        {
            // Runs even when an entry write throws, and disposes the iterator only if it
            // implements IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
    }

    public final List<EntryRecord> getEntries()
    {
        return entries;
    }
}
