/*
 * Binds the marker-capable shape renderer to SVG path elements, inheriting all fill, stroke,
 * marker and bounds behaviour unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;

public class PathShapeRenderer extends MarkerRenderer<SVGPathElement>
{
	public PathShapeRenderer(SVGPathElement path, RenderContext context)
	{
		super(path, context);
	}
}
