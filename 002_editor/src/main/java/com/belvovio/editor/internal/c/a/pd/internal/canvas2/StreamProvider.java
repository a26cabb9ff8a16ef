/*
 * Adapts an XpsDocument to the CanvasContext interface by passing each call on to the wrapped
 * document, so callers draw through one object instead of the document's own factory methods. Most
 * methods are one-line delegations. Plain add and create calls only build an element, brush or
 * colour and hand it back. The addTransformed, createState and insert variants also attach the new
 * element to the document through addShape or insertShape. Convenience overloads supply a fixed
 * isClosed flag and call their Closed sibling, and line width and line spacing are read and
 * written on the delegate's current page object rather than held here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.canvas2;

import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ArcSegment;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.BezierSegment;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ColorProfile;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ContentCanvas;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ContentElement;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.GlyphsElement;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.GradientStop;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ImageBrush;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.ImageSource;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.LinearGradientBrush;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.NumberValue;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathElement;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathFigure;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathGeometry;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathSegListReturn;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathSegListReturn2;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PathSegment;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PolyLineSegment;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.PolygonSegment;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.RadialGradientBrush;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.SolidColorBrush;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.TransformMatrix;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.VisualBrush;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.XpsColor;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.XpsDocument;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.XpsHandler;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.XpsSweepDirection;

import java.awt.Color;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Wraps an {@link XpsDocument} and exposes its drawing methods.
 */
public class StreamProvider implements CanvasContext
{
	/**
	 * The only state of this class; every method reads from or writes to this document, so two
	 * providers built over the same document act on the same content.
	 */
	private final XpsDocument delegate;

	/**
	 * Package-private, so instances are made inside this package; the document is stored as given
	 * with no null check, so a null delegate fails only on first use.
	 */
	StreamProvider(XpsDocument delegate)
	{
		this.delegate = delegate;
	}

	public XpsHandler getPageResources()
	{
		return delegate.getHandler();
	}

	public int getWidth()
	{
		return delegate.getPageCount();
	}

	public int getHeight()
	{
		return delegate.getCurrentPageCount();
	}

	/**
	 * Calls getCurrentPageObject on every access instead of caching, so the value belongs to
	 * whichever page is current at that moment.
	 */
	public float getLineWidth()
	{
		return delegate.getCurrentPageObject().getLineWidth();
	}

	/**
	 * Changes the line width on the page current at call time; nothing is stored on this wrapper,
	 * and the same holds for the line spacing pair below.
	 */
	public void setLineWidth(float value)
	{
		delegate.getCurrentPageObject().setLineWidth(value);
	}

	public float getLineSpacing()
	{
		return delegate.getCurrentPageObject().getLineSpacing();
	}

	public void setLineSpacing(float value)
	{
		delegate.getCurrentPageObject().setLineSpacing(value);
	}

	/**
	 * Attaches an already built element and returns what the delegate returns, which lets the
	 * creating methods below build and attach in one expression.
	 */
	public <T extends ContentElement> T addShape(T shape)
	{
		return delegate.add(shape);
	}

	/**
	 * Same as addShape but places the element at the given z position; no range check of zIndex
	 * happens here.
	 */
	public <T extends ContentElement> T insertShape(int zIndex, T shape)
	{
		return delegate.insert(zIndex, shape);
	}

	public <T extends ContentElement> T appendShape(T shape)
	{
		return delegate.append(shape);
	}

	/**
	 * Looks up an attached element by position through the delegate's getElement.
	 */
	public ContentElement getShape(int index)
	{
		return delegate.getElement(index);
	}

	/**
	 * Asks the delegate for a new canvas on each call and does not attach it, unlike createState,
	 * which passes the same kind of canvas through addShape.
	 */
	public ContentCanvas getCurrentState()
	{
		return delegate.createCanvas();
	}

	/**
	 * Creates a canvas and attaches it in one step; createStateAt below does the same at a given z
	 * position through insertShape.
	 */
	public ContentCanvas createState()
	{
		return addShape(delegate.createCanvas());
	}
	public ContentCanvas createStateAt(int zIndex)
	{
		return insertShape(zIndex, delegate.createCanvas());
	}

	/**
	 * Builds a path element from the geometry but leaves it unattached; addTransformedPath and
	 * insertTransformedPath build the same kind of element and attach it via addShape or
	 * insertShape.
	 */
	public PathElement addPath(PathGeometry pathData)
	{
		return delegate.createPath(pathData);
	}

	public PathElement addTransformedPath(PathGeometry pathData)
	{
		return addShape(delegate.createPath(pathData));
	}

	public PathElement insertTransformedPath(int zIndex, PathGeometry pathData)
	{
		return insertShape(zIndex, delegate.createPath(pathData));
	}

	/**
	 * Text methods follow the same split: addText and addTextRun only build glyph elements, from a
	 * string plus option or from a prepared run, while addTransformedText, insertText,
	 * addTransformedTextRun and insertTextRun also attach them.
	 */
	public GlyphsElement addText(String text, float size, PathSegListReturn2 option, float x, float y, String fontFamily)
	{
		return delegate.createGlyphs(text, size, option, x, y, fontFamily);
	}

	public GlyphsElement addTextRun(PathSegListReturn run, float size, float x, float y, String fontFamily)
	{
		return delegate.createGlyphsFromRun(run, size, x, y, fontFamily);
	}

	public GlyphsElement addTransformedText(String text, float size, PathSegListReturn2 option, float x, float y, String fontFamily)
	{
		return addShape(delegate.createGlyphs(text, size, option, x, y, fontFamily));
	}

	public GlyphsElement insertText(int zIndex, String text, float size, PathSegListReturn2 option, float x, float y, String fontFamily)
	{
		return insertShape(zIndex, delegate.createGlyphs(text, size, option, x, y, fontFamily));
	}

	public GlyphsElement addTransformedTextRun(PathSegListReturn run, float size, float x, float y, String fontFamily)
	{
		return addShape(delegate.createGlyphsFromRun(run, size, x, y, fontFamily));
	}

	public GlyphsElement insertTextRun(int zIndex, PathSegListReturn run, float size, float x, float y, String fontFamily)
	{
		return insertShape(zIndex, delegate.createGlyphsFromRun(run, size, x, y, fontFamily));
	}

	/**
	 * Creates a transform from the six affine values in the order m11, m12, m21, m22, offsetX,
	 * offsetY; nothing is attached to the document.
	 */
	public TransformMatrix addMatrix(float m11, float m12, float m21, float m22, float offsetX, float offsetY)
	{
		return delegate.createMatrix(m11, m12, m21, m22, offsetX, offsetY);
	}

	/**
	 * Turns path data in string form into geometry; how malformed input is handled is decided by
	 * the delegate, not here.
	 */
	public PathGeometry parsePathData(String _data)
	{
		return delegate.createPathGeometry(_data);
	}

	public PathGeometry createEmptyPath()
	{
		return delegate.getResources();
	}

	public PathGeometry createPathFromSegments(List<PathFigure> segments)
	{
		return delegate.createPathGeometryFromFigures(segments);
	}

	/**
	 * The figure shortcuts addStartPoint and addSegments pass isClosed=false to their Closed
	 * siblings, so figures built through them stay open.
	 */
	public PathFigure addStartPoint(Point2D point)
	{
		return addStartPointClosed(point, false);
	}

	public PathFigure addStartPointClosed(Point2D point, boolean isClosed)
	{
		return delegate.createPathFigure(point, isClosed);
	}

	public PathFigure addSegments(Point2D point, List<PathSegment> segments)
	{
		return addSegmentsClosed(point, segments, false);
	}

	public PathFigure addSegmentsClosed(Point2D point, List<PathSegment> segments, boolean isClosed)
	{
		return delegate.createPathFigureWithSegments(point, segments, isClosed);
	}

	/**
	 * Unlike the figure shortcuts, the arc, polyline, polygon and Bezier shortcuts pass
	 * isClosed=true to their Closed siblings; call the Closed form directly to get false.
	 */
	public ArcSegment addArc(Point2D point, Dimension2D size, float rotation, boolean largeArc, XpsSweepDirection sweep)
	{
		return addArcClosed(point, size, rotation, largeArc, sweep, true);
	}

	public ArcSegment addArcClosed(Point2D point, Dimension2D size, float rotation, boolean largeArc, XpsSweepDirection sweep, boolean isClosed)
	{
		return delegate.createArcSegment(point, size, rotation, largeArc, sweep, isClosed);
	}

	public PolyLineSegment addPolyline(Point2D[] points)
	{
		return addPolylineClosed(points, true);
	}

	public PolyLineSegment addPolylineClosed(Point2D[] points, boolean isClosed)
	{
		return delegate.createPolyLineSegment(points, isClosed);
	}

	public PolygonSegment addPolygon(Point2D[] points)
	{
		return addPolygonClosed(points, true);
	}

	public PolygonSegment addPolygonClosed(Point2D[] points, boolean isClosed)
	{
		return delegate.createPolygonSegment(points, isClosed);
	}

	public BezierSegment addBezier(Point2D[] points)
	{
		return addBezierClosed(points, true);
	}

	public BezierSegment addBezierClosed(Point2D[] points, boolean isClosed)
	{
		return delegate.createBezierSegment(points, isClosed);
	}

	/**
	 * Factories come in parallel pairs: one takes the document's XpsColor, the other a
	 * java.awt.Color handed to the delegate's FromColor method; both return objects that are not
	 * attached to the document.
	 */
	public SolidColorBrush createSolidBrush(XpsColor color)
	{
		return delegate.createSolidColorBrush(color);
	}

	public SolidColorBrush createColorBrush(Color color)
	{
		return delegate.createSolidColorBrushFromColor(color);
	}

	/**
	 * Returns a GradientStop rather than a brush, pairing a colour with an opacity; these stops
	 * make up the list passed to createLinearGradient or createRadialGradient.
	 */
	public GradientStop createOpacityBrush(XpsColor color, float opacity)
	{
		return delegate.createGradientStop(color, opacity);
	}

	public GradientStop createOpacityColorBrush(Color color, float opacity)
	{
		return delegate.createGradientStopFromColor(color, opacity);
	}

	public LinearGradientBrush createLinearGradient(List<GradientStop> stops, Point2D start, Point2D end)
	{
		return delegate.createLinearGradientBrush(stops, start, end);
	}

	/**
	 * The Simple variants call the delegate's WithoutStops methods, so no stop list is supplied
	 * from here.
	 */
	public LinearGradientBrush createLinearGradientSimple(Point2D start, Point2D end)
	{
		return delegate.createLinearGradientBrushWithoutStops(start, end);
	}

	public RadialGradientBrush createRadialGradient(List<GradientStop> stops, Point2D origin, Point2D center, float radiusX, float radiusY)
	{
		return delegate.createRadialGradientBrush(stops, origin, center, radiusX, radiusY);
	}

	public RadialGradientBrush createRadialGradientSimple(Point2D point, Point2D center, float radiusX, float radiusY)
	{
		return delegate.createRadialGradientBrushWithoutStops(point, center, radiusX, radiusY);
	}

	/**
	 * Takes any ContentElement and builds a VisualBrush from it; the two rectangles pass through
	 * in the order given.
	 */
	public VisualBrush createImageBrush(ContentElement image, Rectangle2D rectangle, Rectangle2D rectangle2)
	{
		return delegate.createVisualBrush(image, rectangle, rectangle2);
	}

	public ImageBrush createPatternBrush(ImageSource pattern, Rectangle2D rectangle, Rectangle2D rectangle2)
	{
		return delegate.createImageBrush(pattern, rectangle, rectangle2);
	}

	/**
	 * Builds an image brush from a string id through createImageBrushFromFile, for callers that
	 * have no ImageSource object.
	 */
	public ImageBrush createNamedPatternBrush(String id, Rectangle2D rect1, Rectangle2D rect2)
	{
		return delegate.createImageBrushFromFile(id, rect1, rect2);
	}

	public XpsColor createPenBrush(Color value)
	{
		return delegate.createColor(value);
	}

	public XpsColor createRgbaColor(int r, int g, int b, int a)
	{
		return delegate.createIntColor(r, g, b, a);
	}

	public XpsColor createRgbColor(int r, int g, int b)
	{
		return delegate.createIntRgbColor(r, g, b);
	}

	/**
	 * Four floats go to createFloatColor; the three-float form below goes to createFloatRgbColor,
	 * with its c, m, y parameters passed through as they are.
	 */
	public XpsColor createCmykColor(float c, float m, float y, float k)
	{
		return delegate.createFloatColor(c, m, y, k);
	}

	public XpsColor createRgbFloatColor(float c, float m, float y)
	{
		return delegate.createFloatRgbColor(c, m, y);
	}

	/**
	 * Varargs components reach the delegate as an array; the profile is given by name here, or by
	 * a ColorProfile object in createScaledColor.
	 */
	public XpsColor createNamedColor(String name, float... elements)
	{
		return delegate.createColorFromProfile(name, elements);
	}

	public XpsColor createScaledColor(ColorProfile type, float... elements)
	{
		return delegate.createColorFromColorProfile(type, elements);
	}

	/**
	 * The y coordinate is wrapped in a NumberValue before forwarding while x stays a plain int,
	 * matching the delegate's writeText parameters.
	 */
	public void writeText(String line, int x, int y)
	{
		delegate.writeText(line, x, new NumberValue(y));
	}
}
