/*
 * Holds a PaintSpec brush description that comes from parsed bytes, from explicit style, colour
 * and hatch values, or from a drawing style through fromStyle. play turns it into a paint and adds
 * it to the renderer, and toPen builds a pen with the same colour.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;

import java.awt.Color;
import java.io.IOException;

public final class BrushRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	com.belvovio.editor.internal.fonts.model.PaintSpec colorData;

	/**
	 * Set only by fromStyle when the style is a ColorPair, and null in every other case.
	 */
	private Color backColor = null;

	public BrushRecord()
	{
	}

	public BrushRecord(com.belvovio.editor.internal.fonts.model.PaintSpec colorData)
	{
		this.colorData = colorData;
	}

	public BrushRecord(int style, Color color, int hatchStyle)
	{
		// PaintSpec takes its arguments in the reverse order of this constructor: hatch style
		// first and style last.
		colorData = new com.belvovio.editor.internal.fonts.model.PaintSpec(hatchStyle, color, style);
	}

	/**
	 * Maps a ColorPair to style 2 with its index as the hatch (index 0 to 6 only, otherwise 0) and
	 * its fore colour. A SolidBrush2 becomes style 0 with its colour, and any other style becomes
	 * style 0, hatch 0, black.
	 */
	public static BrushRecord fromStyle(com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase style)
	{
		int style2 = 0;
		Color color = Color.BLACK;
		int hatchStyle = 0;

		if (style instanceof ColorPair)
		{
			style2 = 2;

			ColorPair cp = (ColorPair)style;

			// An index above 6 leaves the hatch at 0. For example, index 4 gives hatch 4, and
			// index 9 gives hatch 0.
			if (cp.getIndex() <= 6)
			{
				hatchStyle = cp.getIndex();
			}

			color = com.belvovio.editor.internal.c.a.e.internal.rendering.Color32.toAwtColorOf(cp.getForeColor());
		}
		else if (style instanceof SolidBrush2)
		{
			color = com.belvovio.editor.internal.c.a.e.internal.rendering.Color32.toAwtColorOf(((SolidBrush2)style).getColor());
		}

		BrushRecord result = new BrushRecord(style2, color, hatchStyle);
		// The back colour is applied after construction because no constructor takes it.
		if (style instanceof ColorPair)
		{
			result.backColor = com.belvovio.editor.internal.c.a.e.internal.rendering.Color32.toAwtColorOf(((ColorPair)style).getBackColor());
		}

		return result;
	}

	public com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PenRecord toPen()
	{
		return new com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PenRecord(colorData.getColor());
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		colorData = new com.belvovio.editor.internal.fonts.model.PaintSpec();
		colorData.readCompact(buf, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x02FC;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.addObject(colorData.createPaint());

		super.play(graphics, metafile, handle);
	}

	public Color getBackColor()
	{
		return backColor;
	}
}
