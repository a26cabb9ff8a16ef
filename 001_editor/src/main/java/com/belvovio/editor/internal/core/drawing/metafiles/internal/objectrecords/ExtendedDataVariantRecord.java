package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

/** 
 Extended variant data record.
*/
public final class ExtendedDataVariantRecord extends DataBlockRecord
{
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		// Reading and execution come from DataBlockRecord; only the type code differs.
		return 322;
	}
}
