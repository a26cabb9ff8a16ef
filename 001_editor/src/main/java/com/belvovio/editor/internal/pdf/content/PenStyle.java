/*
 * Describes a line pen read from one of three binary record layouts and turns it into a Canvas
 * stroke. Each read method sets style flags, a width of at least 1 and usually a color. It then
 * calls updateVisibility, which sets brushStyle to 0 when the flags' low nibble is 5. read2 also
 * reads a brush type, dash style and, for brush type 6, a dash pattern. toStroke chooses a brush
 * from brushStyle and then applies line style, end cap and join from separate nibbles of the
 * flags.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.CellValueFormatter;
import com.belvovio.editor.internal.c.a.c.Color;

public class PenStyle implements PenSource
{
	public PenStyle()
	{
	}

	public void read(MetafileReader reader)
		throws Exception
	{
		styleFlags = reader.readInt16();
		// Zero or negative widths become 1, so a stroke always has a positive width.
		lineWidth = Math.max(reader.readInt16(), 1);
		reader.readInt16();
		color = reader.readColor();
		updateVisibility();
	}

	public void read(Block stream)
		throws Exception
	{
		offset = stream.readUInt32();
		styleFlags = stream.readInt32();
		lineWidth = Math.max(stream.readInt32(), (int)1);
		stream.readInt32();
		color = stream.readColor();
		updateVisibility();
	}

	public void read2(Block stream)
		throws Exception
	{
		offset = stream.readUInt32();

		// Read pen header.
		stream.readInt32();
		// penDataSize and penDataOffset are kept only to locate the custom dash pattern read
		// below.
		int penDataSize = stream.readInt32();
		stream.readInt32();
		int penDataOffset = stream.readInt32();

		// Read pen data.
		styleFlags = (int)stream.readUInt32(); // UInt32
		lineWidth = Math.max(stream.readInt32(), 1);
		int brushType = (int)stream.readUInt32(); // UInt32
		// Brush types 0 and 2 carry a color; other types skip those four bytes so the following
		// fields stay aligned.
		if (brushType == 0 || brushType == 2)
			color = stream.readColor();
		else stream.readInt32();
		dashStyle = stream.readInt32();

		// Set pen brush style.
		if ((brushType & 0x02) == 0x02)
		{
			brushStyle = 2;
		}

		stream.skipPadding();

		// Read custom line dash style.
		if (brushType == 6)
		{
			brushStyle = 3;

			stream.readInt32();

			// Read the dash pattern.
			dashPattern = com.belvovio.editor.internal.engine.render.shapes.system.runtime.graphics.PatternReader.read(
				stream, penDataSize, penDataOffset);
		}

		// Running last lets a null-pen style override any brush style chosen above.
		updateVisibility();
	}

	@Override
	public int getType() { return 2; }
	@Override
	public long getOffset() { return offset; }
	@Override
	public void setOffset(long value) { offset = value; }

	public Canvas toStroke(Color interiorColor)
		throws Exception
	{
		Canvas canvas;
        // Style 0 returns null, which means no stroke. Style 2 builds a GradientPaint from
        // dashStyle, the pen color and interiorColor, style 3 builds a pattern brush, and any
        // other value gives a solid color.
        switch (brushStyle)
        {
            case 0:
                return null;
            case 2:
                GradientPaint brush = new GradientPaint(
                    dashStyle, color, interiorColor);
                canvas = new Canvas(brush, lineWidth);
                break;
			case 3:
                com.belvovio.editor.internal.engine.render.shapes.system.runtime.graphics.PatternBrush dashBrush =
                    new com.belvovio.editor.internal.engine.render.shapes.system.runtime.graphics.PatternBrush(dashPattern);
                canvas = new Canvas(dashBrush, lineWidth);
                break;
			default:
                canvas = new Canvas(color, lineWidth);
                break;
        }
		// Example: flags 0x1201 give line style 1, end-cap nibble 0x200 = 512 mapping to cap 0,
		// and join nibble 0x1000 = 4096 mapping to join 1.
		applyLineStyle(canvas, styleFlags & 0x000f);
		applyEndCap(canvas, styleFlags & 0x0f00);
		applyJoin(canvas, styleFlags & 0xf000);
		return canvas;
	}

	public void setFlags(int value)
	{
		styleFlags = value;
		updateVisibility();
	}

	public void setColor(Color value)
	{
		color = value;
	}

	private void updateVisibility()
	{
		if ((styleFlags & 0x000f) ==
			5) // PS_NULL
		{
			brushStyle = 0;
		}
	}

	private static void applyLineStyle(Canvas canvas, int lineStyle)
	{
		// Values 0 to 4 pass straight through; any other value leaves the canvas line style
		// untouched.
		switch (lineStyle)
        {
            case 0:
                canvas.setLineStyle(0);
                break;
            case 1:
                canvas.setLineStyle(1);
                break;
            case 2:
                canvas.setLineStyle(2);
                break;
            case 3:
                canvas.setLineStyle(3);
                break;
            case 4:
                canvas.setLineStyle(4);
                break;
            default:
                break;
        }
	}

	private static void applyEndCap(Canvas canvas, int endCapStyle)
		throws Exception
	{
		int capStyle;
        // Only 0, 256 and 512 are accepted, and the same cap goes on both line ends; any other
        // nibble throws, so toStroke fails.
        switch(endCapStyle)
        {
            case 0:
                capStyle = 2;
                break;
            case 256:
                capStyle = 1;
                break;
            case 512:
                capStyle = 0;
                break;

			default:
                throw CellValueFormatter.createException(6,
                    "Unknown pen end cap style.");
        }
        canvas.setEndCap(capStyle);
        canvas.setStartCap(capStyle);
	}

	private static void applyJoin(Canvas canvas, int joinStyle)
		throws Exception
	{
		int join;
        // Only 0, 4096 and 8192 are accepted; anything else throws.
        switch(joinStyle)
        {
			case 0:
				join = 2;
				break;
            case 4096:
                join = 1;
                break;
            case 8192:
                join = 0;
                break;
			default:
                throw CellValueFormatter.createException(6,
                    "Unknown pen join style.");
        }
        canvas.setLineJoin(join);
	}

	private long offset;
	private int styleFlags = 0;
	private float lineWidth = 1;
	private Color color = Color.getBlack();

	/**
	 * Starts at 1, the solid-color case in toStroke, until a read or a null-pen style changes it.
	 */
	private int brushStyle = 1;
	private int dashStyle = 0;
	private com.belvovio.editor.internal.engine.render.shapes.system.runtime.graphics.DoubleArray dashPattern;
}
