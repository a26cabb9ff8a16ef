/*
 * A record with only a fixed type code and an empty payload: getPayloadSize reports 0 bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

public class EmfPlusPlaceholderRecord extends StateRecordBase
{
	public EmfPlusPlaceholderRecord()
	{
		this.setType((short)16427);
	}

	public EmfPlusPlaceholderRecord(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}
	
	@Override
	public int getPayloadSize() 
	{
		return 0;
	}
	
}
