/*
 * Immutable holder set once by the constructor: a name, an int position, a RectF kept as family
 * and a ShapeResult kept as style. No setters exist.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class FontInfo4
{
	private String name;
	private int position;
	private RectF family;
	private ShapeResult style;

	FontInfo4(String name, int position, RectF family, ShapeResult style)
	{
		this.name = name;
		this.position = position;
		this.family = family;
		this.style = style;
	}

	final String getName()
	{
		return this.name;
	}

	final int getPosition()
	{
		return this.position;
	}

	final RectF getFamily()
	{
		return this.family;
	}

	final ShapeResult getStyle()
	{
		return this.style;
	}
}
