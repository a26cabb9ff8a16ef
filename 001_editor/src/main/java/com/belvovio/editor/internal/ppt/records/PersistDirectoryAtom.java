/*
 * Keeps a list of RecordReference entries for a record of type 6002 and stores them as runs: a
 * 32-bit header holding a 12-bit count over a 20-bit starting number, then one 32-bit value per
 * entry. readData expands runs into entries with consecutive numbers, and appendEntries rebuilds
 * the list from a record sequence. writeData and getRecordSize split the list into runs by the
 * same rule, so the reported size equals the bytes written.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class PersistDirectoryAtom extends Record {
    public PersistDirectoryAtom() {
        getHeader().setRecordType(6002);
    }

    private final List<RecordReference> entries = new List<RecordReference>();

    @Override
    protected void readData(BinaryReader2 reader) {
        int pos = 0;
        while (pos < getHeader().getLength()) {
            // Each run header keeps the entry count in the top 12 bits and the first id in the low 20 bits.
            long info = reader.readUInt32() & 0xFFFFFFFFL;
            long evolId = info & 0xFFFFF & 0xFFFFFFFFL;
            // For example info 0x00300005 gives number 5 and count 3, so the next three values
            // become entries numbered 5, 6 and 7.
            int count = (int) (info >> 20);
            pos += 4;
            int cur = 0;
            // The length check here stops a count larger than the remaining bytes from reading
            // past the body.
            while (cur < count && pos < getHeader().getLength()) {
                long off = reader.readUInt32();
                entries.addItem(new RecordReference(evolId, off));
                pos += 4;
                cur++;
                evolId++;
            }
        }
    }

    public final long appendEntries(List<Record> records) {
        long offset = 0;
        long result = 0;
        // Clearing first means each call replaces the list rather than adding to it.
        entries.clear();
        for (int i = 0; i < records.size(); i++) {
            // Records whose getSize low 16 bits are 6002 or 4085 get no entry and do not advance
            // the offset.
            if (((records.get_Item(i)).getSize() & 0xFFFF) == 6002 || ((records.get_Item(i)).getSize() & 0xFFFF) == 4085)
                continue;
            // The cast throws ClassCastException for a record that is not a CounterHolder; the
            // last counter taken is returned, or 0 when no record qualifies.
            result = ((CounterHolder) records.get_Item(i)).getCounter();
            entries.addItem(new RecordReference(result, offset));
            // Each record adds its size plus 8, wrapped to 32 bits; records of 20 and 12 bytes get
            // offsets 0 and 28.
            offset = (offset & 0xFFFFFFFFL) + ((records.get_Item(i)).getRecordSize() + 8 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        return result;
    }

    public final List<RecordReference> getEntries() {
        return entries;
    }

    public final RecordReference findEntry(long offset) {
        // Returns the first entry with that getOffset, or null; the iterator is disposed when it
        // is IDisposable.
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                RecordReference entry = (RecordReference) iterator.next();
                if (entry.getOffset() == offset)
                    return entry;
            }
            return null;
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final void removeEntry(long offset) {
        // Only the first match is removed; with none the list is left unchanged.
        int i = 0;
        while (i < entries.size()) {
            if ((entries.get_Item(i)).getOffset() == offset) {
                entries.removeAt(i);
                break;
            }
            i++;
        }

    }

    @Override
    public void writeData(BinaryWriter writer) {
        if (entries.size() > 0) {
            // Starting one below the first getOffset keeps the first entry from closing an empty
            // run.
            long startRange = ((entries.get_Item(0)).getOffset() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL;
            List<Long> items = new List<Long>();
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    RecordReference entry = (RecordReference) iterator.next();

                    long offset = entry.getOffset();
                    // A run closes only when an offset is more than one past the previous one;
                    // equal or lower values join it. The header is count << 20 OR previous minus
                    // count plus 1, so offsets 5, 6, 7, 10 emit 0x300005 when 10 arrives.
                    if ((offset & 0xFFFFFFFFL) > ((startRange & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL) && items.size() > 0) {
                        long bits = items.size() << 20 & 0xFFFFFFFFL | ((((startRange & 0xFFFFFFFFL) - items.size()) & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
                        writer.writeUInt32(bits & 0xFFFFFFFFL);
                        for (int i = 0; i < items.size(); i++)
                            writer.writeUInt32((items.get_Item(i)));
                        items.clear();
                    }

                    // getSize supplies the written value; getOffset only decides grouping.
                    items.addItem(entry.getSize());
                    startRange = offset;
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Flushes the final run; in that example the lone 10 gives 1 << 20 | 10.
            if (items.size() > 0) {
                long bits = items.size() << 20 & 0xFFFFFFFFL | ((((startRange & 0xFFFFFFFFL) - items.size()) & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
                writer.writeUInt32(bits & 0xFFFFFFFFL);
                Iterator itemIterator = items.iterator();
                try {
                    while (itemIterator.hasNext())
                        writer.writeUInt32(TypeHelper.castTo(itemIterator.next(), long.class).longValue());
                } finally {
                    if (TypeHelper.isInstance(itemIterator, IDisposable.class)) {
                        ((IDisposable) itemIterator).dispose();
                    }
                }
            }
        }

    }

    @Override
    public int getRecordSize() {
        // Same grouping as writeData at 4 bytes per header plus 4 per entry: offsets 5, 6, 7, 10
        // give (3+1)*4 + (1+1)*4 = 24, and an empty list gives 0.
        int result = 0;
        if (entries.size() > 0) {
            long startRange = ((entries.get_Item(0)).getOffset() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL;
            int items = 0;
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {

                    long offset = ((RecordReference) iterator.next()).getOffset();
                    if ((offset & 0xFFFFFFFFL) > ((startRange & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL) && items > 0) {
                        result += (items + 1) * 4;
                        items = 0;
                    }

                    items++;
                    startRange = offset;
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (items > 0)
                result += (items + 1) * 4;
        }

        return result;
    }
}
