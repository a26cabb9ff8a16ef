/*
 * Draws a document tree onto a Canvas by visiting it. Glyph runs and images are drawn as they are
 * met. Frames, paths and curves are only handed to a CanvasRenderer, and a group's geometry is
 * filled and stroked when the group is left. Glyph runs that are drawn, blocks and groups are
 * bracketed by applyStateIn and applyStateOut, which push the canvas transform and clip onto two
 * stacks, build clip masks with a GroupRenderer, and pop them in reverse. render is the entry
 * point; measureScaled and fitScale wrap it in an offset-and-scale transform built through
 * convertUnits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementChecks;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.document3.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Selectable;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.CropRect;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Renders document nodes onto a canvas.
 */
public class PageRenderer extends ElementVisitor {
	/**
	 * One format shared by the glyph fill and the glyph outline path, so both lay the text out the
	 * same way.
	 */
	private static final StringFormat2 settings = new StringFormat2(StringFormat2.createDefault());
	static {
		// Runs once at class load and ORs bit 0x800 into the default flags, keeping the other
		// flags as they were.
		settings.setFormatFlags(settings.getFormatFlags() | 0x800);
	}
	/**
	 * Collects the current group's geometry from enterEntry onward; leaveEntry fills and strokes
	 * it.
	 */
	private final CanvasRenderer canvasRenderer = new CanvasRenderer();
	/**
	 * Canvas transforms saved by applyStateIn for pending elements; applyStateOut pops them in
	 * reverse order.
	 */
	private final ObjectStack<Matrix2> clipPaths = new ObjectStack<Matrix2>();
	/**
	 * Canvas clips saved by applyStateIn for elements with an active link, restored by
	 * applyStateOut.
	 */
	private final ObjectStack<ClipRegion> groupStates = new ObjectStack<ClipRegion>();
	/**
	 * Set by render and used by every drawing method, so visits only work inside render.
	 */
	private Canvas graphics;
	/**
	 * Font context created on each render call and passed to FontResolver for glyphs; it is
	 * disposed when the visit ends.
	 */
	private FontContext tempCanvas;
	/**
	 * Copies the canvas transform's linear part as is and converts only its offset through
	 * convertUnits. It then applies the converted (dx, dy) as a translation; measureScaled and
	 * fitScale install the result before calling render.
	 */
	private static Matrix2 buildTransform(Canvas g, float dx, float dy) {
		Matrix2 unit = g.getTransform();
		PointF2 off = convertUnits(new PointF2(unit.getOffsetX(), unit.getOffsetY()), g).copy();
		float[] elements = unit.getMatrix();
		Matrix2 objMatrix2 = new Matrix2(elements[0], elements[1], elements[2], elements[3], off.getX(), off.getY());
		PointF2 vector = convertUnits(new PointF2(dx, dy), g).copy();
		objMatrix2.translate8(vector.getX(), vector.getY(), 0);
		return objMatrix2;
	}
	/**
	 * Converts a vector according to the canvas unit and applies the canvas scale.
	 */
	private static PointF2 convertUnits(PointF2 vector, Canvas g) {
		// Units 0 and 3 pass through unchanged, and any other unlisted unit throws. The given
		// vector is modified in place, so callers pass a fresh point each time.
		switch (g.getPageUnit()) {
			case 0:
			case 3:
				break;
			case 1:
				// If both axes are at 300 dpi or more, a fixed 100 dpi is used; if either axis is
				// below 300, each axis uses its own device dpi.
				if ((g.getDpiX() >= 300.0f) && (g.getDpiY() >= 300.0f)) {
					vector.setX((float)UnitConverter.pixelsToPointsAtDpi(vector.getX(), 100.0));
					vector.setY((float)UnitConverter.pixelsToPointsAtDpi(vector.getY(), 100.0));
				} else {
					vector.setX((float)UnitConverter.pixelsToPointsAtDpi(vector.getX(), g.getDpiX()));
					vector.setY((float)UnitConverter.pixelsToPointsAtDpi(vector.getY(), g.getDpiY()));
				}
				break;
			case 2:
				vector.setX((float)UnitConverter.pixelsToPointsAtDpi(vector.getX(), g.getDpiX()));
				vector.setY((float)UnitConverter.pixelsToPointsAtDpi(vector.getY(), g.getDpiY()));
				break;
			case 4:
				vector.setX((float)UnitConverter.cmToMm(vector.getX()));
				vector.setY((float)UnitConverter.cmToMm(vector.getY()));
				break;
			case 5:
				vector.setX((float)UnitConverter.pixelsToPointsAtDpi(vector.getX(), 300.0));
				vector.setY((float)UnitConverter.pixelsToPointsAtDpi(vector.getY(), 300.0));
				break;
			case 6:
				vector.setX((float)UnitConverter.pointsToTwips(vector.getX()));
				vector.setY((float)UnitConverter.pointsToTwips(vector.getY()));
				break;
			default:
				throw new InvalidOperationException2("Unknown graphics unit.");
		}
		// The page scale multiplies every unit; for example unit 0 with page scale 2 turns (3, 4)
		// into (6, 8).
		return new PointF2(vector.getX() * g.getPageScale(), vector.getY() * g.getPageScale());
	}
	/**
	 * Converts the vector to current units.
	 */
	private static PointF2 convertSize(PointF2 scaled, Canvas g) {
		// Per-axis factor for one unit. Dividing by it undoes convertUnits for these linear
		// conversions; for example unit 0 with page scale 2 gives a factor of (2, 2), so (10, 6)
		// becomes (5, 3).
		PointF2 unscaled = convertUnits(new PointF2(1, 1), g).copy();
		return new PointF2(scaled.getX() / unscaled.getX(), scaled.getY() / unscaled.getY());
	}
	/**
	 * Renders a node while the canvas unit and scale are temporarily reset.
	 */
	public void render(DocumentNode node, Canvas graphics) {
		if (node == null) {
			throw new ArgumentNullException2("node");
		}
		if (graphics == null) {
			throw new ArgumentNullException2("graphics");
		}
		// Unit and scale are saved so the visit draws under unit 3 and scale 1, then put back
		// after it.
		int unit = graphics.getPageUnit();
		graphics.setPageUnit(3);
		float scale = graphics.getPageScale();
		graphics.setPageScale(1.0f);
		this.graphics = graphics;
		// The local alias lets the finally block dispose the new context once the visit is over.
		tempCanvas = new FontContext();
		Disposable tempCanvas = this.tempCanvas;
		try {
			node.accept(this);
		} finally {
			if (tempCanvas != null) {
				tempCanvas.dispose();
			}
		}
		graphics.setPageScale(scale);
		graphics.setPageUnit(unit);
	}
	/**
	 * Renders a node at the given offset and scale.
	 * @return the given size converted to canvas units and scaled
	 */
	public SizeF2 measureScaled(DocumentNode aps, SizeF2 size, Canvas g, float dx, float dy, float scale) {
		if (aps == null) {
			throw new ArgumentNullException2("aps");
		}
		if (g == null) {
			throw new ArgumentNullException2("graphics");
		}
		if (scale <= 0.0f) {
			throw new ArgumentOutOfRangeException2("scale");
		}
		Matrix2 objMatrix2 = buildTransform(g, dx, dy);
		objMatrix2.scale(scale, scale, 0);
		Matrix2 unit = g.getTransform();
		// The caller's transform is swapped out only around the render call, then restored.
		g.setTransform(objMatrix2);
		render(aps, g);
		g.setTransform(unit);
		// Runs after the canvas transform is restored, using the caller's unit and scale; for
		// example unit 0, page scale 1, size 100×50 and scale 2 give 200×100.
		PointF2 vector = convertSize(size.toPoint().copy(), g).copy();
		return new SizeF2(vector.getX() * scale, vector.getY() * scale);
	}
	/**
	 * Renders a node at the given offset, scaled to fit the given width and height.
	 * @return the scale used
	 */
	public float fitScale(DocumentNode aps, SizeF2 size, Canvas g, float dx, float dy, float width, float height) {
		if (aps == null) {
			throw new ArgumentNullException2("aps");
		}
		if (g == null) {
			throw new ArgumentNullException2("graphics");
		}
		if (width <= 0.0f) {
			throw new ArgumentOutOfRangeException2("width");
		}
		if (height <= 0.0f) {
			throw new ArgumentOutOfRangeException2("height");
		}
		Matrix2 objMatrix2 = buildTransform(g, dx, dy);
		PointF2 vector = convertUnits(new PointF2(width, height), g).copy();
		// The smaller ratio wins so both dimensions fit; for example a 200×100 box in unit 0 at
		// page scale 1 with size 400×100 gives min(0.5, 1) = 0.5.
		float scale = MathUtil.min(vector.getX() / size.getWidth(), vector.getY() / size.getHeight());
		objMatrix2.scale(scale, scale, 0);
		Matrix2 unit = g.getTransform();
		g.setTransform(objMatrix2);
		render(aps, g);
		g.setTransform(unit);
		return scale;
	}
	/**
	 * Draws glyphs with their brush and outline.
	 */
	@Override
	public void visitMarker(GlyphsElement glyphs) {
		// Returns before applyStateIn, so nothing is pushed for text this small.
		if ((glyphs.getFontInfo().getSize() < 0.1f)) {
			return;
		}
		this.applyStateIn(glyphs);
		PointF2 location = new PointF2(glyphs.getX(), glyphs.getY());
		// Fills only when a brush exists and is not a type-0 brush whose colour equals
		// DrawingColor.Argb00000000; a type-0 brush is read as a SolidBrush for that check.
		if (glyphs.getBrush() != null && (glyphs.getBrush().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush)glyphs.getBrush()).getColor(), DrawingColor.Argb00000000))) {
			BasePaint brush = BrushConverter.convertBrush(glyphs.getBrush());
			try {
				// Font and brush are disposed in nested finally blocks, in reverse order of
				// creation.
				Font2 font = FontResolver.createFontFromInfo(glyphs.getFontInfo(), tempCanvas);
				try {
					graphics.drawGlyphs(glyphs.getGlyphs(), font, brush, location.copy(), settings);
				} finally {
					if (font != null) {
						font.dispose();
					}
				}
			} finally {
				if (brush != null) {
					brush.dispose();
				}
			}
		}
		// The outline is drawn after the fill, on top of it, and uses the same colour test on the
		// outline's brush.
		if (glyphs.getOutline() != null && glyphs.getOutline().getBrush() != null && (glyphs.getOutline().getBrush().getType() != 0 || DrawingColor.isNotEqual(((SolidBrush)glyphs.getOutline().getBrush()).getColor(), DrawingColor.Argb00000000))) {
			GeometryPath path = new GeometryPath();
			Font2 font = FontResolver.createFontFromInfo(glyphs.getFontInfo(), tempCanvas);
			try {
				// Builds the glyph path from the font's family and style but takes the size from
				// the font info; location and format match the fill.
				path.addString(glyphs.getGlyphs(), font.getFamily(), font.getStyle(), glyphs.getFontInfo().getSize(), location.copy(), settings);
			} finally {
				if (font != null) {
					font.dispose();
				}
			}
			Pen2 pen = PenConverter.convertPen(glyphs.getOutline());
			try {
				graphics.drawPath(pen, path);
			} finally {
				if (pen != null) {
					pen.dispose();
				}
			}
		}
		// Pops what applyStateIn pushed at the start of this method for the same element.
		this.applyStateOut(glyphs);
	}
	/**
	 * Sets the canvas transform and the clip region.
	 */
	@Override
	public void enterBlock(ShapeNode block) {
		// Blocks only change canvas state; their children draw between this call and leaveBlock.
		applyStateIn(block);
	}
	/**
	 * Restores the canvas transform and clip region.
	 */
	@Override
	public void leaveBlock(ShapeNode block) {
		applyStateOut(block);
	}
	/**
	 * Opens a group and sets the canvas transform and clip region.
	 */
	@Override
	public void enterEntry(ApsGroup group) {
		// State is applied first, so the fill and stroke in leaveEntry use the group's transform
		// and clip.
		applyStateIn(group);
		canvasRenderer.enterEntry(group);
	}
	/**
	 * Closes a group and renders the content.
	 */
	@Override
	public void leaveEntry(ApsGroup group) {
		// CanvasRenderer.enterEntry replaces its path without saving it, so the path used below
		// holds the geometry added since the most recently entered group.
		canvasRenderer.leaveEntry(group);
		if (group.getBrush() != null) {
			BasePaint brush = BrushConverter.convertBrush(group.getBrush());
			try {
				// The fill comes before the pen, so the stroke lies over it.
				graphics.fillPath(brush, canvasRenderer.getCanvas());
			} finally {
				if (brush != null) {
					brush.dispose();
				}
			}
		}
		if (group.getPen() != null) {
			Pen2 pen = PenConverter.convertPen(group.getPen());
			try {
				graphics.drawPath(pen, canvasRenderer.getCanvas());
			} finally {
				if (pen != null) {
					pen.dispose();
				}
			}
		}
		// Restores transform and clip only after the fill and stroke, matching the applyStateIn
		// call in enterEntry.
		applyStateOut(group);
	}
	/**
	 * Opens a frame.
	 */
	@Override
	public void enterFrame(ApsFrame frame) {
		// Frames, paths and curves draw nothing here; they only add geometry to canvasRenderer for
		// the enclosing group.
		canvasRenderer.enterFrame(frame);
	}
	/**
	 * Closes a frame.
	 */
	@Override
	public void leaveFrame(ApsFrame frame) {
		canvasRenderer.leaveFrame(frame);
	}
	/**
	 * Stores path data.
	 */
	@Override
	public void visitPath(PathNode path) {
		canvasRenderer.visitPath(path);
	}
	/**
	 * Appends a curve.
	 */
	@Override
	public void visitShape(CurveShape2 shape) {
		canvasRenderer.visitShape(shape);
	}
	/**
	 * Draws an image; runtime errors while drawing are ignored.
	 */
	@Override
	public void visitTextBox(ImageAnnotation textbox) {
		// A RuntimeException from decoding or drawing drops just this image, and the visit
		// continues.
		try {
			drawText(textbox);
		} catch (RuntimeException exception) {
		}
	}
	/**
	 * Draws the annotation's image into its bounds.
	 */
	private void drawText(ImageAnnotation objImageAnnotation) {
		Bitmap2 bitmap = Bitmap2.fromStream(new MemoryStream2(objImageAnnotation.getImageData()));
		try {
			CropRect crop = objImageAnnotation.getCropRect();
			ImageAttributes2 attributes = null;
			if (objImageAnnotation.getColorKey() != null) {
				attributes = new ImageAttributes2();
				// The key's lower and upper colours are passed as ARGB ints; without a key,
				// attributes stays null and drawImage receives null.
				attributes.setColorKey(objImageAnnotation.getColorKey().getLower().getColor().getArgb(), objImageAnnotation.getColorKey().getUpper().getColor().getArgb());
			}
			// The holder starts at 2, and its value after lockBits is read back and passed to
			// drawImage as the unit.
			ValueHolder<Integer> format = new ValueHolder<Integer>(2);
			Rectangle2 area = bitmap.lockBits(format).toRectangle();
			int unit = (Integer)format.value;
			Rectangle2 bounds = objImageAnnotation.getBounds().toRectangle();
			// The three destination points are the top-left, top-right and bottom-left corners of
			// the bounds; for example bounds (10, 20, 100, 50) give (10, 20), (110, 20) and (10,
			// 70).
			PointF2[] destPara = {bounds.getLocation(), new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY()), new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight())};
			if (!CropRect.isEmpty(crop)) {
				crop.setRect(area.toRectangle()).clipTo(area);
			}
			// The whole locked area is used as the source rectangle.
			graphics.drawImage(bitmap, destPara, area.toRectangle(), unit, attributes);
		} finally {
			if (bitmap != null) {
				bitmap.dispose();
			}
		}
	}
	/**
	 * Applies the element's transform and clip to the canvas, saving the previous state.
	 */
	private void applyStateIn(Selectable element) {
		// Saves a copy of the transform before multiplying in the element's matrix, so
		// applyStateOut can restore it exactly.
		if (ElementChecks.isPending(element)) {
			clipPaths.push(graphics.getTransform().copy());
			Matrix2 matrix = MatrixConverter.toMatrixData(element.getMatrixData());
			try {
				graphics.multiplyTransform(matrix, 0);
			} finally {
				if (matrix != null) {
					matrix.dispose();
				}
			}
		}
		if (ElementChecks.hasActiveLink(element)) {
			groupStates.push(graphics.getClip().copy());
			// A separate GroupRenderer walks the element's node and intersects all of its groups
			// into one region, which replaces the canvas clip with mode 1.
			GroupRenderer clip = new GroupRenderer();
			element.getNode().accept(clip);
			graphics.setClip(clip.getLayer(), 1);
		}
	}
	/**
	 * Restores the canvas clip and transform saved by applyStateIn.
	 */
	private void applyStateOut(Selectable element) {
		// Undoes applyStateIn in reverse order: clip first, then transform. Both checks must
		// return what they did in applyStateIn, or the two stacks fall out of step.
		if (ElementChecks.hasActiveLink(element)) {
			graphics.setClip(groupStates.pop());
		}
		if (ElementChecks.isPending(element)) {
			graphics.setTransform(clipPaths.pop());
		}
	}
}
