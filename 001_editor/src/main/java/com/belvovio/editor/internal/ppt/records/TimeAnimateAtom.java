package com.belvovio.editor.internal.ppt.records;

/**
 * Command behavior container of a time node, record type 61746. Its children are read and written by ContainerRecord2.
 */
public class TimeAnimateAtom extends ContainerRecord2
{
	public TimeAnimateAtom()
	{
		getHeader().setRecordType(61746);
	}
}
