package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Контейнер с дочерней записью типа 4022.
*/
public class ExtraDataRecord extends BaseRecordList
{
	private static final int[] recordIds = new int[] {4022, 2147483647};

	/** 
	 Дочерняя запись типа 4022 или null.
	*/
	public final ExtraTextRecord getPayload()
	{
		return TypeHelper.asType(getChildByType(4022), ExtraTextRecord.class);
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		// Returns the shared static array itself, so any change to it alters the allowed keys for
		// every instance.
		return recordIds;
	}
}
