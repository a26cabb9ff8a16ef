/*
 * Adapts a trendline series to TextBase. At begin, it builds a shape from the stored name at the
 * event's position and adds that shape. Font, color and rotation are read from the series text
 * format on every call, and end, update and setShape do nothing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class ShapeAdapter extends TextBase
{
	// Fields
	protected TrendlineSeriesBase source;
	private String name;

	// Methods
	@Override
	protected void onBegin(TextEvent args)
	{
		addShape(createShape(getDescendantsSorted(), args.getX(), args.getY()).getShape());
	}

	@Override
	protected void onEnd(TextEvent args)
	{
	}

	/**
	 * Returns the name given to the constructor, unchanged.
	 */
	final String getDescendantsSorted() {
		return name;
	}

	ShapeAdapter(TrendlineSeriesBase source, String name)
	{
		this.source = source;
		this.name = name;
	}

	@Override
	protected EditorFont clearFlags()
	{
		return source.getTextFormat().getFont();
	}

	@Override
	protected Color2 getTextStyle()
	{
		return source.getTextFormat().getColor();
	}

	@Override
	protected float getRotation()
	{
		return source.getTextFormat().getRotation();
	}

	@Override
	protected void setShape(AutoShape value)
	{
	}

	@Override
	protected void onUpdate(TextEvent args)
	{
	}
}
