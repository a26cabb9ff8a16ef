/*
 * Writes a gradient into the bit stream: two 2-bit mode fields, a 4-bit stop count, then each stop
 * as a ratio byte and RGBA color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;

public class BrushWriter2 extends TagWriterBase
{
	public BrushWriter2(DocumentWriterContext context)
	{
		super(context);
	}

	public void writeGradient(GradientBrush brush)
	{
		getBitWriter().writeUnsignedBits(2, 2, false);
		getBitWriter().writeUnsignedBits(0, 2, false);

		// Without stops, a two-stop gradient runs from the start color at ratio 0 to the end color
		// at 255.
		if (brush.getStops() == null)
		{
			getBitWriter().writeUnsignedBits(2, 4, false);
			writeStop(brush.getStartColor(), (byte)0);
			writeStop(brush.getEndColor(), (byte)255);
		}
		else
		{
			getBitWriter().writeUnsignedBits(brush.getStops().length, 4, false);

			for (int i = 0; i < brush.getStops().length; i++)
				writeStop(brush.getStops()[i].getColor(), (byte)(brush.getStops()[i].getAlpha() * 255));
		}
	}

	private void writeStop(Color2 color, byte stopAlpha)
	{
		// Masking with 0xFF turns byte -1 back into 255.
		getBitWriter().writeByte(stopAlpha & 0xFF);
		getBitWriter().writeRgba(color);
	}
}
