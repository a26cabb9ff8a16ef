/*
 * Draws a horizontal bar with one circle centered above it and one below, all sized from the
 * smaller side of the shape, and places the shape's text in the bar rectangle. renderShape reads
 * three adjust values (bar height, gap, radius) in hundred-thousandths of that side, or uses
 * defaults, then fills and outlines each part between a save and restore of the graphics state.
 * computeCrossPoints repeats the layout for any rectangle and returns its four outermost points.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.base.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.base.runtime.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.shapes.render.paint.Canvas;

class CrossShapeBuilder extends BaseShape {

	CrossShapeBuilder(DrawingCanvas canvas, float x, float y,
			ShapeStyle style) throws Exception {
		super(canvas, x, y, style);
	}

	@Override
	void renderShape() throws Exception {
		// The saved state is restored after the text is drawn, so the rendering option switched on
		// next does not carry into later drawing.
		GraphicsState state = this.graphics.save();

		this.graphics.setRenderingOption(4, true);
		float unusedLeft = 0.0F;
		float unusedTop = 0.0F;
		float unusedSpacing = 0.0F;
		float scale = 1.0F;
		float barHeight;
		float gap;
		float radius;

		if (this.shape.getAdjustments() != null) {
			// Adjust values are fractions of the smaller shape side in units of 1/100000; the
			// defaults below are 23520, 2930 and 11760 of those units. Example: a 200 by 100 shape
			// with defaults gets bar height 23.52, gap 2.93 and radius 11.76.
			if (this.shape.getAdjustments().values.size() > 0) {
				barHeight = Math.min(this.shape.getWidth(), this.shape.getHeight()) * AdjustValueConverter.toFloat(
						this.shape.getAdjustments().values.get(0)) / 100000.0F;
				gap = Math.min(this.shape.getWidth(), this.shape.getHeight()) * AdjustValueConverter.toFloat(
						this.shape.getAdjustments().values.get(1)) / 100000.0F * scale;
				radius = Math.min(this.shape.getWidth(), this.shape.getHeight()) * AdjustValueConverter.toFloat(
						this.shape.getAdjustments().values.get(2)) / 100000.0F;
			} else {
				barHeight = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 23520.0F / 100000.0F;
				gap = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 2930.0F / 100000.0F;
				radius = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 11760.0F / 100000.0F;
			}
		} else {
			barHeight = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 23520.0F / 100000.0F;
			gap = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 2930.0F / 100000.0F;
			radius = Math.min(this.shape.getWidth(), this.shape.getHeight()) * 11760.0F / 100000.0F;
		}

		float diameter = 2.0F * radius;
		float barSize = barHeight;
		float gapSize = gap;
		float radiusSize = radius;
		// The bar starts 13.5% into the bounds width and spans 73% of it, ending at 86.5% so both
		// margins match, and is centered vertically.
		RectF bar = new RectF(this.currentX + 0.135F * this.shape.getBounds().getWidth(),
				this.currentY + (this.shape.getBounds().getHeight() - barHeight) / 2.0F,
				0.73F * this.shape.getBounds().getWidth(), barHeight);
		GeometryPath path = new GeometryPath();

		path.addRectangle(bar);
		// One brush, built against the bar path, and one outline are shared by the bar and both
		// circles.
		Brush2 brush = ImageFactory.createFill(this.shape.getFill(), path);
		Canvas outline = ImageFactory.createOutline(this.shape.getLine());

		this.graphics.fillRectangle(brush, bar);
		this.graphics.drawRectangle(outline, this.currentX + 0.135F * this.shape.getBounds().getWidth(),
				this.currentY + (this.shape.getBounds().getHeight() - barHeight) / 2.0F,
				0.73F * this.shape.getBounds().getWidth(), barHeight);
		// Bar, two gaps and two diameters form a vertically centered stack and this is its top; in
		// the 100-high example the stack is 76.42 tall, so the top circle starts 11.79 below
		// currentY.
		this.graphics.fillEllipse(brush, this.currentX + this.shape.getBounds().getWidth() / 2.0F - radiusSize,
				this.currentY + (this.shape.getBounds().getHeight()
						- (barSize + 2.0F * diameter + gapSize * 2.0F)) / 2.0F,
				diameter, diameter);
		this.graphics.drawEllipse(outline, this.currentX + this.shape.getBounds().getWidth() / 2.0F - radiusSize,
				this.currentY + (this.shape.getBounds().getHeight()
						- (barSize + 2.0F * diameter + gapSize * 2.0F)) / 2.0F,
				diameter, diameter);
		// The lower circle's top is the bounds height minus one diameter minus that same margin:
		// 100 - 23.52 - 11.79 = 64.69 in the example.
		this.graphics.fillEllipse(brush, this.currentX + this.shape.getBounds().getWidth() / 2.0F - radiusSize,
				this.currentY + this.shape.getBounds().getHeight() - diameter
						- (this.shape.getBounds().getHeight()
								- (barSize + 2.0F * diameter + gapSize * 2.0F)) / 2.0F,
				diameter, diameter);
		this.graphics.drawEllipse(outline, this.currentX + this.shape.getBounds().getWidth() / 2.0F - radiusSize,
				this.currentY + this.shape.getBounds().getHeight() - diameter
						- (this.shape.getBounds().getHeight()
								- (barSize + 2.0F * diameter + gapSize * 2.0F)) / 2.0F,
				diameter, diameter);
		super.drawText(bar);
		this.graphics.restore(state);
	}

	/**
	 * Here adjust values are used directly as fractions of the smaller side, not divided by
	 * 100000. Points come in the order right bar end, bottom of stack, left bar end, top of stack,
	 * the vertical ones half the stack height from the center.
	 */
	static PointF2[] computeCrossPoints(RectF rect, Geometry geometry) {
		float left = rect.getX();
		float top = rect.getY();
		float right = rect.getX() + rect.getWidth();
		float bottom = rect.getY() + rect.getHeight();
		float centerX = left + rect.getWidth() / 2.0F;
		float centerY = top + rect.getHeight() / 2.0F;
		float width = rect.getWidth();
		float min = Math.min(width, rect.getHeight());
		float barHeight = 0.2352F * min;
		float gap = 0.293F * min;
		float radius = 0.1176F * min;

		if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
			barHeight = min * (float) geometry.getShapeAdjustValues().get(0).getValue();
			gap = min * (float) geometry.getShapeAdjustValues().get(1).getValue();
			radius = min * (float) geometry.getShapeAdjustValues().get(2).getValue();
		}

		float diameter = 2.0F * radius;
		PointF2[] points = new PointF2[] {
				new PointF2(right - 0.135F * width, centerY),
				new PointF2(centerX, centerY + (barHeight + 2.0F * diameter + gap * 2.0F) / 2.0F),
				new PointF2(left + 0.135F * width, centerY),
				new PointF2(centerX, centerY - (barHeight + 2.0F * diameter + gap * 2.0F) / 2.0F)
		};

		return points;
	}
}
