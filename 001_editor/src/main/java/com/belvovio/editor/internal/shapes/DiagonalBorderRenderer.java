/*
 * Draws a shape as a filled rectangle with a two-segment bent line and the shape's text.
 * renderShape takes the box from the shape's left, top, width and height and works out three
 * points as fractions of the size, offset from the top-left corner. It fills the box when the fill
 * is not none, strokes the path from point 2 to point 3 to point 1 with the line pen, and lays the
 * text out in the box.
 */
package com.belvovio.editor.internal.shapes;

class DiagonalBorderRenderer extends BaseShape
{
	DiagonalBorderRenderer(DrawingCanvas pcanvas, float x, float y, ShapeStyle sty) throws Exception
	{
		super(pcanvas, x, y, sty);
	}

	@Override
	void renderShape() throws Exception
	{   				
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath fillPath = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();

		float startX = this.shape.getLeft();
		float startY = this.shape.getTop();

		float width = this.shape.getWidth();
		float height = this.shape.getHeight();

		// Each inset pair is an offset from the top-left corner. With the default fractions, width
		// 120 and height 80 put point 1 about 56 units left of the box and 90 units down, so it
		// lies outside the box.
		float diagInset1X = 0.0f;
		float diagInset1Y = 0.0f;

		float diagInset2X = 0.0f;
		float diagInset2Y = 0.0f;

		float diagInset3X = 0.0f;
		float diagInset3Y = 0.0f;

		// default values
		diagInset1X = (float)(-0.46667f * this.shape.getWidth());
		diagInset1Y = (float)(1.125f * this.shape.getHeight());

		diagInset2X = (float)(-0.08333f * this.shape.getWidth());
		diagInset2Y = (float)(0.1875f * this.shape.getHeight());

		diagInset3X = (float)(-0.16667f * this.shape.getWidth());
		diagInset3Y = (float)(0.1875f * this.shape.getHeight());

		// When adjustments are present, each value divided by 100000 is a fraction of the width or
		// height. For example, 50000 gives half the width. Reading index 5 means a non-empty list
		// must hold at least six values.
		if (this.shape.getAdjustments() != null && this.shape.getAdjustments().values.size() > 0)
		{
			diagInset1X = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(5)) / 100000.0f * this.shape.getWidth());
			diagInset1Y = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(4)) / 100000.0f * this.shape.getHeight());

			diagInset2X = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(1)) / 100000.0f * this.shape.getWidth());
			diagInset2Y = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000.0f * this.shape.getHeight());

			diagInset3X = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(3)) / 100000.0f * this.shape.getWidth());
			diagInset3Y = (float)(com.belvovio.editor.internal.conversion.AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(2)) / 100000.0f * this.shape.getHeight());
		}

		// The same box bounds the fill's clip path, the filled area and the text.
		com.belvovio.editor.internal.graphics.RectF rctBx = new com.belvovio.editor.internal.graphics.RectF(startX, startY, width, height);

		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath clip = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		clip.addRectangle(rctBx);
		com.belvovio.editor.internal.graphics.Brush2 lineBrush = ImageFactory.createFill(this.shape.getFill(), clip);
		com.belvovio.editor.internal.pdf.content.Canvas strGp = ImageFactory.createPen(this.shape.getLine());

		// fill
		if (!this.shape.getFill().isNone())
		{
			// The fill covers only the box. The line is stroked afterwards, so it is drawn on top
			// of the fill.
			fillPath.addRectangle(rctBx);
			this.graphics.fillPath(lineBrush, fillPath);
		}

		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath perimiter = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		perimiter.startFigure();

		// The two segments share point 3, so they form one connected bend from point 2 to point 1.
		perimiter.addLine(startX + diagInset2X, startY + diagInset2Y, startX + diagInset3X, startY + diagInset3Y);
		perimiter.addLine(startX + diagInset3X, startY + diagInset3Y, startX + diagInset1X, startY + diagInset1Y);

		this.graphics.drawPath(strGp, perimiter);

		drawText(rctBx);
	}
}
