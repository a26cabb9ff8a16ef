/*
 * Converts SVG-style elements into drawing nodes and adds them to a DrawingGroup, while growing a
 * shared scene bounding box. For path data, tokenizePathData splits the d string into letters and
 * numbers. commandIndex gives each letter a segment code, normalizeSegments splits over-long
 * segments, and convertPath traces the segments into PathSink children of a PathNode. The render
 * methods for paths, circles, rectangles, polylines, ellipses and lines share the same order:
 * convert the geometry, attach a clip built from the defs map, apply transform and style, then
 * either filter the result or add it directly, and finally merge its bounds into the scene.
 * Filters are looked up in the style applier's element map, and their Gaussian-blur children are
 * turned into PNG image bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.CurveSegment;
import com.belvovio.editor.internal.shapes.render.model.DrawingElement;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FontFile;
import com.belvovio.editor.internal.pdf.content.ImageRenderer;
import com.belvovio.editor.internal.pdf.content.LineSegment;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.PathSink;
import com.belvovio.editor.internal.shapes.render.model.UnitConverter;
import com.belvovio.editor.internal.shapes.system.core.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.system.core.StringExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.system.core.drawing.SolidColorBrush;
import com.belvovio.editor.internal.shapes.system.core.drawing.advanced.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.system.core.globalization.CollationSettings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.collections.StringIndexMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.Color;

class ReferenceResolver
{
	/**
	 * Turns attribute strings into numbers through computeLength, which takes the string, an
	 * attribute name and the owning element; convertPath passes an empty name for path data.
	 */
	private LengthResolver resolver;

	private ShapeToPathConverter shapeConverter;

	private final TransformHandler transformer;

	/**
	 * Cleared at the start of each segment in convertPath; nothing in this class reads it
	 * otherwise.
	 */
	private final HashMap scratchMap = new HashMap();

	private StyleApplier elementRenderer;

	private SvgConverter document;

	/**
	 * Maps the ids taken from url(#id) references to SvgElement definitions, which buildClipPath
	 * reads; getDefs returns this live map and nothing in this class adds to it.
	 */
	private final HashMap defs = new HashMap();

	/**
	 * Positions matter: 0-19 are path command letters translated by commandIndex, 20-23 the line
	 * endpoint attributes read by renderLine, 24-28 the tags circle, ellipse, path, polygon and
	 * rect, 29 the blur primitive, and 30 polyline.
	 */
	private static final StringIndexMap COMMAND_NAMES = new StringIndexMap(
			"M", "m", "Z", "z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a", "x1",
			"y1", "x2", "y2", "circle", "ellipse", "path", "polygon", "rect", "feGaussianBlur", "polyline");

	/**
	 * The shape converter and the style applier are built from the same resolver and transformer,
	 * so all three share one length and transform context; the style applier also receives this
	 * object.
	 */
	ReferenceResolver(SvgConverter document, LengthResolver resolver, TransformHandler transformer)
	{
		this.document = document;
		this.resolver = resolver;
		this.shapeConverter = new ShapeToPathConverter(resolver, transformer);
		this.transformer = transformer;
		this.elementRenderer = new StyleApplier(this, this.resolver, this.transformer);
	}

	public HashMap getDefs()
	{
		return defs;
	}

	LengthResolver getResolver()
	{
		return resolver;
	}

	public ShapeToPathConverter getShapeConverter()
	{
		return shapeConverter;
	}

	public StyleApplier getElementRenderer()
	{
		return elementRenderer;
	}

	public SvgConverter getDocument()
	{
		return document;
	}

	/**
	 * Works in two passes. First, the tokens of the d attribute become segments, each an
	 * IndexedTable whose entries hold resolved numbers. Then the segments are traced with the
	 * current point in startX/startY: line points go through a PathTracker, curves and arcs go
	 * straight into a PathSink, and each finished sink becomes a child of the returned node.
	 */
	PathNode convertPath(SvgElement element, SizeF2 viewport)
	{
		PathNode root = new PathNode();
		// 19 is the code commandIndex gives to any non-command token, so no command is current
		// yet.
		int previousChar = 19;
		int addDash = 0;
		Iterable tokens = tokenizePathData(StringExtensions.asString(element.getAttributes().get("d")));
		HashMap segments = new HashMap();
		// Set when a leading relative move was rewritten as absolute. At token index 3, after the
		// command and its first pair, a further number opens a relative line-to segment (code 4)
		// before normalizeSegments could split it as an absolute one. For example, "m 1 1 2 2"
		// gives M{1,1} then l{2,2}.
		int waitForMove = 0;
		int i = 0;
		for (Object token : tokens)
		{
			int command = commandIndex((String) token);
			if (waitForMove != 0 && i == 3 && command == 19)
			{
				segments.put(segments.size(), new IndexedTable(4, new HashMap()));
				previousChar = 4;
				waitForMove = 0;
			}

			if (command != 19)
			{
				// A relative move that opens the path is treated as absolute, because there is no
				// earlier point to be relative to.
				if (segments.size() == 0 && command == 1)
				{
					command = 0;
					waitForMove = 1;
				}

				segments.put(segments.size(), new IndexedTable(command, new HashMap()));
				previousChar = command;
				addDash = 0;
			}
			else if (segments.size() != 0)
			{
				// Numbers that come before any command are dropped, because there is no segment to
				// hold them. Otherwise each number is resolved and stored at the next index of the
				// last segment.
				int k = ((IndexedTable) segments.get(segments.size() - 1)).entries.size();
				if (addDash != 0)
				{
					((IndexedTable) segments.get(segments.size() - 1)).entries.put(k, resolver.computeLength(
							(String) token, "", element));
					addDash = 0;
				}
				else
				{
					((IndexedTable) segments.get(segments.size() - 1)).entries.put(k, resolver.computeLength(
							(String) token, "", element));
					if (previousChar != 17 && previousChar != 18)
					{
						addDash = 1;
					}
				}
			}

			// Runs after every token, so a move or cubic segment is split as soon as it receives
			// one value too many; the one-element arrays carry the map and the previous code back
			// out.
			HashMap[] dict = {segments};
			int[] prevCode = {previousChar};
			normalizeSegments(dict, prevCode);
			segments = dict[0];
			previousChar = prevCode[0];
			i++;
		}
		// Tracing state: startX/startY is the current point, currX/currY is the start of the
		// subpath that a close-path returns to, and first stays zero until the first close-path
		// that is not the final segment.
		PathTracker figure = new PathTracker();
		float startX = 0;
		float startY = 0;
		float currX = 0;
		float currY = 0;
		int first = 0;
		// Collects curves, arcs and flushed line figures until it is added to root and replaced.
		PathSink current = new PathSink();
		for (int j = 0; j < segments.size(); j++)
		{
			scratchMap.clear();
			IndexedTable previous = null;
			IndexedTable segment = (IndexedTable) segments.get(j);
			IndexedTable next = null;
			if (j < segments.size() - 1)
			{
				next = (IndexedTable) segments.get(j + 1);
			}

			if (j > 0)
			{
				previous = (IndexedTable) segments.get(j - 1);
			}

			// Absolute move: any pending figure is flushed into current, which is marked closed,
			// added to root if it has content, and replaced by a fresh sink.
			if (segment.maxIndex == 0)
			{
				if (figure.hasPending())
				{
					current.add(figure.getSegment());
					current.setClosed(true);
					figure.reset();
					if (current.getCount() > 0)
					{
						root.addChild((DrawingElement) current);
					}

					current = new PathSink();
				}

				int index = 0;
				while (index < segment.entries.size())
				{
					// Entries are read in pairs. Each point the tracker accepts becomes the
					// current point and is recorded in lookup, which the close-path branch later
					// reads from the first segment.
					if (figure.tryAdd((float) segment.entries.get(index), (float) segment.entries.get(index + 1)))
					{
						startX = figure.getX();
						startY = figure.getY();
						segment.lookup.put(segment.lookup.size(), startX);
						segment.lookup.put(segment.lookup.size(), startY);
					}

					index = index + 2;
				}
				// The point reached by the move is also kept as the subpath start that a later
				// close-path returns to.
				currX = startX;
				currY = startY;
			}
			else if (segment.maxIndex == 1)
			{
				if (figure.hasPending())
				{
					current.add(figure.getSegment());
					current.setClosed(true);
					figure.reset();
					if (current.getCount() > 0)
					{
						root.addChild((DrawingElement) current);
					}

					current = new PathSink();
				}

				// Relative move: each pair is offset from the point reached by the pair before it.
				int index = 0;
				while (index < segment.entries.size())
				{
					if (figure.tryAdd(startX + (float) segment.entries.get(index),
							startY + (float) segment.entries.get(index + 1)))
					{
						startX = figure.getX();
						startY = figure.getY();
						segment.lookup.put(segment.lookup.size(), startX);
						segment.lookup.put(segment.lookup.size(), startY);
					}

					index = index + 2;
				}
				currX = startX;
				currY = startY;
			}
			else if (segment.maxIndex == 3)
			{
				// Absolute line-to needs at least one pair; fewer entries throw
				// IllegalArgumentException.
				if (segment.entries.size() < 2)
				{
					throw new IllegalArgumentException("Path-command \'LineTo\' must have at least 2 values of coordinates");
				}

				// When segments come before this one and the tracker reports an open figure, the
				// current point is added first so the figure starts there.
				if (previous != null)
				{
					if (figure.isOpen())
					{
						figure.tryAdd(startX, startY);
					}
				}

				float dx = (float) segment.entries.get(0);
				float dy = (float) segment.entries.get(1);
				int index = 0;
				while (index < segment.entries.size())
				{
					dx = (float) segment.entries.get(index);
					dy = (float) segment.entries.get(index + 1);
					if (figure.tryAdd(dx, dy))
					{
						segment.lookup.put(segment.lookup.size(), startX);
						segment.lookup.put(segment.lookup.size(), startY);
					}

					index = index + 2;
				}
				// After the loop the current point is the last pair given, so "L 1 2 3 4" leaves
				// it at (3,4).
				startX = dx;
				startY = dy;
			}
			else if (segment.maxIndex == 4)
			{
				// Relative line-to: each pair is added to the point reached so far, so from
				// (10,10) "l 5 0 0 5" reaches (15,10) and then (15,15) when the tracker accepts
				// both points.
				if (previous != null)
				{
					if (figure.isOpen())
					{
						figure.tryAdd(startX, startY);
					}
				}

				int index = 0;
				while (index < segment.entries.size())
				{
					if (figure.tryAdd(startX + (float) segment.entries.get(index),
							startY + (float) segment.entries.get(index + 1)))
					{
						startX = figure.getX();
						startY = figure.getY();
						segment.lookup.put(segment.lookup.size(), startX);
						segment.lookup.put(segment.lookup.size(), startY);
					}

					index = index + 2;
				}
			}
			else if (segment.maxIndex == 5)
			{
				// Horizontal line-to: each value is an absolute x with y unchanged; unlike h, V
				// and v, it runs even when no segment comes before it.
				if (previous != null)
				{
					figure.tryAdd(startX, startY);
				}

				int index = 0;
				while (index < segment.entries.size())
				{
					if (figure.tryAdd((float) segment.entries.get(index), startY))
					{
						startX = figure.getX();
						startY = figure.getY();
						segment.lookup.put(segment.lookup.size(), startX);
						segment.lookup.put(segment.lookup.size(), startY);
					}

					index++;
				}
			}
			else if (segment.maxIndex == 6)
			{
				// h, V and v are processed only when a segment comes before them. Here each value
				// moves x relative to the current point, so from (10,10) "h 5" reaches (15,10).
				if (previous != null)
				{
					figure.tryAdd(startX, startY);

					int index = 0;
					while (index < segment.entries.size())
					{
						if (figure.tryAdd(startX + (float) segment.entries.get(index), startY))
						{
							startX = figure.getX();
							startY = figure.getY();
							segment.lookup.put(segment.lookup.size(), startX);
							segment.lookup.put(segment.lookup.size(), startY);
						}

						index++;
					}
				}
			}
			else if (segment.maxIndex == 7)
			{
				// V sets y absolutely and keeps x.
				if (previous != null)
				{
					figure.tryAdd(startX, startY);

					int index = 0;
					while (index < segment.entries.size())
					{
						if (figure.tryAdd(startX, (float) segment.entries.get(index)))
						{
							startX = figure.getX();
							startY = figure.getY();
							segment.lookup.put(segment.lookup.size(), startX);
							segment.lookup.put(segment.lookup.size(), startY);
						}

						index++;
					}
				}
			}
			else if (segment.maxIndex == 8)
			{
				// v moves y relative to the current point and keeps x.
				if (previous != null)
				{
					figure.tryAdd(startX, startY);

					int index = 0;
					while (index < segment.entries.size())
					{
						if (figure.tryAdd(startX, startY + (float) segment.entries.get(index)))
						{
							startX = figure.getX();
							startY = figure.getY();
							segment.lookup.put(segment.lookup.size(), startX);
							segment.lookup.put(segment.lookup.size(), startY);
						}

						index++;
					}
				}
			}
			else if (segment.maxIndex == 17 || segment.maxIndex == 18)
			{
				// Arcs (17 absolute, 18 relative) flush any pending line figure first. Each arc
				// then takes seven values: rx, ry, rotation, large-arc flag, sweep flag, end x and
				// end y; a flag counts as set when it is nonzero.
				if (figure.hasPending())
				{
					current.add(figure.getSegment());
				}

				int index = 0;
				while (index < segment.entries.size())
				{
					// For a relative arc only the endpoint is offset by the current point; radii,
					// rotation and flags are used as given. From (10,10), "a 5 5 0 0 1 10 0" ends
					// at (20,10).
					float offsetX = 0;
					float offsetY = 0;
					if (segment.maxIndex == 18)
					{
						offsetX = startX;
						offsetY = startY;
					}

					ArcConverter.convertArc(
							new PointF2(startX, startY),
							new PointF2((float) segment.entries.get(index + 5) + offsetX, (float) segment.entries.get(index + 6) + offsetY),
							new SizeF2((float) segment.entries.get(index + 0), (float) segment.entries.get(index + 1)),
							(float) segment.entries.get(index + 2), (float) segment.entries.get(index + 3) != 0, (float) segment.entries.get(index + 4) != 0,
							current);
					startX = (float) segment.entries.get(index + 5) + offsetX;
					startY = (float) segment.entries.get(index + 6) + offsetY;
					index = index + 7;
				}
				// Arcs are written straight into current, so the tracker is reset and the next
				// line figure starts from the arc's end.
				figure.reset();
			}
			else
			{
				// C S Q T
				if (segment.maxIndex == 9 || segment.maxIndex == 10 || segment.maxIndex == 11 || segment.maxIndex == 12
						|| segment.maxIndex == 13 || segment.maxIndex == 14 || segment.maxIndex == 15 || segment.maxIndex == 16)
				{
					// Pending line points are flushed before the curves so the sink keeps the
					// drawing order.
					if (figure.hasPending())
					{
						current.add(figure.getSegment());
					}

					IndexedTable[] segDict = {segment};
					// The converter builds the curves from the current point and also gets the
					// previous segment; the one-element array lets it hand back a replaced
					// segment.
					ArrayList tempArray = shapeConverter.expandCommand(element, segDict, previous, true, startX, startY);
					segment = segDict[0];
					Iterator<CurveSegment> en = tempArray.iterator();
					while (en.hasNext())
					{
						current.add(en.next());
					}

					// A following move starts a new subpath, so the sink holding these curves is
					// added to root and replaced now.
					if (next != null)
					{
						if (next.maxIndex == 0 || next.maxIndex == 1)
						{
							if (current.getCount() > 0)
							{
								root.addChild((DrawingElement) current);
							}

							current = new PathSink();
						}
					}

					figure.reset();
					// The end of the last curve becomes the current point, so expandCommand has to
					// return at least one curve here.
					CurveSegment lastSegment = (CurveSegment) tempArray.get(tempArray.size() - 1);
					startX = lastSegment.getEnd().getPoint().getX();
					startY = lastSegment.getEnd().getPoint().getY();
				}
				else if (segment.maxIndex == 2)
				{
					// Close-path adds the current point. While first is still zero, it also adds
					// the start point recorded in the first segment's lookup, returning the figure
					// to it.
					figure.tryAdd(startX, startY);
					if (first == 0)
					{
						if (figure.tryAdd((float) ((IndexedTable) segments.get(0)).lookup.get(0), (float) ((IndexedTable) segments.get(0)).lookup.get(1)))
						{
							float closeX = figure.getX();
							float closeY = figure.getY();
							segment.lookup.put(segment.lookup.size(), closeX);
							segment.lookup.put(segment.lookup.size(), closeY);
						}
					}

					if (figure.hasPending())
					{
						current.add(figure.getSegment());
					}

					// The sink is marked closed and added to root if it has content; a fresh sink
					// takes its place.
					current.setClosed(true);
					if (current.getCount() > 0)
					{
						root.addChild((DrawingElement) current);
					}

					current = new PathSink();
					// The tracker's last point goes into currX/currY. The current point goes back
					// to the subpath start that currX/currY held before this swap, so a following
					// relative command starts from there.
					float endX = figure.getX();
					float endY = figure.getY();
					float subpathX = currX;
					float subpathY = currY;
					currX = endX;
					currY = endY;
					startX = subpathX;
					startY = subpathY;
					figure.reset();
					// first moves to the segment after this close, unless this close is the last
					// segment.
					if (j < segments.size() - 1)
					{
						first = j + 1;
					}
				}
			}

		}
		// Anything still pending after the last segment, such as an open line figure, is flushed,
		// and the sink is added if it has content.
		if (figure.hasPending())
		{
			current.add(figure.getSegment());
		}

		if (current.getCount() > 0)
		{
			root.addChild((DrawingElement) current);
		}

		// The transform applies to the whole node, including any translate that renderElement
		// appended.
		if (element.getAttributes().containsKey("transform"))
		{
			transformer.applyTransform(element, root, viewport);
		}

		return root;
	}

	/**
	 * Renders one path element: x and y become a translate, then the path is converted, clipped
	 * and styled, then filtered or added, followed by the mask, pattern and marker renderers and a
	 * scene-box update.
	 */
	void renderElement(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene, ShapeApplier clipPath)
			throws Exception
	{
		String shift = "";
		if (element.getAttributes().containsKey("x") || element.getAttributes().containsKey("y"))
		{
			float x = 0;
			float y = 0;
			if (element.getAttributes().containsKey("x"))
			{
				x = resolver.computeLength(StringExtensions.asString(element.getAttributes().get("x")),
						"x", element);
			}

			if (element.getAttributes().containsKey("y"))
			{
				y = resolver.computeLength(StringExtensions.asString(element.getAttributes().get("y")),
						"y", element);
			}

			// The translate is appended to the transform attribute, or becomes it, so the element
			// itself changes. With x="5" and y="10", the text " translate(5.0, 10.0)" is added,
			// and convertPath then applies it.
			shift = " translate(" + x + ", " + y + ")";
			if (element.getAttributes().containsKey("transform"))
			{
				String value = element.getAttributes().get("transform") + shift;
				element.getAttributes().put("transform", value);
			}
			else
			{
				element.getAttributes().put("transform", shift);
			}
		}

		PathNode path = convertPath(element, viewport);
		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		// After styling, a fill whose opacity reads 0 has its opacity set to 1.
		if (path.getFill() != null)
		{
			if (path.getFill().getOpacity() == 0)
			{
				path.getFill().setOpacity(1);
			}
		}

		// With a filter, the path reaches the drawing only through applyFilter, which adds it
		// plainly when the filter cannot be resolved.
		if (element.getAttributes().containsKey("filter"))
		{
			applyFilter((String) element.getAttributes().get("filter"), drawing,
					viewport, path);
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

		// These renderers run after the path has been placed and receive this object and the
		// resolver along with the scene and clip.
		new MaskRenderer().render(element, path, drawing, viewport, scene, this, resolver, clipPath);

		new PatternRenderer().render(element, path, drawing, viewport, scene, this, resolver, clipPath);
		new ArrowEndMarker().render(element, path, drawing, viewport, scene, this, resolver, clipPath);

		// Bounds come from rendering the path with isItem set. They go, together with the path's
		// transform and the scene holder, to GeometryHelper.updateBoundingBox.
		RectF bbox = computeBounds(path, true);
		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Maps a token to a segment code: M is 0, m is 1, Z and z are both 2, and L l H h V v C c S s
	 * Q q T t A a are 3 through 18. Any other string, numbers included, gives 19.
	 */
	private int commandIndex(String command)
	{
		int index;
		switch (COMMAND_NAMES.indexOf(command))
		{
			case 0:
				index = 0;
				break;
			case 1:
				index = 1;
				break;
			case 2:
				index = 2;
				break;
			case 3:
				index = 2;
				break;
			case 4:
				index = 3;
				break;
			case 5:
				index = 4;
				break;
			case 6:
				index = 5;
				break;
			case 7:
				index = 6;
				break;
			case 8:
				index = 7;
				break;
			case 9:
				index = 8;
				break;
			case 10:
				index = 9;
				break;
			case 11:
				index = 10;
				break;
			case 12:
				index = 11;
				break;
			case 13:
				index = 12;
				break;
			case 14:
				index = 13;
				break;
			case 15:
				index = 14;
				break;
			case 16:
				index = 15;
				break;
			case 17:
				index = 16;
				break;
			case 18:
				index = 17;
				break;
			case 19:
				index = 18;
				break;
			default:
				index = 19;
				break;
		}
		return index;
	}

	// Moves a value beyond the first coordinate pair of a move-to into a new line-to segment,
	// and a value beyond six of a cubic curve into a new curve segment.
	static void normalizeSegments(HashMap[] segments, int[] prevChar)
	{
		// When the map is empty this is null, but the initial code 19 keeps it from being read.
		IndexedTable sT = (IndexedTable) segments[0].get(segments[0].size() - 1);
		if (prevChar[0] == 1 || prevChar[0] == 0)
		{
			// A move holding three values has taken one past its pair. The extra value moves to a
			// new line-to segment, 3 for M and 4 for m, which then receives the rest. For "M 0 0
			// 10 10", the first 10 lands in M and then moves, giving M{0,0} and L{10,10}.
			if (sT.entries.size() > 2)
			{
				IndexedTable sTnew = new IndexedTable(prevChar[0], new HashMap());
				if (prevChar[0] == 1)
				{
					sTnew.maxIndex = 4;
				}

				if (prevChar[0] == 0)
				{
					sTnew.maxIndex = 3;
				}

				// Setting prevChar to the line-to code stops further splitting, because codes 3
				// and 4 are not handled here.
				prevChar[0] = sTnew.maxIndex;
				sTnew.entries.put(sTnew.entries.size(), sT.entries.get(sT.entries.size() - 1));
				sT.entries.remove(sT.entries.size() - 1);
				segments[0].put(segments[0].size(), sTnew);
			}
		}

		if (prevChar[0] == 10 || prevChar[0] == 9)
		{
			// For C and c, the same happens once a segment holds more than six values. The new
			// segment keeps the cubic code, so a second curve in one command gets its own segment,
			// which splits again after six more values.
			if (sT.entries.size() > 6)
			{
				IndexedTable sTnew = new IndexedTable(prevChar[0], new HashMap());
				if (prevChar[0] == 10)
				{
					sTnew.maxIndex = 10;
				}

				if (prevChar[0] == 9)
				{
					sTnew.maxIndex = 9;
				}

				prevChar[0] = sTnew.maxIndex;
				sTnew.entries.put(sTnew.entries.size(), sT.entries.get(sT.entries.size() - 1));
				sT.entries.remove(sT.entries.size() - 1);
				segments[0].put(segments[0].size(), sTnew);
			}
		}

	}

	/**
	 * Circle element: the converted circle, with customClosedShape passed through, is wrapped in a
	 * node, clipped, transformed, styled, then filtered or added. Its bounds are merged into the
	 * scene; no mask, pattern or marker renderer runs here.
	 */
	void renderShape(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene,
			boolean customClosedShape, ShapeApplier clipPath) throws Exception
	{
		PathNode path = new PathNode();
		path.addChild((DrawingElement) shapeConverter.convertCircle(element, customClosedShape, viewport));
		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		if (element.getAttributes().containsKey("transform"))
		{
			transformer.applyTransform(element, path, viewport);
		}

		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		if (element.getAttributes().containsKey("filter"))
		{
			applyFilter((String) element.getAttributes().get("filter"), drawing,
					viewport, path);
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

		RectF bbox = computeBounds(path, true);
		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Rectangle element: like renderShape, except that styling happens before the clip is attached
	 * and this method applies no transform; customClosedShape is not read.
	 */
	void renderPathObject(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene,
			boolean customClosedShape, ShapeApplier clipPath) throws Exception
	{
		PathSink rect = shapeConverter.convertRect(element, viewport);
		PathNode path = new PathNode();
		path.addChild((DrawingElement) rect);
		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		if (element.getAttributes().containsKey("filter"))
		{
			applyFilter((String) element.getAttributes().get("filter"), drawing,
					viewport, path);
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

		RectF bbox = computeBounds(path, true);
		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Polyline element: the converter returns the whole node, which is clipped, styled, filtered
	 * or added, then passed to the mask, pattern and marker renderers as a path is.
	 */
	void renderTransformed(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene,
			boolean customClosedShape, ShapeApplier clipPath) throws Exception
	{
		PathNode path = shapeConverter.convertPolyline(element, viewport, customClosedShape);
		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		if (element.getAttributes().containsKey("filter"))
		{
			applyFilter((String) element.getAttributes().get("filter"), drawing,
					viewport, path);
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

		new MaskRenderer().render(element, path, drawing, viewport, scene, this, resolver, clipPath);
		new PatternRenderer().render(element, path, drawing, viewport, scene, this, resolver, clipPath);
		new ArrowEndMarker().render(element, path, drawing, viewport, scene, this, resolver, clipPath);

		RectF bbox = computeBounds(path, true);
		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Ellipse element: the same steps as renderShape, using the ellipse conversion.
	 */
	void renderElementNoFlag(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene,
			ShapeApplier clipPath) throws Exception
	{
		PathNode path = new PathNode();
		path.addChild((DrawingElement) shapeConverter.convertEllipse(element, viewport));
		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		if (element.getAttributes().containsKey("transform"))
		{
			transformer.applyTransform(element, path, viewport);
		}

		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		if (element.getAttributes().containsKey("filter"))
		{
			applyFilter((String) element.getAttributes().get("filter"), drawing,
					viewport, path);
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

		RectF bbox = computeBounds(path, true);
		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Line element: the endpoints come from x1, y1, x2 and y2, each resolved against its own
	 * attribute name, and any that are absent stay 0. The path is added directly, because this
	 * method does not read filter.
	 */
	void renderLine(SvgElement element, DrawingGroup drawing, SizeF2 viewport, RectF[] scene,
			ShapeApplier clipPath) throws Exception
	{
		PathNode path = new PathNode();
		float[] coords = new float[4];
		// Keys are matched by their COMMAND_NAMES position (20-23), so other attributes are
		// ignored and their order does not matter.
		for (Object key : element.getAttributes().keySet())
		{
			switch (COMMAND_NAMES.indexOf(StringExtensions.asString(key)))
			{
				case 20:
					coords[0] = resolver.computeLength(
							StringExtensions.asString(element.getAttributes().get("x1")), "x1", element);
					break;
				case 21:
					coords[1] = resolver.computeLength(
							StringExtensions.asString(element.getAttributes().get("y1")), "y1", element);
					break;
				case 22:
					coords[2] = resolver.computeLength(
							StringExtensions.asString(element.getAttributes().get("x2")), "x2", element);
					break;
				case 23:
					coords[3] = resolver.computeLength(
							StringExtensions.asString(element.getAttributes().get("y2")), "y2", element);
					break;
			}
		}
		LineSegment line = new LineSegment(coords);
		PathSink sink = new PathSink();
		sink.add(line);
		path.addChild((DrawingElement) sink);
		if (element.getAttributes().containsKey("transform"))
		{
			transformer.applyTransform(element, path, viewport);
		}

		if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id"))
		{
			path.fromEllipse(buildClipPath(viewport, element));
		}

		elementRenderer.applyStyle(path, element, viewport, drawing, clipPath);
		drawing.addChild((DrawingElement) path);
		new MaskRenderer().render(element, path, drawing, viewport, scene, this, resolver, clipPath);

		new ArrowEndMarker().render(element, path, drawing, viewport, scene, this, resolver, clipPath);
		RectF bbox = computeBounds(path, true);
		// A zero or negative width or height in the bounds, as with a horizontal or vertical line,
		// is replaced by the fill's opacity value before merging.
		if (0 >= bbox.getWidth())
		{
			bbox.setWidth(path.getFill().getOpacity());
		}

		if (0 >= bbox.getHeight())
		{
			bbox.setHeight(path.getFill().getOpacity());
		}

		GeometryHelper.updateBoundingBox(path.getTransform(), bbox, scene);
	}

	/**
	 * Accepts only the url(#...) and url('#...) forms; null gives false.
	 */
	public boolean isUrlReference(String s)
	{
		return s != null && (s.startsWith("url(#") || s.startsWith("url('#"));
	}

	/**
	 * Strips the url wrapper, quotes and hash, so "url('#clip1')" becomes "'#clip1')", then
	 * "'#clip1'", then "#clip1", and finally "clip1".
	 */
	public String extractUrlId(String urlValue)
	{
		String referenceCode = "";
		String refData = StringHelper.replace(urlValue, "url(", "");
		int _pos = refData.indexOf(')');
		if (_pos != -1)
		{
			refData = refData.substring(0, 0 + _pos);
		}

		referenceCode = StringHelper.trim(refData, '\'');
		// The trimmed id must be non-empty, because its first character is read.
		if (referenceCode.charAt(0) == '#')
		{
			referenceCode = StringHelper.remove(referenceCode, 0, 1);
		}

		return referenceCode;
	}

	/**
	 * Builds clip geometry from defs. Each ';'-separated reference that is found replaces the
	 * result with a new node built from that clip element's children, so only the last found
	 * reference counts. Returns null when nothing was built or the node has no children.
	 */
	PathNode buildClipPath(SizeF2 viewport, SvgElement element) throws Exception
	{
		PathNode image = null;
		if (element.getAttributes().containsKey("clip-path"))
		{
			String[] pathIds = {";"};
			pathIds = GeometryHelper.splitByAlternatives(
					StringExtensions.asString(element.getAttributes().get("clip-path")), pathIds);
			for (String pathId : pathIds)
			{
				String id = extractUrlId(pathId);
				if (defs.containsKey(id))
				{
					SvgElement item = (SvgElement) defs.get(id);
					// With objectBoundingBox units, child coordinates are fractions of the clipped
					// element's box, so they are scaled by buildElement's rectangle before
					// conversion.
					boolean isBounding = item.getAttributes().containsKey("clipPathUnits") && "objectBoundingBox".equals(
							StringExtensions.asString(item.getAttributes().get("clipPathUnits")));
					RectF rect = new RectF();
					if (isBounding)
					{
						rect = buildElement(element, viewport);
					}

					image = new PathNode();
					for (Object i : item.getChildren().keySet())
					{
						SvgElement child = (SvgElement) item.getChildren().get(i);
						if (isBounding)
						{
							switch (COMMAND_NAMES.indexOf(child.getTagName()))
							{
								case 24:
								case 25:
								case 26:
								case 27:
								case 28:
									SvgElement[] param = {child};
									convertUnits(param, rect);
									child = param[0];
									break;
							}
						}

						// Circle, ellipse and rect children are added to the node, but a path or
						// polygon child replaces the node with its own converted node, dropping
						// the children added before it.
						switch (COMMAND_NAMES.indexOf(child.getTagName()))
						{
							case 24:
								image.addChild((DrawingElement) getShapeConverter().convertCircle(child, true, viewport));
								break;
							case 25:

								image.addChild((DrawingElement) getShapeConverter().convertEllipse(child, viewport));
								break;
							case 26:

								image = convertPath(child, viewport);
								break;
							case 27:
								image = getShapeConverter().convertPolyline(child, viewport, true);
								break;
							case 28:
								image.addChild((DrawingElement) getShapeConverter().convertRect(child, viewport));
								break;
						}
					}
				}
			}
		}

		if (element.getAttributes().containsKey("view-clip-id"))
		{
		}
		if (image == null || image.getChildCount() == 0)
		{
			return null;
		}

		return image;
	}

	/**
	 * Only the url(#id) form is resolved, and it is looked up in the style applier's elements
	 * rather than in defs. For a known filter, each feGaussianBlur child adds a blurred image, the
	 * plain path itself is not added, and a filter with no such child adds nothing.
	 */
	void applyFilter(String filterValue, DrawingGroup drawing, SizeF2 viewport, PathNode path) throws Exception
	{
		if (filterValue.startsWith("url(#"))
		{
			String filter = extractUrlId(filterValue);
			if (elementRenderer.getElements().containsKey(filter))
			{
				SvgElement element = (SvgElement) elementRenderer.getElements().get(filter);
				for (Object i : element.getChildren().keySet())
				{
					SvgElement child = (SvgElement) element.getChildren().get(i);
					switch (COMMAND_NAMES.indexOf(child.getTagName()))
					{
						case 29:
							applyBlurFilter(child, drawing, viewport, path);
							break;
					}
				}
			}
			else
			{
				drawing.addChild((DrawingElement) path);
			}
		}
		else
		{
			drawing.addChild((DrawingElement) path);
		}

	}

	/**
	 * Draws the path into a bitmap sized to its rendered bounds scaled by stdDeviation, scales
	 * that bitmap with BitmapScaler, encodes it as PNG, and adds the bytes to the drawing as a
	 * FontFile at the converted position.
	 */
	void applyBlurFilter(SvgElement child, DrawingGroup drawing, SizeF2 viewport, PathNode path) throws Exception
	{
		// A 1x1 context is enough for the renderer to measure the path's bounds.
		Bitmap2 bitmap = new Bitmap2(1, 1);
		GraphicsContext2 g = GraphicsContext2.fromImage(bitmap);
		g.setColor(Color.getTransparent());
		g.setUnitIndex(2);
		ImageRenderer renderer = new ImageRenderer(new FontFallbackResolver());
		renderer.render(path, g);
		RectF r = new RectF((float) renderer.getImage().getBounds().getX(),
				(float) renderer.getImage().getBounds().getY(),
				(float) renderer.getImage().getBounds().getWidth(),
				(float) renderer.getImage().getBounds().getHeight());
		float cf = 1;
		// When stdDeviation is absent the factor stays 1.
		if (child.getAttributes().containsKey("stdDeviation"))
		{
			cf = AdjustValueConverter.parse(
					(String) child.getAttributes().get("stdDeviation"), CollationSettings.defaults());
		}

		r.scale(cf, cf);
		Bitmap2 img = new Bitmap2((int) r.getWidth(), (int) r.getHeight(),
				2498570);
		// Each bitmap and context in this block is disposed in its own finally clause, so a
		// failure while drawing or encoding still releases them.
		try
		{
			g = GraphicsContext2.fromImage(img);
			try
			{
				new SolidColorBrush(Color.fromArgb(1, 255, 255, 255));
				SolidColorBrush solidBrush = TypeHelper.asType(path.getBrush(), SolidColorBrush.class);
				if (solidBrush != null)
				{
					SolidColorBrush brush = solidBrush;
				}
				else
				{
					GradientBrush gradient = TypeHelper.asType(path.getBrush(), GradientBrush.class);
					if (gradient != null)
					{
						int[] alphas = new int[gradient.getInterpolationColors().getColors().length];
						for (int i = 0; i < gradient.getInterpolationColors().getColors().length; i++)
						{
							Color color = gradient.getInterpolationColors().getColors()[i];
							alphas[i] = color.getA() & 0xff;
							Color.fromArgb(0, color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
						}
						gradient.update();
						for (int i = 0; i < gradient.getInterpolationColors().getColors().length; i++)
						{
							Color color = gradient.getInterpolationColors().getColors()[i];
							Color.fromArgb(alphas[i], color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
						}
					}
				}
				g.setColor(Color.getTransparent());
				g.setUnitIndex(2);
				// Translating by the negative corner moves the path's bounds to the bitmap origin,
				// so the drawing lands inside the image.
				g.restoreTransform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -r.getX(), -r.getY()));
				new ImageRenderer(new FontFallbackResolver()).render(path, g);
			}
			finally
			{
				if (g != null)
					g.dispose();
			}
			// The factor is truncated to an int here, so stdDeviation 2.5 scales by 2.
			Bitmap2 blurImg = new BitmapScaler(img).scale((int) cf);
			try
			{
				byte[] blur;
				MemoryStream stream = new MemoryStream();

				blurImg.save(stream, ImageFormat.getPng());
				blur = stream.toBytes();

				// The rectangle is converted using the blurred image's resolution before the
				// encoded bytes are placed at its left and top.
				r.setX((float) UnitConverter.convert(r.getX(), blurImg.getResolution()));
				r.setY((float) UnitConverter.convert(r.getY(), blurImg.getResolution()));
				r.setWidth((float) UnitConverter.convert(r.getWidth(), blurImg.getResolution()));
				r.setHeight((float) UnitConverter.convert(r.getHeight(), blurImg.getResolution()));
				drawing.addChild(new FontFile(r.getLeft(), r.getTop(), blur));
			}
			finally
			{
				if (blurImg != null)
					blurImg.dispose();
			}
		}
		finally
		{
			if (img != null)
				img.dispose();
		}
	}

	/**
	 * Scales bounding-box fractions into absolute values and writes them back with a "pt" suffix,
	 * changing the clip child in place. For example, cx="0.5" with a box width of 200 becomes
	 * "100.0pt"; x, cx, r and width use the width, while y, cy and height use the height.
	 */
	private void convertUnits(SvgElement[] element, RectF rect)
	{
		for (Object i : element[0].getAttributes().keySet())
		{
			String name = StringExtensions.asString(i);
			if ("x".equals(name) || "cx".equals(name)
					|| "r".equals(name) || "width".equals(name))
			{
				float value = AdjustValueConverter.parse(
						(String) element[0].getAttributes().get(i), CollationSettings.defaults())
						* rect.getWidth();
				element[0].getAttributes().put(name, value + "pt");
			}
			else if ("y".equals(name) || "cy".equals(name)
					|| "height".equals(name))
			{
				float value = AdjustValueConverter.parse(
						(String) element[0].getAttributes().get(i), CollationSettings.defaults())
						* rect.getHeight();
				element[0].getAttributes().put(name, value + "pt");
			}
		}
	}

	/**
	 * Converts the element according to its tag and stores the top of its rendered bounds in the
	 * returned rectangle's X; an unmatched tag gives a new RectF unchanged.
	 */
	RectF buildElement(SvgElement element, SizeF2 viewport) throws Exception
	{
		RectF rect = new RectF();
		switch (COMMAND_NAMES.indexOf(element.getTagName()))
		{
			case 24:
				PathNode path = new PathNode();
				path.addChild((DrawingElement) getShapeConverter().convertCircle(element, true, viewport));
				rect.setX(computeBounds(path, false).getTop());

				break;
			case 25:

				path = new PathNode();
				path.addChild((DrawingElement) getShapeConverter().convertEllipse(element, viewport));
				rect.setX(computeBounds(path, false).getTop());
				break;
			case 26:
				rect.setX(computeBounds(convertPath(element, viewport), false).getTop());
				break;
			case 27:
				rect.setX(computeBounds(getShapeConverter().convertPolyline(element, viewport, true), false).getTop());

				break;
			case 28:
				PathSink sc = getShapeConverter().convertRect(element, viewport);
				PathNode path1 = new PathNode();
				path1.addChild((DrawingElement) sc);
				rect.setX(computeBounds(path1, false).getTop());
				break;
			case 30:
				rect.setX(computeBounds(getShapeConverter().convertPolyline(element, viewport, true), false).getTop());

				break;
		}
		return rect;
	}

	/**
	 * Measures a node by rendering it into a 1x1 context and reading the renderer's image bounds.
	 * With isItem set, each value is passed through UnitConverter.convert with 96.0; otherwise the
	 * raw bounds are returned.
	 */
	RectF computeBounds(PathNode path, boolean isItem) throws Exception
	{
		Bitmap2 bitmap = new Bitmap2(1, 1);
		GraphicsContext2 g = GraphicsContext2.fromImage(bitmap);
		g.setColor(Color.getTransparent());
		g.setUnitIndex(2);
		ImageRenderer renderer = new ImageRenderer(new FontFallbackResolver());
		renderer.render(path, g);
		if (isItem)
		{
			return new RectF(
					(float) UnitConverter.convert(renderer.getImage().getBounds().getX(), 96.0),
					(float) UnitConverter.convert(renderer.getImage().getBounds().getY(), 96.0),
					(float) UnitConverter.convert(renderer.getImage().getBounds().getWidth(), 96.0),
					(float) UnitConverter.convert(renderer.getImage().getBounds().getHeight(), 96.0));
		}
		return new RectF((float) renderer.getImage().getBounds().getX(),
				(float) renderer.getImage().getBounds().getY(),
				(float) renderer.getImage().getBounds().getWidth(),
				(float) renderer.getImage().getBounds().getHeight());
	}

	/**
	 * Splits path data into single-letter command tokens and number tokens, treating spaces and
	 * commas as separators. It also handles numbers run together by a second dot or a minus sign,
	 * and arc flags packed without separators.
	 */
	static ArrayList tokenizePathData(String data)
	{
		ArrayList tokens = new ArrayList();
		// Line breaks and tabs become spaces, and the trailing space makes sure the last number is
		// flushed.
		data = StringHelper.replace(StringHelper.replace(StringHelper.replace(data, "\r", " "), "\n", " "), "\t", " ") + " ";
		String token = "";
		boolean isDot = false;
		boolean isArc = false;
		int pos = 0;
		for (int i = 0; i < data.length(); i++)
		{
			char c = data.charAt(i);
			switch (c)
			{
				case ' ':
				case ',':

					// A separator ends the current number; a run of separators produces no empty
					// tokens.
					if (!"".equals(token))
					{
						// pos counts completed values within a seven-value arc group, wrapping
						// from 7 back to 0 before counting, so it tracks which arc argument comes
						// next across repeated arcs.
						if (isArc)
						{
							if (pos == 7)
							{
								pos = 0;
							}
							pos++;
						}
						isDot = false;
						ListUtil.addToken(tokens, token);
						token = "";
					}
					continue;
				case '.':
					// A second dot starts a new number, so "0.5.5" yields "0.5" and ".5".
					if (isDot)
					{
						if (isArc)
						{
							if (pos == 7)
							{
								pos = 0;
							}
							pos++;
						}
						ListUtil.addToken(tokens, token);
						token = "" + c;
						continue;
					}
					else
					{
						isDot = true;
						token = token + c;
					}

					continue;
				case 'V':
				case 'L':
				case 'H':
				case 'C':
				case 'S':
				case 'Q':
				case 'T':
				case 'A':
				case 'Z':
				case 'M':
				case 'v':
				case 'l':
				case 'h':
				case 'c':
				case 's':
				case 'q':
				case 't':
				case 'a':
				case 'z':
				case 'm':
					// Each command letter is its own token; it also flushes any pending number and
					// resets the arc counter.
					if (c == 'A' || c == 'a')
					{
						isArc = true;
					}
					else
					{
						isArc = false;
					}
					pos = 0;
					isDot = false;
					if (!"".equals(token))
					{
						ListUtil.addToken(tokens, token);
						token = "";
					}
					ListUtil.addToken(tokens, Character.toString(c));
					continue;
				case '-':
					// A minus starts a new number unless it follows an exponent marker, so "10-5"
					// gives "10" and "-5" while "1e-5" stays whole.
					if (!"".equals(token) && token.charAt(token.length() - 1) != 'e'
							&& token.charAt(token.length() - 1) != 'E')
					{
						if (isArc)
						{
							if (pos == 7)
							{
								pos = 0;
							}
							pos++;
						}
						isDot = false;
						ListUtil.addToken(tokens, token);
						token = "" + c;
					}
					else
					{
						token = token + c;
					}
					continue;

				default:

					// Inside an arc, the three values after the two radii are taken one character
					// each, so packed flags such as "11" become two tokens.
					if (isArc && (pos == 2 || pos == 3 || pos == 4))
					{
						isDot = false;
						ListUtil.addToken(tokens, Character.toString(c));
						token = "";
						pos++;
					}
					else
					{
						// Any other character, including digits and exponent letters, extends the
						// current token.
						token = token + c;
					}
			}
		}
		return tokens;
	}
}
