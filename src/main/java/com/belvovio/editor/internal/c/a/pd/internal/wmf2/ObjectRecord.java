/*
 * Record of type 763 that carries an ObjectData and, when played, registers an ObjectDrawAdapter
 * for it with the renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

public final class ObjectRecord extends WmfRecord2
{
	ObjectData objectData;
	/**
	 * When non-null, these bytes take the place of the ObjectData in getSize and write; read never
	 * sets them.
	 */
	byte[] rawData;


	public ObjectRecord()
	{
	}

	public ObjectRecord(ObjectData objectData)
	{
		this.objectData = objectData;
	}

	@Override
	public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		objectData = new ObjectData();
		objectData.read(buff, start);
	}

	@Override
	public int getType()
	{
		return 763;
	}

	@Override
	public int getSize()
	{
		if (rawData != null)
			return rawData.length;
		return objectData.getSize();
	}

	@Override
	public int write(byte[] buff, int offset)
	{
		if (rawData != null)
		{
			System.arraycopy(rawData, 0, buff, offset, rawData.length);
			offset += rawData.length;
		}
		else
		{
			offset = objectData.write(buff, offset);
		}
		return offset;
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.storeObject(new ObjectDrawAdapter(renderer, objectData));
		super.play(renderer, imageSource, level);
	}
}
