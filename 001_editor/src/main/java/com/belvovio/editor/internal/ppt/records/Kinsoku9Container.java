package com.belvovio.editor.internal.ppt.records;

/**
 * Line-break (kinsoku) settings of the ___PPT9 document extension, record type 4040. Its children are read and written by ContainerRecord2.
 */
public class Kinsoku9Container extends ContainerRecord2
{
	public Kinsoku9Container()
	{
		getHeader().setRecordType(4040);
	}
}
