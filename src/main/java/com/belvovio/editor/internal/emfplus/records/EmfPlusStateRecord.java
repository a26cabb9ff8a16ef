/*
 * Abstract base for state records that only forwards the copy constructor to EmfPlusRecord2.
 */
package com.belvovio.editor.internal.emfplus.records;

public abstract class EmfPlusStateRecord extends EmfPlusRecord2
{

	public EmfPlusStateRecord()
	{
	}

	protected EmfPlusStateRecord(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

}
