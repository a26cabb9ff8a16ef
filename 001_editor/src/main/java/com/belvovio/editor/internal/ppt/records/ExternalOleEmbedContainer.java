package com.belvovio.editor.internal.ppt.records;

/**
 * Embedded OLE object container, record type 4044. Its children are read and written by ContainerRecord2.
 */
public class ExternalOleEmbedContainer extends ContainerRecord2
{
	public ExternalOleEmbedContainer()
	{
		getHeader().setRecordType(4044);
	}

	/**
	 * Same as the default constructor; the argument only picks the form the reader calls.
	 */
	public ExternalOleEmbedContainer(int unused)
	{
		getHeader().setRecordType(4044);
	}
}
