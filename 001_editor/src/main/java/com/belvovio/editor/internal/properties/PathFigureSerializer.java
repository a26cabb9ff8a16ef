/*
 * Round-trips a path figure through a single IsClosed property; reading always returns a new
 * figure, even when no properties are present.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PathFigureSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "PathFigure";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.is(element, PathFigure.class);
	}

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		PathFigure figure = TypeHelper.as(element, PathFigure.class);
		context.getWriter().writeProperty("IsClosed", figure.isClosed());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		PathFigure figure = new PathFigure();

		boolean[] isClosed = new boolean[] { false };
		// Without IsClosed, the figure keeps whatever closed state its constructor gives it.
		if (reader.tryGetBoolean("IsClosed", isClosed))
			figure.setClosed(isClosed[0]);

		return figure;
	}
}
