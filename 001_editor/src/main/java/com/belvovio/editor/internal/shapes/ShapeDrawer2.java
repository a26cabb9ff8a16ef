/*
 * Draws one fixed auto shape by building a ShapeGeometry2 from static path tables and eight
 * adjustment values, then handing it to AutoShape2. draw() saves the canvas state, takes any
 * adjustment overrides from the shape options by id 327 to 334, builds the geometry and the
 * AutoShape2 from the shape's bounds, line and fill, lets the base class draw the content, and
 * restores the state. The adjustments field is replaced only when the shape supplies adjustments;
 * otherwise it keeps the values from the previous draw on this instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.sheets.model.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.sheets.model.shapes.runtime.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeDrawer2 extends ShapeTransformer
{
	/**
	 * Path vertices lie in a 21600 by 21600 coordinate space, matching the width and height passed
	 * to ShapeGeometry2. The first five points trace the square's corners and return to the start.
	 */
	static final PathPoint[] defaultPoints =
	{
		new PathPoint(0, 0),
		new PathPoint(21600, 0),
		new PathPoint(21600, 21600),
		new PathPoint(0, 21600),
		new PathPoint(0, 0),
		new PathPoint(Integer.MIN_VALUE, -2147483647),
		new PathPoint(-2147483646, -2147483645),
		new PathPoint(-2147483644, -2147483643),
		new PathPoint(-2147483642, -2147483641),
	};

	/**
	 * Segment type codes that ShapeGeometry2 reads together with defaultPoints.
	 */
	static final int[] defaultSegmentTypes =
	{
		4,
		24576,
		32784,
		3,
		43520,
		32768,
	};

	/**
	 * The first four points are the midpoints of the square's four edges.
	 */
	static final PathPoint[] guidePoints =
	{
		new PathPoint(10800, 0),
		new PathPoint(0, 10800),
		new PathPoint(10800, 21600),
		new PathPoint(21600, 10800),
		new PathPoint(Integer.MIN_VALUE, -2147483647),
	};

	/**
	 * Holds one guide per adjustment id, from 327 through 334, in the same order as the
	 * adjustments array.
	 */
	static final ShapeGuide[] shapeProperties = new ShapeGuide[]
	{
		new ShapeGuide(8192, 327, 0, 0),
		new ShapeGuide(8192, 328, 0, 0),
		new ShapeGuide(8192, 329, 0, 0),
		new ShapeGuide(8192, 330, 0, 0),
		new ShapeGuide(8192, 331, 0, 0),
		new ShapeGuide(8192, 332, 0, 0),
		new ShapeGuide(8192, 333, 0, 0),
		new ShapeGuide(8192, 334, 0, 0)
	};

	/**
	 * Starts with the same defaults as the local adjust values in draw(), so a shape without
	 * adjustments is drawn with these.
	 */
	private int[] adjustments = new int[]
	{
		23400,
		24400,
		25200,
		21600,
		25200,
		4050,
		23400,
		4050
	};

	/**
	 * A single rectangle that covers the whole 21600 square.
	 */
	static final ChartPointPair[] defaultRectangles = new ChartPointPair[]
	{
		new ChartPointPair(0, 0, 21600, 21600),
	};

	ShapeDrawer2(DrawingCanvas graphics, float dpi, float scale, ShapeOptions shape)
	{
		super(graphics, dpi, scale, shape);
	}


	@Override
	void draw() throws Exception
	{
		int left = (int)shape.getLeft();
		int top = (int)shape.getTop();
		int width = (int)shape.getWidth();
		int height = (int)shape.getHeight();
		RectF bounds = new RectF(left, top, width, height);

		// The state is saved before the flag change, so the restore at the end undoes the flag as
		// well as anything set while drawing.
		GraphicsState state = this.graphics.saveState();
		this.graphics.setFlag(4, true);

		Iterable values = shape.adjustmentList.items;

		// default adjust values
		int adjust1 = 23400;
		int adjust2 = 24400;
		int adjust3 = 25200;
		int adjust4 = 21600;
		int adjust5 = 25200;
		int adjust6 = 4050;
		int adjust7 = 23400;
		int adjust8 = 4050;

		// With an empty list the loop is skipped and the field keeps its current values. Example:
		// a single item with id 329 whose value converts to 20000 gives {23400, 24400, 20000,
		// 21600, 25200, 4050, 23400, 4050}.
		if (shape.adjustmentList.items.size() > 0)
		{
			for (ShapeAdjustment adjustValue : (Iterable<ShapeAdjustment>) values)
			{
				// Ids outside 327 to 334 are ignored, and if an id appears twice the later item
				// wins.
				if (adjustValue.getId() == 327)
					adjust1 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 328)
					adjust2 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 329)
					adjust3 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 330)
					adjust4 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 331)
					adjust5 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 332)
					adjust6 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 333)
					adjust7 = AdjustValueConverter.toInt(adjustValue.getValue());

				if (adjustValue.getId() == 334)
					adjust8 = AdjustValueConverter.toInt(adjustValue.getValue());
			}
			adjustments = new int[] {adjust1, adjust2, adjust3, adjust4, adjust5, adjust6, adjust7, adjust8};
		}
		ShapeGeometry2 geometry = new ShapeGeometry2(defaultPoints, defaultSegmentTypes, shapeProperties, adjustments, defaultRectangles, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, guidePoints);

		// When the fill properties report fill info, the fill colour is set to white before it is
		// read for AutoShape2 below.
		if (shape.getFillProperties().hasFillInfo())
			shape.getFillProperties().setFillColor(Color.getWhite());

		AutoShape2 shape2 = new AutoShape2(0x2B, left, top, width, height, shape.getLine().getWeight(), shape.getLine().getColor(), shape.getFillProperties().getFillColor(), geometry);
		shape2.setRotation(shape.getRotation());
		// The shape is drawn first, and drawContent then draws on top while the same saved state
		// is still active.
		shape2.draw(this.graphics, shape, bounds);
		super.drawContent();
		this.graphics.restoreState(state);
	}
}
