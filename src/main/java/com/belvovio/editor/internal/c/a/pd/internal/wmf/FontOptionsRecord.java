package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SETTEXTALIGN (0x012E): the text alignment flags taken from a string format: near/center/far to
 * TA_LEFT (0) / TA_CENTER (6) / TA_RIGHT (2), TA_TOP (0) for the reference point at the top, and
 * TA_RTLREADING (0x100) for right-to-left text.
 */
public final class FontOptionsRecord extends WmfRecord2
{
	private int textAlign;

	public FontOptionsRecord()
	{
	}

	public FontOptionsRecord(StringFormat2 format)
	{
		switch (format.getAlignment())
		{
			case 1:
				textAlign = 6;
				break;
			case 2:
				textAlign = 2;
				break;
			default:
				textAlign = 0;
				break;
		}
		if (format.isDirectionRightToLeft())
		{
			textAlign |= 0x100;
		}
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		textAlign = ByteReader.readUnsignedShort(buff, offset);
	}

	@Override public int getType()
	{
		return 302;
	}

	@Override public int getSize()
	{
		return 2;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short) textAlign);
		return offset + 2;
	}
}
