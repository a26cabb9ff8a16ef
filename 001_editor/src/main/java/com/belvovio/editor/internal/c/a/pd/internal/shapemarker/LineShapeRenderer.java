/*
 * Binds the marker-capable shape renderer to SVG line elements, inheriting all fill, stroke,
 * marker and bounds behaviour unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;

public class LineShapeRenderer extends MarkerRenderer<SVGLineElement>
{
	public LineShapeRenderer(SVGLineElement line, RenderContext context)
	{
		super(line, context);
	}
}
