/*
 * Draws a cylinder in the shape's box in two passes, fill and then outline, and skips a pass when
 * its fill or line properties report no fill. Each pass draws a top ellipse in the upper third of
 * the height, two sides, and the lower half of a bottom ellipse. The graphics state is saved
 * before smoothing changes and restored after drawContent, so the setting does not reach later
 * drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.render.pens.Canvas;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.engine.shapes.support.system.drawing.drawing2d.GraphicsState;

/// <summary>
/// Represents a cylinder shape.
/// </summary>
class CylinderShape extends ShapeTransformer
{
	/// <summary>
	/// Creates a new instance.
	/// </summary>
	CylinderShape(DrawingCanvas canvas, float startX, float startY, ShapeOptions options) { super(canvas, startX, startY, options); }

	@Override
	void draw() throws Exception
	{
		float sX = startX;
		float sY = startY;
		// eX and eY hold the bounds' width and height, not end points.
		float eX = shape.getBounds().getWidth();
		float eY = shape.getBounds().getHeight();
		RectF rect = new RectF(sX, sY, eX, eY);
		GraphicsState state = graphics.save();
		graphics.setSmoothingMode(4, true);
		GeometryPath gp = new GeometryPath();
		gp.addRectangle(rect);
		Brush2 fillBrush = ShapeRenderer5.getFillBrush(shape.getFillProperties(), gp);
		Canvas pen = ShapeRenderer5.toCanvas(shape.getLineProperties());
		if(!shape.getFillProperties().isNoFill())
		{
			graphics.fillEllipse(fillBrush, sX, sY, eX, eY / 3);
			gp = new GeometryPath();
			// With height 90, the top ellipse spans y 0 to 30, the sides run from 15 to 75 (the
			// two ellipse centres), and the bottom ellipse spans 60 to 90, so this path covers the
			// body below the top face.
			gp.addArc(sX, sY, eX, eY / 3, 0, 180);
			gp.addLine(sX, sY + eY / 6, sX, sY + 5 * eY / 6);
			gp.addArc(sX, sY + 2 * eY / 3, eX, eY / 3, 180, -180);
			gp.addLine(sX + eX, sY + 5 * eY / 6, sX + eX, sY + eY / 6);
			gp.closeFigure();
			graphics.fillPath(fillBrush, gp);
		}
		if(!shape.getLineProperties().isNoFill())
		{
			graphics.drawEllipse(pen, sX, sY, eX, eY / 3);
			graphics.drawArc(pen, sX, sY, eX, eY / 3, 0, 180);
			graphics.drawLine(pen, sX, sY + eY / 6, sX, sY + 5 * eY / 6);
			graphics.drawArc(pen, sX, sY + 2 * eY / 3, eX, eY / 3, 180, -180);
			graphics.drawLine(pen, sX + eX, sY + 5 * eY / 6, sX + eX, sY + eY / 6);
		}
		super.drawContent();
		graphics.restore(state);
	}

	@Override
	void drawText(RectF bodyRect) throws Exception
	{
		super.drawText(shrinkToBody(bodyRect));
	}

	/// <summary>
	/// Shrinks the body rectangle to the middle part of the cylinder, where the text is drawn.
	/// </summary>
	/// <param name="bodyRect">Body rectangle.</param>
	/// <returns>Shrunk rectangle.</returns>
	private RectF shrinkToBody(RectF bodyRect)
	{
		float newX = bodyRect.getX();
		// For a body height of 60 the text band starts 20 below the top and is 30 high, which
		// keeps it clear of the top face.
		float newY = bodyRect.getY() + 2 * bodyRect.getHeight() / 6;
		float newWidth = bodyRect.getWidth();
		float newHeight = 3 * bodyRect.getHeight() / 6;
		return new RectF(newX, newY, newWidth, newHeight);
	}
}
