/*
 * Adapts a ClipRecordCollection to RecordIterator by choosing one underlying Iterator at
 * construction and delegating hasNext, next and remove to it. The source is the collection's own
 * record list when a clip state is set or no current EMF object exists, and otherwise the records
 * of that current object.
 */
package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.util.Iterator;

public class RecordIteratorAdapter implements RecordIterator
{
	private Iterator<MetafileRecord> iterator;

	public RecordIteratorAdapter(ClipRecordCollection clipRecordCollection)
	{
		if (clipRecordCollection.getClipState() != null)
		{
			this.iterator = clipRecordCollection.records.iterator();
		}
		else if (clipRecordCollection.getCurrentObject() != null)
		{
			this.iterator = clipRecordCollection.getCurrentObject().iterateRecords();
		}
		else
		{
			this.iterator = clipRecordCollection.records.iterator();
		}
	}

	@Override
	public void onError(Exception ex) throws MetafileException
	{
		// Unlike ExpandingRecordIterator, this stops iteration by rethrowing the error wrapped in
		// a MetafileException.
		throw new MetafileException(ex);
	}

	@Override
	public boolean hasNext()
	{
		return this.iterator.hasNext();
	}

	public MetafileRecord nextRecord()
	{
		return this.iterator.next();
	}

	@Override
	public void remove()
	{
		this.iterator.remove();
	}

	@Override
	public MetafileRecord next() {
		return nextRecord();
	}
}
