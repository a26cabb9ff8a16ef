/*
 * Draws a rectangle-based shape as three filled and outlined polygons, then draws its text; it
 * also computes a separate vertex set for a rectangle. renderShape derives a bevel depth col from
 * the first adjust value and builds seven points from it. It fills the top strip, main face and
 * right strip with differently shaded brushes of the same fill, outlines them, and draws text on
 * the main face. The text is mirrored when exactly one flip flag is set. Graphics state is saved
 * and restored around the drawing and again around the text, so the hint and the mirror transform
 * do not leak.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.pdf.content.Pen;

class FoldedCornerShape extends BaseShape
{
	FoldedCornerShape(DrawingCanvas graphics,float coord1, float coord2,
							   ShapeStyle shapeFormat) throws Exception
	{
		super(graphics, coord1, coord2, shapeFormat);
	}

	@Override
	void renderShape() throws Exception
	{
		float x = this.currentX;
		float y = this.currentY;
		float w = this.shapeFormat.getBounds().getWidth();
		float h = this.shapeFormat.getBounds().getHeight();
		RectF shapeRect = new RectF(x, y, w, h);
		GraphicsState oldState = this.graphics.save();
		// The hint is set after save, so the restore below undoes it.
		this.graphics.setRenderingHint(4, true);
		float col = 0f;
		float minSide = Math.min(w, h);
		// col is the first adjust value, converted and read as a fraction of 100000 of the shorter
		// side, or else a quarter of that side. For w = 200, h = 100 and a converted value of
		// 12500, col = 100 * 12500 / 100000 = 12.5; with no value, col = 25.
		if (this.shapeFormat.getAdjustValues() != null)
		{
			if (this.shapeFormat.getAdjustValues().values.size() > 0)
			{
				col = minSide * AdjustValueConverter.convert(this.shapeFormat.getAdjustValues().values.get(0)) / 100000f;
			}
			else
			{
				col = minSide * 0.25f;
			}
		}
		else
		{
			col = minSide * 0.25f;
		}

		PointF2[] points = new PointF2[7];
		RectF textBounds = new RectF();
		GeometryPath bodyPath = new GeometryPath();
		GeometryPath largePath = new GeometryPath();
		GeometryPath cornerPath = new GeometryPath();
		// For x = 0, y = 0, w = 200, h = 100 and col = 25 the points are (0,25), (25,0), (200,0),
		// (175,25), (200,75), (175,100), (0,100).
		points[0] = new PointF2(this.currentX, col + this.currentY);
		points[1] = new PointF2(col + this.currentX, this.currentY);
		points[2] = new PointF2(shapeRect.getWidth() + this.currentX, this.currentY);
		points[3] = new PointF2(shapeRect.getWidth() - col + this.currentX, col + this.currentY);
		points[4] = new PointF2(shapeRect.getWidth() + this.currentX, shapeRect.getHeight() - col + this.currentY);
		points[5] = new PointF2(shapeRect.getWidth() - col + this.currentX, shapeRect.getHeight() + this.currentY);
		points[6] = new PointF2(this.currentX, shapeRect.getHeight() + this.currentY);
		// Top strip between the outer top edge and the inner line at y + col.
		bodyPath.addLine(points[0], points[1]);
		bodyPath.addLine(points[1], points[2]);
		bodyPath.addLine(points[2], points[3]);
		bodyPath.addLine(points[3], points[0]);
		bodyPath.closeFigure();
		// Main face, below the top strip and left of the right strip.
		largePath.addLine(points[0], points[3]);
		largePath.addLine(points[3], points[5]);
		largePath.addLine(points[5], points[6]);
		largePath.addLine(points[6], points[0]);
		largePath.closeFigure();
		// Right strip joining the outer right edge to the inner line at x + w - col.
		cornerPath.addLine(points[3], points[2]);
		cornerPath.addLine(points[2], points[4]);
		cornerPath.addLine(points[4], points[5]);
		cornerPath.addLine(points[5], points[3]);
		cornerPath.closeFigure();
		// Text sits on the main face; with the example above this is (0, 25, 175, 75).
		textBounds = new RectF(points[0].getX(), points[0].getY(), shapeRect.getWidth() - col, shapeRect.getHeight() - col);
		GeometryPath pathforgradient = new GeometryPath();
		pathforgradient.addRectangle(shapeRect);
		// All three brushes use the same fill over the full shape rectangle; the shaded first and
		// third go on the two strips.
		Brush2 firstBrush = ImageFactory.createShadedBrush(this.shapeFormat.getFill(), pathforgradient, 1.0f, 20.0f);
		Brush2 secondBrush = ImageFactory.createBrush(this.shapeFormat.getFill(), pathforgradient);
		Brush2 thirdBrush = ImageFactory.createShadedBrush(this.shapeFormat.getFill(), pathforgradient, 0.8f, 0f);
		if (!this.shapeFormat.getFill().isNone())
		{
			// With a zero bevel the strips have no area, so the plain rectangle is filled instead.
			if (col == 0f)
			{
				this.graphics.fillRectangle(secondBrush, shapeRect);
			}
			else
			{
				this.graphics.fillPath(firstBrush, bodyPath);
				this.graphics.fillPath(secondBrush, largePath);
				this.graphics.fillPath(thirdBrush, cornerPath);
			}
		}
		Pen texturebrush = ImageFactory.createPen(this.shapeFormat.getLine());
		if (!this.shapeFormat.getLine().isNone())
		{
			if (col == 0f)
			{
				// The rectangle outline is added only for a zero bevel; the three paths are
				// stroked in both cases.
				this.graphics.drawRectangle(texturebrush, (int)x, (int)y, (int)w, (int)h);
			}
			this.graphics.drawPath(texturebrush, bodyPath);
			this.graphics.drawPath(texturebrush, largePath);
			this.graphics.drawPath(texturebrush, cornerPath);
		}
		this.graphics.restore(oldState);
		// A fresh saved state that holds only the text mirror transform.
		oldState = this.graphics.save();
		// Mirror the text when exactly one of the two flags is set.
		if (!this.shapeFormat.isFlipH() && this.shapeFormat.isFlipV() || this.shapeFormat.isFlipH() && !this.shapeFormat.isFlipV())
		{
			// The matrix maps x to 2 * centerX - x, reflecting about the text area's vertical
			// centre; with centerX = 87.5, x = 0 lands at 175.
			float centerX = textBounds.getX() + textBounds.getWidth() / 2f;
			float centerY = textBounds.getY() + textBounds.getHeight() / 2f;
			Matrix2 mt = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, centerX * 2.0f, 0.0f);
			this.graphics.transform(mt);
		}
		super.drawText(textBounds);
		this.graphics.restore(oldState);
	}

	/**
	 * Corner size is 24% of the shorter side, or the shorter side times the raw first adjust
	 * value, which is neither converted nor divided by 100000. For bounds (0, 0, 100, 50) the size
	 * is 12, giving (56,0), (44,12), (0,31), (44,50) and (88,31).
	 */
	static PointF2[] computeVertices(RectF bounds, Geometry geometry)
	{
		float left = bounds.getX();
		float top = bounds.getY();
		float right = bounds.getX() + bounds.getWidth();
		float bottom = bounds.getY() + bounds.getHeight();
		float middleX = left + bounds.getWidth() / 2f;
		float middleY = top + bounds.getHeight() / 2f;
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		float cornerSize = Math.min(width, height) * 0.24f;
		if (geometry != null && (geometry.getShapeAdjustValues().getCount() > 0))
		{
			cornerSize = (float)(Math.min(width, height) * geometry.getShapeAdjustValues().get(0).getValue());
		}
		PointF2[] points = new PointF2[6];
		points[0] = new PointF2(right - (width - cornerSize) / 2f, top);
		points[1] = new PointF2(left + (width - cornerSize) / 2f, top + cornerSize);
		points[2] = new PointF2(left, bottom - (height - cornerSize) / 2f);
		points[3] = new PointF2(left + (width - cornerSize) / 2f, bottom);
		points[4] = new PointF2(right - cornerSize, points[2].getY());

		return points;
	}
}
