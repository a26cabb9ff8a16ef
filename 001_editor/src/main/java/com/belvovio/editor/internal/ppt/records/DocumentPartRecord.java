package com.belvovio.editor.internal.ppt.records;

/**
 * Drawing container of a slide, record type 1036. Its children are read and written by ContainerRecord2.
 */
public class DocumentPartRecord extends ContainerRecord2
{
	public DocumentPartRecord()
	{
		getHeader().setRecordType(1036);
	}
}
