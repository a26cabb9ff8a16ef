package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SCALEVIEWPORTEXT (0x0412): multiplies the viewport extent by sx and sy, so what is drawn after it is
 * scaled by that much. The factors are stored as 16-bit fractions: yDenom, yNum, xDenom, xNum.
 */
public final class ScaleRecord extends WmfRecord2
{
	private static final int PRECISION = 1000;

	private float sx;
	private float sy;

	public ScaleRecord()
	{
	}

	public ScaleRecord(float sx, float sy)
	{
		this.sx = sx;
		this.sy = sy;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		int yDenom = ByteReader.readShort(buff, offset);
		int yNum = ByteReader.readShort(buff, offset + 2);
		int xDenom = ByteReader.readShort(buff, offset + 4);
		int xNum = ByteReader.readShort(buff, offset + 6);
		sy = (float) yNum / yDenom;
		sx = (float) xNum / xDenom;
	}

	@Override public int getType()
	{
		return 1042;
	}

	@Override public int getSize()
	{
		return 8;
	}

	@Override public int write(byte[] buff, int offset)
	{
		int yDenom = denominator(sy);
		int xDenom = denominator(sx);
		ByteReader.writeShort(buff, offset, (short) yDenom);
		ByteReader.writeShort(buff, offset + 2, (short) Math.round(sy * yDenom));
		ByteReader.writeShort(buff, offset + 4, (short) xDenom);
		ByteReader.writeShort(buff, offset + 6, (short) Math.round(sx * xDenom));
		return offset + 8;
	}

	/** The largest of 1000, 100, 10, 1 whose numerator still fits in 16 bits. */
	private static int denominator(float factor)
	{
		int denom = PRECISION;
		while (denom > 1 && Math.abs(factor * denom) > Short.MAX_VALUE)
		{
			denom /= 10;
		}
		return denom;
	}
}
