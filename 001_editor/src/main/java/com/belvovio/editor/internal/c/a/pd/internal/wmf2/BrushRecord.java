/*
 * Wraps a brush as a metafile record that holds a BrushData, built from that data, from explicit
 * style, color and hatch values, or from an editor paint via fromPaint. Reading, sizing and
 * writing all go through the BrushData. play registers the brush's object form with the renderer
 * before base playback. A separate color field keeps a pattern paint's background color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import java.awt.Color;
import java.io.IOException;

public final class BrushRecord extends WmfRecord2
{
	BrushData brush;
	/**
	 * Background color of a pattern paint, set only by fromPaint; it stays null on every other
	 * construction path.
	 */
	private Color color = null;

	BrushRecord()
	{
	}

	public BrushRecord(BrushData brush)
	{
		this.brush = brush;
	}

	public BrushRecord(int style, Color color, int hatch)
	{
		// BrushData takes hatch first and style last, the reverse of this constructor's parameter
		// order.
		this.brush = new BrushData(hatch, color, style);
	}

	/**
	 * Defaults to style 0, black and hatch 0. A pattern paint gives style 2, its foreground color,
	 * and its style id as hatch when that id is 6 or less, so an id of 9 leaves hatch 0. A
	 * text-options paint changes only the color.
	 */
	public static BrushRecord fromPaint(BasePaint paint)
	{
		int style = 0;
		Color color = Color.BLACK;
		int hatch = 0;
		if (paint instanceof PatternStyle)
		{
			style = 2;
			PatternStyle hatchPaint = (PatternStyle)paint;
			if (hatchPaint.getStyleId() <= 6)
				hatch = hatchPaint.getStyleId();
			color = Color2.toColor(hatchPaint.getForeground());
		}
		else if (paint instanceof PositionedTextOptions)
		{
			color = Color2.toColor(((PositionedTextOptions)paint).getColor());
		}
		BrushRecord rec = new BrushRecord(style, color, hatch);
		if (paint instanceof PatternStyle)
			rec.color = Color2.toColor(((PatternStyle)paint).getBackground());
		return rec;
	}

	public PenRecord toPenRecord()
	{
		// The pen takes only the brush color, so style and hatch are not carried over.
		return new PenRecord(brush.color);
	}

	@Override public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		brush = new BrushData();
		brush.read(buff, offset);
	}

	@Override public int getType()
	{
		return 764;
	}

	@Override public int getSize()
	{
		return brush.getSize();
	}

	@Override public int write(byte[] buff, int offset)
	{
		return brush.write(buff, offset);
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.storeObject(brush.toObject());
		super.play(renderer, imageSource, level);
	}

	public Color getColor()
	{
		return color;
	}
}
