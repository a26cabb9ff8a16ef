/*
 * Draws a brush image at the origin and, when one is set, an outline image offset by the padding
 * times the scale given to accept.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ScaledImageDrawable implements ValueCallback
{
	public final com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase getBrush()
	{
		return brush;
	}
	public final void setBrush(com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase value)
	{
		brush = value;
	}
	public final com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase getOutline()
	{
		return outline;
	}
	public final void setOutline(com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase value)
	{
		outline = value;
	}
	/**
	 * Padding moves only through copy(), on read and on write; passing null to setPadding throws
	 * NullPointerException.
	 */
	public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 getPadding()
	{
		return padding.copy();
	}
	public final void setPadding(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 value)
	{
		padding = value.copy();
	}
	private com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase brush;
	private com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase outline;

	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 padding = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2();

	@Override
	public final void accept(float scale, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 context)
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 backColor = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getEmpty();
		context.setState(backColor.toArgb());
		context.fillImageOffset(getBrush(), 0, 0);

		// Without an outline only the brush is drawn.
		if (getOutline() != null)
		{
			// the outline is drawn at the scaled padding offset
			int x;
			// Offsets are scale times padding converted to int: scale 2 with padding (3, 4) gives
			// products 6.0 and 8.0.
			x = TypeHelper.toInt(Float.valueOf(scale * getPadding().posX), 13);
			int y;
			y = TypeHelper.toInt(Float.valueOf(scale * getPadding().posY), 13);

			context.fillImageOffset(getOutline(), x, y);
		}
	}
}
