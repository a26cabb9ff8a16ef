/*
 * Keeps a list of mutation observer registrations, each a Record pairing an observer with options
 * passed through Clone and then written by CloneTo into the record's own options object. add
 * creates plain records tagged KIND_INITIAL, and addFiltered creates FilteredRecord entries tagged
 * KIND_FILTERED that point back to a source record. The three remove methods scan the list in
 * place and match by reference: removeRecord drops filtered entries by source, removeFiltered
 * drops filtered entries by observer, and removeObserver drops every entry for an observer.
 * Callers read entries through the count, the index and the iterator, and dispose empties the
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserverInit;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class RegistrationList implements IReadOnlyList<RegistrationList.Record>, Disposable
{
    public static class Record
    {
        /**
         * Kind tags. removeRecord and removeFiltered test for KIND_FILTERED before casting to
         * FilteredRecord, so a record's kind must match its class or that cast fails.
         */
        public static final byte KIND_INITIAL = 1;
        public static final byte KIND_FILTERED = 2;

        public MutationObserver observer;
        public MutationObserverInit options = new MutationObserverInit();
        public byte kind;

        public Record(MutationObserver observer, MutationObserverInit options)
        {
            // Options go through Clone here and through CloneTo in the protected constructor, and
            // add has already called Clone once.
            this(observer, options.Clone(), KIND_INITIAL);
        }

        protected Record(MutationObserver observer, MutationObserverInit options, byte kind)
        {
            options.CloneTo(this.options);
            this.observer = observer;
            this.kind = kind;
        }
    }
    
    private static class FilteredRecord extends Record
    {
        /**
         * The record this entry came from. removeRecord compares it by reference, not by equality.
         */
        public Record source;

        public FilteredRecord(MutationObserver observer, MutationObserverInit options, Record source)
        {
            super(observer, options.Clone(), KIND_FILTERED);
            this.source = source;
        }
    }

    private GenericList<Record> records;

    public RegistrationList()
    {
        this.records = new GenericList<Record>();
    }

    public void add(MutationObserver observer, MutationObserverInit options)
    {
        this.records.addItem(new Record(observer, options.Clone()));
    }

    public void addFiltered(MutationObserver observer, MutationObserverInit options, Record source)
    {
        this.records.addItem(new FilteredRecord(observer, options.Clone(), source));
    }

    public int getCount() {
        return records.size();
    }

    @Override
    public Record get_Item(int index) {
        return records.get_Item(index);
    }

    @Override
    public Iterator<Record> iterator() {
        return records.iterator();
    }

    public void removeRecord(Record source)
    {
        // Each scan walks by index and steps back after each removal. For example, with two
        // matching entries at 0 and 1, removing index 0 shifts the second into slot 0, and the i--
        // makes the loop look at slot 0 again.
        for (int i = 0; i < records.size(); i++)
        {
            Record record = records.get_Item(i);

            if (record.kind == Record.KIND_FILTERED &&
                ((FilteredRecord)record).source == source)
            {
                records.removeAt(i);
                i--;
            }
        }
    }

    /**
     * Only filtered entries for the observer are removed; its KIND_INITIAL records stay.
     */
    public void removeFiltered(MutationObserver observer)
    {
        for (int i = 0; i < records.size(); i++)
        {
            Record record = records.get_Item(i);

            if (record.kind == Record.KIND_FILTERED &&
                record.observer == observer)
            {
                records.removeAt(i);
                i--;
            }
        }
    }

    /**
     * Removes every entry whose observer is this reference, whatever its kind.
     */
    public void removeObserver(MutationObserver observer)
    {
        for (int i = 0; i < records.size(); i++)
        {
            Record record = records.get_Item(i);

            if (record.observer == observer)
            {
                records.removeAt(i);
                i--;
            }
        }
    }

    @Override
    public void dispose()
    {
        records.clear();
    }
}
