package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

/**
 * Holds the X, Y and Z values of an 'XYZ ' tag. Only the first XYZ number is read, whatever the
 * tag's size.
 */
class XyzTag extends TagBase
{
	private float[] xyz = new float[ 3 ];

	@Override
	public void read(IccStreamReader reader)
	{
		type = (int) reader.readUInt32();
		checkType();

		reserved = reader.readUInt32();
		// S15Fixed16Number X, Y, Z
		xyz = reader.readS15Fixed16s(3);
	}

	@Override
	protected void checkType()
	{
		if (type != 0x58595A20) // 'XYZ ' : XYZType
		{
			throw new InvalidTagException();
		}
	}
}
