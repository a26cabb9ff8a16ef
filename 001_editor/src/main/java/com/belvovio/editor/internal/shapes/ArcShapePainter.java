/*
 * Draws a preset shape by reading three adjust values from the shape's style, or using defaults of
 * 25000, 50000 and 25000 when it has none. It turns those values into a PresetShapeGeometry4 and
 * computes its paths for the placement rectangle. It then fills and strokes those paths on the
 * DrawingCanvas. Rendering runs between saveState and restoreState, with BaseShape's
 * completeRendering called just before the restore. A separate static helper derives five key
 * points from a rectangle and an optional Geometry, scaling its adjust fractions by the
 * rectangle's shorter side.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.render.drawing.shapes.model.geometry.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.render.drawing.shapes.model.geometry.graphics.primitives.GraphicsState;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.render.drawing.shapes.output.content.Canvas;

class ArcShapePainter extends BaseShape
{
	/**
	 * All arguments go straight to BaseShape, and renderShape later reads them back through the
	 * graphics, currentX, currentY and shape fields.
	 */
	ArcShapePainter(DrawingCanvas graphics, float currentX, float currentY, ShapeStyle shape) throws Exception {
		super(graphics, currentX, currentY, shape);
	}

	/**
	 * Builds the geometry from the adjust values, lays it out at the current position with the
	 * style's width and height, then fills and strokes the resulting paths.
	 */
	@Override
	void renderShape() throws Exception {
		long adj1 = 0, adj2 = 0, adj3 = 0;
		// A missing adjust list and an empty one lead to the same defaults, so the geometry always
		// receives three named values.
		if (this.shape.getAdjustValues() != null)
		{
			if (this.shape.getAdjustValues().values.size() > 0)
			{
				// Positions 0, 1 and 2 become adj1, adj2 and adj3, so a non-empty list is expected
				// to hold at least three entries.
				adj1 = AdjustValueConverter.toLong(this.shape.getAdjustValues().values.get(0));
				adj2 = AdjustValueConverter.toLong(this.shape.getAdjustValues().values.get(1));
				adj3 = AdjustValueConverter.toLong(this.shape.getAdjustValues().values.get(2));
			}
			else
			{
				adj1 = 25000;
				adj2 = 50000;
				adj3 = 25000;
			}
		}
		else
		{
			adj1 = 25000;
			adj2 = 50000;
			adj3 = 25000;
		}
		// The geometry gets three named adjust values and a list of named guides whose long
		// operands refer to other values. It also receives range references, three connection
		// sites, three path builders and two connection infos. Of all the guides, only wd2, cd4,
		// 3cd4 and cd2 pass true as their last argument.
		PresetShapeGeometry4 geometry = new PresetShapeGeometry4(new TimedName[] { new TimedName("adj1", adj1), new TimedName("adj2", adj2), new TimedName("adj3", adj3) }, new GuideDefinition[] { new GuideDefinition("maxAdj2", (byte)0, 50000L, -27273042329602L, -27273042329604L, false), new GuideDefinition("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false), new GuideDefinition("a1", (byte)11, 0L, 27273042316901L, 100000L, false), new GuideDefinition("th", (byte)0, -27273042329604L, -27273042329614L, 100000L, false), new GuideDefinition("aw", (byte)0, -27273042329604L, -27273042329613L, 100000L, false), new GuideDefinition("q1", (byte)2, -27273042329615L, -27273042329616L, 4L, false), new GuideDefinition("wR", (byte)1, -27273042329654L, 0L, -27273042329617L, false), new GuideDefinition("q7", (byte)0, -27273042329618L, 2L, 1L, false), new GuideDefinition("q8", (byte)0, -27273042329619L, -27273042329619L, 1L, false), new GuideDefinition("q9", (byte)0, -27273042329615L, -27273042329615L, 1L, false), new GuideDefinition("q10", (byte)1, -27273042329620L, 0L, -27273042329621L, false), new GuideDefinition("q11", (byte)14, -27273042329622L, 0L, 0L, false), new GuideDefinition("idy", (byte)0, -27273042329623L, -27273042329603L, -27273042329619L, false), new GuideDefinition("maxAdj3", (byte)0, 100000L, -27273042329624L, -27273042329604L, false), new GuideDefinition("a3", (byte)11, 0L, 27273042316903L, -27273042329625L, false), new GuideDefinition("ah", (byte)0, -27273042329604L, 27273042316903L, 100000L, false), new GuideDefinition("x3", (byte)1, -27273042329618L, -27273042329615L, 0L, false), new GuideDefinition("q2", (byte)0, -27273042329603L, -27273042329603L, 1L, false), new GuideDefinition("q3", (byte)0, -27273042329627L, -27273042329627L, 1L, false), new GuideDefinition("q4", (byte)1, -27273042329629L, 0L, -27273042329630L, false), new GuideDefinition("q5", (byte)14, -27273042329631L, 0L, 0L, false), new GuideDefinition("dx", (byte)0, -27273042329632L, -27273042329618L, -27273042329603L, false), new GuideDefinition("x5", (byte)1, -27273042329618L, -27273042329633L, 0L, false), new GuideDefinition("x7", (byte)1, -27273042329628L, -27273042329633L, 0L, false), new GuideDefinition("q6", (byte)1, -27273042329616L, 0L, -27273042329615L, false), new GuideDefinition("dh", (byte)0, -27273042329636L, 1L, 2L, false), new GuideDefinition("x4", (byte)1, -27273042329634L, 0L, -27273042329637L, false), new GuideDefinition("x8", (byte)1, -27273042329635L, -27273042329637L, 0L, false), new GuideDefinition("aw2", (byte)0, -27273042329616L, 1L, 2L, false), new GuideDefinition("x6", (byte)1, -27273042329610L, 0L, -27273042329640L, false), new GuideDefinition("y1", (byte)1, -27273042329609L, -27273042329627L, 0L, false), new GuideDefinition("swAng", (byte)5, -27273042329627L, -27273042329633L, 0L, false), new GuideDefinition("mswAng", (byte)1, 0L, 0L, -27273042329643L, false), new GuideDefinition("iy", (byte)1, -27273042329609L, -27273042329624L, 0L, false), new GuideDefinition("ix", (byte)2, -27273042329618L, -27273042329628L, 2L, false), new GuideDefinition("q12", (byte)0, -27273042329615L, 1L, 2L, false), new GuideDefinition("dang2", (byte)5, -27273042329624L, -27273042329647L, 0L, false), new GuideDefinition("swAng2", (byte)1, -27273042329648L, 0L, -27273042329643L, false), new GuideDefinition("mswAng2", (byte)1, 0L, 0L, -27273042329649L, false), new GuideDefinition("stAng3", (byte)1, -27273042329655L, 0L, -27273042329643L, false), new GuideDefinition("swAng3", (byte)1, -27273042329643L, -27273042329648L, 0L, false), new GuideDefinition("stAng2", (byte)1, -27273042329655L, 0L, -27273042329648L, false), new GuideDefinition("wd2", (byte)0, -27273042329602L, 1L, 2L, true), new GuideDefinition("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new GuideDefinition("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new GuideDefinition("cd2", (byte)0, -27273042329601L, 1L, 2L, true) }, new RangeRef[] { new RangeRef(-27273042329641L, -27273042329609L, -27273042329656L), new RangeRef(-27273042329638L, -27273042329642L, -27273042329656L), new RangeRef(-27273042329647L, -27273042329609L, -27273042329656L), new RangeRef(-27273042329646L, -27273042329611L, -27273042329655L), new RangeRef(-27273042329639L, -27273042329642L, 0L) }, new ConnectionSite[] { new ConnectionSite(false, 27273042316901L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329635L, -27273042329642L), new ConnectionSite(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329638L, -27273042329609L), new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329625L, -27273042329610L, -27273042329642L) }, new PathBuilder[] { new PathBuilder(new byte[] { 1, 2, 2, 3, 3, 2, 0 }, new long[] { -27273042329641L, -27273042329609L, -27273042329639L, -27273042329642L, -27273042329635L, -27273042329642L, -27273042329618L, -27273042329603L, -27273042329651L, -27273042329652L, -27273042329618L, -27273042329603L, -27273042329653L, -27273042329649L, -27273042329638L, -27273042329642L }, 0L, 0L, (byte)1, false, false), new PathBuilder(new byte[] { 1, 3, 2, 3, 0 }, new long[] { -27273042329618L, -27273042329611L, -27273042329618L, -27273042329603L, -27273042329655L, -27273042329655L, -27273042329615L, -27273042329609L, -27273042329618L, -27273042329603L, -27273042329657L, -5400000L }, 0L, 0L, (byte)5, false, false), new PathBuilder(new byte[] { 1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3 }, new long[] { -27273042329646L, -27273042329645L, -27273042329618L, -27273042329603L, -27273042329653L, -27273042329649L, -27273042329638L, -27273042329642L, -27273042329641L, -27273042329609L, -27273042329639L, -27273042329642L, -27273042329635L, -27273042329642L, -27273042329618L, -27273042329603L, -27273042329651L, -27273042329643L, -27273042329618L, -27273042329611L, -27273042329618L, -27273042329603L, -27273042329655L, -27273042329655L, -27273042329615L, -27273042329609L, -27273042329618L, -27273042329603L, -27273042329657L, -5400000L }, 0L, 0L, (byte)0, true, false) }, new ConnectionInfo(-27273042329608L, -27273042329609L), new ConnectionInfo(-27273042329610L, -27273042329611L));
		geometry.setShapeType(0);
		float x = this.currentX;
		float y = this.currentY;
		float sizeX = this.shape.getSize().getWidth();
		float sizeY = this.shape.getSize().getHeight();
		// RectF takes a width and height here, not a second corner; computePaths receives the same
		// four numbers back through the getters.
		RectF placement = new RectF(x, y, sizeX, sizeY);
		// The saved state holds the canvas settings from before the rendering option below, so
		// restoreState at the end can put them back.
		GraphicsState state = this.graphics.saveState();

		this.graphics.setRenderingOption(4, true);
		// The stroke object is built once from the line style and shared by every path drawn in
		// the loop.
		Canvas img = ImageFactory.createCanvas(this.shape.getLine());
		GeometryPath[] paths = geometry.computePaths(placement.getX(), placement.getY(), placement.getWidth(), placement.getHeight());
		int length = paths.length;
		// With no paths, the method returns before any painting and before completeRendering.
		if (length == 0) {
			return;
		}
		// Paths are painted from the second-to-last one down to the first.
		for(int k2 = length - 2; k2 >= 0; --k2) {
			// Each path gets its own fill brush, built from both the fill style and that path.
			if (!this.shape.getFill().isEmpty()) {
				Brush2 fillBrush = ImageFactory.createBrush(this.shape.getFill(), paths[k2]);
				// Every path except index 0 has a new ShapeStrokeOptions applied to its brush;
				// path 0 uses the brush exactly as created.
				if (k2 != 0) {
					ImageFactory.applyOptions(fillBrush, new ShapeStrokeOptions());
				}
				this.graphics.fillPath(fillBrush, paths[k2]);
			}
			// The stroke is drawn after the fill, so for each path the outline is painted over its
			// filled area.
			if (!this.shape.getLine().isEmpty()) {
				this.graphics.drawPath(img, paths[k2]);
			}
		}
		// completeRendering runs while the saved state is still replaced, so it sees the same
		// canvas settings as the painting above.
		super.completeRendering();
		this.graphics.restoreState(state);
	}

	/**
	 * Uses no instance state and nothing from renderShape's guides; the five returned points come
	 * purely from the rectangle and the optional geometry.
	 */
	static PointF2[] computeArcPoints(RectF shapeRectangle, Geometry shapeGeometry)
	{
		float x1 = shapeRectangle.getX();
		float y1 = shapeRectangle.getY();
		float x2 = shapeRectangle.getX() + shapeRectangle.getWidth();
		float y2 = shapeRectangle.getY() + shapeRectangle.getHeight();
		float cx = x1 + shapeRectangle.getWidth() / 2;
		float cy = y1 + shapeRectangle.getHeight() / 2;

		float w2 = shapeRectangle.getWidth();
		float h2 = shapeRectangle.getHeight();
		// The adjust fractions are scaled by the shorter side. For a 200 by 100 rectangle at the
		// origin, minlength is 100, giving defaults of adj1 = 25, adj2 = 50 and adj3 = 25.
		float minlength = Math.min(w2, h2);
		float adj1 = minlength * 0.25F;
		float adj2 = minlength * 0.5F;
		float adj3 = minlength * 0.25F;

		// Geometry values replace the defaults and are multiplied by minlength directly, so they
		// sit on the same fractional scale as 0.25 and 0.5. When the geometry has any values, it
		// needs at least three.
		if (shapeGeometry != null && shapeGeometry.getShapeAdjustValues().getCount() > 0)
		{
			adj1 = minlength * (float)shapeGeometry.getShapeAdjustValues().get(0).getValue();
			adj2 = minlength * (float)shapeGeometry.getShapeAdjustValues().get(1).getValue();
			adj3 = minlength * (float)shapeGeometry.getShapeAdjustValues().get(2).getValue();
		}

		// In the 200 by 100 example, midThickness is (50 - 25) / 2 = 12.5 and y1EndLine is (200 -
		// 25 - 12.5) / 2 = 81.25.
		float midThickness = (adj2 - adj1) / 2;
		float y1EndLine = (w2 - adj1 - midThickness) / 2;
		float y1ArcRadiusX = y1EndLine;
		float y1ArcRadiusY = h2;
		// Here kappa is sqrt(1 - 625 / 10000), which is about 0.968. If adj3 exceeds h2, the
		// root's argument is negative and kappa becomes NaN, which then spreads to every point
		// built from it.
		float kappa = (float)Math.sqrt(1 - adj3 * adj3 / (y1ArcRadiusY * y1ArcRadiusY));
		// In the example, y1Arc_x is 81.25 × 0.968, about 78.67, while y1Arc_y stays at adj3 = 25.
		float y1Arc_x = y1ArcRadiusX * kappa;
		float y1Arc_y = adj3;
		// In the example, x3StartLine is 200 - 50 - 81.25 + 78.67, about 147.42, and y3StartLine
		// is 0 + 25 = 25.
		float x3StartLine = x2 - adj2 - y1EndLine + y1Arc_x;
		float y3StartLine = y1 + y1Arc_y;
		// In the example, x3 is 200 - 25 = 175, on the top edge.
		float x3 = x2 - adj2 / 2;
		float y3 = y1;
		// x1Bottom reuses the top-edge y taken from y3, giving (12.5, 0) in the example. x4 lies
		// on the bottom edge at (200 - 12.5) / 2 = 93.75.
		float x1Bottom = x1 + adj1 / 2;
		float y1Bottom = y3;
		float x4 = x1 + (w2 - midThickness) / 2;
		float y4 = y2;
		// The outer point is the start-line point shifted right by adj2, about (197.42, 25) in the
		// example.
		float x3Outer = x3StartLine + adj2;
		float y3Outer = y3StartLine;

		// Callers read these points by position: 0 is the top point, 1 the start of the line, 2
		// the left point, 3 the bottom point and 4 the outer point.
		return new PointF2[] {
				new PointF2(x3, y3),
				new PointF2(x3StartLine, y3StartLine),
				new PointF2(x1Bottom, y1Bottom),
				new PointF2(x4, y4),
				new PointF2(x3Outer, y3Outer) };
	}
}
