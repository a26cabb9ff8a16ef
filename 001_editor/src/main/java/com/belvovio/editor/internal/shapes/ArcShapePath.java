/*
 * Draws a preset shape driven by three adjust values, and computes five connection points for it.
 * renderShape reads the adjust values from the shape, or uses fixed defaults. It passes them with
 * a fixed table of guides, ranges, connection sites and path builders to PresetShapeGeometry4. It
 * then builds paths sized to the shape's bounds and fills and outlines them between saving and
 * restoring the graphics state. computeVertices is a static helper that works from a rectangle and
 * an optional Geometry only, without touching renderShape's state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.drawing.core.ValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.drawing.core.geometry.paths.GraphicsState;
import com.belvovio.editor.internal.shapes.render.tools.Pen;

/**
 * Relies on BaseShape for the shape, graphics, currentX and currentY fields that renderShape
 * reads, and for finishRendering.
 */
class ArcShapePath extends BaseShape
{
	ArcShapePath(Canvas graphics, float locationX, float locationY, ShapeStyle style)
			throws Exception
	{
		super(graphics, locationX, locationY, style);
	}
	/**
	 * Draws the shape.
	 * @throws Exception if drawing fails
	 */
	@Override
	void renderShape() throws Exception
	{

		// Read adjust values, falling back to defaults.
		long arc1 = 0, arc2 = 0, arc3 = 0;
		// The defaults 25000, 50000 and 25000 apply both when there is no adjustment list and when
		// it is empty. A non-empty list supplies all three values from its entries at indices 0, 1
		// and 2.
		if (shape.getAdjustments() != null)
		{
			if (shape.getAdjustments().values.size() > 0)
			{
				arc1 = ValueConverter.toLong(shape.getAdjustments().values.get(0));
				arc2 = ValueConverter.toLong(shape.getAdjustments().values.get(1));
				arc3 = ValueConverter.toLong(shape.getAdjustments().values.get(2));
			}
			else
			{
				arc1 = 25000;
				arc2 = 50000;
				arc3 = 25000;
			}
		}
		else
		{
			arc1 = 25000;
			arc2 = 50000;
			arc3 = 25000;
		}

		// The adjust values enter the geometry under the names adj1, adj2 and adj3. Every other
		// table passed here is identical for each call, so the output varies only with these three
		// values and the bounds later given to createPaths.
		PresetShapeGeometry4 geometry = new PresetShapeGeometry4(
				new TimedName[] { new TimedName("adj1", arc1), new TimedName("adj2", arc2),
						new TimedName("adj3", arc3) },
				new GuideDefinition[] { new GuideDefinition("maxAdj2", (byte) 0, 50000, -27273042329603L, -27273042329604L,
						false), new GuideDefinition("a2", (byte) 11, 0, 27273042316902L, -27273042329612L, false),
						new GuideDefinition("a1", (byte) 11, 0, 27273042316901L, -27273042329613L, false),
						new GuideDefinition("th", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
						new GuideDefinition("aw", (byte) 0, -27273042329604L, -27273042329613L, 100000, false),
						new GuideDefinition("q1", (byte) 2, -27273042329615L, -27273042329616L, 4, false),
						new GuideDefinition("hR", (byte) 1, -27273042329653L, 0L, -27273042329617L, false),
						new GuideDefinition("q7", (byte) 0, -27273042329618L, 2L, 1, false),
						new GuideDefinition("q8", (byte) 0, -27273042329619L, -27273042329619L, 1, false),
						new GuideDefinition("q9", (byte) 0, -27273042329615L, -27273042329615L, 1, false),
						new GuideDefinition("q10", (byte) 1, -27273042329620L, 0L, -27273042329621L, false),
						new GuideDefinition("q11", (byte) 14, -27273042329622L, 0L, 0L, false),
						new GuideDefinition("idx", (byte) 0, -27273042329623L, -27273042329602L, -27273042329619L, false),
						new GuideDefinition("maxAdj3", (byte) 0, 100000, -27273042329624L, -27273042329604L, false),
						new GuideDefinition("a3", (byte) 11, 0, 27273042316903L, -27273042329625L, false),
						new GuideDefinition("ah", (byte) 0, -27273042329604L, -27273042329626L, 100000, false),
						new GuideDefinition("y3", (byte) 1, -27273042329618L, -27273042329615L, 0L, false),
						new GuideDefinition("q2", (byte) 0, -27273042329602L, -27273042329602L, 1, false),
						new GuideDefinition("q3", (byte) 0, -27273042329627L, -27273042329627L, 1, false),
						new GuideDefinition("q4", (byte) 1, -27273042329629L, 0L, -27273042329630L, false),
						new GuideDefinition("q5", (byte) 14, -27273042329631L, 0L, 0L, false),
						new GuideDefinition("dy", (byte) 0, -27273042329632L, -27273042329618L, -27273042329602L, false),
						new GuideDefinition("y5", (byte) 1, -27273042329618L, -27273042329633L, 0L, false),
						new GuideDefinition("y7", (byte) 1, -27273042329628L, -27273042329633L, 0L, false),
						new GuideDefinition("q6", (byte) 1, -27273042329616L, 0L, -27273042329615L, false),
						new GuideDefinition("dh", (byte) 0, -27273042329636L, 1, 2, false),
						new GuideDefinition("y4", (byte) 1, -27273042329634L, 0L, -27273042329637L, false),
						new GuideDefinition("y8", (byte) 1, -27273042329635L, -27273042329637L, 0L, false),
						new GuideDefinition("aw2", (byte) 0, -27273042329616L, 1L, 2, false),
						new GuideDefinition("y6", (byte) 1, -27273042329611L, 0L, -27273042329640L, false),
						new GuideDefinition("x1", (byte) 1, -27273042329610L, 0L, -27273042329627L, false),
						new GuideDefinition("swAng", (byte) 5, -27273042329627L, -27273042329633L, 0L, false),
						new GuideDefinition("stAng", (byte) 1, -27273042329654L, 0L, -27273042329643L, false),
						new GuideDefinition("mswAng", (byte) 1, 0L, 0L, -27273042329643L, false),
						new GuideDefinition("ix", (byte) 1, -27273042329610L, 0L, -27273042329624L, false),
						new GuideDefinition("iy", (byte) 2, -27273042329618L, -27273042329628L, 2L, false),
						new GuideDefinition("q12", (byte) 0, -27273042329615L, 1L, 2, false),
						new GuideDefinition("dang2", (byte) 5, -27273042329624L, -27273042329648L, 0L, false),
						new GuideDefinition("swAng2", (byte) 1, -27273042329649L, 0L, -27273042329655L, false),
						new GuideDefinition("swAng3", (byte) 1, -27273042329655L, -27273042329649L, 0L, false),
						new GuideDefinition("stAng3", (byte) 1, -27273042329654L, 0L, -27273042329649L, false),
						new GuideDefinition("hd2", (byte) 0, -27273042329603L, 1, 2, true),
						new GuideDefinition("cd2", (byte) 0, -27273042329601L, 1, 2, true),
						new GuideDefinition("cd4", (byte) 0, -27273042329601L, 1, 4, true),
						new GuideDefinition("3cd4", (byte) 0, -27273042329601L, 3, 4, true) },
				new RangeRef[] { new RangeRef(-27273042329608L, -27273042329647L, -27273042329654L),
						new RangeRef(-27273042329642L, -27273042329639L, -27273042329655L),
						new RangeRef(-27273042329610L, -27273042329641L, 0L),
						new RangeRef(-27273042329642L, -27273042329638L, 0L),
						new RangeRef(-27273042329610L, -27273042329648L, 0L) },
				new ConnectionSite[] {
						new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
								-27273042329613L, -27273042329642L, -27273042329634L),
						new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L,
								-27273042329612L, -27273042329610L, -27273042329638L),
						new ConnectionSite(false, 27273042316903L, 0L, -27273042329625L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329642L, -27273042329611L) },
				new PathBuilder[] {
						new PathBuilder(
								new byte[] { 1, 3, 2, 2, 2, 2, 3, 0 },
								new long[] { -27273042329608L, -27273042329618L, -27273042329602L, -27273042329618L,
										-27273042329654L, -27273042329645L, -27273042329642L, -27273042329638L,
										-27273042329610L, -27273042329641L, -27273042329642L, -27273042329639L,
										-27273042329642L, -27273042329635L, -27273042329602L, -27273042329618L,
										-27273042329644L, -27273042329643L },
								0L, 0L, (byte) 1, false, false),
						new PathBuilder(
								new byte[] { 1, 3, 3, 0 },
								new long[] { -27273042329610L, -27273042329615L, -27273042329602L, -27273042329618L,
										-27273042329656L, -27273042329650L, -27273042329602L, -27273042329618L,
										-27273042329652L, -27273042329651L },
								0L, 0L, (byte) 5, false, false),
						new PathBuilder(
								new byte[] { 1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3 }, new long[] { -27273042329608L,
										-27273042329618L, -27273042329602L, -27273042329618L, -27273042329654L,
										-27273042329645L, -27273042329642L, -27273042329638L, -27273042329610L,
										-27273042329641L, -27273042329642L, -27273042329639L, -27273042329642L,
										-27273042329635L, -27273042329602L, -27273042329618L, -27273042329644L,
										-27273042329643L, -27273042329608L, -27273042329618L, -27273042329602L,
										-27273042329618L, -27273042329654L, -27273042329655L, -27273042329610L,
										-27273042329615L, -27273042329602L, -27273042329618L, -27273042329656L,
										-27273042329650L },
								0L, 0L, (byte) 0, true, false) },
				new ConnectionInfo(-27273042329608L, -27273042329609L),
				new ConnectionInfo(-27273042329610L, -27273042329611L));
		geometry.setShapeType(0);
		// The bounds start at the current drawing position and take the shape's size, so
		// createPaths lays the paths out in canvas coordinates at that spot.
		RectF boundsRect =  new RectF(this.currentX, this.currentY,  shape.getSize().getWidth(),  shape.getSize().getHeight());
		// Save graphics state.
		GraphicsState gs = graphics.saveState();
		graphics.setRenderOption(4,  true);

		// Create outline pen of shape
		Pen fillImage = ImageFactory.createPen( shape.getLine());

		GeometryPath[] paths = geometry.createPaths(boundsRect.getX(), boundsRect.getY(), 
				boundsRect.getWidth(), boundsRect.getHeight());
		int length = paths.length;
		// With no paths nothing is drawn. With one path the loop below draws nothing either, since
		// it starts at length - 2. With three paths it draws paths[1] first, then paths[0].
		if (length == 0)
			return;

		// Draw fill and outline of each path, back to front; the last path is skipped
		for (int i = length - 2; i >= 0; i--)
		{
			// Draw fill of shape
			if (!shape.getFill().isEmpty())
			{
				// A brush is built for each path because createBrush receives the path itself, not
				// only the fill.
				Brush2 brush = ImageFactory.createBrush( shape.getFill(), paths[i]);
				// Every path drawn except paths[0] gets a default ShapeStrokeOptions applied to
				// its brush before filling.
				if (i != 0)
				{
					ShapeStrokeOptions options = new ShapeStrokeOptions();
					ImageFactory.applyStrokeOptions( brush, options);
				}
				// The fill is drawn before the outline for the same index, so the outline lands on
				// top of it.
				graphics.fillPath( brush, paths[i]);
			}

			// Draw outline of shape
			if (!shape.getLine().isEmpty())
			{
				// One pen, created once before the loop from the shape's line, outlines every path
				// that is drawn.
				graphics.drawPath( fillImage, paths[i]);
			}
		}
		// finishRendering runs while the render option set above is still active. Only after it
		// does restoreState put back the state saved before that option was set.
		super.finishRendering();
		// Restore graphics state.
		graphics.restoreState( gs);
	}

	/**
	 * Computes the connection vertices of the shape within its bounds.
	 * @param boundsRect Bounds rectangle.
	 * @param geometry Shape geometry
	 * @return Returns array of vertices
	 */
	static PointF2[] computeVertices(RectF boundsRect, Geometry geometry)
	{
		// These are the rectangle's edges; right and bottom add the width and height to the
		// origin.
		float left = boundsRect.getX();
		float top = boundsRect.getY();
		float right = boundsRect.getX() + boundsRect.getWidth();
		float bottom = boundsRect.getY() + boundsRect.getHeight();
		float midX = boundsRect.getX() + 1f * boundsRect.getWidth() / 2f;
		float midY = boundsRect.getY() + 1f * boundsRect.getHeight() / 2f;

		float width = boundsRect.getWidth();
		float height = boundsRect.getHeight();
		// dim is the shorter side, so all three adjust lengths scale with it. Without adjust
		// values they are 0.25, 0.5 and 0.25 of dim.
		float dim = Math.min(width, height);

		float a1 = 0.25f * dim;
		float a2 = 0.5f * dim;
		float a3 = 0.25f * dim;

		// A geometry holding any adjust value replaces all three defaults with its first three
		// values multiplied by dim. A null geometry, or one with no values, keeps the defaults.
		if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
		{
			a1 = dim * (float) geometry.getShapeAdjustValues().get(0).getValue();
			a2 = dim * (float) geometry.getShapeAdjustValues().get(1).getValue();
			a3 = dim * (float) geometry.getShapeAdjustValues().get(2).getValue();
		}
		// Example for a 100 x 80 rectangle with the defaults: dim = 80, a1 = 20, a2 = 40 and a3 =
		// 20. That gives ah = (40 - 20) / 2 = 10 and iy = (80 - 20 - 10) / 2 = 25.
		float ah = (a2 - a1) / 2;
		float iy = (height - a1 - ah) / 2;

		PointF2[] pts = new PointF2[5];
		// This point sits on the left edge, (height - ah) / 2 below the top. In the 100 x 80
		// example that is top + 35.
		pts[0] = new PointF2(left, top + (height - ah) / 2);
		// This point sits a3 in from the right edge. Its y starts iy above the bottom and moves
		// back down by iy scaled by sqrt(1 - a3² / width²). In the example that is sqrt(1 - 400 /
		// 10000) ≈ 0.98, giving bottom - 25 + 24.5 ≈ bottom - 0.5.
		pts[1] = new PointF2(right - a3, bottom - iy + iy * (float) Math.sqrt(1 - (a3 * a3) / (width * width)));

		pts[2] = new PointF2(right, bottom - a2 / 2);
		// This point is directly above pts[1] by a2, which is 40 in the example.
		pts[3] = new PointF2(pts[1].getX(), pts[1].getY() - a2);
		// This point sits on the right edge, a1 / 2 below the top, which is top + 10 in the
		// example.
		pts[4] = new PointF2(right, top + a1 / 2);
		return pts;
	}
}
