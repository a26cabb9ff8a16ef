/*
 * Draws a callout-like shape: a rectangle, plus a leader line whose ends come from four adjust
 * values, plus a vertical line at the first end's x. The constructor sets a flip transform from
 * the style's flip mode. createGeometry builds the path, and drawUnderline lays out text in the
 * same shifted rectangle. Both compute offsets that move the rectangle right and down, so that end
 * points lying left of or above it stay at non-negative coordinates.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.support.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class UnderlineRenderer extends BaseShape
{
	UnderlineRenderer(Canvas canvas, float x, float y, ShapeStyle shapeStyle) throws Exception
	{
		super(canvas, x, y, shapeStyle);
		// Each matrix negates one or both axes and translates by the frame width or height, so the
		// flipped shape lands back inside the frame. Other modes leave the transform as the base
		// class set it.
		switch (style.flipMode)
		{
			case 2:
			{
				//flip vertically
				Matrix2 m = new Matrix2(1, 0, 0, -1, 0, style.getFrame().getHeight());
				graphics.resetTransform();
				graphics.applyTransform(m);
				break;
			}
			case 3:
			{
				//flip  both 
				Matrix2 m = new Matrix2(-1, 0, 0, -1, style.getFrame().getWidth(), style.getFrame().getHeight());
				graphics.resetTransform();
				graphics.applyTransform(m);
				break;
			}
			case 4:
			{
				//flip horizontally
				Matrix2 m = new Matrix2(-1, 0, 0, 1, style.getFrame().getWidth(), 0);
				graphics.resetTransform();
				graphics.applyTransform(m);
				break;
			}
		}
	}

	@Override
	GeometryPath createGeometry(RectF rect)
	{
		GeometryPath p = new GeometryPath();
		float x = rect.getX();
		float y = rect.getY();
		float w = rect.getWidth();
		float h = rect.getHeight();

		float x1 = 0.0f, x2 = 0.0f, y1 = 0.0f, y2 = 0.0f;
		if (style.getAdjustments() != null)
		{
			if (style.getAdjustments().values.size() > 0)
			{
				// Adjust values are in 1/100000 of the size: indexes 1 and 3 scale the width into
				// x1 and x2, and indexes 0 and 2 scale the height into y1 and y2. For example,
				// 50000 on a 200-wide shape gives 100.
				x1 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(1)) / 100000f) * style.getWidth();
				x2 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(3)) / 100000f) * style.getWidth();
				y1 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(0)) / 100000f) * style.getHeight();
				y2 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(2)) / 100000f) * style.getHeight();
			}
			else
			{
				//default adjust values
				x1 = (float) (-0.08333f * style.getWidth());
				x2 = (float) (-0.38333f * style.getWidth());
				y1 = (float) (0.1875f * style.getHeight());//height
				y2 = (float) (1.125f * style.getHeight());//height
			}
		}
		else
		{
			x1 = (float) (-0.08333f * style.getWidth());
			x2 = (float) (-0.38333f * style.getWidth());
			y1 = (float) (0.1875f * style.getHeight());//height
			y2 = (float) (1.125f * style.getHeight());//height
		}
		//find lowest and greatest for x and y separately
		float lowx = x1 > x2 ? x2 : x1;
		float highx = x1 < x2 ? x2 : x1;
		float lowy = y1 > y2 ? y2 : y1;
		float highy = y1 < y2 ? y2 : y1;
		// ol and ot shift the figure right and down by how far the end points reach past the left
		// and top edges; or and ob measure overshoot past the right and bottom. In the example,
		// lowx -46 gives ol 46, highy 90 against h 80 gives ob 10, and lowy 15 leaves ot 0.
		float ol = 0, or = 0, ot = 0, ob = 0;
		if (lowx < 0) ol = -lowx;
		if (highx > w) or = highx - w;
		if (highy > h) ob = highy - h;
		if (lowy < 0) ot = -lowy;
		if (style.isFlippedHorizontally())
		{
			//mirror
			x1 = -x1 + w;
			x2 = -x2 + w;
			// After mirroring, the right-side overshoot now sits on the left, so the left shift
			// takes or; the vertical case likewise gives ot the value of ob.
			ol = or;
		}

		if (style.isFlippedVertically())
		{
			//mirror
			y1 = -y1 + h;
			y2 = -y2 + h;
			ot = ob;
		}
		// The rectangle keeps its size and only its origin moves. The lines get the same offsets,
		// so both stay aligned.
		p.addRectangle(new RectF(x + ol, y + ot, w, h));
		p.addLine(x + x1 + ol, y + y1 + ot, x + x2 + ol, y + y2 + ot);
		// startFigure keeps the vertical line separate from the leader line in the path.
		p.startFigure();
		p.addLine(x + x1 + ol, y + y + ot, x + x1 + ol, y + h + ot);
		return p;
	}

	@Override
	void drawUnderline() throws Exception
	{
		// Repeats the geometry's offset calculation, so the text box matches the drawn rectangle.
		float x = style.getX();
		float y = style.getY();
		float w = style.getWidth();
		float h = style.getHeight();
		float x1 = 0.0f, x2 = 0.0f, y1 = 0.0f, y2 = 0.0f;
		if (style.getAdjustments() != null)
		{
			x1 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(1)) / 100000f) * style.getWidth();
			x2 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(3)) / 100000f) * style.getWidth();
			y1 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(0)) / 100000f) * style.getHeight();
			y2 = (AdjustValueConverter.toFloat(style.getAdjustments().values.get(2)) / 100000f) * style.getHeight();
		}
		else
		{
			//default adjust values
			x1 = (float) (-0.08333f * style.getWidth());
			x2 = (float) (-0.38333f * style.getWidth());
			y1 = (float) (0.1875f * style.getHeight());//height
			y2 = (float) (1.125f * style.getHeight());//height
		}
		//find lowest and greatest for x and y separately
		float lowx = x1 > x2 ? x2 : x1;
		float highx = x1 < x2 ? x2 : x1;
		float lowy = y1 > y2 ? y2 : y1;
		float highy = y1 < y2 ? y2 : y1;
		float ol = 0, or = 0, ot = 0, ob = 0;
		if (lowx < 0) ol = -lowx;
		if (highx > w) or = highx - w;
		if (highy > h) ob = highy - h;
		if (lowy < 0) ot = -lowy;

		if (style.isFlippedHorizontally())
		{
			//mirror
			x1 = -x1 + w;
			x2 = -x2 + w;
			ol = or;
		}

		if (style.isFlippedVertically())
		{
			//mirror
			y1 = -y1 + h;
			y2 = -y2 + h;
			ot = ob;
		}

		RectF bounds = new RectF(x + ol, y + ot, w, h);
		if (!style.getLine().isNone())
		{
			// Shrinks the box by half the line weight on each side so text stays inside the
			// stroke; a 2-point line trims 1 from each edge.
			bounds.inflate(-(style.getLine().getWeight() / 2), -(style.getLine().getWeight() / 2));
		}
		// The font size rounded up is kept as a margin. Alignments 7 and 9 move the left edge
		// right by it, and 0 and 8 narrow the width by it.
		float height = ImageFactory.ceilToInt(style.getFontSize());
		if (style.getTextAlignment() == 7 || style.getTextAlignment() == 9)
		{
			bounds.setX(bounds.getX() + height);
		}
		else if (style.getTextAlignment() == 0 || style.getTextAlignment() == 8)
		{
			bounds.setWidth(bounds.getWidth() - height);
		}
		// Text that is a single newline draws nothing.
		if (style.getText().equals("\n"))
		{
			return;
		}
		ImageFactory.drawText(this.graphics, style, bounds, style.getText(), style.getFontName(), style.getFontSize(), style.getFontStyle(), style.getTextAlignment(), style.getTextColor(), style.getWrapText());
	}
}
