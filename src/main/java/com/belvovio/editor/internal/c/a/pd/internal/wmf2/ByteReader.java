package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Little-endian field access for WMF records. Points and sizes are stored y (height) before x (width),
 * colours as a COLORREF (red, green, blue, reserved).
 */
public final class ByteReader
{
	private ByteReader()
	{
	}

	public static short readShort(byte[] buff, int offset)
	{
		return (short)((buff[offset] & 0xFF) | (buff[offset + 1] << 8));
	}

	public static int readUnsignedShort(byte[] buff, int offset)
	{
		return readShort(buff, offset) & 0xFFFF;
	}

	public static int readInt(byte[] buff, int offset)
	{
		return (buff[offset] & 0xFF) | ((buff[offset + 1] & 0xFF) << 8) | ((buff[offset + 2] & 0xFF) << 16)
			| (buff[offset + 3] << 24);
	}

	public static Color readColor(byte[] buff, int offset)
	{
		return new Color(buff[offset] & 0xFF, buff[offset + 1] & 0xFF, buff[offset + 2] & 0xFF);
	}

	public static void writeShort(byte[] buff, int offset, short value)
	{
		buff[offset] = (byte)value;
		buff[offset + 1] = (byte)(value >> 8);
	}

	public static void writeInt(byte[] buff, int offset, int value)
	{
		buff[offset] = (byte)value;
		buff[offset + 1] = (byte)(value >> 8);
		buff[offset + 2] = (byte)(value >> 16);
		buff[offset + 3] = (byte)(value >> 24);
	}

	public static void writePoint(byte[] buff, int offset, Point point)
	{
		writeShort(buff, offset, (short)point.y);
		writeShort(buff, offset + 2, (short)point.x);
	}

	public static void writeSize(byte[] buff, int offset, Dimension size)
	{
		writeShort(buff, offset, (short)size.height);
		writeShort(buff, offset + 2, (short)size.width);
	}

	public static void writeColor(byte[] buff, int offset, Color color)
	{
		buff[offset] = (byte)color.getRed();
		buff[offset + 1] = (byte)color.getGreen();
		buff[offset + 2] = (byte)color.getBlue();
		buff[offset + 3] = 0;
	}

	/**
	 * Rounds a byte count or offset up to the 16-bit word that WMF records are measured in.
	 */
	public static int align(int value)
	{
		return (value + 1) & ~1;
	}
}
