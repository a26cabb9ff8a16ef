/*
 * Paints a tree of shape nodes onto a Graphics2 surface by acting as the visitor that each node's
 * accept call drives. renderNode wraps one pass: it sets the surface to page unit 3 at scale 1,
 * opens an update, reloads fonts, visits the tree, then disposes the brushes and images gathered
 * on the way and restores the caller's unit and scale. During the pass, applyState and
 * restoreState bracket each node, pushing and popping the surface transform and clip. Path
 * geometry from the path, figure and segment callbacks builds up in paintState and is filled and
 * stroked when the owning PathShape is left. translatePoint and computeScale place the drawing at
 * an offset and scale before calling renderNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering12;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PathAccumulator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ContentChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.TextExtent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TransformableBrushBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.TextShape;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

// Concrete renderer that paints a graph of Shape2 nodes onto imaging's Graphics2 surface.
public class GraphicsNodeRenderer extends ElementVisitor {
	private final Graphics2 graphics;
	/**
	 * Copies of the surface transform saved by applyState for nodes passing hasFill; restoreState
	 * pops them, so each applyState must be matched by a restoreState for the same node.
	 */
	private final CssNodeStack<Matrix2> transformStack;
	/**
	 * Deep clones of the clip taken before a node's clip is intersected in; popped back by
	 * restoreState.
	 */
	private final CssNodeStack<Region2> clipStack;
	/**
	 * Gathers geometry across the PathShape, PathFigure and segment callbacks; the PathShape
	 * visitAlt reads getCurrentPath from it to fill and stroke.
	 */
	private final PathBuilder paintState;
	/**
	 * Brushes and raster images created while visiting; renderNode disposes them only after its
	 * final endUpdate and then clears the list.
	 */
	private final ObjectList<Disposable> disposables;
	/**
	 * One shared instance, passed as the format argument to every drawString and TextShape in all
	 * renderers.
	 */
	private static final Pen3 stringFormat;

	static {
		stringFormat = new Pen3();
	}

	public GraphicsNodeRenderer(Graphics2 graphics) {
		if (graphics == null) {
			throw new ArgumentNullException("Specified com.aspose.imaging.Graphics instance is null.");
		}
		this.graphics = graphics;
		// createTransform and applyState read elements of the surface transform, so a missing one
		// is replaced here.
		if (this.graphics.getTransform() == null) {
			this.graphics.setTransform(new Matrix2());
		}

		this.transformStack = new CssNodeStack<>();
		this.clipStack = new CssNodeStack<>();
		this.paintState = new PathBuilder();
		this.disposables = new ObjectList<>();
	}

	public final void renderNode(Shape2 node) {
		if (node == null) {
			throw new ArgumentNullException("Specified node is null.");
		} else {
			// The caller's unit and scale are saved here and put back at the end of the method.
			int pageUnit = this.graphics.getPageUnit();
			float pageScale = this.graphics.getPageScale();
			this.graphics.setPageUnit(3);
			this.graphics.setPageScale(1.0F);
			this.graphics.beginUpdate();
			ResourceCache resourceCache = new ResourceCache();

			try {
				// Releasing the font manager both before loading and in the finally gives each
				// pass a freshly loaded instance and leaves none held afterwards.
				FontManager.releaseInstance();

				try {
					FontManager.getInstance().loadFonts(true);
					if (node.isVisible()) {
						node.accept(this);
					}
				} finally {
					// Ends the open update to flush what was drawn, then begins a new one so the
					// endUpdate after the outer finally still has a matching begin.
					if (this.graphics.isInBeginUpdateCall()) {
						this.graphics.endUpdate();
						this.graphics.beginUpdate();
					}

					FontManager.releaseInstance();
				}
			} finally {
				resourceCache.dispose();
			}

			this.graphics.endUpdate();

			Iterator iterator = this.disposables.iterator();

			try {
				while (iterator.hasNext()) {
					Disposable disposable = (Disposable) iterator.next();
					disposable.dispose();
				}
			} finally {
				// The iterator itself is disposed only when it implements Disposable.
				if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}

			// Clearing lets the same renderer run another pass without disposing objects twice.
			this.disposables.clear();
			this.graphics.setPageScale(pageScale);
			this.graphics.setPageUnit(pageUnit);
		}
	}

	/**
	 * Renders the node with the current transform moved by (x, y) and scaled by scale, then
	 * returns size in the caller's units times scale. The surface unit is back to the caller's
	 * when normalizeUnits runs, so with unit 3, page scale 2, size 10x20 and scale 0.5, the point
	 * becomes (5, 10) and the result is (2.5, 5).
	 */
	public final SizeF2 translatePoint(Shape2 node, SizeF2 size, float x, float y, float scale) {
		if (node == null) {
			throw new ArgumentNullException("Specified node is null.");
		} else if (scale <= 0.0F) {
			throw new ArgumentOutOfRangeException("Specified scale is out of range.");
		} else {
			Matrix2 transform = createTransform(this.graphics, x, y);
			transform.scale(scale, scale, 0);
			Matrix2 previousTransform = this.graphics.getTransform();
			this.graphics.setTransform(transform);
			this.renderNode(node);
			this.graphics.setTransform(previousTransform);
			PointF2 point = normalizeUnits(size.toPointF().Clone(), this.graphics).Clone();
			return new SizeF2(point.getX() * scale, point.getY() * scale);
		}
	}

	/**
	 * Chooses the largest uniform scale that fits size inside width by height after the box is
	 * converted to points, renders with it and returns it. Example: a converted box of 200x100 and
	 * size 400x100 give min(0.5, 1) = 0.5.
	 */
	public final float computeScale(Shape2 node, SizeF2 size, float x, float y, float width, float height) {
		if (node == null) {
			throw new ArgumentNullException("Specified node is null.");
		} else if (width <= 0.0F) {
			throw new ArgumentOutOfRangeException(StringUtils.format("Specified width is out of range ({0}).", new Object[]{width}));
		} else if (height <= 0.0F) {
			throw new ArgumentOutOfRangeException(StringUtils.format("Specified height is out of range ({0}).", new Object[]{height}));
		} else {
			Matrix2 transform = createTransform(this.graphics, x, y);
			PointF2 extent = convertUnits(new PointF2(width, height), this.graphics);
			float scale = ExtendedMath.min(extent.getX() / size.getWidth(), extent.getY() / size.getHeight());
			transform.scale(scale, scale, 0);
			Matrix2 previousTransform = this.graphics.getTransform();
			this.graphics.setTransform(transform);
			this.renderNode(node);
			this.graphics.setTransform(previousTransform);
			return scale;
		}
	}

	@Override
	public void visit(StyledText text) {
		// Text under 0.1 in size returns before applyState, so nothing is pushed for it.
		if (text.getFont().getSize() < 0.1F) {
			return;
		}

		this.applyState(text);
		PointF2 origin = new PointF2(text.getLeft(), text.getTop());
		// Bit 1 of the kind fills the text; it draws when the start-cap brush has a nonzero type
		// or, for type 0, a color other than Transparent, and the SolidBrush2 cast runs only in
		// that type 0 case.
		if ((text.getKind() & 1) == 1 && text.getStartCap() != null && (text.getStartCap().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush2) text.getStartCap()).getColor(), DrawingColor.Transparent))) {
			Brush2 brush = createBrush(text.getStartCap());
			Font2 font = new Font2(text.getFont().getName(), text.getFont().getSize(), PathConverter.maskBits(text.getFont().getStyle()), 2);
			// Moves the origin left by 0.168 of the font size, for example 1.68 at size 10; origin
			// is changed in place, so an outline drawn below also starts from the moved point.
			origin.setX(origin.getX() - text.getFont().getSize() * 0.168F);
			this.graphics.drawString(text.getText(), font, brush, origin.Clone(), stringFormat);
			this.disposables.addItem(brush);
		}

		// Bit 2 strokes the text outline; it needs text, a pen with a visible brush and an outline
		// width above 0.0001.
		if ((text.getKind() & 2) == 2 && text.getText() != null && text.getEndCap() != null && text.getEndCap().getBrush() != null && (text.getEndCap().getBrush().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush2) text.getEndCap().getBrush()).getColor(), DrawingColor.Transparent)) && text.getOutlineWidth() > 0.0001F) {
			GraphicsPath3 path = new GraphicsPath3();
			Font2 font = new Font2(text.getFont().getName(), text.getFont().getSize(), PathConverter.maskBits(text.getFont().getStyle()), 2);
			GraphicsPath2 figure = new GraphicsPath2();
			// The outline box is sized to the text as measured with the node's own font, starting
			// at origin.
			TextExtent textExtent = text.getFont().measureText(text.getText());
			SizeF2 textSize = new SizeF2(textExtent.getWidth(), textExtent.getHeight());
			figure.addShape(new TextShape(text.getText(), new RectangleF2(origin, textSize), font, stringFormat));
			path.addFigure(figure);
			Pen2 pen = GeometryConverters.convertPen(text.getEndCap());
			this.graphics.drawPath(pen, path);
		}

		// Pops what applyState pushed at the top of this method.
		this.restoreState(text);
	}

	@Override
	public void visit(CanvasElement element) {
		// The state applied here stays in force until visitAlt for the same element restores it.
		this.applyState(element);
	}

	@Override
	public void visitAlt(CanvasElement element) {
		this.restoreState(element);
	}

	@Override
	public void visit(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape shape) {
		// The path started here is completed, painted and its state restored in the matching
		// visitAlt.
		this.applyState(shape);
		this.paintState.visit(shape);
	}

	@Override
	public void visitAlt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape shape) {
		this.paintState.visitAlt(shape);
		// Fills before stroking, so the outline is drawn over the fill; only the brush is queued
		// for disposal.
		if (shape.getBrush() != null) {
			Brush2 brush = createBrush(shape.getBrush());
			this.graphics.fillPath(brush, this.paintState.getCurrentPath());
			this.disposables.addItem(brush);
		}

		if (shape.getPen() != null) {
			Pen2 pen = GeometryConverters.convertPen(shape.getPen());
			this.graphics.drawPath(pen, this.paintState.getCurrentPath());
		}

		this.restoreState(shape);
	}

	@Override
	public void visit(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure) {
		this.paintState.visit(figure);
	}

	@Override
	public void visitAlt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure figure) {
		this.paintState.visitAlt(figure);
	}

	@Override
	public void visit(PolyLineSegment segment) {
		this.paintState.visit(segment);
	}

	@Override
	public void visit(BezierSegment3 segment) {
		this.paintState.visit(segment);
	}

	/**
	 * If drawing throws a RuntimeException, one retry is made with BitmapShape.copyOf; a second
	 * failure propagates. Bitmaps get no applyState, so their own transform and clip are not
	 * applied.
	 */
	@Override
	public void visit(BitmapShape bitmap) {
		try {
			this.drawImage(bitmap);
		} catch (RuntimeException e) {
			this.drawImage(BitmapShape.copyOf(bitmap));
		}
	}

	/**
	 * Keeps the linear part of the current transform, converts its translation (M31, M32) into
	 * points through convertUnits, then appends a translation by (x, y), also converted.
	 */
	private static Matrix2 createTransform(Graphics2 graphics, float x, float y) {
		Matrix2 current = graphics.getTransform();
		PointF2 offset = convertUnits(new PointF2(current.getM31(), current.getM32()), graphics);
		float[] elements = current.getElements();
		Matrix2 transform = new Matrix2(elements[0], elements[1], elements[2], elements[3], offset.getX(), offset.getY());
		PointF2 translation = convertUnits(new PointF2(x, y), graphics);
		transform.translate(translation.getX(), translation.getY(), 0);
		return transform;
	}

	/**
	 * Units 0 and 3 pass through unchanged; 1 uses the surface DPI unless both axes are at least
	 * 300, then a fixed 100; 2 uses the surface DPI; 4 calls inchesToPoints; 5 uses a fixed 300; 6
	 * calls mmToPoints; any other unit throws. The input point is overwritten in the converting
	 * cases, and a new point scaled by page scale is returned.
	 */
	private static PointF2 convertUnits(PointF2 point, Graphics2 graphics) {
		switch (graphics.getPageUnit()) {
			case 0:
			case 3:
				break;
			case 1:
				if (graphics.getDpiX() >= 300.0F && graphics.getDpiY() >= 300.0F) {
					point.setX((float) UnitConverter.pixelsToPointsAtDpi((double) point.getX(), 100.0D));
					point.setY((float) UnitConverter.pixelsToPointsAtDpi((double) point.getY(), 100.0D));
				} else {
					point.setX((float) UnitConverter.pixelsToPointsAtDpi((double) point.getX(), (double) graphics.getDpiX()));
					point.setY((float) UnitConverter.pixelsToPointsAtDpi((double) point.getY(), (double) graphics.getDpiY()));
				}
				break;
			case 2:
				point.setX((float) UnitConverter.pixelsToPointsAtDpi((double) point.getX(), (double) graphics.getDpiX()));
				point.setY((float) UnitConverter.pixelsToPointsAtDpi((double) point.getY(), (double) graphics.getDpiY()));
				break;
			case 4:
				point.setX((float) UnitConverter.inchesToPoints((double) point.getX()));
				point.setY((float) UnitConverter.inchesToPoints((double) point.getY()));
				break;
			case 5:
				point.setX((float) UnitConverter.pixelsToPointsAtDpi((double) point.getX(), 300.0D));
				point.setY((float) UnitConverter.pixelsToPointsAtDpi((double) point.getY(), 300.0D));
				break;
			case 6:
				point.setX((float) UnitConverter.mmToPoints((double) point.getX()));
				point.setY((float) UnitConverter.mmToPoints((double) point.getY()));
				break;
			default:
				throw new InvalidOperationException("Unknown graphics unit.");
		}

		// Example: unit 3 with page scale 2 turns (10, 6) into (20, 12).
		return new PointF2(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
	}

	/**
	 * Divides by the converted size of one unit, which undoes convertUnits; with unit 3 and page
	 * scale 2, one unit is (2, 2), so (10, 6) becomes (5, 3).
	 */
	private static PointF2 normalizeUnits(PointF2 point, Graphics2 graphics) {
		PointF2 unit = convertUnits(new PointF2(1.0F, 1.0F), graphics);
		return new PointF2(point.getX() / unit.getX(), point.getY() / unit.getY());
	}

	/**
	 * hasFill gates the transform change and hasStroke gates the clip change; restoreState tests
	 * the same checks, so pushes and pops balance as long as they answer alike both times.
	 */
	private void applyState(GraphNode node) {
		if (ContentChecks.hasFill(node)) {
			Matrix2 current = this.graphics.getTransform();
			// A new matrix built from the six elements is pushed, so multiplying the surface
			// transform next cannot alter the saved value.
			Matrix2 saved = new Matrix2(current.getM11(), current.getM12(), current.getM21(), current.getM22(), current.getM31(), current.getM32());
			this.transformStack.push(saved);
			Matrix2 nodeTransform = GeometryConverters.convertMatrix(node.getTransform());
			this.graphics.multiplyTransform(nodeTransform, 0);
		}

		if (ContentChecks.hasStroke(node)) {
			this.clipStack.push(this.graphics.getClip().deepClone());
			PathAccumulator accumulator = new PathAccumulator();
			// The node's clip geometry is walked into an accumulator, and the result either
			// becomes the clip or is intersected with the existing one.
			node.getClip().accept(accumulator);
			if (this.graphics.getClip() == null) {
				this.graphics.setClip(accumulator.getAccumulated());
			} else {
				this.graphics.getClip().intersect(accumulator.getAccumulated());
			}
		}

	}

	/**
	 * Undoes applyState in reverse order, clip before transform.
	 */
	private void restoreState(GraphNode node) {
		if (ContentChecks.hasStroke(node)) {
			this.graphics.setClip(this.clipStack.pop());
		}

		if (ContentChecks.hasFill(node)) {
			this.graphics.setTransform(this.transformStack.pop());
		}

	}

	/**
	 * Loads a raster from the pixel bytes with the target image's buffer-size hint and draws it
	 * into the node's view rectangle.
	 */
	private void drawImage(BitmapShape bitmap) {
		ImageLoadOptions options = new ImageLoadOptions();
		options.setPreserveFlag(true);
		options.setBufferSizeHint(this.graphics.getImage().getBufferSizeHint());
		RasterImage2 image = RasterImage2.load(new MemoryStream2(bitmap.getPixelData()), 0L, options);
		MarginInsets palette = bitmap.getPalette();
		ImageAttributes2 attributes = null;
		// A mask becomes a color key from its low to high color; without a mask no attributes are
		// passed.
		if (bitmap.getMask() != null) {
			attributes = new ImageAttributes2();
			attributes.setColorKey(GeometryConverters.convertColor(bitmap.getMask().getLow()), GeometryConverters.convertColor(bitmap.getMask().getHigh()));
		}

		int mode = 2;
		RectangleF2 sourceRect = RectangleF2.to_RectangleF(image.getBounds());
		RectangleF2 destRect = GeometryConverters.convertRectF(bitmap.createView());
		// Three points, the top-left, top-right and bottom-left corners, fix where the source
		// rectangle lands.
		PointF2[] destPoints = new PointF2[]{destRect.getLocation(), new PointF2(destRect.getX() + destRect.getWidth(), destRect.getY()), new PointF2(destRect.getX(), destRect.getY() + destRect.getHeight())};
		// The source is the whole image unless the insets are present and nonzero, in which case
		// the cropped rectangle is copied into sourceRect.
		if (!MarginInsets.isNullOrZero(palette)) {
			GeometryConverters.convertRectF(palette.cropRectangle(GeometryConverter.toRectangleF(sourceRect))).CloneTo(sourceRect);
		}

		this.graphics.drawImage(image, destPoints, sourceRect, mode, attributes);
		// The image is disposed only when renderNode finishes, after the update that draws it.
		this.disposables.addItem(image);
	}

	/**
	 * Builds the surface brush from the definition; for a Shading2, the shading's matrix is
	 * converted and set on the brush, which is cast to TransformableBrushBase.
	 */
	private static Brush2 createBrush(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2 definition) {
		Brush2 brush = BrushFactory.createBrush(definition);
		if (TypeHelper.isOfType(definition, Shading2.class)) {
			((TransformableBrushBase) brush).setMatrix(GeometryConverters.convertMatrix(((Shading2) definition).getMatrix()));
		}

		return brush;
	}
}
