/*
 * Draws a fixed autoshape outline by handing a static path, its segment codes, formulas, guide
 * points and text rectangle to ShapeGeometry2, then rendering it through AutoShape2 over the
 * shape's bounds. draw() reads up to four inset overrides from the shape's adjustments and fills
 * default-filled shapes with white. It then renders the outline, then the inherited content, and
 * finally restores the graphics transform it saved on entry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.platform.system.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.c.Color;

class AutoShape extends ShapeTransformer {

	/**
	 * Path coordinates lie in a 0 to 21600 box, the same extent later passed to ShapeGeometry2 as
	 * the geometry width and height.
	 */
	static final PathPoint[] pathPoints = new PathPoint[] {new PathPoint(0, 0), new PathPoint(21600, 0),
		new PathPoint(21600, 21600), new PathPoint(0, 21600), new PathPoint(0, 0),
		new PathPoint(Integer.MIN_VALUE, -2147483647), new PathPoint(-2147483646, -2147483645),
		new PathPoint(-2147483646, 0), new PathPoint(-2147483646, 21600)};
	static final int[] pathSegments = new int[] {0x4, 0x6000, 0x8010, 0x1, 0xAA00, 0x8000, 0x1, 0xAA00, 0x8023};
	static final PathPoint[] guidePoints = new PathPoint[] {new PathPoint(10800, 0), new PathPoint(0, 10800),
		new PathPoint(10800, 21600), new PathPoint(21600, 10800), new PathPoint(Integer.MIN_VALUE, -2147483647)};
	/**
	 * Each formula carries one property id from 327 to 334; draw() reads adjustments only for the
	 * first four.
	 */
	static final ShapeFormula[] properties = 
		new ShapeFormula[] {new ShapeFormula(8192, 327, 0, 0), 
			new ShapeFormula(8192, 328, 0, 0),
			new ShapeFormula(8192, 329, 0, 0),
			new ShapeFormula(8192, 330, 0, 0),
			new ShapeFormula(8192, 331, 0, 0),
			new ShapeFormula(8192, 332, 0, 0),
			new ShapeFormula(8192, 333, 0, 0),
			new ShapeFormula(8192, 334, 0, 0)};
	/**
	 * Only reassigned when the shape has adjustments, so without them draw() passes whatever array
	 * this field last held.
	 */
	private int[] insets = new int[] {-8280, 24300, -1800, 4050};
	static final ChartPointPair[] textRects = new ChartPointPair[] {new ChartPointPair(0, 0, 21600, 21600)};

	AutoShape(DrawingCanvas canvas, float y, float x, ShapeOptions s) {
		super(canvas, y, x, s);
	}

	@Override
	void draw() throws Exception {
		// h holds the top, y the width and w the height; the same order feeds both the Rectangle
		// and AutoShape2.
		int x = (int) shape.getLeft();
		int h = (int) shape.getTop();
		int y = (int) shape.getWidth();
		int w = (int) shape.getHeight();
		Rectangle r = new Rectangle(x, h, y, w);
		Matrix oldTransform = graphics.getTransform();
		graphics.setRenderMode(4, true);

		int insetLeft = -8280;
		int insetTop = 24300;
		int insetRight = -1800;
		int insetBottom = 4050;
		if (shape.adjustments.items.size() > 0) {

			// adjust values 327-330 replace the default insets
			for (ShapeAdjustment adj : (Iterable<ShapeAdjustment>) shape.adjustments.items) {
				// Later adjustments with the same id overwrite earlier ones; ids outside 327 to
				// 330 are ignored.
				if (adj.getPropertyId() == 327) {
					insetLeft = NumberConverter.toInt32(adj.getValue());
				}
				if (adj.getPropertyId() == 328) {
					insetTop = NumberConverter.toInt32(adj.getValue());
				}
				if (adj.getPropertyId() == 329) {
					insetRight = NumberConverter.toInt32(adj.getValue());
				}
				if (adj.getPropertyId() == 330) {
					insetBottom = NumberConverter.toInt32(adj.getValue());
				}
			}
			insets = new int[] {insetLeft, insetTop, insetRight, insetBottom};
		}
		
		ShapeGeometry2 g = new ShapeGeometry2(pathPoints, pathSegments, properties, insets, textRects, 21600, 21600,
			Integer.MIN_VALUE, Integer.MIN_VALUE, guidePoints);
		if (shape.getFill().isDefault()) {
			shape.getFill().setColor(Color.getWhite());
		}

		AutoShape2 autoShape = new AutoShape2(44, x, h, y, w, shape.getLine().getWeight(),
			shape.getLine().getColor(), shape.getFill().getColor(), g);
		autoShape.setRotation(shape.getRotation());
		autoShape.render(graphics, shape, r);
		// Content is drawn after the outline so it is painted over it; the transform saved on
		// entry is restored only afterwards.
		super.drawContent();
		graphics.setTransform(oldTransform);

	}

}
