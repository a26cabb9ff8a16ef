package com.belvovio.editor.internal.opentype;

/**
 Represents a record in the table that has index information.
*/
public abstract class IndexedRecord extends OpenTypeTable

{
	/**
	 Gets the index of record.
	*/
	public final int getIndex()
	{
		return index;
	}
	protected int index;

	public IndexedRecord(long offset, int index)
	{
		super(offset);
		// Offset goes to OpenTypeTable; the index is stored as given without any check.
		this.index = index;
	}
}
