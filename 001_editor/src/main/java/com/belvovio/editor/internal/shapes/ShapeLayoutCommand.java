package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.runtime.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * The shape layout command.
 */
class ShapeLayoutCommand extends ShapeTransformer {

	/**
	 * Path points are in a 21600 by 21600 coordinate space, matching the 21600 width and height
	 * passed to the geometry at line 610.
	 */
	static final PathPoint[] vertices = {

			new PathPoint(0, 0), new PathPoint(21600, 0), new PathPoint(21600, 21600), new PathPoint(0, 21600),
			new PathPoint(0, 0),
			new PathPoint(Integer.MIN_VALUE, -2147483647), new PathPoint(-2147483646, -2147483645), };

	static final int[] segmentFlags = { 4, 24576, 32768, 1, 43520, 32768 };

	static final PathPoint[] connectionSites = {

			new PathPoint(10800, 0), new PathPoint(0, 10800), new PathPoint(10800, 21600), new PathPoint(21600, 10800),
			new PathPoint(Integer.MIN_VALUE, -2147483647), };

	/**
	 * The handle ids 327 to 330 are the same ids read from the adjust value list in draw.
	 */
	static final ShapeGuide[] handles = { new ShapeGuide(8192, 327, 0, 0),
			new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0),
			new ShapeGuide(8192, 330, 0, 0), new ShapeGuide(8192, 331, 0, 0),
			new ShapeGuide(8192, 332, 0, 0), new ShapeGuide(8192, 333, 0, 0),
			new ShapeGuide(8192, 334, 0, 0), };

	/**
	 * These defaults equal the locals in draw. The field is replaced only when the shape has
	 * adjust values, and the replacement stays on this instance for later draws.
	 */
	private int[] adjustments = { -1800, 24300, -1800, 4050 };

	static final ChartPointPair[] guideBounds = { new ChartPointPair(0, 0, 21600, 21600) };

	/**
	 * Initializes a new instance of the ShapeLayoutCommand class with the shape bounding box offsets.
	 * 
	 * @param plotArea
	 *            The plotarea canvas
	 * @param boundXDif
	 *            Shape bounding box left and plot area left offset difference.
	 * @param boundYDif
	 *            Shape bounding box top and plot area top offset difference.
	 * @param shape
	 *            The shape options.
	 */
	ShapeLayoutCommand(DrawingCanvas plotArea, float boundXDif, float boundYDif, ShapeOptions shape) {
		super(plotArea, boundXDif, boundYDif, shape);
	}

	/**
	 * Draw the shape
	 * 
	 * @throws Exception
	 *             In case of an error.
	 */
	@Override
	void draw() throws Exception {
		// Bounds are truncated to int before building the drawing rectangle.
		int boundX = (int) shape.getLeft();
		int boundY = (int) shape.getTop();
		int boundW = (int) shape.getWidth();
		int boundH = (int) shape.getHeight();
		RectF bounds = new RectF(boundX, boundY, boundW, boundH);
		// Save the previous state of graphics object.
		GraphicsState state = this.graphics.saveState();
		// The render hint is switched on only until the graphics state saved just above is
		// restored at the end of draw.
		this.graphics.setRenderHint(4, true);

		// The adjustment Values for each shape
		int adjust1 = -1800, adjust2 = 24300, adjust3 = -1800, adjust4 = 4050;

		Iterable<ShapeAdjustment> tn = shape.adjustValueList.items;
		// Use the adjust values if any
		if (shape.adjustValueList.items.size() > 0) {
			// Unknown ids are ignored. When an id repeats, the last entry wins, and ids that are
			// absent keep their defaults.
			for (ShapeAdjustment val : tn) {
				if (val.getId() == 327) {
					adjust1 = AdjustValueConverter.toInt32(val.getValue());
				}
				if (val.getId() == 328) {
					adjust2 = AdjustValueConverter.toInt32(val.getValue());
				}
				if (val.getId() == 329) {
					adjust3 = AdjustValueConverter.toInt32(val.getValue());
				}
				if (val.getId() == 330) {
					adjust4 = AdjustValueConverter.toInt32(val.getValue());
				}
			}
			adjustments = new int[] { adjust1, adjust2, adjust3, adjust4 };
		}

		ShapeGeometry2 geometry = new ShapeGeometry2(vertices, segmentFlags, handles, adjustments, guideBounds, 21600,
				21600, Integer.MIN_VALUE, Integer.MIN_VALUE, connectionSites);

		// An automatic fill is replaced with white on the shape's own fill format, so the change
		// remains after drawing.
		if (shape.getFillFormat().isAutomatic()) {
			shape.getFillFormat().setColor(Color.getWhite());
		}

		AutoShape2 convertShape = new AutoShape2(180, boundX, boundY, boundW, boundH, shape.getLineFormat().getWeight(),
				shape.getLineFormat().getLineColor(), shape.getFillFormat().getColor(), geometry);

		// Flip y of the shape if needed.
		convertShape.setFlipY(shape.isFlipY());

		// completeDraw runs before the saved graphics state is restored, so it still draws with
		// the render hint set.
		convertShape.draw(graphics, shape, bounds);
		super.completeDraw();
		// Set the previous Graphics state.
		this.graphics.restoreState(state);
	}
}
