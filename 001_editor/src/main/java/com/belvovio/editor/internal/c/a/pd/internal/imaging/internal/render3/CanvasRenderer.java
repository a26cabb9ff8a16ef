/*
 * Renders a tree of shapes onto a GraphicsContext2 as an ElementVisitor: drawNode forces page unit
 * 3 and scale 1, creates a per-call ResourceCache, and lets the root shape call back into the
 * visit methods, while measureNodeSize and fitNodeScale wrap drawNode in a transform built from a
 * position and a scale. Group, path and text nodes push the current transform and clip in
 * beginNode and pop them in endNode, so each visit must be matched by its visitAlt. Path figures
 * and segments are fed to stateTracker, and its getGraphicsPath result is filled and stroked when
 * the enclosing PathShape closes. The pen and brush for that come from a linked RenderState stack,
 * where a path without its own pen or brush takes its parent's. Bitmap shapes are decoded from
 * their pixel bytes and either drawn through the context or, for three flag values, combined pixel
 * by pixel into the canvas bitmap given to setCanvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ImageOptionsMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ContentChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dpi.DpiProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * aps visitor that perform rendering opeartions onto the canvas.
 */
public class CanvasRenderer extends ElementVisitor 
{

	/**
	 * Default text painter.
	 */
	private static final StringFormat2 defaultPaint = new StringFormat2(StringFormat2.createTypographic());

	static {
		// enable format flag 0x800 on the shared format.
		defaultPaint.setFormatFlags(defaultPaint.getFormatFlags() | 0x800);
	}

	/**
	 * State tracking object.
	 */
	private final BoundsCollector stateTracker;
	/**
	 * Temporary buffer for various resources.
	 */
	private ResourceCache tempBuffer;
	/**
	 * Canvas for rendering.
	 */
	private Bitmap2 canvas;
	/**
	 * aps entry.
	 *
	 * Visual state changes tracks using aps data.
	 */
	private RenderState stateStack;
	/**
	 * Holds saved transformation states.
	 */
	private final ContentStack savedMatrix;
	/**
	 * Holds saved clipping states.
	 */
	private final ContentStack savedClip;
	/**
	 * Drawing surface.
	 */
	private GraphicsContext2 graphics;

	/**
	 * Only the tracker and the two save stacks are created here; graphics, tempBuffer and
	 * stateStack are set during drawNode and the visits, and canvas stays null until setCanvas is
	 * called.
	 */
	public CanvasRenderer() {
		stateTracker = new BoundsCollector();
		savedMatrix = new ContentStack();
		savedClip = new ContentStack();
	}

	/**
	 * The canvas is read only by applyRasterOp, which writes the combined pixels straight into it;
	 * while it is null those bitmaps draw nothing.
	 */
	public void setCanvas(Bitmap2 value) {
		canvas = value;
	}

	/**
	 * Builds the placement matrix for measureNodeSize and fitNodeScale: the current transform
	 * keeps its four linear elements, its offset is passed through unitsToPixels, and the position
	 * (x, y), converted the same way, is applied as a translation with order 0 before the caller
	 * adds its scale. Each call converts a new PointF2 because unitsToPixels writes into the point
	 * it receives.
	 */
	private static Matrix2 buildTransform(GraphicsContext2 graphics, float x, float y) {
		Matrix2 nf = graphics.getTransform();

		final PointF2 v = unitsToPixels(new PointF2(nf.getOffsetX(), nf.getOffsetY()), graphics);

		float[] elements = nf.getElements();

		Matrix2 baseTransform = new Matrix2(elements[0], elements[1], elements[2], elements[3], v.getX(), v.getY());
		final PointF2 p = unitsToPixels(new PointF2(x, y), graphics);
		// matrix order 0: prepend.
		baseTransform.translate(p.getX(), p.getY(), 0);
		return baseTransform;
	}

	/**
	 * Converts a point by page unit through UnitConverter, then multiplies both axes by the page
	 * scale; the argument point is overwritten with the intermediate values. Units 0 and 3 skip
	 * the conversion, so with unit 3 and scale 2 the point (10, 5) becomes (20, 10). A unit
	 * outside 0 to 6 throws InvalidOperationException.
	 */
	private static PointF2 unitsToPixels(PointF2 point, GraphicsContext2 graphics) {
		switch (graphics.getPageUnit()) {
		case 1:
			// At 300 DPI and above the conversion uses 100 DPI.
			if (graphics.getDpiX() >= 300 && graphics.getDpiY() >= 300) {
				point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), 100));
				point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), 100));
			} else {
				point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), graphics.getDpiX()));
				point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), graphics.getDpiY()));
			}
			break;
		case 2:
			point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), graphics.getDpiX()));
			point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), graphics.getDpiY()));
			break;
		case 0:
		case 3:
			break;
		case 4:
			point.setX((float) UnitConverter.inchesToPoints(point.getX()));
			point.setY((float) UnitConverter.inchesToPoints(point.getY()));
			break;
		case 5:
			point.setX((float) UnitConverter.pixelsToPointsAtDpi(point.getX(), 300));
			point.setY((float) UnitConverter.pixelsToPointsAtDpi(point.getY(), 300));
			break;
		case 6:
			point.setX((float) UnitConverter.mmToPoints(point.getX()));
			point.setY((float) UnitConverter.mmToPoints(point.getY()));
			break;
		default:
			throw new InvalidOperationException("Unknown graphics unit.");
		}

		return new PointF2(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
	}

	/**
	 * Inverts unitsToPixels for the current unit and scale by dividing by the converted unit point
	 * (1, 1); with a page scale of zero the divisors are zero and the float results are infinite
	 * or NaN.
	 */
	private static PointF2 pixelsToUnits(PointF2 point, GraphicsContext2 graphics) {
		PointF2 n = unitsToPixels(new PointF2(1, 1), graphics);
		return new PointF2(point.getX() / n.getX(), point.getY() / n.getY());
	}

	/**
	 * Perform rendereing of specified aps data onto the graphics context.
	 * 
	 * @param node
	 *            aps data.
	 * @param graphics
	 *            Grapchics context for rendering.
	 */
	public void drawNode(Shape2 node, GraphicsContext2 graphics) {
		// The null checks run before any state is changed, so a rejected call leaves the context
		// as it was.
		if (node == null) {
			throw new ArgumentNullException("node");
		}
		if (graphics == null) {
			throw new ArgumentNullException("graphics");
		}

		// Saves the caller's unit and scale and forces unit 3 with scale 1, under which
		// unitsToPixels leaves coordinates unchanged; both values are put back after the
		// traversal.
		final int u = graphics.getPageUnit();
		graphics.setPageUnit(3);

		final float s = graphics.getPageScale();
		graphics.setPageScale(1);

		// The context and a fresh ResourceCache are kept in fields because the visit methods
		// reached through node.accept read them; the cache is disposed in the finally block
		// whether or not rendering throws.
		this.graphics = graphics;
		tempBuffer = new ResourceCache();
		try {
			// perform rendering.
			node.accept(this);
		} finally {
			// release temporary resources.
			tempBuffer.dispose();
		}

		// restore previous item.
		graphics.setPageScale(s);
		graphics.setPageUnit(u);
	}

	/**
	 * Evaluate aps data size after rendering.
	 * 
	 * @param node
	 *            aps data.
	 * @param initialSize
	 *            Initial shape size.
	 * @param graphics
	 *            Graphics context.
	 * @param x
	 *            X position.
	 * @param y
	 *            Y position.
	 * @param s
	 *            Scale factor.
	 * @return Scaled size of the data.
	 */
	public SizeF2 measureNodeSize(Shape2 node, SizeF2 initialSize, GraphicsContext2 graphics, float x, float y,
			float s) {
		if (node == null) {
			throw new ArgumentNullException("aps");
		}
		if (graphics == null) {
			throw new ArgumentNullException("graphics");
		}

		// A scale of zero or below is rejected before anything is drawn.
		if (s <= 0) {
			throw new ArgumentOutOfRangeException("scale");
		}

		// The node is drawn under the placement transform scaled by s, and the caller's transform
		// is restored afterwards.
		Matrix2 w = buildTransform(graphics, x, y);
		w.scale(s, s, 0);
		Matrix2 lastTransform = graphics.getTransform();
		graphics.setTransform(w);
		drawNode(node, graphics);
		graphics.setTransform(lastTransform);

		// Runs after drawNode has restored the caller's unit and scale, so the conversion uses
		// them; unit 3 with page scale 2 turns an initial size of 100 by 50 into 50 by 25, and s =
		// 1.5 then gives 75 by 37.5.
		PointF2 v1 = pixelsToUnits(initialSize.toPointF(), graphics);
		return new SizeF2(v1.getX() * s, v1.getY() * s);
	}

	/**
	 * Rescale shape to fit specified bounds. Bounds is assumed to fit into
	 * square or rectangle.
	 * 
	 * @param node
	 *            Rendereble item.
	 * @param initalSize
	 *            Source iamge size.
	 * @param graphics
	 *            Destination context.
	 * @param left
	 *            Bounds left.
	 * @param top
	 *            Bounds top.
	 * @param width
	 *            Bounds widgth.
	 * @param height
	 *            Bounds height.
	 * @return Rescale factor.
	 */
	public float fitNodeScale(Shape2 node, SizeF2 initalSize, GraphicsContext2 graphics, float left, float top,
			float width, float height) {
		if (node == null) {
			throw new ArgumentNullException("aps");
		}
		if (graphics == null) {
			throw new ArgumentNullException("graphics");
		}

		// Width and height must be positive before any drawing happens.
		if (width <= 0) {
			throw new ArgumentOutOfRangeException("width");
		}

		if (height <= 0) {
			throw new ArgumentOutOfRangeException("height");
		}

		Matrix2 w = buildTransform(graphics, left, top);
		final PointF2 p = unitsToPixels(new PointF2(width, height), graphics);
		// The smaller ratio is used for both axes so the shape fits both bounds and keeps its
		// aspect; with unit 3, scale 1, bounds 200 by 100 and an initial size of 400 by 100 the
		// ratios are 0.5 and 1, so a = 0.5.
		float a = ExtendedMath.min(p.getX() / initalSize.getWidth(), p.getY() / initalSize.getHeight());
		w.scale(a, a, 0);
		Matrix2 lastTransform = graphics.getTransform();
		graphics.setTransform(w);
		drawNode(node, graphics);
		graphics.setTransform(lastTransform);

		// The returned factor is the one the node was drawn with.
		return a;
	}

	/**
	 * Draws text in two optional passes, a fill with the start-cap brush and an outline with the
	 * end-cap pen, both between beginNode and endNode; the early return happens before beginNode,
	 * so nothing is pushed and no endNode is owed.
	 */
	@Override
	public void visit(StyledText aps) {
		// Text rendering is skipped for objects with empty font size.
		if (aps.getFont().getSize() < 0.1F) {
			return;
		}

		beginNode(aps);

		DpiProvider.applyDpi(graphics);

		// location of text.
		final PointF2 start = new PointF2(aps.getLeft(), aps.getTop());

		// render main text; brush type 0 is a solid brush.
		if (aps.getStartCap() != null
				&& (aps.getStartCap().getType() != 0
						|| DrawingColor.isNotEqual(((SolidBrush2) (aps.getStartCap())).getColor(),
								DrawingColor.Transparent))) {
			// A pass runs for any non-solid brush, or for a solid one whose color is not
			// transparent; a brush of type 0 is cast to SolidBrush2 to read that color. The
			// converted brush and the resolved font are disposed in nested finally blocks even if
			// drawing fails.
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2 m = BrushConverter.convert(aps.getStartCap());
			try {
				FontDescriptor f = FontResolver.resolve(aps.getFont(), tempBuffer);
				try {
					StringFormat2 paint = defaultPaint;
					if (aps.isSelected()) {
						// set direction flag 1 and mirror the alignment.
						paint = (StringFormat2) paint.deepClone();
						paint.setFormatFlags(paint.getFormatFlags() | 1);
						paint.setAlignment(Math.abs(paint.getAlignment() - 2));
					}
					graphics.drawString(aps.getText(), f, m, start, paint);
				} finally {
					f.dispose();
				}
			} finally {
				if (m != null) {
					m.dispose();
				}
			}
		}

		if (aps.getEndCap() != null && aps.getEndCap().getBrush() != null
				&& (aps.getEndCap().getBrush().getType() != 0
						|| DrawingColor.isNotEqual(((SolidBrush2) (aps.getEndCap().getBrush())).getColor(),
								DrawingColor.Transparent))) {
			// The outline pass builds a path from the same text, start point and font size, always
			// with the unmirrored shared format, and strokes it with a pen mapped from the end cap
			// under the current transform.
			GraphicsPath2 g = new GraphicsPath2();
			FontDescriptor f = FontResolver.resolve(aps.getFont(), tempBuffer);
			try {
				g.addString(aps.getText(), f.getFamily(), f.getStyle(), aps.getFont().getSize(), start, defaultPaint);
			} finally {
				f.dispose();
			}
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2 p = ImageOptionsMapper.mapImageOptions(aps.getEndCap(), graphics.getTransform());
			try {
				graphics.drawPath(p, g);
			} finally {
				p.dispose();
			}
		}

		endNode(aps);
	}

	@Override
	public void visit(CanvasElement aps) {
		// Group elements draw nothing themselves; visit applies their transform and clip, and
		// visitAlt must follow to pop them in reverse order.
		beginNode((GraphNode) aps);
	}

	@Override
	public void visitAlt(CanvasElement aps) {
		endNode((GraphNode) aps);
	}

	@Override
	public void visit(PathShape aps) {
		// The tracker sees the path first so its geometry starts collecting; then a RenderState is
		// pushed in which a missing pen or brush falls back to the parent path's value. An outer
		// path with a red brush and no pen, holding an inner path with only a blue pen, gives the
		// inner state the red brush and the blue pen; at the root a null simply stays null.
		stateTracker.visit(aps);
		beginNode((GraphNode) aps);
		if (stateStack != null) {
			RenderState s = new RenderState();
			s.setClip(aps.getPen() == null ? stateStack.getClip() : aps.getPen());
			s.setMask(aps.getBrush() == null ? stateStack.getMask() : aps.getBrush());
			s.setParent(stateStack);
			stateStack = s;
		} else {
			stateStack = new RenderState();
			stateStack.setParent(null);
			stateStack.setMask(aps.getBrush());
			stateStack.setClip(aps.getPen());
		}
	}

	@Override
	public void visitAlt(PathShape aps) {
		stateTracker.visitAlt(aps);

		// Fill path using mask if mask exists.
		Pen2 clip = stateStack.getClip();
		Brush2 mask = stateStack.getMask();
		if (mask != null) {
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2 b = BrushConverter.convert(mask);
			try {
				graphics.fillPath(b, stateTracker.getGraphicsPath());
			} finally {
				b.dispose();
			}
		}

		// Render frame if frame style exists for path.
		if (clip != null) {
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2 p = ImageOptionsMapper.mapImageOptions(clip, graphics.getTransform());
			try {
				graphics.drawPath(p, stateTracker.getGraphicsPath());
			} catch (OutOfMemoryError e) {
			} finally {
				p.dispose();
			}
		}

		endNode((GraphNode) aps);
		// The state is popped last, which relies on every visit(PathShape) being matched by this
		// call.
		stateStack = stateStack.getParent();
	}

	@Override
	public void visit(PathFigure aps) {
		// Figures and segments only feed geometry to the tracker; nothing is drawn until the
		// enclosing PathShape closes.
		stateTracker.visit(aps);
	}

	@Override
	public void visitAlt(PathFigure aps) {
		stateTracker.visitAlt(aps);
	}

	@Override
	public void visit(PolyLineSegment aps) {
		stateTracker.visit(aps);
	}

	@Override
	public void visit(BezierSegment3 aps) {
		stateTracker.visit(aps);
	}

	@Override
	public void visit(BitmapShape aps) {
		// If rendering throws anything, errors included, it is tried once more with
		// BitmapShape.copyOf; a failure of that second attempt propagates to the caller.
		try {
			renderPageContent(aps);
		}
		// retry with a copy of the shape.
		catch (Throwable ex) {
			renderPageContent(BitmapShape.copyOf(aps));
		}
	}

	/**
	 * Renders page content to the current canvas.
	 * 
	 * @param aps
	 *            aps data.
	 */
	private void renderPageContent(BitmapShape aps) {
		// Decodes the shape's pixel bytes, then either combines them into the canvas for three
		// flag values or draws them through the context into the shape's view rectangle, cropping
		// the source by the margins when they are non-zero. The decoded image is disposed in the
		// outer finally on both paths.
		MarginInsets m = aps.getPalette();

		// calculate destination bounds for image.
		final RectangleF2 p = aps.createView();

		// Decode the pixel data; on failure fall back to the alternative loader.
		Image2 rasterData;
		MemoryStream2 ms = new MemoryStream2(aps.getPixelData());
		try {
			try {
				rasterData = Image2.load(ms);
			} catch (Exception e) {
				// The failed load may have read part of the stream, so it is rewound first;
				// non-zero margins load the raster as it is, otherwise it is loaded resized to the
				// view mapped by transformRect, and a failure here propagates.
				ms.setPosition(0L);
				if (!MarginInsets.isNullOrZero(m)) {
					rasterData = ImageUtils.loadRasterImage(ms);
				} else {
					rasterData = ImageUtils.loadResizedImage(ms, transformRect(p));
				}
			}
		} finally {
			ms.close();
		}

		try {
			// The one-element array is passed to getBounds, and its element, as it stands
			// afterwards, is the source unit given to drawImage.
			int[] ug = { 2 };
			RectangleF2 k = rasterData.getBounds(ug);
			// These three values are handled by applyRasterOp, which writes into the canvas bitmap
			// with setPixel instead of drawing through the context, so the context's clip does not
			// limit them.
			if (aps.getFlags() == 15597702 || aps.getFlags() == 8913094 || aps.getFlags() == 6684742) {
				applyRasterOp(rasterData, m, transformRect(p), aps.getFlags());
			} else {
				ImageOptions a = new ImageOptions();
				try {
					if (aps.getMask() != null) {
						// The mask's start and end values are passed to the image options before
						// drawing.
						a.getColorRange(aps.getMask().getStart().getValue(), aps.getMask().getEnd().getValue());
					}

					// The upper-left, upper-right and lower-left corners of the view form the
					// parallelogram that drawImage maps the source rectangle onto.
					PointF2[] destPoints = { p.getLocation(), new PointF2(p.getX() + p.getWidth(), p.getY()),
							new PointF2(p.getX(), p.getY() + p.getHeight()) };

					if (!MarginInsets.isNullOrZero(m)) {
						k = m.cropRectangle(k);
					}
					graphics.drawImage(rasterData, destPoints, k, ug[0], a);
				} finally {
					a.dispose();
				}
			}
		} finally {
			rasterData.dispose();
		}
	}

	/**
	 * Applies raster operation to existing image.
	 * 
	 * @param rasterData
	 *            Image object.
	 * @param palette
	 *            Crop margins (can be null).
	 * @param rc
	 *            Destination rectangle of operation.
	 * @param rasterOp
	 *            Raster operation code.
	 */
	private void applyRasterOp(Image2 rasterData, MarginInsets palette, RectangleF2 rc, int rasterOp) {
		// Returns without a canvas. A negative extent is turned positive first, for example x = 50
		// with width = -20 becomes x = 30 with width = 20; transformRect yields such extents under
		// a mirroring transform.
		if (canvas == null) {
			return;
		}
		if (rc.getWidth() < 0) {
			rc.setX(rc.getX() + rc.getWidth());
			rc.setWidth(-rc.getWidth());
		}
		if (rc.getHeight() < 0) {
			rc.setY(rc.getY() + rc.getHeight());
			rc.setHeight(-rc.getHeight());
		}
		if (rc.getX() > canvas.getWidth() || rc.getY() > canvas.getHeight() || rc.getRight() < 0 || rc.getBottom() < 0) {
			// Destination rect is out of image rectangle.
			return;
		}
		// The source is redrawn at the destination's integer size, or into a new bitmap when it is
		// not a Bitmap2, so source and canvas pixels correspond one to one.
		if (rasterData.getWidth() != TypeHelper.toInt(rc.getWidth())
				|| rasterData.getHeight() != TypeHelper.toInt(rc.getHeight())
				|| !TypeHelper.isInstanceOf(rasterData, Bitmap2.class)) {
			rasterData = createRasterSurface(rasterData, palette, TypeHelper.toInt(rc.getWidth()),
					TypeHelper.toInt(rc.getHeight()));
		}
		Bitmap2 src = (Bitmap2) rasterData;
		Bitmap2 dest = canvas;

		// x0, y0 are the first canvas pixel and x1, y1 the matching source pixel: a rectangle
		// starting at x = -10 gives x0 = 0 and x1 = 10, so source column 10 lands on canvas column
		// 0, while a start of zero or more gives x1 = 0.
		int x0 = TypeHelper.toInt(rc.getX() >= 0 ? rc.getX() : 0);
		int y0 = TypeHelper.toInt(rc.getY() >= 0 ? rc.getY() : 0);
		int x1 = TypeHelper.toInt(rc.getX() > 0 ? 0 : ExtendedMath.abs(rc.getX()));
		int y1 = TypeHelper.toInt(rc.getY() > 0 ? 0 : ExtendedMath.abs(rc.getY()));

		// The loops run over as many rows and columns as the overlap of the rectangle with the
		// canvas layout.
		RectangleF2 intersection = RectangleF2.intersect(dest.getLayout(new int[] { 2 }), rc);
		int h = TypeHelper.toInt(intersection.getHeight());
		int w = TypeHelper.toInt(intersection.getWidth());
		boolean transparentPixelFound = false;
		for (int y = 0, _y0 = y0, _y1 = y1; y < h; y++, _y0++, _y1++) {
			for (int x = 0, xx0 = x0, xx1 = x1; x < w; x++, xx0++, xx1++) {
				Color2 srcColor = src.getPixel(xx1, _y1);
				Color2 destColor = dest.getPixel(xx0, _y0);
				// Destination alpha of zero marks the background.
				if ((destColor.getAlpha() & 0xFF) == 0) {
					// background is transparent, use srcCopy operation.
					srcColor = Color2.fromArgb(0xFF, srcColor.getRed() & 0xFF, srcColor.getGreen() & 0xFF,
							srcColor.getBlue() & 0xFF);
					// Where the canvas pixel has zero alpha the source is copied with alpha forced
					// to 255 and no operation is applied; the flag lets the warning below be
					// logged once per call, not once per pixel.
					transparentPixelFound = true;
				} else {
					// Each operation combines the whole packed ARGB values, alpha bytes included;
					// for example source 0xFF00FF00 OR destination 0xFFFF0000 gives 0xFFFFFF00.
					switch (rasterOp) {
					case 8913094: // SRCAND
						srcColor = Color2.fromArgb(srcColor.toArgb() & destColor.toArgb());
						break;
					case 15597702: // SRCPAINT
						srcColor = Color2.fromArgb(srcColor.toArgb() | destColor.toArgb());
						break;
					case 6684742: // SRCINVERT
						srcColor = Color2.fromArgb(srcColor.toArgb() ^ destColor.toArgb());
						break;
					}
				}

				// Every visited pixel is written, whether it was copied or combined.
				dest.setPixel(xx0, _y0, srcColor);
			}
		}

		if (transparentPixelFound) {
			Diagnostics.warn("In places where there is a transparent background. " + "srcCopy method was used.");
		}
	}

	/**
	 * Get bitmap object which wrap original raster image.
	 * 
	 * @param rasterData
	 *            Source image.
	 * @param palette
	 *            Additional margins.
	 * @param width
	 *            Result bitmap width.
	 * @param height
	 *            Result bitmap height.
	 * @return Bitmap object with size and resolution corrected image.
	 */
	private static Bitmap2 createRasterSurface(Image2 rasterData, MarginInsets palette, int width, int height) {
		// Creates a width by height bitmap with the source's resolution and stretches the source,
		// cropped by non-zero margins, over all of it; the graphics object and options are
		// disposed here, and the bitmap goes back to the caller.
		Rectangle2 r = new Rectangle2(0, 0, width, height);
		Bitmap2 bitmap = new Bitmap2(width, height);
		bitmap.setResolution(rasterData.getHorizontalResolution(), rasterData.getVerticalResolution());
		GraphicsContext2 g = GraphicsContext2.forPage(bitmap);
		try {
			g.setSmoothingMode(1);
			g.setInterpolationMode(2);
			g.setTextRenderingMode(7);
			g.setCompositingQuality(2);
			g.setPixelOffsetMode(2);
			ImageOptions a = new ImageOptions();
			try {
				a.resetBackground(3);
				RectangleF2 k = new RectangleF2(0, 0, rasterData.getWidth(), rasterData.getHeight());

				if (!MarginInsets.isNullOrZero(palette)) {
					k = palette.cropRectangle(k);
				}

				g.drawImage(rasterData, r, k.getX(), k.getY(), k.getWidth(), k.getHeight(), 2, a);
			} finally {
				a.dispose();
			}
		} finally {
			g.dispose();
		}
		return bitmap;
	}

	/**
	 * Maps the top-left and bottom-right corners through the current transform, converts each
	 * coordinate with UnitConverter.pixelsToPoints and rebuilds a rectangle from their
	 * differences, so a mirroring transform yields a negative width or height.
	 */
	private RectangleF2 transformRect(RectangleF2 b) {
		PointF2[] points = new PointF2[] { b.getLocation(), new PointF2(b.getRight(), b.getBottom()) };
		graphics.getTransform().transformPoints(points);
		float l = (float) UnitConverter.pixelsToPoints(points[0].getX());
		float t = (float) UnitConverter.pixelsToPoints(points[0].getY());
		float r = (float) UnitConverter.pixelsToPoints(points[1].getX());
		float r2 = (float) UnitConverter.pixelsToPoints(points[1].getY());
		return new RectangleF2(l, t, r - l, r2 - t);
	}

	/**
	 * hasFill decides whether the node's transform is multiplied onto the context and hasStroke
	 * whether its clip replaces the current one, with the previous matrix and clip copied onto the
	 * save stacks first. endNode pops in reverse order, so both checks must answer the same at the
	 * end of a node as at its start or the stacks get out of step.
	 */
	private void beginNode(GraphNode aps) {
		Matrix2 rt = graphics.getTransform();
		if (ContentChecks.hasFill(aps)) {
			savedMatrix.push(rt.copy());
			Matrix2 t = MatrixFormatter.toNativeMatrix(aps.getTransform());
			try {
				graphics.multiplyTransform(t, 0);
			} finally {
				t.dispose();
			}
		}

		// apply clipping.
		if (ContentChecks.hasStroke(aps)) {
			savedClip.push(graphics.getClip().copy());
			// The clip geometry is gathered by letting a PathAccumulator visit the node's clip,
			// and the accumulated result becomes the context's clip.
			PathAccumulator ra = new PathAccumulator();
			aps.getClip().accept(ra);
			graphics.setClip(ra.getAccumulator(), 1);
		}
	}
	
	private void endNode(GraphNode aps) {
		if (ContentChecks.hasStroke(aps)) {
			graphics.setClip((Region2) savedClip.pop());
		}

		if (ContentChecks.hasFill(aps)) {
			graphics.setTransform((Matrix2) savedMatrix.pop());
		}
	}

	/**
	 * One entry per open PathShape, linked to the entry of the enclosing path; clip holds the pen
	 * used for the outline and mask the brush used for the fill, either of which may be inherited
	 * from the parent.
	 */
	private static class RenderState {
		private Pen2 clip;

		public final Pen2 getClip() {
			return clip;
		}

		public final void setClip(Pen2 value) {
			clip = value;
		}

		private Brush2 mask;

		public final Brush2 getMask() {
			return mask;
		}

		public final void setMask(Brush2 value) {
			mask = value;
		}

		private RenderState parent;

		public final RenderState getParent() {
			return parent;
		}

		public final void setParent(RenderState value) {
			parent = value;
		}
	}
}
