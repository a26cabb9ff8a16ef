/*
 * Describes a path-style gradient fill. Its style code (0, 1 or 2) picks the outline the gradient
 * follows, and its box is written as fillToRect and places the gradient centre. createFill builds
 * that outline from the drawing state's geometry, scales it onto the target bounds for styles 1
 * and 2, and wraps it with the packed centre point into a pattern fill. The box is also matched
 * against five shared preset boxes to report a gradient style (5 or 6) and a variant, and
 * getRectForStyle maps those codes back to a preset box.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.ShapeTypeNames;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ElementGroup;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PatternFill2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;

import java.util.ArrayList;

class PathGradientFill implements GradientDefinition
{
	/**
	 * Selects the outline in buildFillPath: 0 uses the pattern's own shape, 1 a circle around the
	 * geometry and 2 the geometry rectangle. Any other value makes createFill throw.
	 */
	private int style;
	/**
	 * Resolves stop colours in getStopsVariant; only the three-argument constructor sets it.
	 */
	private ThemeStyleProvider converter;
	/**
	 * May be null until getRect creates an empty box; getVariant and getGradientStyle read the
	 * field directly and treat null as no match.
	 */
	private BoundingBox rect;

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!MapUtil.sameType(this, obj))
			return false;
		PathGradientFill pgf = (PathGradientFill)obj;
		// Both sides go through getRect, so a null box is replaced with an empty one before the
		// comparison.
		return pgf.style == this.style && MapUtil.areEqual(pgf.getRect(), this.getRect());
	}

	@Override
	public int hashCode()
	{
		int hashRect = this.style;
		// getRect creates the box on demand here too, so hashing never sees null and agrees with
		// equals.
		hashRect = hashRect ^ this.getRect().hashCode();
		return hashRect;
	}

	PathGradientFill()
	{
	}

	/**
	 * r is the gradient style (5 or 6) and shapeType the corner variant 1–4, both passed to
	 * getRectForStyle, which throws for anything else; the style is then set to 2, the rectangle
	 * outline.
	 */
	PathGradientFill(int r, int shapeType, ThemeStyleProvider converter)
	{
		rect = new BoundingBox(getRectForStyle(r, shapeType));
		style = 2;
		this.converter = converter;
	}

	@Override
	public final ElementGroup createFill(RectF bounds, DrawingState context, boolean retrieveDefault)
	{
		long center = computeCenterKey(context.getGeometry());
		ShapeNode boundsPath = buildFillPath(context, bounds);

		PatternFill2 theme = new PatternFill2(boundsPath.getGeometry(), center);

		// The base fill is set when the state is unlocked, or when it is locked but the caller
		// asked for the default; a locked state without retrieveDefault gets no base fill.
		if (!context.isLocked() || context.isLocked() && retrieveDefault)
			theme.setBaseFill(StyleResolver2.applyFill(context, context.getTimestamp()));

		return theme;
	}

	final int toGradientStyle()
	{
		// Styles 0 and 1 give 6 and style 2 gives 5, the same codes getGradientStyle returns for
		// the centre and corner boxes; any other style gives 4.
		switch (style)
		{
			case 0:
			case 1:
				return 6;
			case 2:
				return 5;
			default:
				return 4;
		}
	}

	@Override
	public final GradientDefinition copy()
	{
		PathGradientFill gradient = new PathGradientFill();
		gradient.style = style;
		// Copies only the style and the box; converter is not carried over.
		gradient.setRect(getRect().copy());
		return gradient;
	}

	@Override
	public final void writeXml(DocumentXmlWriter wr, boolean isDefericSlide)
	{
		String element = isDefericSlide ? "w14:path" : "a:path";
		wr.writeStartElement(element);

		// The attribute is named w14:path in the w14 form and plain path otherwise, and its value
		// is the style's name from ShapeTypeNames.
		wr.writeAttribute(isDefericSlide ? "w14:path" : "path", ShapeTypeNames.toName(style));
		wr.writeRangeElement(getRect(), isDefericSlide ? "w14" : "a", "fillToRect", false);

		wr.writeEndElement(element);
	}

	@Override
	public final void applyStyle(DrawingState context) throws Exception
	{
		// Without a pattern the geometry is left as it is. Otherwise it is replaced by the pattern
		// element's calculated bounds, which buildFillPath later reads.
		if (context.getPattern() == null)
			return;

		BoundsCalculator bounds = new BoundsCalculator();
		context.setGeometry(bounds.calculate((ShapeElement2)context.getPattern()));
	}

	@Override
	public final int getVariant(ArrayList<PositionKey> stops)
	{
		if (rect != null)
		{
			// A centre box takes its variant from the stop colours; any other box takes it from
			// its corner match, or 0 when it matches none.
			if (rect.approxEquals(rectCenter))
				return getStopsVariant(stops);
			else
				return getVariantFromRect();
		}

		return 0;
	}

	@Override
	public final boolean isRotateWithShape()
	{
		return true;
	}

	@Override
	public final int getGradientStyle()
	{
		if (rect != null)
		{
			// The centre box reports 6 and any of the four corner boxes 5; every other box, or a
			// null field, gives -1. These are the style codes getRectForStyle accepts.
			if (rect.approxEquals(rectCenter))
				return 6;
			else if (rect.approxEquals(rectTopLeft) || rect.approxEquals(rectTopRight) || rect.approxEquals(rectBottomLeft) || rect.approxEquals(rectBottomRight))
				return 5;
		}

		return -1;
	}

	/**
	 * Shared preset boxes returned as-is by getRectForStyle; getVariantFromRect maps top-left,
	 * top-right, bottom-left and bottom-right to variants 1 to 4.
	 */
	private static BoundingBox rectTopLeft = new BoundingBox(0, 0, 1, 1);
	private static BoundingBox rectTopRight = new BoundingBox(1, 0, 0, 1);
	private static BoundingBox rectBottomLeft = new BoundingBox(0, 1, 1, 0);
	private static BoundingBox rectBottomRight = new BoundingBox(1, 1, 0, 0);
	private static BoundingBox rectCenter = new BoundingBox(0.5D, 0.5D, 0.5D, 0.5D);

	final int getStyle()
	{
		return style;
	}

	final void setStyle(int value)
	{
		style = value;
	}

	final BoundingBox getRect()
	{
		// Lazily creates an empty box, so this getter never returns null.
		if (rect == null)
			rect = new BoundingBox();
		return rect;
	}

	final void setRect(BoundingBox value)
	{
		rect = value;
	}

	static ArrayList<PositionKey> createStops(ColorValue first, ColorValue last, int r)
	{
		ArrayList<PositionKey> stops = new ArrayList<PositionKey>();
		// Stops are added in the listed order, not sorted by position. Variant 1 runs from first
		// at 0 to last at 1 and variant 2 reverses it. Variant 3 puts last at 0.5 between two
		// first stops, and variant 4 puts first at 0.5 with last at both ends; other values throw.
		switch (r)
		{
			case 1:
				stops.add(new PositionKey(0, first));
				stops.add(new PositionKey(1, last));
				break;
			case 2:
				stops.add(new PositionKey(1, first));
				stops.add(new PositionKey(0, last));
				break;
			case 3:
				stops.add(new PositionKey(0, first));
				stops.add(new PositionKey(0.5D, last));
				stops.add(new PositionKey(1, first));
				break;
			case 4:
				stops.add(new PositionKey(0.5D, first));
				stops.add(new PositionKey(0, last));
				stops.add(new PositionKey(1, last));
				break;
			default:
				throw new IllegalArgumentException("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: " + r);
		}

		return stops;
	}

	static ArrayList<PositionKey> createStops(ColorValue first, ColorValue last)
	{
		ArrayList<PositionKey> stops = new ArrayList<PositionKey>();
		stops.add(new PositionKey(0, first));
		stops.add(new PositionKey(1, last));
		return stops;
	}

	static BoundingBox getRectForVariant(int r)
	{
		// Each variant 1–4 returns a new box with two of its four components set to -1; any other
		// value throws.
		switch (r)
		{
			case 1:
				return new BoundingBox(-1, -1, 0, 0);
			case 2:
				return new BoundingBox(0, -1, -1, 0);
			case 3:
				return new BoundingBox(-1, 0, 0, -1);
			case 4:
				return new BoundingBox(0, 0, -1, -1);
			default:
				throw new IllegalArgumentException("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: " + r);
		}
	}

	private long computeCenterKey(RectF bounds)
	{
		// The box is mapped into the geometry rectangle and the centre of the result is packed
		// into one long: a mapped rectangle at (10, 20) sized 40 by 60 packs the point (30, 50).
		RectF rect = getRect().transform(bounds);
		return PointFactory.pack(rect.getLeft() + rect.getWidth() / 2, rect.getTop() + rect.getHeight() / 2);
	}

	private static Matrix3 buildTransform(RectF from, RectF to)
	{
		Matrix3 matrix = new Matrix3();
		matrix.translate(-from.getX(), -from.getY(), 1);
		// The steps are to move the source origin to zero, scale by the size ratio, then move to
		// the target origin. A source 100 wide and a target 200 wide give an x factor of 2, and a
		// zero or negative source size uses factor 1 instead of dividing by it.
		matrix.scale(from.getWidth() > 0 ? to.getWidth() / from.getWidth() : 1, from.getHeight() > 0 ? to.getHeight() / from.getHeight() : 1, 1);
		matrix.translate(to.getX(), to.getY(), 1);
		return matrix;
	}

	private ShapeNode buildFillPath(DrawingState context, RectF bounds)
	{
		ShapeNode path = null;
		switch (style)
		{
			case 0:
				path = getOrCreatePath(context);
				break;
			case 1:
				path = buildEllipsePath(context);
				break;
			case 2:
				path = buildShapeFill(context);
				break;
			default:
				throw new IllegalArgumentException();
		}

		// Style 0 paths stay in their own coordinates; the others are rescaled from the geometry
		// onto bounds.
		applyFillMatrix(context, path, bounds);
		return path;
	}

	private void applyFillMatrix(DrawingState context, ShapeNode path, RectF bounds)
	{
		if (style != 0)
			path.applyTransform(buildTransform(context.getGeometry(), bounds));
	}

	private static ShapeNode buildShapeFill(DrawingState context)
	{
		ShapeNode path = new ShapeNode();
		ListUtil.add(path.getPaths(), Path2.fromRectangle(context.getGeometry()));
		return path;
	}

	private static ShapeNode getOrCreatePath(DrawingState context)
	{
		// Falls back to the same circle as style 1 when there is no pattern.
		return context.getPattern() == null ? buildEllipsePath(context) : context.getPattern().toShapeNode();
	}

	private static ShapeNode buildEllipsePath(DrawingState context)
	{
		Path2 path = new Path2();

		RectF rect = context.getGeometry();
		// The radius is the distance from the centre to the top-left corner, so the circle passes
		// through all four corners: a 60 by 80 rectangle gives radius 50 and a 100 by 100 square
		// of bounds around the centre.
		long center = PointFactory.pack(rect.getLeft() + rect.getWidth() / 2, rect.getTop() + rect.getHeight() / 2);
		// The X coordinate is kept in the low 32 bits of the packed point.
		float radius = (float)Math.sqrt((rect.getLeft() - Float.intBitsToFloat((int)center)) * (rect.getLeft() - Float.intBitsToFloat((int)center)) + (rect.getTop() - PointFactory.unpackY(center)) * (rect.getTop() - PointFactory.unpackY(center)));

		RectF bounds = new RectF(Float.intBitsToFloat((int)center) - radius, PointFactory.unpackY(center) - radius, 2 * radius, 2 * radius);
		path.addShape(new ArcPath(bounds));

		ShapeNode pathNode = new ShapeNode();
		ListUtil.add(pathNode.getPaths(), path);
		return pathNode;
	}

	private int getVariantFromRect()
	{
		// Checked in a fixed order, and the first preset that approxEquals accepts wins.
		if (rect.approxEquals(rectTopLeft))
			return 1;
		if (rect.approxEquals(rectTopRight))
			return 2;
		if (rect.approxEquals(rectBottomLeft))
			return 3;
		if (rect.approxEquals(rectBottomRight))
			return 4;
		return 0;
	}

	private int getStopsVariant(ArrayList<PositionKey> stops)
	{
		rect.approxEquals(rectCenter);

		// Null or fewer than three stops always give variant 1.
		if (stops == null || stops.size() < 3)
			return 1;

		if (stops.size() == 3)
		{
			PositionKey first = stops.get(0);
			PositionKey last = stops.get(2);
			// With three stops the result is 3 when the outer two resolve to the same colour, or
			// when they differ but the middle equals the last. Otherwise it is 1, including when
			// either outer stop or the middle stop is missing.
			if (MapUtil.bothPresent(first, last))
			{
				ColorValue2 firstColor = first.getFill().resolve(converter, null);
				ColorValue2 lastColor = last.getFill().resolve(converter, null);
				if (firstColor.equals(lastColor))
					return 3;
				else
				{
					PositionKey mid = stops.get(1);
					if (mid != null)
					{
						ColorValue2 middleColor = mid.getFill().resolve(converter, null);
						if (middleColor.equals(lastColor))
							return 3;
					}
				}

			}
			return 1;
		}
		else
		{
			ColorValue2 firstColor = stops.get(0).getFill().resolve(converter, null);
			// With more than three stops, each adjacent pair up to the second-to-last stop must
			// match and the final stop is not compared: colours A, A, A, B give 3 and A, B, A, A
			// give 1.
			for (int i = 1; i < stops.size() - 1; i++)
			{
				ColorValue2 nextColor = stops.get(i).getFill().resolve(converter, null);
				if (!firstColor.equals(nextColor))
					return 1;
				firstColor = nextColor;
			}

			return 3;
		}
	}

	private static BoundingBox getRectForStyle(int style, int variant)
	{
		// Style 6 ignores the variant and returns the centre box, style 5 needs variant 1–4, and
		// everything else throws.
		switch (style)
		{
			case 5:
				switch (variant)
				{
					case 1:
						return rectTopLeft;
					case 2:
						return rectTopRight;
					case 3:
						return rectBottomLeft;
					case 4:
						return rectBottomRight;
					default:
						throw new IllegalArgumentException("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: " + variant);
				}
			case 6:
				return rectCenter;
			default:
				throw new IllegalArgumentException("The specified value is out of range.\r\nParameter name: style\r\nParameter value: " + style);
		}
	}
}
