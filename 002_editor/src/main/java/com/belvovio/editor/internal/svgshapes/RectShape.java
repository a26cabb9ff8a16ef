/*
 * Models an SVG rect whose position, size and optional corner radii are held in the element's
 * attributes, with x and y defaulting to "0". getBounds converts x, y, width and height through
 * the UnitConverter. getPath normalises those bounds, scales them by UnitConverter's scale factor
 * and writes either a plain outline or a rounded one of four lines and four arcs, which PathParser
 * turns into segments. Setters write lengths back as attribute strings, so later getter calls see
 * the new values.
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
import com.belvovio.editor.internal.core.graphics.svg.internal.units.FloatFormatter;
import com.belvovio.editor.internal.core.graphics.svg.internal.units.Length2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class RectShape extends ShapeBase2 implements IGraphicalElement, IPathSource
{
	public RectShape()
	{
		this.tagName = "rect";
		// These defaults back x and y when the element does not set them.
		defaultAttributes.addItem("x", "0");
		defaultAttributes.addItem("y", "0");
	}
	
	public final Length2 getX()
	{
		return Length2.parse(this.attributes.getAttribute("x"), Length2.fromValue(0));
	}
	
	public final void setX(Length2 value)
	{
		this.attributes.setAttribute("x", value.toString());
	}
	
	public final Length2 getY()
	{
		return Length2.parse(this.attributes.getAttribute("y"), Length2.fromValue(0));
	}
	
	public final void setY(Length2 value)
	{
		this.attributes.setAttribute("y", value.toString());
	}
	
	public final Length2 getRx()
	{
		// getRx looks up rx before ry, and getRy uses the opposite order, so a single radius
		// attribute rounds the corners in both directions.
		return Length2.parse(this.attributes.getFirstAttribute(new String[] {"rx", "ry"}), Length2.fromValue(0));
	}
	
	public final Length2 getRy()
	{
		return Length2.parse(this.attributes.getFirstAttribute(new String[] {"ry", "rx"}), Length2.fromValue(0));
	}
	
	public final Length2 getWidth()
	{
		return Length2.parse(this.attributes.getAttribute("width"), Length2.fromValue(0));
	}
	
	public final void setWidth(Length2 value)
	{
		this.attributes.setAttribute("width", value.toString());
	}
	
	public final Length2 getHeight()
	{
		return Length2.parse(this.attributes.getAttribute("height"), Length2.fromValue(0));
	}
	
	public final void setHeight(Length2 value)
	{
		this.attributes.setAttribute("height", value.toString());
	}
	
	@Override
	public final LayoutBounds getBounds(UnitConverter converter, GraphicsContext context)
	{
		float x = converter.convert(getX(), "x", this, context.getCurrent());
		float y = converter.convert(getY(), "y", this, context.getCurrent());
		float width = converter.convert(getWidth(), "width", this, context.getCurrent());
		float height = converter.convert(getHeight(), "height", this, context.getCurrent());
		// The box is not normalised here, so a negative width or height passes through unchanged.
		// getPath normalises it before use.
		return new LayoutBounds(x, y, width, height);
	}
	
	@Override
	public final List<PathSegment> getPath(UnitConverter converter, GraphicsContext context)
	{
		// Normalising first keeps the corner at the top-left before the values are scaled.
		LayoutBounds bounds = getBounds(converter, context.getCurrent()).normalize();
		float x = bounds.getX() * UnitConverter.getScaleFactor();
		float y = bounds.getY() * UnitConverter.getScaleFactor();
		float width = bounds.getWidth() * UnitConverter.getScaleFactor();
		float height = bounds.getHeight() * UnitConverter.getScaleFactor();
		// A rectangle with zero or negative size draws nothing.
		if (width <= 0 || height <= 0)
		{
			return new List<PathSegment>();
		}
		String path;
		// The test uses the raw radius values. If either one is under 0.001, the corners are drawn
		// sharp.
		if (MathUtils.abs(getRx().getValue()) < 0.001f || MathUtils.abs(getRy().getValue()) < 0.001f)
		{
			// Example: x 0, y 0, width 10, height 5 gives "M 0 0 h 10 v 5 h -10 z". The z draws
			// the left edge back to the start.
			path = StringUtils.format("M {0} {1} h {2} v {3} h -{2} z", new Object[] {FloatFormatter.format(x), FloatFormatter.format(y), FloatFormatter.format(width), FloatFormatter.format(height) });
		}
		else
		{
			// Corner radii are limited to half of the rectangle's size
			float rx = converter.convert(getRx(), "rx", this, context.getCurrent()) * UnitConverter.getScaleFactor();
			float ry = converter.convert(getRy(), "ry", this, context.getCurrent()) * UnitConverter.getScaleFactor();
			// Example: width 10 with rx 8 clamps rx to 5, so the two rounded ends meet and the top
			// edge has no straight part.
			if (rx > width / 2) rx = width / 2;
			if (ry > height / 2) ry = height / 2;
			PathBuilder pb = new PathBuilder();
			// The outline starts just past the top-left corner and runs clockwise: top edge,
			// top-right arc, right edge, and on around the rectangle.
			pb.appendFormat(InvariantFormat.getInstance(), "M {0} {1}", new Object[] {x + rx, y });

			pb.appendFormat(InvariantFormat.getInstance(), "H {0}", new Object[] {x + width - rx });
			// Flags 0 0 1 select the small arc with positive sweep, which gives a convex
			// quarter-ellipse at each corner.
			pb.appendFormat(InvariantFormat.getInstance(), "A {0} {1} 0 0 1 {2} {3}", rx, ry, x + width, y + ry);

			pb.appendFormat(InvariantFormat.getInstance(), "V {0}", new Object[] {y + height - ry });
			pb.appendFormat(InvariantFormat.getInstance(), "A {0} {1} 0 0 1 {2} {3}", rx, ry, x + width - rx, y + height);

			pb.appendFormat(InvariantFormat.getInstance(), "H {0}", new Object[] {x + rx });
			pb.appendFormat(InvariantFormat.getInstance(), "A {0} {1} 0 0 1 {2} {3}", rx, ry, x, y + height - ry);

			pb.appendFormat(InvariantFormat.getInstance(), "V {0}", new Object[] {y + ry });
			pb.appendFormat(InvariantFormat.getInstance(), "A {0} {1} 0 0 1 {2} {3}", rx, ry, x + rx, y);

			pb.appendFormat("Z", new Object[0]);
			// Any comma in the formatted numbers becomes a dot before PathParser reads the string.
			pb.replace(',', '.');
			path = pb.toString();
		}
		return PathParser.parse(path, converter);
	}
}
