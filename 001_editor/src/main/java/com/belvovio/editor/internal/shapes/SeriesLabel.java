/*
 * Holds a series label's text, border and color, plus a position mode, a text size and margins
 * that start at zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class SeriesLabel
{
	private String label = "";
	private com.belvovio.editor.internal.graphics.Border2 format;
	private Color color;
	int mode;
	com.belvovio.editor.internal.graphics.SizeF2 text;
	com.belvovio.editor.internal.graphics.RectF margins = new com.belvovio.editor.internal.graphics.RectF(0f, 0f, 0f, 0f);

	SeriesLabel(String label, com.belvovio.editor.internal.graphics.Border2 border, Color color, int labelPosition)
	{
		this.label = label;
		format = border;
		this.color = color;
		mode = labelPosition;
		// Position 2 needs text, so a null or empty label drops the mode to 1; any other position
		// is kept even without text.
		if (labelPosition == 2 &&
				(label == null || "".equals(label)))
		{
			mode = 1;
		}
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public com.belvovio.editor.internal.graphics.Border2 getFormat()
	{
		return format;
	}

	public Color getColor()
	{
		return color;
	}

}
