/*
 * Models an SVG circle whose centre and radius come from the cx, cy and r attributes, each
 * defaulting to a zero length. getBounds converts these lengths through the UnitConverter into a
 * square box. getPath writes a relative move and two arcs from the raw length values and hands
 * that string to PathParser to get segments.
 */
package com.belvovio.editor.internal.svgshapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.graphics.svg.internal.drawing.LayoutBounds;
import com.belvovio.editor.internal.core.graphics.svg.internal.drawing.GraphicsContext;
import com.belvovio.editor.internal.core.graphics.svg.internal.elements.IGraphicalElement;
import com.belvovio.editor.internal.core.graphics.svg.internal.elements.ShapeBase2;
import com.belvovio.editor.internal.core.graphics.svg.internal.globalization.InvariantFormat;
import com.belvovio.editor.internal.core.graphics.svg.internal.text.PathBuilder;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.PathParser;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.UnitConverter;
import com.belvovio.editor.internal.core.graphics.svg.internal.paths.PathSegment;
import com.belvovio.editor.internal.core.graphics.svg.internal.rendering.IPathSource;
import com.belvovio.editor.internal.core.graphics.svg.internal.units.Length2;

public class CircleShape extends ShapeBase2 implements IGraphicalElement, IPathSource
{
	public CircleShape()
	{
		this.tagName = "circle";
	}
	
	/**
	 * Each getter reparses its attribute on every call, so attribute changes show up on the next
	 * read. A zero length is the fallback given to Length2.parse.
	 */
	public final Length2 getCx()
	{
		return Length2.parse(this.attributes.getAttribute("cx"), Length2.fromValue(0));
	}
	
	public final Length2 getCy()
	{
		return Length2.parse(this.attributes.getAttribute("cy"), Length2.fromValue(0));
	}
	
	public final Length2 getR()
	{
		return Length2.parse(this.attributes.getAttribute("r"), Length2.fromValue(0));
	}
	
	@Override
	public final LayoutBounds getBounds(UnitConverter converter, GraphicsContext context)
	{
		float cx = converter.convert(getCx(), "cx", this, context.getCurrent());
		float cy = converter.convert(getCy(), "cy", this, context.getCurrent());
		float r = converter.convert(getR(), "xy", this, context.getCurrent());
		// A zero or negative radius gives an empty LayoutBounds rather than a box with negative
		// size.
		if (r <= 0)
		{
			return new LayoutBounds();
		}
		else
		{
			// The box is centred on the circle. Example: cx 10, cy 20, r 5 gives a box at (5, 15)
			// with width and height 10.
			return new LayoutBounds(cx - r, cy - r, r * 2, r * 2);
		}
	}
	
	@Override
	public final List<PathSegment> getPath(UnitConverter converter, GraphicsContext context)
	{
		// The circle is drawn as two half arcs starting at its leftmost point
		PathBuilder path = new PathBuilder();
		// The absolute move goes to the centre, and the relative m that follows shifts left by r
		// to the leftmost point.
		path.appendFormat(InvariantFormat.getInstance(), "M {0} {1} ", new Object[] {getCx().getValue(), getCy().getValue() });
		path.appendFormat(InvariantFormat.getInstance(), "m {0} 0 ", new Object[] {-getR().getValue()});
		// Example with cx 10, cy 20, r 5: the string becomes "M 10 20 m -5 0 a 5 5 0 1 0 10 0 a 5
		// 5 0 1 0 -10 0". The first arc runs from (5, 20) to (15, 20) and the second returns to
		// (5, 20).
		path.appendFormat(InvariantFormat.getInstance(), "a {0} {1} ", new Object[] {getR().getValue(), getR().getValue() });
		path.appendFormat(InvariantFormat.getInstance(), "0 1 0 {0} ", new Object[] {2 * getR().getValue() });
		// The leading " 0" is the y offset that finishes the first arc's end point before the
		// second arc starts.
		path.appendFormat(InvariantFormat.getInstance(), " 0 a {0} {1} ", new Object[] {getR().getValue(), getR().getValue() });
		path.appendFormat(InvariantFormat.getInstance(), "0 1 0 {0} 0 ", new Object[] {-2 * getR().getValue() });
		return PathParser.parse(path.toString(), converter);
	}
}
