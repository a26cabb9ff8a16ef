/*
 * Renders a bordered rectangle with a brush and pen built from the shape style, inside a saved
 * graphics state. It also narrows the text area so text begins to the right of the inner vertical
 * line.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.lib.cells.shapes.common.content.Canvas;
import com.belvovio.editor.internal.lib.cells.shapes.system.runtime.graphics.Brush;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.lib.cells.shapes.system.runtime.graphics.path.GraphicsState;

class BorderShape extends BaseShape {
	// A rectangle with a vertical and a horizontal line one eighth in from
	// the left and top edges.
	BorderShape(DrawingCanvas canvas, float x, float y, ShapeStyle style)
			throws Exception {
		super(canvas, x, y, style);
	}

	@Override
	void renderShape() throws Exception {
		float x = currentX;
		float y = currentY;
		float width = shapeContext.getBounds().getWidth();
		float height = shapeContext.getBounds().getHeight();

		// Create a path
		RectF rect = new RectF(x, y, width, height);
		GeometryPath path = new GeometryPath();
		path.addRect(rect);

		Brush brush = ImageFactory.createFill(shapeContext.getFill(), path);

		// The state is saved before antialiasing is switched on and restored after the content is
		// drawn, so the change does not outlast this shape.
		GraphicsState state = graphics.save();
		graphics.setAntialias(4, true);

		Canvas pen = ImageFactory.createCanvas(shapeContext.getLine());

		// Fill
		if (!shapeContext.getFill().isNone()) {
			graphics.fillRect(brush, rect);
		}

		// Draw
		if (!shapeContext.getLine().isNone()) {
			// Draw the border
			graphics.drawBorder(pen, x, y, width, height);

			// Draw lines
			graphics.drawLine(pen, x + width / 8, y, x + width / 8, y + height);
			graphics.drawLine(pen, x, y + height / 8, x + width, y + height / 8);
		}

		// Draw content
		super.drawContent();

		graphics.restore(state);
	}

	@Override
	void drawText(RectF rect) throws Exception {
		rect = insetLeft(rect);
		super.drawText(rect);
	}

	private RectF insetLeft(RectF rect) {
		// A rectangle at x=0 with width 80 becomes x=10 with width 70, lining up with the vertical
		// line drawn at width/8.
		return new RectF(rect.getX() + rect.getWidth() / 8, rect.getY(),
				7 * rect.getWidth() / 8, rect.getHeight());
	}
}
