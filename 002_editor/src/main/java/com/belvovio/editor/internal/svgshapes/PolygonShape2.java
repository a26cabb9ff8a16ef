/*
 * Models an SVG polygon whose vertices come from the points attribute, read as one flat list of
 * numbers. getPath turns that list into an absolute move to the first pair, a line to each later
 * pair and a closing z, then parses the string into segments. getBounds builds geometry from that
 * same path, so the box follows whatever getPath produces.
 */
package com.belvovio.editor.internal.svgshapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.graphics.svg.internal.drawing.LayoutBounds;
import com.belvovio.editor.internal.core.graphics.svg.internal.drawing.GraphicsContext;
import com.belvovio.editor.internal.core.graphics.svg.internal.elements.IGraphicalElement;
import com.belvovio.editor.internal.core.graphics.svg.internal.elements.ShapeBase2;
import com.belvovio.editor.internal.core.graphics.svg.internal.geometry.GeometryFactory;
import com.belvovio.editor.internal.core.graphics.svg.internal.globalization.InvariantFormat;
import com.belvovio.editor.internal.core.graphics.svg.internal.text.PathBuilder;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.PathParser;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.UnitConverter;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.PathSegment;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.PointParser;
import com.belvovio.editor.internal.core.graphics.svg.internal.rendering.IPathSource;
import com.belvovio.editor.internal.core.graphics.svg.internal.units.FloatFormatter;

public class PolygonShape2 extends ShapeBase2 implements IGraphicalElement, IPathSource
{
	public PolygonShape2()
	{
		this.tagName = "polygon";
	}
	
	public final String getPoints()
	{
		return this.attributes.getAttribute("points");
	}
	
	@Override
	public final List<PathSegment> getPath(UnitConverter converter, GraphicsContext context)
	{
		// PointParser yields the coordinates flattened as x0, y0, x1, y1 and so on.
		List<Float> points = PointParser.parse(getPoints());
		// With no points, no path text is built at all, and an empty segment list is returned.
		if (points.size() == 0)
		{
			return new List<PathSegment>();
		}
		PathBuilder pb = new PathBuilder();
		pb.appendFormat(InvariantFormat.getInstance(), "M {0} {1}", new Object[] {FloatFormatter.format(points.get_Item(0)), FloatFormatter.format(points.get_Item(1)) });
		// Remaining coordinates are read as x/y pairs
		for (int i = 3; i < points.size(); i += 2)
		{
			// i starts at 3 and steps by 2, so i - 1 and i are the x and y of each later vertex.
			// Six numbers give the pairs (2, 3) and (4, 5), and an odd trailing number is never
			// read.
			pb.appendFormat(InvariantFormat.getInstance(), " L {0} {1}", new Object[] {FloatFormatter.format(points.get_Item(i - 1)), FloatFormatter.format(points.get_Item(i)) });
		}
		// The z closes the shape back to the first vertex, so the last edge needs no explicit L.
		pb.append("z");
		return PathParser.parse(pb.toString(), converter);
	}
	
	@Override
	public final LayoutBounds getBounds(UnitConverter converter, GraphicsContext context)
	{
		// The bounds come from the path geometry rather than from the raw point list.
		return GeometryFactory.create(getPath(converter, context.getCurrent())).getBounds();
	}
}
