/*
 * Binds the marker-capable shape renderer to SVG polygon elements, inheriting all fill, stroke,
 * marker and bounds behaviour unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;

public class PolygonShapeRenderer extends MarkerRenderer<SVGPolygonElement>
{
	public PolygonShapeRenderer(SVGPolygonElement polygon, RenderContext context)
	{
		super(polygon, context);
	}
}
