/*
 * Box whose body is a plain byte array. The two-argument constructor rejects null and stores a
 * copy of the input, but getData returns the stored array itself, so changes to it appear in the
 * next write.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class DataBox extends Box
{
	private int type;
	protected byte[] data;

	@Override
	protected int getType()
	{
		return type;
	}

	@Override
	protected void setType(int value)
	{
		type = value;
	}

	@Override
	protected byte[] getData()
	{
		return data;
	}

	public DataBox(int type, byte[] boxData)
	{
		if (boxData == null)
		{
			throw new ArgumentNullException("boxData");
		}

		this.type = type;
		this.data = new byte[boxData.length];
		System.arraycopy(boxData, 0, data, 0, boxData.length);
	}

	public DataBox(int type)
	{
		// data stays null here; UuidBox, which uses this constructor, keeps its bytes in its own
		// uuid and payload fields.
		this.type = type;
	}
}
