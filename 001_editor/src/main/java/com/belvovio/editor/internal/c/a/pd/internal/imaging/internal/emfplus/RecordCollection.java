/*
 * Shared storage for record chains and sets: a mutable list that subclasses read directly and pair
 * with their own iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * General interface for record chain and set
 */
public abstract class RecordCollection {

    ///All records of the collection
    protected List<MetafileRecord> records;

    public RecordCollection() {
        records = new ArrayList<MetafileRecord>();
    }

    public RecordCollection(MetafileRecord[] items) {
        // Copies the array into a new ArrayList so later add calls can grow it.
        records = new ArrayList<MetafileRecord>(Arrays.asList(items));
    }

    public void add(MetafileRecord record) {
        records.add(record);
    }

    public void addAll(Collection<MetafileRecord> items) {
        records.addAll(items);
    }

    public Collection<MetafileRecord> getRecords() {
        // Returns the live list, so changes made through it show up in the collection.
        return records;
    }

    public MetafileRecord get(int index) {
        return records.get(index);
    }

    abstract public RecordIteratorBase iterator();

}
