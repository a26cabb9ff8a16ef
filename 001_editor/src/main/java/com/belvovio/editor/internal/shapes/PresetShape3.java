/*
 * Draws a preset shape defined in a 21600 × 21600 coordinate space. It uses a fixed path, segment
 * codes, guide points, one text rectangle covering the whole box and eight adjust handles for ids
 * 327 to 334. draw saves the graphics state and merges the shape's own adjustments over the
 * defaults. It then builds a ShapeGeometry2, fills with white when the fill is default, draws an
 * AutoShape2 of kind 52 followed by the shape's content, and restores the state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.platform.system.drawing.Point2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.Color;

class PresetShape3 extends ShapeTransformer {
	static final Point2[] pathPoints = new Point2[]{
			new Point2(0, 0),
			new Point2(21600, 0),
			new Point2(21600, 21600),
			new Point2(0, 21600),
			new Point2(0, 0),
			new Point2(-2147483648, -2147483647),
			new Point2(-2147483646, -2147483645),
			new Point2(-2147483644, -2147483643),
			new Point2(-2147483642, -2147483641),
			new Point2(-2147483642, 0),
			new Point2(-2147483642, 21600)};
	static final int[] pathSegments = new int[]{4, 24576, 32768, 3, 43520, 32768, 1, 43520, 32803};
	static final Point2[] guidePoints = new Point2[]{new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800), new Point2(-2147483648, -2147483647)};
	/**
	 * One handle per adjust id from 327 to 334, in the same order as the entries of adjustValues.
	 */
	static final ShapeGuide[] adjustHandles = new ShapeGuide[]{new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(8192, 330, 0, 0), new ShapeGuide(8192, 331, 0, 0), new ShapeGuide(8192, 332, 0, 0), new ShapeGuide(8192, 333, 0, 0), new ShapeGuide(8192, 334, 0, 0)};
	/**
	 * Holds the constructor defaults until a draw finds adjustments on the shape, then holds the
	 * merged values for every later draw.
	 */
	private int[] adjustValues;
	static final ChartPointPair[] textRects = new ChartPointPair[]{new ChartPointPair(0, 0, 21600, 21600)};

	PresetShape3(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
		super(canvas, x, y, options);
		// These defaults repeat the locals in draw. Both sets must stay equal, or an undrawn
		// default and a merged default would differ.
		this.adjustValues = new int[]{23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};
	}

	@Override
	void draw() throws Exception {
		int left = (int)this.shape.getLeft();
		int top = (int)this.shape.getTop();
		int width = (int)this.shape.getWidth();
		int height = (int)this.shape.getHeight();
		RectF bounds = new RectF(left, top, width, height);
		// The state is saved before the flag is set, so the restore at the end also undoes the
		// flag.
		GraphicsState state = this.graphics.save();
		this.graphics.setFlag(4, true);
		int adjust1 = 23400;
		int adjust2 = 24400;
		int adjust3 = 25200;
		int adjust4 = 21600;
		int adjust5 = 25200;
		int adjust6 = 4050;
		int adjust7 = 23400;
		int adjust8 = 4050;
		// the shape's own adjust values replace the defaults
		if (this.shape.adjustments.items.size() > 0) {
			Iterator iterator = this.shape.adjustments.items.iterator();

			while(iterator.hasNext()) {
				ShapeAdjustment adjustment = (ShapeAdjustment)iterator.next();
				if (adjustment.getId() == 327) {
					adjust1 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 328) {
					adjust2 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 329) {
					adjust3 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 330) {
					adjust4 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 331) {
					adjust5 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 332) {
					adjust6 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 333) {
					adjust7 = AdjustValueConverter.toInt(adjustment.getValue());
				}

				if (adjustment.getId() == 334) {
					adjust8 = AdjustValueConverter.toInt(adjustment.getValue());
				}
			}

			// Ids missing from the shape keep their defaults here. A shape with only id 330,
			// converting to 20000, yields {23400, 24400, 25200, 20000, 25200, 4050, 23400, 4050}.
			this.adjustValues = new int[]{adjust1, adjust2, adjust3, adjust4, adjust5, adjust6, adjust7, adjust8};
		}

		ShapeGeometry2 geometry = new ShapeGeometry2(pathPoints, pathSegments, adjustHandles, this.adjustValues, textRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, guidePoints);
		// The white colour is written onto the shape's own fill format, so it remains set after
		// drawing.
		if (this.shape.getFillFormat().isDefault()) {
			this.shape.getFillFormat().setColor(Color.getWhite());
		}

		// The fill colour is read after the white default may have been applied.
		AutoShape2 autoShape = new AutoShape2(52, left, top, width, height, this.shape.getLineFormat().getColor(), this.shape.getLineFormat().getWeight(), this.shape.getFillFormat().getColor(), geometry);
		autoShape.setRotation(this.shape.getRotation());
		autoShape.draw(this.graphics, this.shape, bounds);
		// Content is drawn after the outline, so it lies on top, and is still inside the saved
		// graphics state.
		super.drawContent();
		this.graphics.restore(state);
	}
}
