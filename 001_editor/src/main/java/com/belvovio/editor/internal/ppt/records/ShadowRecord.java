package com.belvovio.editor.internal.ppt.records;

/**
 * HTML publish information of the ___PPT9 document extension, record type 6013. Its children are read and written by ContainerRecord2.
 */
public class ShadowRecord extends ContainerRecord2
{
	public ShadowRecord()
	{
		getHeader().setRecordType(6013);
	}
}
