/*
 * Describes a pen as a style bit set, a width and a colour, read from the record bytes or built
 * from a Pen2 drawing style. play builds a stroke from the style bits and the width, pairs it with
 * the colour, and adds the resulting pen to the renderer.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;

import java.awt.Color;
import java.io.IOException;

public final class PenRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	short penStyle;
	short penWidth;
	Color color;

	public PenRecord()
	{
	}

	public PenRecord(Color color)
	{
		this.color = color;
	}

	/**
	 * Line join 0 or 1 adds 0x2000 or 0x1000, and end cap 0 or 1 adds 0x200 or 0x100; any other
	 * value adds nothing. All of this is ORed into the dash style, so dash 1 with join 0 and cap 1
	 * gives 0x2101.
	 */
	public PenRecord(Pen2 style)
	{
		color = Color32.toAwtColorOf(style.getColor());
		int penStyle = 0;
		switch (style.getLineJoin())
		{
			case 0:
				penStyle = 0x2000;
				break;
			case 1:
				penStyle = 0x1000;
				break;
		}

		int endCapStyle = 0;
		switch (style.getEndCap())
		{
			case 0:
				endCapStyle = 0x200;
				break;
			case 1:
				endCapStyle = 0x100;
				break;
		}

		this.penStyle = (short)(style.getDashStyle() | penStyle | endCapStyle);
		// The float width is truncated to an int before the cast to short, so 2.7 becomes 2.
		this.penWidth = (short)(int)style.getWidth();
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		penStyle = BinaryReader2.readShort(buf, offset);
		offset += 2;
		penWidth = BinaryReader2.readShort(buf, offset);
		// two more bytes after the width are skipped
		offset += 4;
		// With a starting offset of 0, the style comes from bytes 0 and 1, the width from bytes 2
		// and 3, and the colour from byte 6 onward.
		color = BinaryReader2.readColor(buf, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x02FA;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.addObject(new com.belvovio.editor.internal.graphics.style.Pen2(com.belvovio.editor.internal.graphics.style.Pen2.createStroke(this.penStyle, penWidth), color));

		super.play(graphics, metafile, handle);
	}
}
