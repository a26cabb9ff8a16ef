/*
 * Paints SVG geometry elements and the markers on their vertices. beginPaint builds the element's
 * equivalent path on the graphics, and the paint methods copy brushes and line settings from the
 * computed style before filling or stroking it. For markers the path is split into subpaths of
 * vertices and an angle is derived from segment directions or a fixed angle. Each marker element
 * is then rendered into a page and replayed under a translated, rotated matrix. Bounds are cached
 * and widened for the stroke on request.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGeometryElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.painting.PaintOrderHandler;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.graphics8.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics8.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.PaintContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgElementContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgRenderer;

import java.util.Iterator;

public abstract class MarkerRenderer<T extends SVGGeometryElement> extends PaintOrderHandler<T>
{
	/**
	 * A lookup result of 0 on the orient attribute is treated as a match for this keyword.
	 */
	private static final KeywordTable AUTO_START_REVERSE_KEY = new KeywordTable("auto-start-reverse");

	/**
	 * Set on the first getBounds call and reused by every later call on this instance.
	 */
	private Rectangle2 cachedBounds = null;

	protected MarkerRenderer(T element, RenderContext context)
	{
		super(element, context);
	}

	/**
	 * Sets only the fill brush; it must run before the fill or fillAndStroke call that uses it.
	 */
	private void applyFill(PaintContext ctx)
	{
		ctx.getGraphics().getPaintState().setFillBrush(this.getElementContext().getComputedStyle2().getFillBrush());
	}
	
	/**
	 * Width and dash offset are converted to points as floats; join, miter limit, cap, dash
	 * pattern and brush pass through unchanged.
	 */
	private void applyStroke(PaintContext ctx)
	{
		ctx.getGraphics().getPaintState().setLineWidth((float)this.getElementContext().getComputedStyle2().getStrokeWidth().getValue(UnitType.PT));
		ctx.getGraphics().getPaintState().setLineJoin(this.getElementContext().getComputedStyle2().getLineJoin());
		ctx.getGraphics().getPaintState().setMiterLimit(this.getElementContext().getComputedStyle2().getMiterLimit());
		ctx.getGraphics().getPaintState().setLineCap(this.getElementContext().getComputedStyle2().getLineCap());
		// a dash style is only used when the pattern has a non-zero entry
		ctx.getGraphics().getPaintState().setLineDashStyle(this.getElementContext().getComputedStyle2().getLineDashPattern() == null || this.allZero(this.getElementContext().getComputedStyle2().getLineDashPattern()) ? 0 : 5);
		ctx.getGraphics().getPaintState().setLineDashOffset((float)this.getElementContext().getComputedStyle2().getLineDashOffset().getValue(UnitType.PT));
		ctx.getGraphics().getPaintState().setLineDashPattern(this.getElementContext().getComputedStyle2().getLineDashPattern());
		ctx.getGraphics().getPaintState().setStrokeBrush(this.getElementContext().getComputedStyle2().getStrokeBrush());
	}
	
	/**
	 * Nothing is painted without a fill brush; otherwise the style's fill rule is used.
	 */
	@Override
	protected void paintFill(PaintContext ctx)
	{
		if (this.getElementContext().getComputedStyle2().getFillBrush() != null)
		{
			this.applyFill(ctx);
			ctx.getGraphics().fill(this.getElementContext().getComputedStyle2().getFillRule());			
		}
	}
	
	@Override
	protected void paintStroke(PaintContext ctx)
	{
		if (this.getElementContext().getComputedStyle2().getStrokeBrush() != null)
		{
			this.applyStroke(ctx);
			ctx.getGraphics().stroke();			
		}
	}
	
	/**
	 * With both brushes, stroke and fill state are set before one fillAndStroke call, so the path
	 * is painted once. With one brush only that operation runs, and with neither nothing is drawn.
	 */
	@Override
	protected void paintDefault(PaintContext ctx)
	{
		if (this.getElementContext().getComputedStyle2().getFillBrush() != null)
		{
			if (this.getElementContext().getComputedStyle2().getStrokeBrush() != null)
			{
				this.applyStroke(ctx);
				this.applyFill(ctx);
				ctx.getGraphics().fillAndStroke(this.getElementContext().getComputedStyle2().getFillRule());
			}
			else
			{
				this.applyFill(ctx);
				ctx.getGraphics().fill(this.getElementContext().getComputedStyle2().getFillRule());
			}
		}
		else if (this.getElementContext().getComputedStyle2().getStrokeBrush() != null)
		{
			this.applyStroke(ctx);			
			ctx.getGraphics().stroke();
		}
	}

	protected SVGPathSegList getPathSegments()
	{
		return ((SVGGeometryElement)this.getElement()).equivalentPath();
	}

	/**
	 * Feeds the path from getPathSegments to SubpathBuilder. Each returned GraphicsState is one
	 * subpath, and its getClipPaths list holds the vertices the marker code walks.
	 */
	public GenericList<GraphicsState> flattenPath(SVGPathSegList segments)
	{
		SubpathBuilder subpathBuilder = new SubpathBuilder();

		subpathBuilder.addPath(this.getPathSegments());
		return subpathBuilder.getSubpaths();
	}

	/**
	 * Returns before flattening when no marker is set. Otherwise start, mid and end markers are
	 * drawn in that order.
	 */
	@Override
	protected void paintMarkers(PaintContext ctx)
	{
		SVGMarkerElement startMarker = this.getElementContext().getComputedStyle2().getMarkerStart();
		SVGMarkerElement midMarker = this.getElementContext().getComputedStyle2().getMarkerMid();
		SVGMarkerElement endMarker = this.getElementContext().getComputedStyle2().getMarkerEnd();
		
		if (startMarker == null && midMarker == null && endMarker == null)
		{
			return;
		}
		
		GenericList<GraphicsState> subPaths = this.flattenPath(this.getPathSegments());
		
		this.drawStartMarker(ctx, subPaths, startMarker);
		this.drawMidMarkers(ctx, subPaths, midMarker);
		this.drawEndMarker(ctx, subPaths, endMarker);
	}
	
	private RenderState getFirst(GenericList<RenderState> pathVertices)
	{
		return pathVertices.get_Item(0);
	}
	
	/**
	 * Straight distance between the primary and tertiary points; (0,0) to (3,4) gives sqrt(9+16) =
	 * 5.
	 */
	private float segmentLength(RenderState pathVertice)
	{
		float startX = pathVertice.getPrimaryMatrix().getX();
		float endX = pathVertice.getTertiaryMatrix().getX();
		float startY = pathVertice.getPrimaryMatrix().getY();
		float endY = pathVertice.getTertiaryMatrix().getY();
		
		return (float)MathUtil.sqrt(MathUtil.pow(endX - startX, 2) + MathUtil.pow(endY - startY, 2));
	}

	/**
	 * The iterator is disposed in finally when it is Disposable, even if a length call throws.
	 */
	private float totalLength(GenericList<RenderState> pathVertices)
	{
		float totalLength = 0;
		
		Iterator iterator = pathVertices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				totalLength += this.segmentLength((RenderState)iterator.next());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		
		return totalLength;
	}

	/**
	 * Scans forward from the vertex's last position for a length of at least 0.0001, falling back
	 * to the last vertex. With lengths [2, 0, 0, 3] and a start at index 1, it returns index 3.
	 */
	private RenderState findNextNonZeroVertex(RenderState startPathVertice, GenericList<RenderState> pathVertices)
	{
		int startIndex = pathVertices.lastIndexOf(startPathVertice);
		
		for (int i = startIndex + 1; i <= pathVertices.size() - 1; i++)
		{
			if (this.segmentLength(pathVertices.get_Item(i)) >= 0.0001f)
			{
				return pathVertices.get_Item(i);
			}
		}
		
		return pathVertices.get_Item(pathVertices.size() - 1);
	}

	// zero-length segments take the direction of the nearest non-zero neighbour
	private double computeStartAngle(RenderState startPathVertice, GenericList<RenderState> pathVertices)
	{
		double angle = 0;
		
		// A zero-length vertex defers to computeEndAngle, either on itself or on the next non-zero
		// vertex, so the two methods call each other. Otherwise the angle is atan2 of tertiary
		// minus quaternary, in degrees: (10,10) and (10,0) give 90.
		if (this.totalLength(pathVertices) <= 0.0001f)
		{
			angle = 0;
		}
		else if (this.segmentLength(startPathVertice) <= 0.0001f && this.segmentLength(this.findNextNonZeroVertex(startPathVertice, pathVertices)) <= 0.0001f)
		{
			angle = this.computeEndAngle(startPathVertice, pathVertices);
		}
		else if (this.segmentLength(startPathVertice) <= 0.0001f && this.segmentLength(this.findNextNonZeroVertex(startPathVertice, pathVertices)) >= 0.0001f)
		{
			angle = this.computeEndAngle(this.findNextNonZeroVertex(startPathVertice, pathVertices), pathVertices);
		}
		else
		{
			angle = MathUtil.atan2(startPathVertice.getTertiaryMatrix().getY() - startPathVertice.getQuaternaryMatrix().getY(), startPathVertice.getTertiaryMatrix().getX() - startPathVertice.getQuaternaryMatrix().getX()) * 180 / (float)Math.PI;
		}
		
		return angle;
	}

	/**
	 * Mirror of the forward search, falling back to the first vertex.
	 */
	private RenderState findPrevNonZeroVertex(RenderState endPathVertice, GenericList<RenderState> pathVertices)
	{
		int startIndex = pathVertices.lastIndexOf(endPathVertice);
		
		for (int i = startIndex - 1; i >= 0; i--)
		{
			if (this.segmentLength(pathVertices.get_Item(i)) >= 0.0001f)
			{
				return pathVertices.get_Item(i);
			}
		}
		
		return pathVertices.get_Item(0);
	}

	private double computeEndAngle(RenderState endPathVertice, GenericList<RenderState> pathVertices)
	{
		double angle = 0;
		
		// Same cases with roles swapped: zero-length vertices defer to computeStartAngle, and a
		// normal vertex uses primary to secondary, so (0,0) to (5,5) gives 45 degrees.
		if (this.totalLength(pathVertices) <= 0.0001f)
		{
			angle = 0;
		}
		else if (this.segmentLength(endPathVertice) <= 0.0001f && this.segmentLength(this.findPrevNonZeroVertex(endPathVertice, pathVertices)) <= 0.0001f)
		{
			angle = this.computeStartAngle(endPathVertice, pathVertices);
		}
		else if (this.segmentLength(endPathVertice) <= 0.0001f && this.segmentLength(this.findPrevNonZeroVertex(endPathVertice, pathVertices)) >= 0.0001f)
		{
			angle = this.computeStartAngle(this.findPrevNonZeroVertex(endPathVertice, pathVertices), pathVertices);
		}
		else
		{
			angle = MathUtil.atan2(endPathVertice.getSecondaryMatrix().getY() - endPathVertice.getPrimaryMatrix().getY(), endPathVertice.getSecondaryMatrix().getX() - endPathVertice.getPrimaryMatrix().getX()) * 180 / Math.PI;
		}
		
		return angle;
	}

	/**
	 * When isClipEnabled is false, a vertex equal to the getTransform point takes its end angle
	 * and one equal to getInverseTransform takes its start angle. Any other vertex averages its
	 * start angle with the end angle of the next non-zero vertex.
	 */
	public double bisectorAngle(PointF2 vertex, RenderState pathVertex, GraphicsState dPath)
	{
		if (!dPath.isClipEnabled() && PointF2.isEqual(vertex, dPath.getTransform()))
		{
			return this.computeEndAngle(pathVertex, dPath.getClipPaths());
		}
		else if (!dPath.isClipEnabled() && PointF2.isEqual(vertex, dPath.getInverseTransform()))
		{
			return this.computeStartAngle(pathVertex, dPath.getClipPaths());
		}
		else
		{
			double beforeAngle = this.computeEndAngle(this.findNextNonZeroVertex(pathVertex, dPath.getClipPaths()), dPath.getClipPaths());
			double afterAngle = this.computeStartAngle(pathVertex, dPath.getClipPaths());
			return BezierMath.averageAngle(afterAngle, beforeAngle);
		}
	}

	/**
	 * Draws at the primary point of the first subpath's first vertex. Orient type 1 uses
	 * computeEndAngle, type 2 uses the fixed angle and any other type uses 0.
	 */
	private void drawStartMarker(PaintContext ctx, GenericList<GraphicsState> subPaths, SVGMarkerElement marker)
	{
		if (marker == null)
		{
			return;
		}
		
		GraphicsState dPath = subPaths.get_Item(0);
		RenderState first = this.getFirst(dPath.getClipPaths());
		double angle = 0;

		switch (marker.getOrientType().getAnimVal().intValue())
		{
			case 0:
				// orient type 0: the attribute may still hold "auto-start-reverse"
				switch (MarkerRenderer.AUTO_START_REVERSE_KEY.lookup(marker.getAttribute("orient")))
				{
					// A matching keyword reverses the marker, so an end angle of 30 becomes 210.
					// Both branches draw and return, bypassing the draw after the switch.
					case 0:
						angle = 180 + this.computeEndAngle(first, dPath.getClipPaths());
						this.drawMarkerAt(ctx, marker, angle, first.getPrimaryMatrix().getPoint());
						return;
					default:
						this.drawMarkerAt(ctx, marker, angle, first.getPrimaryMatrix().getPoint());
						return;
				}
			case 1:
				angle = this.computeEndAngle(first, dPath.getClipPaths());
				break;
			case 2:
				angle = marker.getOrientAngle().getAnimVal().getValue();
				break;
			default:
				break;
		}
		
		this.drawMarkerAt(ctx, marker, angle, first.getPrimaryMatrix().getPoint());
	}

	/**
	 * Draws at the tertiary point of every vertex except the final vertex of the final subpath, so
	 * two subpaths of three vertices give five markers. Orient type 1 uses bisectorAngle, type 2
	 * uses the fixed angle and other types use 0.
	 */
	private void drawMidMarkers(PaintContext ctx, GenericList<GraphicsState> subPaths, SVGMarkerElement marker)
	{
		if (marker == null)
		{
			return;
		}
		
		int pathIndex = 0;

		Iterator pathIterator = subPaths.iterator();
		try
		{
			while (pathIterator.hasNext())
			{
				GraphicsState path = (GraphicsState)pathIterator.next();
				pathIndex++;
				int vertexIndex = 0;
				Iterator vertexIterator = path.getClipPaths().iterator();
				try
				{
					while (vertexIterator.hasNext())
					{
						RenderState vertex = (RenderState)vertexIterator.next();
						vertexIndex++;
						PointF2 point = vertex.getTertiaryMatrix().getPoint();

						// no mid marker at the very last vertex of the last subpath
						if (pathIndex == subPaths.size() && vertexIndex == path.getClipPaths().size())
						{
							continue;
						}

						double angle = 0;
						
						switch (marker.getOrientType().getAnimVal().intValue())
						{
							case 1:
								angle = this.bisectorAngle(vertex.getTertiaryMatrix().getPoint(), vertex, path);
								break;
							case 2:
								angle = marker.getOrientAngle().getAnimVal().getValue();
								break;
							default:
								break;
						}
						
						this.drawMarkerAt(ctx, marker, angle, point.getPoint());
					}
				}
				finally
				{
					if (TypeHelper.isInstance(vertexIterator, Disposable.class))
					{
						((Disposable)vertexIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(pathIterator, Disposable.class))
			{
				((Disposable)pathIterator).dispose();
			}
		}
	}

	/**
	 * Draws at the tertiary point of the last subpath's last vertex. Orient type 1 uses
	 * computeStartAngle and type 2 the fixed angle; other types use 0, with no reversal.
	 */
	private void drawEndMarker(PaintContext ctx, GenericList<GraphicsState> subPaths, SVGMarkerElement marker)
	{
		if (marker == null)
		{
			return;
		}
		
		GraphicsState dPath = subPaths.get_Item(subPaths.size() - 1);
		RenderState last = dPath.getClipPaths().get_Item(dPath.getClipPaths().size() - 1);
		double angle = 0;
		
		switch (marker.getOrientType().getAnimVal().intValue())
		{
			case 1:
				angle = this.computeStartAngle(last, dPath.getClipPaths());
				break;
			case 2:
				angle = marker.getOrientAngle().getAnimVal().getValue();
				break;
			default:
				break;
		}
		
		this.drawMarkerAt(ctx, marker, angle, last.getTertiaryMatrix().getPoint());
	}

	/**
	 * Renders the marker afresh on each call through a new RenderSession and SvgRenderer, then
	 * replays each renderer of the page's first root.
	 */
	private void drawMarkerAt(PaintContext ctx, SVGMarkerElement marker, double angle, PointF2 point)
	{
		ctx.getGraphics().save();
		RenderSession session = RenderSession.create(ctx.getGraphics().getRenderingOptions(), ctx.getDocument());
		Page page = new SvgRenderer(session).renderElement(marker, new SvgElementContext(this.getElementContext(), marker));

		// Translation is added before rotation; swapping them moves where the rotated marker
		// lands.
		ctx.getGraphics().getPaintState().getTransformationMatrix().translate(point.getX(), point.getY());
		ctx.getGraphics().getPaintState().getTransformationMatrix().rotate((float)angle);

		for (int i = 0; i < page.getRoot(0).count(); i++)
		{
			((SvgPageRenderer)page.getRoot(0)).getRenderer(i).render(ctx);
		}

		// Pairs with the save above so the transform and the marker renderers' state changes do
		// not reach later painting.
		ctx.getGraphics().restore();
	}
	
	/**
	 * The fill and stroke methods emit no path commands of their own and rely on the path built
	 * here.
	 */
	@Override
	protected void beginPaint(PaintContext context)
	{
		new GraphicsPathBuilder(context.getGraphics()).process(this.getPathSegments());
	}
	
	/**
	 * The same rectangle object is returned every time, so callers must not change it.
	 */
	@Override
	public Rectangle2 getBounds()
	{
		if (this.cachedBounds == null)
		{
			CurveBoundsBuilder builder = new CurveBoundsBuilder();
			builder.process(this.getPathSegments());

			this.cachedBounds = builder.getBounds().copy();
		}

		return this.cachedBounds;
	}	
	
	/**
	 * Without a stroke brush or with a 0px width, the cached bounds are returned; otherwise a copy
	 * is widened, leaving the cache intact.
	 */
	@Override
	public Rectangle2 getTransformedBounds(PaintContext context)
	{
		if (this.getElementContext().getComputedStyle2().getStrokeBrush() == null || DoubleHelper.equalsDouble(this.getElementContext().getComputedStyle2().getStrokeWidth().getValue(UnitType.PX), 0))
		{
			return this.getBounds();	
		}
		
		Rectangle2 bounds = this.getBounds().copy();
		
		// widen by half the stroke, scaled for miter joins
		float extend = (float)this.getElementContext().getComputedStyle2().getStrokeWidth().getValue(UnitType.PX) / 2;
		// A 4px stroke with join 0 and miter limit 4 extends each side by 2 × 4 = 8; with limit
		// 1.2 and cap 1 it extends by about 2.83.
		if (this.getElementContext().getComputedStyle2().getLineJoin() == 0)
		{
			float miterLimit = this.getElementContext().getComputedStyle2().getMiterLimit();
			if (miterLimit < MathUtil.sqrt(2) && this.getElementContext().getComputedStyle2().getLineCap() == 1)
			{
			            extend *= (float)MathUtil.sqrt(2);
			}
			else
			{
			            extend *= miterLimit;
			}
		}

		bounds.inflate(extend, extend);
		
		return bounds;
	}
	
	/**
	 * Tolerance is 0.001, so {0.0005, 0} counts as zero and {0, 2} does not; an empty array also
	 * gives true, which means dash style 0.
	 */
	private boolean allZero(float[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (!(MathUtil.abs(values[i]) < 0.001))
			{
				return false;
			}
		}
		
		return true;
	}
}
