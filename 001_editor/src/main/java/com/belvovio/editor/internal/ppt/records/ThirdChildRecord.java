package com.belvovio.editor.internal.ppt.records;

/**
 * Outline view information container, record type 1031. Its children are read and written by ContainerRecord2.
 */
public class ThirdChildRecord extends ContainerRecord2
{
	public ThirdChildRecord()
	{
		getHeader().setRecordType(1031);
	}
}
