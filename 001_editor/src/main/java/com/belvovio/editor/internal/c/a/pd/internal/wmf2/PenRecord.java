/*
 * Holds a pen as style bits, width and color, and converts it to and from a fixed 10-byte body: a
 * style word, a width word, a second word, then a 4-byte color. play turns the stored values into
 * a pen object in the renderer's object table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import java.awt.Color;
import java.io.IOException;

public final class PenRecord extends WmfRecord2
{
	short penStyle;
	short width;
	Color color;


	PenRecord()
	{
	}

	PenRecord(PenSource src)
	{
		this.color = src.brush.color;
		this.penStyle = (short)src.penStyle;
		this.width = (short)src.width;
	}

	public PenRecord(Color color)
	{
		this.color = color;
	}

	/**
	 * Join 0 adds 8192 and join 1 adds 4096, end cap 0 adds 512 and cap 1 adds 256, all OR'd onto
	 * the dash style; dash 0, join 1 and cap 0 give 4608. The float width is truncated, so 2.7
	 * becomes 2.
	 */
	public PenRecord(Pen2 pen)
	{
		this.color = Color2.toColor(pen.getColor());
		int penStyle = 0;
		switch (pen.getLineJoin())
		{
			case 0:
				penStyle = 8192;
				break;
			case 1:
				penStyle = 4096;
				break;
			default:
				break;
		}
		int endCapStyle = 0;
		switch (pen.getEndCap())
		{
			case 0:
				endCapStyle = 512;
				break;
			case 1:
				endCapStyle = 256;
				break;
			default:
				break;
		}
		this.penStyle = (short)(pen.getDashStyle() | penStyle | endCapStyle);
		this.width = (short)(int)pen.getWidth();
	}

	@Override public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		penStyle = ByteReader.readShort(buff, offset);
		offset += 2;
		width = ByteReader.readShort(buff, offset);
		// Steps past the word after the width so the color is read from the last 4 bytes of the
		// 10-byte layout.
		offset += 4;
		color = ByteReader.readColor(buff, offset);
	}

	@Override public int getType()
	{
		return 762;
	}

	@Override public int getSize()
	{
		return 10;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, penStyle);
		offset += 2;
		ByteReader.writeShort(buff, offset, width);
		offset += 2;
		// The width value also fills this second word.
		ByteReader.writeShort(buff, offset, width);
		offset += 2;
		ByteReader.writeColor(buff, offset, color);
		offset += 4;
		return offset;
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.storeObject(new PenStyleHelper(PenStyleHelper.create(penStyle, width), color));
		super.play(renderer, imageSource, level);
	}
}
