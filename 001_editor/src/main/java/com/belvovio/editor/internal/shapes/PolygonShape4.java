/*
 * Draws a fixed preset shape whose path, guides and handles are defined in a 0x5460 (21600) unit
 * square. draw saves the graphics state and reads up to six adjustment values from the shape. It
 * then builds the geometry and an AutoShape2 from them, fits the shape's points and draws the
 * outline and the content. Finally it restores the state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.impl.core.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.cells.impl.core.runtime.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PolygonShape4 extends ShapeTransformer
{
	static final PathPoint[] PATH_VERTICES = new PathPoint[] { new PathPoint(0, 0), new PathPoint(0x5460, 0), new PathPoint(0x5460, 0x5460), new PathPoint(0, 0x5460), new PathPoint(0, 0), new PathPoint(0x80000000, 0x80000001), new PathPoint(0x80000002, 0x80000003), new PathPoint(0x80000004, 0x80000005), new PathPoint(0x80000004, 0), new PathPoint(0x80000004, 0x5460) };
	static final int[] PATH_COMMANDS = new int[] { 0x0004, 0x6000, 0x8010, 0x0002, 0xaa00, 0x8000, 0x0001, 0xaa00, 0x8023 };
	static final PathPoint[] ADJUST_POINTS = new PathPoint[] { new PathPoint(0x2a30, 0), new PathPoint(0, 0x2a30), new PathPoint(0x2a30, 0x5460), new PathPoint(0x5460, 0x2a30), new PathPoint(0x80000000, 0x80000001) };

	/**
	 * Each guide takes one of the adjustment ids 0x147 to 0x14e, but draw reads only the first six
	 * of them.
	 */
	static final ShapeGuide[] GUIDE_VALUES = new ShapeGuide[8];
	/**
	 * This array is kept between calls, so a later draw of a shape with no adjustments reuses the
	 * values of the last shape that had some.
	 */
	private int[] adjustValues = new int[] { -10080, 24300, -3600, 4050, -1800, 4050 };

	static
	{
		GUIDE_VALUES[0] = new ShapeGuide(0x2000, 0x147, 0, 0);
		GUIDE_VALUES[1] = new ShapeGuide(0x2000, 0x148, 0, 0);
		GUIDE_VALUES[2] = new ShapeGuide(0x2000, 0x149, 0, 0);
		GUIDE_VALUES[3] = new ShapeGuide(0x2000, 0x14a, 0, 0);
		GUIDE_VALUES[4] = new ShapeGuide(0x2000, 0x14b, 0, 0);
		GUIDE_VALUES[5] = new ShapeGuide(0x2000, 0x14c, 0, 0);
		GUIDE_VALUES[6] = new ShapeGuide(0x2000, 0x14d, 0, 0);
		GUIDE_VALUES[7] = new ShapeGuide(0x2000, 0x14e, 0, 0);
	}

	static final ChartPointPair[] PATH_RECTS = new ChartPointPair[] { new ChartPointPair(0, 0, 0x5460, 0x5460) };

	PolygonShape4(DrawingCanvas sc, float scale, float composite, ShapeOptions g)
	{
		super(sc, scale, composite, g);
	}

	@Override
	void draw() throws Exception
	{
		// The casts truncate, so a left of 10.7 is drawn at 10.
		int l = (int) shape.getLeft(), t = (int) shape.getTop();
		int w = (int) shape.getWidth(), h = (int) shape.getHeight();

		RectF bounds = new RectF(l, t, w, h);
		GraphicsState grStateCache = this.graphics.saveState();
		this.graphics.setAttribute(4, true);

		int a0, a1, a2, a3, a4, a5;
		a0 = -10080;
		a1 = 24300;
		a2 = -3600;
		a3 = 4050;
		a4 = -1800;
		a5 = 4050;

		// Ids that don't match keep their defaults, so a single 0x147 adjustment of 5000 yields
		// 5000, 24300, -3600, 4050, -1800, 4050.
		for (ShapeAdjustment adj : (Iterable<ShapeAdjustment>) shape.adjustments.items)
		{
			if (adj.getId() == 0x147)
			{
				a0 = AdjustValueConverter.toInt(adj.getValue());
			}
			if (adj.getId() == 0x148)
			{
				a1 = AdjustValueConverter.toInt(adj.getValue());
			}
			if (adj.getId() == 0x149)
			{
				a2 = AdjustValueConverter.toInt(adj.getValue());
			}
			if (adj.getId() == 0x14a)
			{
				a3 = AdjustValueConverter.toInt(adj.getValue());
			}
			if (adj.getId() == 0x14b)
			{
				a4 = AdjustValueConverter.toInt(adj.getValue());
			}
			if (adj.getId() == 0x14c)
			{
				a5 = AdjustValueConverter.toInt(adj.getValue());
			}
		}
		if (shape.adjustments.items.size() > 0)
		{
			this.adjustValues = new int[] { a0, a1, a2, a3, a4, a5 };
		}

		ShapeGeometry2 geo = new ShapeGeometry2(PATH_VERTICES, PATH_COMMANDS, GUIDE_VALUES, this.adjustValues, PATH_RECTS, 0x5460, 0x5460, Integer.MIN_VALUE, Integer.MIN_VALUE, ADJUST_POINTS);
		// This changes the shape's own fill object, so the fill stays white after drawing.
		if (shape.getFill().hasFillInfo())
		{
			shape.getFill().setFillColor(Color.getWhite());
		}
		AutoShape2 adaptor = new AutoShape2(45, l, t, w, h, shape.getLine().getWeight(), shape.getLine().getColor(), shape.getFill().getFillColor(), geo);

		adaptor.fitPointsToBounds(shape.getPoints());
		adaptor.draw(this.graphics, this.shape, bounds);
		// Content is drawn inside the saved state, before restoreState undoes attribute 4.
		super.drawContent();
		this.graphics.restoreState(grStateCache);
	}
}
