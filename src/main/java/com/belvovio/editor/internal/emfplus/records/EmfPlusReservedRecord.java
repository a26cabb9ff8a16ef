/*
 * A reserved record type with no fields of its own: it only stamps its type code and reports an
 * empty payload.
 */
package com.belvovio.editor.internal.emfplus.records;

public class EmfPlusReservedRecord extends AbstractLevelRecord
{
	public EmfPlusReservedRecord()
	{
		this.setType((short)16433);
	}

	public EmfPlusReservedRecord(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
