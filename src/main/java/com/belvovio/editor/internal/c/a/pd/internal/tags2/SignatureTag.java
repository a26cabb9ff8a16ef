package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

/**
 * Holds the four-byte signature of a 'sig ' tag (technology, colorimetric intent image state...).
 */
class SignatureTag extends TagBase
{
	private int signature;

	@Override
	public void read(IccStreamReader reader)
	{
		type = (int) reader.readUInt32();
		checkType();

		reserved = reader.readUInt32();
		signature = (int) reader.readUInt32();
	}

	@Override
	protected void checkType()
	{
		if (type != 0x73696720) // 'sig ' : signatureType
		{
			throw new InvalidTagException();
		}
	}
}
