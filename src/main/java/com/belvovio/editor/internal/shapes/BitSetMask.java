/*
 * Builds record 171: byte 0 holds 32, followed by 32 mask bytes with every bit set; clearBit turns
 * one bit off.
 */
package com.belvovio.editor.internal.shapes;

class BitSetMask extends RecordBase2 
{
	BitSetMask()
	{
		setType(171);
		setLengthInt(34);
		data = new byte[34];
		data[0] = 32;
		data[1] = 0;

		for (int i = 2; i < 34; i++)
			data[i] = (byte)255;
	}
	
	/**
	 * For example, row 10 maps to mask byte 1 (data[3]), bit 2, mask 4.
	 */
	void clearBit(byte row)
	{
		byte b = (byte)(((row & 0xff) / 8) & 0xff);
		byte bit = (byte)((row & 0xff) % 8);
		byte mask = (byte)((1 << (bit & 0xff)) & 0xff);
		data[2 + (b & 0xff)] = (byte)((data[2 + (b & 0xff)] & 0xff) - (mask & 0xff));
	}
}
