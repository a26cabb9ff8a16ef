/*
 * Draws a shape from fixed geometry tables laid out in a 21600 by 21600 unit space and hands the
 * drawing to a generic AutoShape2. draw saves the graphics state and turns on render hint 4. It
 * then resolves four adjust values, builds a ShapeGeometry2 from the tables and draws the shape,
 * then its content. Last, it restores the saved state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.system.lang.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.office.spreadsheet.shapes.system.lang.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PieShape2 extends BaseGeometry {
	private int[] adjustValues;
	static final PathPoint[] vertices = new PathPoint[] { new PathPoint(0, 0), new PathPoint(21600, 0),
			new PathPoint(21600, 21600), new PathPoint(0, 21600), new PathPoint(0, 0), new PathPoint(-2147483648, -2147483647),
			new PathPoint(-2147483646, -2147483645) };
	static final int[] pathFlags = new int[] { 4, 24576, 32768, 1, 43520, 32768 };
	static final PathPoint[] guidePoints = new PathPoint[] { new PathPoint(10800, 0), new PathPoint(0, 10800),
			new PathPoint(10800, 21600), new PathPoint(21600, 10800), new PathPoint(-2147483648, -2147483647) };
	/**
	 * The first four guide ids, 327 to 330, are the ones draw matches against the shape's
	 * adjustments.
	 */
	static final ShapeGuide[] shapeProperties = new ShapeGuide[] { new ShapeGuide(8192, 327, 0, 0),
			new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(8192, 330, 0, 0),
			new ShapeGuide(8192, 331, 0, 0), new ShapeGuide(8192, 332, 0, 0), new ShapeGuide(8192, 333, 0, 0),
			new ShapeGuide(8192, 334, 0, 0) };
	/**
	 * One text rectangle covering the whole 21600 unit square.
	 */
	static final ChartPointPair[] textRects = new ChartPointPair[] { new ChartPointPair(0, 0, 21600, 21600) };

	PieShape2(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
		super(canvas, x, y, options);
		// Defaults kept until a draw finds adjustments; draw's local fallbacks repeat the same
		// four numbers.
		adjustValues = new int[] { -8280, 24300, -1800, 4050 };
	}

	@Override
	void draw() throws Exception {
		int x = (int) shape.getX();
		int y = (int) shape.getY();
		int width = (int) shape.getWidth();
		int height = (int) shape.getHeight();
        RectF box = new RectF(x, y, width, height);
		GraphicsState state = graphics.save();
		graphics.setRenderHint(4, true);
		Iterable items = shape.adjustments.items;
		int adjust1 = -8280, adjust2 = 24300, adjust3 = -1800, adjust4 = 4050;
		// adjustment ids 327..330 override the default adjust values
		if (shape.adjustments.items.size() > 0) {
			// A later entry with the same id overwrites an earlier one; any id not found keeps its
			// default.
			for (ShapeAdjustment adjustment : (Iterable<ShapeAdjustment>) items) {
				if (adjustment.getId() == 327)
					adjust1 = AdjustValueConverter.toInt(adjustment.getValue());
				if (adjustment.getId() == 328)
					adjust2 = AdjustValueConverter.toInt(adjustment.getValue());
				if (adjustment.getId() == 329)
					adjust3 = AdjustValueConverter.toInt(adjustment.getValue());
				if (adjustment.getId() == 330)
					adjust4 = AdjustValueConverter.toInt(adjustment.getValue());
			}
			// The field is replaced only when adjustments exist, so a draw with an empty list
			// reuses whatever an earlier draw stored.
			adjustValues = new int[] { adjust1, adjust2, adjust3, adjust4 };
		}
		ShapeGeometry2 geom = new ShapeGeometry2(vertices, pathFlags, shapeProperties, adjustValues, textRects, 21600, 21600, -2147483648,
				-2147483648, guidePoints);
		// When fill info exists, the fill colour is set to white before it is read for AutoShape2.
		if (shape.getFill().hasFillInfo())
			shape.getFill().setFillColor(Color.getWhite());
		AutoShape2 autoShape = new AutoShape2(47, x, y, width, height, shape.getLine().getWeight(),
				shape.getLine().getColor(), shape.getFill().getFillColor(), geom);
		autoShape.setStyle(shape.getStyle());
		autoShape.draw(graphics, shape, box);
		super.drawContent();
		// Pairs with the save above so the render hint does not outlast this draw.
		graphics.restore(state);
	}
}
