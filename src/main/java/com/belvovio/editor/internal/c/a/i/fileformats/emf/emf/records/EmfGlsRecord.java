package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * The EMR_GLSRECORD record: an OpenGL function call, its data size and data.
 */
public final class EmfGlsRecord extends EmfOpenGlRecordType
{
	public EmfGlsRecord(EmfRecord record)
	{
		super(record);
	}

	private int cbData;
	private byte[] data;

	public int getCbData()
	{
		return cbData;
	}

	public void setCbData(int value)
	{
		cbData = value;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] value)
	{
		data = value;
	}
}
