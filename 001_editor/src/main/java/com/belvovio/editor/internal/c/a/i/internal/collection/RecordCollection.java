package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.MetafileRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A class representing a collection of Metafile records
 *
 */
public abstract class RecordCollection
{
	/**
	 * ExpandingRecordIterator and RecordIteratorAdapter read this list directly, so it must stay
	 * ordered and mutable.
	 */
	protected List<MetafileRecord> records = new ArrayList<MetafileRecord>();
	
	/**
	 * Initializes a new instance of the class.
	 * Constructor for internal use
	 */
	public RecordCollection()
	{}

	/**
	 * Initializes a new instance of the  class.
	 * Constructor for internal use
	 * 
	 * @param records The array of records in the collection.
	 */
    public RecordCollection(MetafileRecord[] records)
    {
        // Copied into a new ArrayList because Arrays.asList is fixed-size, and a later addRecord
        // would otherwise throw UnsupportedOperationException.
        this.records = new ArrayList<MetafileRecord>(Arrays.asList(records));
    }

	/**
	 * Adds a record to the collection.
	 * Method for internal use.
	 * @param record The record to add.
	 */
    public void addRecord(MetafileRecord record)
    {
        records.add(record);
    }

	/**
	 * Adds all of a collection of records to the collection.
	 * Method for internal use.
	 * @param toAdd The records to add.
	 */
	public void addAll(Collection<MetafileRecord> toAdd)
	{
		// addAll bypasses addRecord, so subclass overrides such as the merging in
		// ContainerRecordList are not applied here.
		records.addAll(toAdd);
	}

	/**
	 * Gets the collection of records.
	 *
	 * @return the records
	 */
    public Collection<MetafileRecord> getRecords()
    {
        // Returns the live list, not a copy.
        return records;
    }

	/**
	 * Gets a record at a specified index
	 *
	 * @param index The index of the record to get.
	 * @return The record
	 */
    public MetafileRecord getRecord(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to size-1.
        return records.get(index);
    }

	/**
	 * Creates a recordIterator, implemented by subclasses
	 * @return A newly created {@code RecordIterator}
	 */
	public abstract RecordIterator createIterator();
}
