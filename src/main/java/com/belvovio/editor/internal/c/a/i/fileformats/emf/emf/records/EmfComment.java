package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * An EMR_COMMENT record with private data: the comment identifier followed by the data, as read.
 */
public final class EmfComment extends EmfCommentRecordType
{
	public EmfComment(EmfRecord record)
	{
		super(record);
	}

	private byte[] privateData;

	public byte[] getPrivateData()
	{
		return privateData;
	}

	public void setPrivateData(byte[] value)
	{
		privateData = value;
	}
}
