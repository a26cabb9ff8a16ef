package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Color;

/**
 * A WMF LogBrush object: style (16 bits), COLORREF, hatch (16 bits). Style 0 is a solid brush, 2 a hatched one.
 */
public final class BrushData
{
	int style;
	Color color;
	int hatch;

	BrushData()
	{
	}

	public BrushData(Color color)
	{
		this(0, color, 0);
	}

	public BrushData(int hatch, Color color, int style)
	{
		this.hatch = hatch;
		this.color = color;
		this.style = style;
	}

	void read(byte[] buff, int offset)
	{
		style = ByteReader.readUnsignedShort(buff, offset);
		color = ByteReader.readColor(buff, offset + 2);
		hatch = ByteReader.readUnsignedShort(buff, offset + 6);
	}

	int getSize()
	{
		return 8;
	}

	/**
	 * The brush object a played BrushRecord stores in the object table: a brush of its own with this style, colour and
	 * hatch, which the renderer reads when the handle is selected.
	 */
	Object toObject()
	{
		return new BrushData(hatch, color, style);
	}

	int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short)style);
		ByteReader.writeColor(buff, offset + 2, color);
		ByteReader.writeShort(buff, offset + 6, (short)hatch);
		return offset + 8;
	}
}
