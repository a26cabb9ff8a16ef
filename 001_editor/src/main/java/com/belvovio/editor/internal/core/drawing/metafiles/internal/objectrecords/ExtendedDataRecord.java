package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

/** 
 Extended data record.
*/
public final class ExtendedDataRecord extends DataBlockRecord
{
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		// Reading and execution come from DataBlockRecord; only the type code differs.
		return 505;
	}
}
