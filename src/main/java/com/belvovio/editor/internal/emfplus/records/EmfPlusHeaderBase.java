/*
 * Abstract base for header records that adds nothing and forwards the copy constructor to
 * EmfPlusRecord2.
 */
package com.belvovio.editor.internal.emfplus.records;

/**
 * Base class for header records. 
 */
public abstract class EmfPlusHeaderBase extends EmfPlusRecord2
{

	public EmfPlusHeaderBase()
	{
	}

	protected EmfPlusHeaderBase(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

}
