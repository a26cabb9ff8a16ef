/*
 * Builds lookup tables with an identity section, followed by a section that maps larger inputs to
 * the maximum value, with zeros elsewhere.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import java.util.Arrays;

public final class ScanTables
{
	private ScanTables()
	{
	}

	public static BlockState createByteTable()
	{
		BlockState res = new BlockState();
		byte[] byteTable = new byte[256 * 5 + 128];
		res.setLength(256);
		// identity mapping for every byte value
		for (int i = 0; i <= 255; i++)
		{
			// The identity section occupies indices 256 to 511.
			byteTable[256 + i] = (byte)i;
		}

		// values above 255 map to 0xff
		for (int i = 128; i < 512; i++)
		{
			// 0xFF fills indices 512 to 895; indices 896 to 1279 are zeroed below.
			byteTable[256 + 0x80 + i] = (byte)0xff;
		}

		Arrays.fill(byteTable, 256 + 0x80 + 512, 256 + 0x80 + 512 + 512 - 0x80, (byte)0);

		res.setBytes(byteTable);
		res.setCoefficients(null);
		return res;
	}

	public static BlockState createShortTable()
	{
		BlockState res = new BlockState();
		res.setLength(0x1000);
		short[] shorts = new short[0x1000 + 0x4000 + 0x800];
		// identity mapping for every 12-bit value
		for (int i = 0; i < 0x1000; i++)
		{
			// Identity at 0x1000 to 0x1FFF; 0xFFF then fills indices 0x2000 to 0x37FF.
			shorts[i + 0x1000] = (short)i;
		}
		// values above 0xfff map to 0xfff
		for (int i = 0x1000 / 2; i < 0x1000 * 2; i++)
		{
			shorts[0x1000 + 0x800 + i] = 0xfff;
		}

		Arrays.fill(shorts, 0x1000 + 0x800 + 0x2000, 0x1000 + 0x800 + 0x2000 + 0x2000 - 0x800, (short)0);

		res.setBytes(null);
		res.setCoefficients(shorts);
		return res;
	}
}
