/*
 * Gathers glyph runs for one chart frame: the constructor builds a text layout builder from the
 * frame context and shape and writes the bounds into its own rectangle, and dispatchEvent passes
 * each glyph run to that builder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class ChartEventRouter
{
	private final TextLayoutBuilder wrapper;

	private RectangleF2 listener = new RectangleF2();

	public ChartEventRouter(RectangleF2 bounds, CommonAttributesElement diagramShape, SlideContext frameContext)
	{
		this.wrapper = new TextLayoutBuilder(frameContext, diagramShape);

		bounds.copyTo(this.listener);
	}

	final TextLayoutBuilder getWrapper()
	{
		return this.wrapper;
	}

	public final void dispatchEvent(Element2 e)
	{
		GlyphRun te;
		// An element that is not a GlyphRun casts to null here and is dropped without error.
		if (!TypeHelper.isInstance2((te = e instanceof GlyphRun ? (GlyphRun)e : null), GlyphRun.class))
		{
			return;
		}

		this.wrapper.addShape(te);
	}
}
