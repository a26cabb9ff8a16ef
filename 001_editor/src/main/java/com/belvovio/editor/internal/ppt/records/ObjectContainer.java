/*
 * Container of type 0xFD7 that exposes a long-value child (0xFD3) and text children selected by
 * second key 0, 1 or 3.
 */
package com.belvovio.editor.internal.ppt.records;

public class ObjectContainer extends ContainerRecord2
{
	public ObjectContainer()
	{
		this.getHeader().setRecordType(0xFD7);
	}

	public final LongValueRecord getLongValueRecord()
	{
		return (LongValueRecord) getChildByType(0xFD3);
	}

	public final TextRecord2 getRecordType0()
	{
		return findTextChild((short) 0x0);
	}

	public final TextRecord2 getRecordType1()
	{
		return findTextChild((short) 0x1);
	}

	public final TextRecord2 getRecordType3()
	{
		return findTextChild((short) 0x3);
	}

	/**
	 * Entries come in pairs: a record type followed by a second key, matching the accessors above.
	 */
	private static final int[] recordIds =

			new int[] {

					0xFD3, Integer.MAX_VALUE, 0xFBA, 0x0, 0xFBA, 0x1, 0xFBA, 0x3

			};

	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordIds;
	}
}
