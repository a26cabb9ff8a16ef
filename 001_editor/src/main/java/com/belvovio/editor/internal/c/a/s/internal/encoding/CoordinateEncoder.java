/*
 * Delta-encodes the values of a CvtTable into an in-memory byte stream. The output is a 16-bit
 * big-endian count, followed by each value's difference from the previous value packed into one,
 * two or three bytes. Call writeCoordinates before toArray, which returns everything written so
 * far.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.c.a.s.internal.cvt.CvtTable;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.globalization.MathHelper;

/** Encodes N coordinates into compact bytes. */
public class CoordinateEncoder
{
	private final BigEndianBinaryWriter encodedCoordinates;

	public CoordinateEncoder()
	{
		encodedCoordinates = new BigEndianBinaryWriter(new MemoryStream2());
	}

	public final void writeCoordinates(CvtTable coordinates)
	{
		int count = coordinates.getCount();
		encodedCoordinates.getBaseStream().writeByte((byte) (count >> 8));
		encodedCoordinates.getBaseStream().writeByte((byte) (count & 0xFF));
		int prevCoordinate = 0;
		for (int i = 0; i < count; i++)
		{
			int x = coordinates.readValue(i * 2);
			// Differences are truncated to 16 bits. Byte values 238 to 255 act as markers: 238
			// escapes to a raw value, 239–247 prefix negative deltas, and 248–255 prefix positive
			// deltas of 238 or more. A lone byte from 0 to 237 is a small positive delta.
			short difference = (short) (x - prevCoordinate);
			int abs = MathHelper.abs(difference);
			// Example: +300 gives sign 1 and is written as 248 then 62. −100 gives sign 0 and is
			// written as 239 then 100. +50 is the single byte 50.
			int sign = abs / 238;
			if (sign <= 8)
			{
				if (difference < 0)
				{
					encodedCoordinates.getBaseStream().writeByte((byte) (239 + sign));
					encodedCoordinates.getBaseStream().writeByte((byte) (abs - sign * 238));
				}
				else
				{
					if (sign > 0)
					{
						encodedCoordinates.getBaseStream().writeByte((byte) (248 + sign - 1));
					}

					encodedCoordinates.getBaseStream().writeByte((byte) (abs - sign * 238));
				}

			}
			else
			{
				// Magnitudes of 2142 (9 × 238) or more take the escape byte, then the signed
				// 16-bit difference, high byte first.
				encodedCoordinates.getBaseStream().writeByte((byte) 238);
				encodedCoordinates.getBaseStream().writeByte((byte) (difference >> 8));
				encodedCoordinates.getBaseStream().writeByte((byte) (difference & 0xFF));
			}

			prevCoordinate = x;
		}

	}

	public final byte[] toArray()
	{
		return ((MemoryStream2) encodedCoordinates.getBaseStream()).toArray();
	}
}
