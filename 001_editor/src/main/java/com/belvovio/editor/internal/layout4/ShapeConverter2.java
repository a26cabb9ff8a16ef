/*
 * Turns SVG shape elements (path, rect, circle, ellipse, line, polyline, polygon) into ShapeNode
 * objects with geometry, stroke and fill, and adds them to the render context, followed by any
 * start and end marker shapes. createShape runs in two steps: readShapeAttributes first parses the
 * element's attributes into an RtfShapeProperties and stores it on the element with setShape, and
 * buildShape then reads it back with getShape, so this order is required. buildShape picks the
 * geometry by the tag's index in SHAPE_KEYWORDS, then applyPaint sets the stroke before the fill.
 * Gradient fills of type 3 are rebuilt against the shape's bounds through computeArcParams,
 * buildGradientStops and createEndpoint.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorGradient;
import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MultiStopGradient;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PathCommand;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Collections;

final class ShapeConverter2
{
	/**
	 * One table serves three lookups: indices 0-6 are the tag names switched on in buildShape, 7-9
	 * are the line-join keywords and 8, 10 and 11 the line-cap keywords, with "round" at 8 shared
	 * by both. Reordering entries changes every case label that uses them.
	 */
	private static final KeywordTable SHAPE_KEYWORDS = new KeywordTable("path", "rect", "circle", "ellipse", "line", "polyline", "polygon", "miter", "round", "bevel", "butt", "square");

	/**
	 * createShape returns null for a rect whose width or height is NaN; then nothing is added.
	 * Markers are added after the shape, so they follow it in the context's order.
	 */
	static void convertShapes(SvgRenderContext context, SvgElement element) throws Exception
	{
		ShapeNode shape;
		if ((shape = ShapeConverter2.createShape(context, element)) != null)
		{
			context.addShape(shape);
			ShapeConverter2.applyMarkers(shape, element, context);
		}
	}

	/**
	 * Only the last child element is converted; an element with no children yields null. The
	 * transform read for the parent element, using the child shape's transform attribute, is
	 * applied to the geometry before it is returned.
	 */
	static ColumnCollection buildPath(SvgRenderContext context, SvgElement element) throws Exception
	{
		if (element.getChildren().length == 0)
			return null;

		ShapeNode shape = ShapeConverter2.createShape(context, (SvgElement)element.getChildren()[element.getChildren().length - 1]);
		Matrix3 matrix;
		if ((matrix = SvgAttributes.readTransformAttribute(context, element, shape.getTransformAttribute())) != null)
			shape.getGeometry().applyTransform(matrix);

		return shape.getGeometry();
	}

	private static ShapeNode createShape(SvgRenderContext context, SvgElement element) throws Exception
	{
		ShapeConverter2.readShapeAttributes(context, element);
		return ShapeConverter2.buildShape(element, context);
	}

	/**
	 * Each read passes the current value as its default, so among x, cx and x1 (and y, cy, y1) the
	 * last one present wins; for example an element with both x and cx keeps the cx value. Values
	 * land in the setters named here as they stand: x2 via setGutter, y2 via setWidth, rx via
	 * setHeaderDistance, ry via setFooterDistance, width via setMarginLeft, height via
	 * setMarginRight, points via setName and d via setAltText.
	 */
	private static void readShapeAttributes(SvgRenderContext context, SvgElement element) throws Exception
	{
		RtfShapeProperties props;
		(props = new RtfShapeProperties()).setName(SvgAttributes.readStringAttribute(element, "points", props.getName()));
		props.setAltText(SvgAttributes.readStringAttribute(element, "d", props.getAltText()));
		props.setGutter(SvgAttributes.readFloatLength(context, element, "x2", props.getGutter()));
		props.setWidth(SvgAttributes.readFloatLength(context, element, "y2", props.getWidth()));
		props.setMarginTop(SvgAttributes.readFloatLength(context, element, "x", props.getMarginTop()));
		props.setMarginTop(SvgAttributes.readFloatLength(context, element, "cx", props.getMarginTop()));
		props.setMarginTop(SvgAttributes.readFloatLength(context, element, "x1", props.getMarginTop()));
		props.setMarginBottom(SvgAttributes.readFloatLength(context, element, "y", props.getMarginBottom()));
		props.setMarginBottom(SvgAttributes.readFloatLength(context, element, "cy", props.getMarginBottom()));
		props.setMarginBottom(SvgAttributes.readFloatLength(context, element, "y1", props.getMarginBottom()));
		props.setHeaderDistance(SvgAttributes.readFloatLength(context, element, "rx", 0.0F));
		props.setFooterDistance(SvgAttributes.readFloatLength(context, element, "ry", 0.0F));
		// When both rx and ry are present but either one parses to NaN, both radii are reset to 0.
		if (element.hasAttribute("rx") && element.hasAttribute("ry") && (NumberUtil.isNaN(props.getHeaderDistance()) || NumberUtil.isNaN(props.getFooterDistance())))
		{
			props.setFooterDistance(0.0f);
			props.setHeaderDistance(0.0f);
		}
		// A non-blank r overrides rx and ry with the same value, which gives circles equal radii
		// for the shared circle/ellipse case in buildShape.
		if (StringUtils.hasText(element.getAttribute("r")))
		{
			props.setHeaderDistance(SvgAttributes.readFloatLength(context, element, "r", props.getHeaderDistance()));
			props.setFooterDistance(props.getHeaderDistance());
		}
		props.setFill(SvgAttributes.readTransform(context, element, props.getFill()));
		props.setMarginLeft((float)SvgAttributes.readLengthValue(context, element, "width", 0.0));
		props.setMarginRight((float)SvgAttributes.readLengthValue(context, element, "height", 0.0));
		String clip;
		// clip-path, marker-start and marker-end are resolved through the context by their URI;
		// blank URIs leave the property at its default.
		if (StringUtils.hasText(clip = element.getStyle().getUri("clip-path")))
			props.setLineStyle(context.getColumnCollection(clip));
		String markerStart;
		if (StringUtils.hasText(markerStart = element.getStyle().getUri("marker-start")))
			props.setLeftBorder(context.getMarker(markerStart));
		String markerEnd;
		if (StringUtils.hasText(markerEnd = element.getStyle().getUri("marker-end")))
			props.setRightBorder(context.getMarker(markerEnd));
		element.setShape(props);
	}

	private static ShapeNode buildShape(SvgElement element, SvgRenderContext context) throws Exception
	{
		element.getShape();
		ShapeNode shape = new ShapeNode();
		RtfShapeProperties props;
		// The transform parsed in readShapeAttributes is kept on the shape only when one was
		// found.
		if ((props = element.getShape()).getFill() != null)
			shape.setTransform(props.getFill());
		switch (ShapeConverter2.SHAPE_KEYWORDS.indexOf(element.getPrefix()))
		{
			// path: the d string is parsed straight into the shape's geometry; a blank d leaves
			// the geometry empty but the shape is still painted and returned.
			case 0:
			{
				if (StringUtils.hasText(props.getAltText()))
				{
					PathBuilder2 pathBuilder;
					(pathBuilder = new PathBuilder2(shape.getGeometry())).parse(props.getAltText(), context);
				}
				break;
			}
			case 1:
			{
				// A rect without a usable width or height produces no shape at all, which
				// convertShapes treats as nothing to add.
				if (NumberUtil.isNaN(props.getMarginLeft()) || NumberUtil.isNaN(props.getMarginRight()))
					return null;

				Path2 path = ShapeConverter2.createRoundedRect(new RectF(props.getMarginTop(), props.getMarginBottom(), props.getMarginLeft(), props.getMarginRight()), props.getHeaderDistance(), props.getFooterDistance());
				ListUtil.addItem(shape.getGeometry().getItems(), path);
				break;
			}
			// circle and ellipse share one case: the bounding box starts at the centre minus the
			// radii and is twice the radii in size. Example: cx=10, cy=20, r=5 gives RectF(5, 15,
			// 10, 10).
			case 2:
			case 3:
			{
				Path2 path;
				(path = new Path2()).addShape(new ArcPath(new RectF(props.getMarginTop() - props.getHeaderDistance(), props.getMarginBottom() - props.getFooterDistance(), props.getHeaderDistance() * 2.0f, props.getFooterDistance() * 2.0f)));
				ListUtil.addItem(shape.getGeometry().getItems(), path);
				break;
			}
			case 4:
			{
				// Runs from (x1, y1) to (x2, y2), read back through the getters they were stored
				// with.
				ListUtil.addItem(shape.getGeometry().getItems(), Path2.fromLine(PointFactory.pack(props.getMarginTop(), props.getMarginBottom()), PointFactory.pack(props.getGutter(), props.getWidth())));
				break;
			}
			case 5:
			{
				// polyline and polygon parse the same points list and differ only in the last flag
				// passed to Path2.fromCoordinates.
				ListUtil.addItem(shape.getGeometry().getItems(), Path2.fromCoordinates(ShapeConverter2.parsePointPairs(props.getName()), false, false));
				break;
			}
			case 6:
			{
				ListUtil.addItem(shape.getGeometry().getItems(), Path2.fromCoordinates(ShapeConverter2.parsePointPairs(props.getName()), false, true));
				break;
			}
			default:
			{
				// An unknown tag is reported but not dropped: the shape is returned with empty
				// geometry and still painted.
				context.warn(16777216, StringFormatter.format("'{0}' shape is unexpected and will be ignored", element.getPrefix()));
				break;
			}
		}

		// Paint comes after geometry because applyFill measures the geometry's bounds for url()
		// fills.
		ShapeConverter2.applyPaint(shape, element, context);
		shape.setLineStyle(props.getLineStyle());
		return shape;
	}

	/**
	 * Markers apply only to line, polyline, polygon and path, and only when a start or end marker
	 * was resolved. Each non-empty path item in the geometry gets its own markers, sized by the
	 * stroke width, or 1 when there is no stroke.
	 */
	private static void applyMarkers(ShapeNode shape, SvgElement element, SvgRenderContext context)
	{
		element.getShape();
		RtfShapeProperties props;
		if ((props = element.getShape()).getLeftBorder() == null && props.getRightBorder() == null)
		{
			return;
		}
		String tag = element.getPrefix();
		if (!"line".equals(tag) && !"polyline".equals(tag) && !"polygon".equals(tag) && !"path".equals(tag))
		{
			return;
		}
		float scale = (shape.getStroke() != null) ? shape.getStroke().getWidth() : 1f;
		for (int i = 0; i < shape.getGeometry().getItems().size(); ++i)
		{
			Path2 node;
			if ((node = (Path2)shape.getGeometry().getItems().get(i)) == null)
			{
				continue;
			}
			if (node.getCount() == 0)
			{
				continue;
			}
			long[] points;
			// collectPoints flattens the item into one array; firstPoint takes its first two
			// entries and lastPoint its last two, and both give null when fewer than two entries
			// exist, so that marker is skipped.
			long[] first = ShapeConverter2.firstPoint(points = ShapeConverter2.collectPoints(node));
			long[] last  = ShapeConverter2.lastPoint(points);
			if (props.getLeftBorder() != null && first != null)
			{
				context.addShape(props.getLeftBorder().buildStartMarker(first[0], first[1], scale));
			}
			if (props.getRightBorder() != null && last != null)
			{
				context.addShape(props.getRightBorder().buildEndMarker(last[0], last[1], scale));
			}
		}
	}

	/**
	 * Returns the first two entries of the array, or null for a null array or one with fewer than
	 * two entries.
	 */
	private static long[] firstPoint(long[] points)
	{
		if (points == null || points.length <= 1)
		{
			return null;
		}
		return new long[] { points[0], points[1] };
	}

	/**
	 * Returns the last two entries of the array, or null under the same conditions as firstPoint.
	 */
	private static long[] lastPoint(long[] points)
	{
		if (points == null || points.length <= 1)
		{
			return null;
		}
		return new long[] { points[points.length - 2], points[points.length - 1] };
	}

	/**
	 * Move commands contribute their point; curve commands contribute all four of their points.
	 */
	private static long[] collectPoints(Path2 path)
	{
		PointList2 points = new PointList2();
		for (int j = 0; j < path.getCount(); ++j)
		{
			PathCommand command;
			Geometry move;
			if ((move = MapUtil.<Geometry>cast(command = (PathCommand)path.getSegments().get(j), Geometry.class)) != null)
				points.addPoint(move.getPoint());
			CurveCommand curve;
			if ((curve = MapUtil.<CurveCommand>cast(command, CurveCommand.class)) != null)
			{
				points.appendPoint(curve.getPoint1());
				points.appendPoint(curve.getPoint2());
				points.appendPoint(curve.getPoint3());
				points.appendPoint(curve.getPoint4());
			}
		}
		// For a closed path the first point is repeated at the end, so the end marker lands where
		// the outline closes.
		if (points.getCount() > 0 && path.isClosed())
			points.appendPoint(points.getAt(0));
		return points.toArray();
	}

	/**
	 * Both radii NaN gives a plain rectangle; if only one is NaN, it takes the other's value.
	 */
	private static Path2 createRoundedRect(RectF rect, float rx, float ry)
	{
		if (NumberUtil.isNaN(rx) && NumberUtil.isNaN(ry))
		{
			return Path2.fromRectangle(rect);
		}
		rx = (NumberUtil.isNaN(rx) ? ry : rx);
		ry = (NumberUtil.isNaN(ry) ? rx : ry);
		// Four quarter arcs, each in a 2rx by 2ry box in one corner, run top-left (from 180
		// degrees), top-right (270), bottom-right (0) and bottom-left (90), each sweeping 90
		// degrees. Example: rect (0,0,100,50) with rx=ry=10 puts the top-right box at (80, 0, 20,
		// 20).
		ArcPath topLeftArc = new ArcPath(new RectF(rect.getLeft(), rect.getTop(), rx * 2f, ry * 2f), 180.0, 90.0);
		ArcPath topRightArc = new ArcPath(new RectF(rect.getRight() - rx * 2f, rect.getTop(), rx * 2f, ry * 2f), 270.0, 90.0);
		ArcPath bottomRightArc = new ArcPath(new RectF(rect.getRight() - rx * 2f, rect.getBottom() - ry * 2f, rx * 2f, ry * 2f), 0.0, 90.0);
		ArcPath bottomLeftArc = new ArcPath(new RectF(rect.getLeft(), rect.getBottom() - ry * 2f, rx * 2f, ry * 2f), 90.0, 90.0);
		Path2 path;
		(path = new Path2()).addShape(topLeftArc);
		path.addShape(topRightArc);
		path.addShape(bottomRightArc);
		path.addShape(bottomLeftArc);
		path.setClosed(true);
		return path;
	}

	/**
	 * fill-opacity is applied only when applyFill produced a fill; stroke-opacity is handled
	 * inside applyStroke.
	 */
	private static void applyPaint(ShapeNode shape, SvgElement element, SvgRenderContext context) throws Exception
	{
		ShapeConverter2.applyStroke(shape, element);
		ShapeConverter2.applyFill(shape, element, context);
		if (shape.getFill() != null)
		{
			ShapeConverter2.applyOpacity(shape.getFill(), SvgAttributes.readOpacity(element, "fill-opacity"));
		}
	}

	private static void applyFill(ShapeNode shape, SvgElement element, SvgRenderContext context) throws Exception
	{
		// Lines never get a fill.
		if ("line".equals(element.getPrefix()))
			return;

		// evenodd maps to rule 0; any other value, including no fill-rule, maps to 1.
		shape.getGeometry().setFillRule(!"evenodd".equals(element.getStyle().getString("fill-rule")) ? 1 : 0);
		// No fill entry at all means the default solid colour; fill none or transparent leaves the
		// shape without a fill.
		if (element.getStyle().getEntry("fill") == null)
		{
			shape.setFill(new SolidFill2(ColorValue2.DEFAULT_COLOR));
			return;
		}
		ItemSet value;
		if (!(value = element.getStyle().getEntry("fill").getValue()).containsOnly(CssValue.NONE) && !value.containsOnly(CssValue.TRANSPARENT))
		{
			String fill;
			if (StringUtils.hasText(fill = element.getStyle().getUri("fill")))
			{
				SvgElement fillElement;
				if ((fillElement = context.findElement(fill)) != null)
				{
					BoundsCalculator calculator;
					FillResult fillResult;
					// The paint server is resolved against the shape's current bounds; a missing
					// element or a null result leaves the shape unfilled.
					if ((fillResult = context.getFillResult(fillElement, (calculator = new BoundsCalculator()).computeBounds((ShapeElement2)shape))) == null)
						return;

					// Type 3 results are rebuilt to fit this shape's bounds before being set.
					if (fillResult.getFillType() == 3)
						fillResult = ShapeConverter2.applyGradientFill(shape, context, (ConnectorInfo)fillResult, fillElement);

					shape.setFill(fillResult);
				}
				return;
			}
			ColorValue2 color = element.getStyle().getColor("fill");
			// A colour that is null or empty falls back to the default colour.
			shape.setFill((color != null && !color.isEmpty()) ? new SolidFill2(color) : new SolidFill2(ColorValue2.DEFAULT_COLOR));
			return;
		}
	}

	private static ConnectorInfo applyGradientFill(ShapeNode shape, SvgRenderContext context, ConnectorInfo connector, SvgElement element) throws Exception
	{
		// Works on the result of copy() rather than on the object getFillResult returned.
		ConnectorInfo result = (ConnectorInfo)connector.copy();
		FrameFormat2 frame = element.getFrame();
		ShapeElement2 source = shape;
		// With a transform attribute, bounds are computed over a ShapeResult that wraps the shape
		// instead of the shape alone.
		if (shape.getTransformAttribute() != null)
		{
			((ShapeResult)(source = new ShapeResult())).add(shape);
		}
		RectF bounds = new BoundsCalculator().computeBounds(source);
		RectF frameBounds;
		// A locked frame measures the gradient against the viewport-sized rect, otherwise against
		// the shape bounds.
		BoxDimensions box = ShapeConverter2.computeArcParams(frameBounds = (frame.isLocked() ? ShapeConverter2.viewportRect(bounds, context) : bounds), frame);
		result.setBounds(frameBounds);
		// Stops are rebuilt from the copy's stops before the bounds are replaced by the
		// origin-based rect.
		result.setStops(ShapeConverter2.buildGradientStops(result.getStops(), frameBounds, frame, box));
		result.setBounds(ShapeConverter2.originRect(frameBounds, box.getPaddingBottom()));
		Matrix3 matrix = ShapeConverter2.createEndpoint(frameBounds, box.getPaddingBottom(), box.isFixed(), frame);
		result.setTransform(null);
		// An identity matrix is stored as no transform at all.
		if (!matrix.isIdentity())
			result.setTransform(matrix);

		return result;
	}

	/**
	 * The origin is kept only where it is negative and otherwise moved to 0; the size is the
	 * viewport's. Example: x=-5, y=10 gives (-5, 0, viewport width, viewport height).
	 */
	private static RectF viewportRect(RectF rect, SvgRenderContext context)
	{
		float x = (rect.getX() < 0.0f) ? rect.getX() : 0.0f;
		float y = (rect.getY() < 0.0f) ? rect.getY() : 0.0f;
		return new RectF(x, y, (float)context.getViewport().getWidth(), (float)context.getViewport().getHeight());
	}

	/**
	 * Keeps the size of the rect MapUtil.inset returns for the angle but moves it to (0,0).
	 */
	private static RectF originRect(RectF rect, float angle)
	{
		RectF insetRect = MapUtil.inset(rect, angle);
		return new RectF(0.0f, 0.0f, insetRect.getWidth(), insetRect.getHeight());
	}

	/**
	 * Starts from the frame's own matrix when it has one. The translation depends on the two
	 * flags: unlocked and fixed uses the top-right corner, either state with fixed false uses the
	 * top-left corner, and locked with fixed set uses the first corner of the inset rect. The
	 * rotation by the gradient angle always follows the translation.
	 */
	private static Matrix3 createEndpoint(RectF rect, float angle, boolean fixed, FrameFormat2 frame)
	{
		Matrix3 matrix = (frame.getFill() != null) ? frame.getFill() : new Matrix3();
		if (frame.isUnlocked())
		{
			if (fixed)
			{
				matrix.translate(rect.getX() + rect.getWidth(), rect.getY(), 0);
			}
			else
			{
				matrix.translate(rect.getX(), rect.getY(), 0);
			}
		}
		else if (!fixed)
		{
			matrix.translate(rect.getX(), rect.getY(), 0);
		}
		else
		{
			RectF inset;
			long[] corners = MapUtil.cornerPoints(inset = MapUtil.inset(rect, angle), angle);
			long packed;
			int packedBits;
			matrix.translate(Float.intBitsToFloat(packedBits = (int)(packed = corners[0])), PointFactory.pointX(corners[0]), 0);
		}
		matrix.rotate(angle, 0);
		return matrix;
	}

	private static ColorStop[] buildGradientStops(ColorStop[] stops, RectF rect, FrameFormat2 frame, BoxDimensions box)
	{
		// No stops gives no stops; otherwise the list is padded so it spans 0 to 1.
		if (stops.length == 0)
		{
			return new ColorStop[0];
		}
		// For an unlocked, fixed gradient, distances are measured from the point (width, 0);
		// otherwise the origin passed on is 0L.
		long origin = (frame.isUnlocked() && box.isFixed()) ? PointFactory.pack(rect.getWidth(), 0.0f) : 0L;
		ArrayList adjusted = new ArrayList();
		RectF insetRect;
		float width = (insetRect = MapUtil.inset(rect, box.getPaddingBottom())).getWidth();
		float offset = ShapeConverter2.gradientOffset(frame, box, insetRect);
		ArrayList ordered = ListUtil.<ColorStop>toList(stops);
		// Gradients pointing into the enabled quadrants have their stops reversed so offsets still
		// rise along the list.
		if (box.isEnabled())
		{
			Collections.reverse(ordered);
		}
		for (ColorStop stop : (ArrayList<ColorStop>)ordered)
		{
			ColorStop adjustedStop;
			// Each stop is copied before its offset is changed, and negative results are clamped
			// to 0.
			if ((adjustedStop = (frame.isUnlocked() ? ShapeConverter2.setStopOffsetFromPoint(ShapeConverter2.copyStop(stop), box, width, origin) : ShapeConverter2.setStopOffsetLinear(ShapeConverter2.copyStop(stop), box, width, offset))).getOffset() < 0.0f)
			{
				adjustedStop.setOffset(0.0f);
			}
			ListUtil.addItem(adjusted, adjustedStop);
		}
		// Padding example: offsets 0.2 and 0.7 become 0, 0.2, 0.7, 1, with the added stops copying
		// the nearest colour.
		if (((ColorStop)adjusted.get(0)).getOffset() > 0.0f)
		{
			adjusted.add(0, new ColorStop(((ColorStop)adjusted.get(0)).getColor(), 0.0f));
		}
		ColorStop last;
		if ((last = (ColorStop)adjusted.get(adjusted.size() - 1)).getOffset() < 1.0f)
		{
			ListUtil.addItem(adjusted, new ColorStop(last.getColor(), 1.0f));
		}
		else if (last.getOffset() > 1.0f)
		{
			last.setOffset(1.0f);
		}
		ColorStop[] stopsArray = new ColorStop[0];
		ArrayList stopList = adjusted;
		return (ColorStop[])adjusted.toArray(stopsArray);
	}

	/**
	 * Only locked frames have a start offset: the perpendicular distance from the gradient start
	 * to the line through corners 0 and 3 of the inset rect.
	 */
	private static float gradientOffset(FrameFormat2 frame, BoxDimensions box, RectF rect)
	{
		if (!frame.isLocked())
			return 0.0f;
		long[] corners;
		return ShapeConverter2.distanceToLine((corners = MapUtil.cornerPoints(rect, box.getPaddingBottom()))[0], corners[3], PointFactory.pack(box.getMarginLeft(), box.getMarginTop()));
	}

	private static ColorStop copyStop(ColorStop stop)
	{
		return new ColorStop(stop.getColor(), stop.getOffset());
	}

	// Maps the stop onto the gradient vector and measures its distance from the given point.
	private static ColorStop setStopOffsetFromPoint(ColorStop stop, BoxDimensions box, float scale, long point)
	{
		// A fixed gradient measures from the other end, so offset o becomes 1 - o.
		float offset = stop.getOffset();
		if (box.isFixed())
			offset = 1.0f - offset;
		// The stop sits at length times offset along the unit direction (dx/length, dy/length)
		// from the start point, and projectOffset's value for it is divided by the inset width.
		// Example: start (0,0), dx=100, dy=0, offset 0.5 gives the point (50,0).
		float distance = box.getPaddingRight() * offset;
		float ratioX = box.getPaddingLeft() / box.getPaddingRight();
		float ratioY = box.getPaddingTop() / box.getPaddingRight();
		stop.setOffset(MapUtil.projectOffset(point, PointFactory.pack(box.getMarginLeft() + distance * ratioX, box.getMarginTop() + distance * ratioY)) / scale);
		return stop;
	}

	private static ColorStop setStopOffsetLinear(ColorStop stop, BoxDimensions box, float scale, float start)
	{
		// The distance along the vector is subtracted from the start for enabled gradients and
		// added otherwise, then scaled by the width. Example: length 100, offset 0.5, start 10,
		// scale 200 gives (10+50)/200 = 0.3.
		float distance = box.getPaddingRight() * stop.getOffset();
		stop.setOffset((box.isEnabled() ? (start - distance) : (start + distance)) / scale);
		return stop;
	}

	// Gradient vector within the box: start and end points, deltas, length and angle in degrees.
	private static BoxDimensions computeArcParams(RectF rect, FrameFormat2 frame)
	{
		BoxDimensions box;
		(box = new BoxDimensions()).setMarginLeft(frame.isShadow() ? (rect.getWidth() * frame.getLeft()) : frame.getLeft());
		box.setMarginTop(frame.isRotated() ? (rect.getHeight() * frame.getTop()) : frame.getTop());
		box.setMarginRight(frame.isFlipped() ? (rect.getWidth() * frame.getWidth()) : frame.getWidth());
		box.setMarginBottom(frame.isAnchored() ? (rect.getHeight() * frame.getHeight()) : frame.getHeight());
		// paddingLeft and paddingTop hold dx and dy, paddingRight the length and paddingBottom the
		// angle in degrees; acos of |dx|/length keeps it within 0 to 90 before the sign changes
		// below. When start and end coincide, the length is 0 and the angle is NaN.
		box.setPaddingLeft(box.getMarginRight() - box.getMarginLeft());
		box.setPaddingTop(box.getMarginBottom() - box.getMarginTop());
		box.setPaddingRight(ShapeConverter2.hypot(box.getPaddingLeft(), box.getPaddingTop()));
		box.setPaddingBottom((float)NumberUtil.toDegrees(Math.acos(Math.abs(box.getPaddingLeft() / box.getPaddingRight()))));
		// Example: dx=-3, dy=4 gives length 5 and acos(0.6) of about 53.13 degrees, negated to
		// -53.13 with both enabled and fixed set. When dx and dy are both 0 or below, only enabled
		// is set; when dx is above 0 and dy below 0, the angle is negated and only fixed is set.
		// Other cases keep the defaults.
		if (box.getPaddingLeft() < 0.0f && box.getPaddingTop() > 0.0f)
		{
			box.setPaddingBottom(-box.getPaddingBottom());
			box.setEnabled(true);
			box.setFixed(true);
		}
		else if (box.getPaddingLeft() <= 0.0f && box.getPaddingTop() <= 0.0f)
		{
			box.setEnabled(true);
		}
		else if (box.getPaddingLeft() > 0.0f && box.getPaddingTop() < 0.0f)
		{
			box.setPaddingBottom(-box.getPaddingBottom());
			box.setEnabled(false);
			box.setFixed(true);
		}
		return box;
	}

	/**
	 * Euclidean length of (x, y).
	 */
	private static float hypot(double x, double y)
	{
		return (float)Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
	}

	// Perpendicular distance from point to the line through start and end.
	private static float distanceToLine(long start, long end, long point)
	{
		// Computes |(x1-x2)*py - (y1-y2)*px + y1*x2 - x1*y2| divided by the distance between start
		// and end, with x from PointFactory.pointX and y from the low 32 bits read as a float.
		// Example: start (0,0), end (0,10), point (3,5): the cross value is 30 and the length 10,
		// giving 3.
		float dx = PointFactory.pointX(start) - PointFactory.pointX(end);
		long pointCopy = point;
		int pointYBits;
		float cross1 = dx * Float.intBitsToFloat(pointYBits = (int)point);
		long startCopy = start;
		int startYBits;
		float startY = Float.intBitsToFloat(startYBits = (int)start);
		long endCopy = end;
		int endYBits;
		float cross2 = cross1 - (startY - Float.intBitsToFloat(endYBits = (int)end)) * PointFactory.pointX(point);
		long startCopy2 = start;
		int startYBits2;
		float cross3 = cross2 + Float.intBitsToFloat(startYBits2 = (int)start) * PointFactory.pointX(end);
		float startX = PointFactory.pointX(start);
		long endCopy2 = end;
		int endYBits2;
		float cross = cross3 - startX * Float.intBitsToFloat(endYBits2 = (int)end);
		double pow = Math.pow(PointFactory.pointX(start) - PointFactory.pointX(end), 2.0);
		long startCopy3 = start;
		int startYBits3;
		float startY1 = Float.intBitsToFloat(startYBits3 = (int)start);
		long endCopy3 = end;
		int endYBits3;
		float length = (float)Math.sqrt(pow + Math.pow(startY1 - Float.intBitsToFloat(endYBits3 = (int)end), 2.0));
		return Math.abs(cross) / length;
	}

	private static void applyStroke(ShapeNode shape, SvgElement element)
	{
		double strokeWidth;
		// No stroke is created when stroke-width is NaN, when there is no stroke entry or value,
		// or when stroke is none.
		if (NumberUtil.isNaN((strokeWidth = element.getStyle().getStyleNumber("stroke-width"))) || element.getStyle().getEntry("stroke") == null)
			return;
		ItemSet value;
		if ((value = element.getStyle().getEntry("stroke").getValue()) == null)
			return;
		if (value.containsOnly(CssValue.NONE))
			return;
		ColorValue2 color;
		// transparent uses the default stroke colour; any other value that yields no colour drops
		// the stroke.
		if ((color = (value.containsOnly(CssValue.TRANSPARENT) ? ColorValue2.DEFAULT_STROKE_COLOR : element.getStyle().getColor("stroke"))) == null && !value.containsOnly(CssValue.TRANSPARENT))
			return;

		// The stroke object must exist before the helpers below, which all call shape.getStroke().
		// Width is set before the dash array because dashes are divided by it.
		shape.setStroke(new CharacterProperties(color));
		ShapeConverter2.applyStrokeWidth(shape, element);
		ShapeConverter2.applyLineCap(shape, element);
		ShapeConverter2.applyLineJoin(shape, element);
		ShapeConverter2.applyDashArray(shape, element);
		ShapeConverter2.adjustDashPattern(shape.getStroke());
		ShapeConverter2.applyOpacity(shape.getStroke().getFill(), SvgAttributes.readOpacity(element, "stroke-opacity"));
	}

	private static void applyLineJoin(ShapeNode shape, SvgElement element)
	{
		String join;
		if (StringFormatter.isBlank(join = element.getStyle().getString("stroke-linejoin")))
			return;

		// miter maps to join 0, round to 2 and bevel to 1; any other keyword leaves the join
		// unchanged.
		switch (ShapeConverter2.SHAPE_KEYWORDS.indexOf(join))
		{
			case 7:
			{
				shape.getStroke().setLineJoin(0);
				break;
			}
			case 8:
			{
				shape.getStroke().setLineJoin(2);
				break;
			}
			case 9:
			{
				shape.getStroke().setLineJoin(1);
				break;
			}
		}
	}

	private static void applyLineCap(ShapeNode shape, SvgElement element)
	{
		String cap;
		if (StringFormatter.isBlank(cap = element.getStyle().getString("stroke-linecap")))
			return;

		// round sets all three caps to 2, butt sets all to 0, and square sets the start cap to 1
		// with the end and dash caps at 0; other keywords leave the caps unchanged.
		switch (ShapeConverter2.SHAPE_KEYWORDS.indexOf(cap))
		{
			case 8:
			{
				shape.getStroke().setStartCap(2);
				shape.getStroke().setEndCap(2);
				shape.getStroke().setDashCap(2);
				break;
			}
			case 10:
			{
				shape.getStroke().setStartCap(0);
				shape.getStroke().setEndCap(0);
				shape.getStroke().setDashCap(0);
				break;
			}
			case 11:
			{
				shape.getStroke().setStartCap(1);
				shape.getStroke().setEndCap(0);
				shape.getStroke().setDashCap(0);
				break;
			}
		}
	}

	private static void applyStrokeWidth(ShapeNode shape, SvgElement element)
	{
		double strokeWidth;
		// A NaN or non-finite width becomes one pixel converted to points.
		if (NumberUtil.isNaN((strokeWidth = element.getStyle().getStyleNumber("stroke-width"))) || NumberUtil.isNonFinite(strokeWidth))
			shape.getStroke().setWidth((float)ConvertUtil.pixelToPoint(1.0));
		else
			shape.getStroke().setWidth((float)strokeWidth);
	}

	private static void applyDashArray(ShapeNode shape, SvgElement element)
	{
		StyleDeclaration dash;
		// An absent dasharray, none or a single 0 leaves the stroke solid.
		if ((dash = element.getStyle().getEntry("stroke-dasharray")) == null || dash.getValue().containsOnly(CssValue.NONE) || dash.getValue().containsOnly(new DecimalValue(0.0)))
			return;
		float[] dashes = new float[dash.getValue().getCount()];
		for (int i = 0; i < dash.getValue().getCount(); ++i)
		{
			dashes[i] = (float)CssValueConverter.fontSizeOfValue(dash.getValue().get(i));
		}
		if (dashes.length > 0)
		{
			// Dashes are stored in multiples of the stroke width: dasharray 6 3 with width 3
			// becomes 2, 1. A finite dash offset is scaled the same way.
			ShapeConverter2.normalizeDashes(dashes, shape.getStroke().getWidth());
			shape.getStroke().setDashes(dashes);
			double offset;
			if (!NumberUtil.isNonFinite((offset = element.getStyle().getStyleNumber("stroke-dashoffset"))))
				shape.getStroke().setDashOffset((float)offset / shape.getStroke().getWidth());
		}
	}

	private static void normalizeDashes(float[] dashes, float width)
	{
		for (int i = 0; i < dashes.length; ++i)
		{
			dashes[i] /= width;
		}
	}

	private static long[] parsePointPairs(String s)
	{
		float[] values;
		int count;
		// Odd trailing numbers are dropped by the integer division; "1 2 3 4 5" gives the points
		// (1,2) and (3,4).
		long[] points = new long[count = (values = StyleResolver2.parseNumbers(s, true)).length / 2];
		for (int i = 0; i < count; ++i)
		{
			points[i] = PointFactory.pack(values[i << 1], values[(i << 1) + 1]);
		}
		return points;
	}

	private static void applyOpacity(FillResult fill, float opacity)
	{
		// Only opacities from 0 up to but not including 1 change the fill; 1 or more, negative
		// values and NaN leave it as is.
		if (fill == null || !(opacity >= 0.0f && opacity < 1.0f))
			return;

		// Example: opacity 0.5 gives alpha (int)127.5 = 127. Fill types not listed below are left
		// unchanged.
		int alpha = (int)(255.0f * opacity);
		switch (fill.getFillType())
		{
			case 0:
			{
				SolidFill2 solid;
				(solid = (SolidFill2)fill).setColor(new ColorValue2((int)(255.0f * opacity), solid.getColor()));
				break;
			}
			case 1:
			{
				ColorGradient gradient;
				(gradient = (ColorGradient)fill).setStartColor(new ColorValue2(alpha, gradient.getStartColor()));
				gradient.setEndColor(new ColorValue2(alpha, gradient.getEndColor()));
				break;
			}
			case 3:
			{
				ConnectorInfo connector;
				(connector = (ConnectorInfo)fill).setStartColor(new ColorValue2(alpha, connector.getStartColor()));
				connector.setEndColor(new ColorValue2(alpha, connector.getEndColor()));
				break;
			}
			case 4:
			{
				MultiStopGradient multi;
				ColorStop[] stops;
				// Each stop in the array returned by getStops gets the new alpha in place.
				int length = (stops = (multi = (MultiStopGradient)fill).getStops()).length;
				for (int i = 0; i < length; ++i)
				{
					ColorStop stop;
					(stop = stops[i]).setColor(new ColorValue2(alpha, stop.getColor()));
				}
				break;
			}
			case 2:
			{
				ImageFill image;
				(image = (ImageFill)fill).setOpacity(opacity);
				break;
			}
		}
	}

	private static void adjustDashPattern(CharacterProperties stroke)
	{
		// Only dash style 5 is adjusted; odd-length lists are doubled first.
		if (stroke.getDashStyle() == 5)
		{
			float[] dashes = ShapeConverter2.duplicateDashes(stroke.getDashes());
			// For cap 2 with join 2, or cap 0 with join 1, even entries grow by 1 and odd entries
			// shrink by 1; [2, 1] becomes [3, 0]. The clone keeps an unduplicated array from being
			// changed in place.
			if ((stroke.getCapType() == 2 && stroke.getJoinType() == 2) || (stroke.getCapType() == 0 && stroke.getJoinType() == 1))
			{
				dashes = (float[])dashes.clone();
				for (int i = 0; i < dashes.length; ++i)
				{
					if (NumberUtil.isOdd(i))
					{
						dashes[i] -= 1.0f;
					}
					else
					{
						dashes[i] += 1.0f;
					}
				}
			}
			stroke.setDashes(dashes);
		}
	}

	private static float[] duplicateDashes(float[] dashes)
	{
		// An odd-length list is repeated once, so [5, 3, 2] becomes [5, 3, 2, 5, 3, 2];
		// even-length and null arrays are returned unchanged.
		if (dashes != null && NumberUtil.isOdd(dashes.length))
		{
			float[] doubled = new float[dashes.length << 1];
			for (int i = 0; i < dashes.length; ++i)
			{
				doubled[i] = dashes[i];
				doubled[i + dashes.length] = dashes[i];
			}
			dashes = doubled;
		}
		return dashes;
	}
}
