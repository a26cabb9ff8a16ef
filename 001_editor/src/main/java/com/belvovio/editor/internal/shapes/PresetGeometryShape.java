/*
 * Draws a preset shape whose outline comes from a built-in geometry definition with two adjust
 * values. buildShapePaths turns the shape's adjustments and a bounding rectangle into geometry
 * paths, and renderShape fills those paths at the shape's current position before drawing the base
 * content. Graphics state is saved before drawing and restored afterwards.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.model.shapes.render.content.Canvas;
import com.belvovio.editor.internal.cells.model.shapes.system.util.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.model.shapes.system.util.graphics.drawing.GraphicsState;

class PresetGeometryShape extends BaseShape
{
	PresetGeometryShape(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception
	{
		super(graphics, x, y, shape);
	}

	/**
	 * Builds the outline paths for the given bounds; the two adjust values are read from the
	 * shape's geometry or default to 50000 each.
	 */
	static GeometryPath[] buildShapePaths(ShapeStyle style, RectF fooBounds)
	{
		long adjust1 = 0, adjust2 = 0;
		if (style.getGeometry() != null)
		{
			// When adjustments exist, the first two entries feed adj1 and adj2.
			if (style.getGeometry().adjustments.size() > 0)
			{
				adjust1 = AdjustValueConverter.toLong(style.getGeometry().adjustments.get(0));
				adjust2 = AdjustValueConverter.toLong(style.getGeometry().adjustments.get(1));
			}
			else
			{
				adjust1 = 50000;
				adjust2 = 50000;
			}
		}
		else
		{
			adjust1 = 50000;
			adjust2 = 50000;
		}

		// Fixed definition of the preset: two named adjust values, ten guides, two connection
		// sites and a single path built from four commands, in the order the constructor expects.
		PresetShapeGeometry4 pptShape = new PresetShapeGeometry4(new TimedName[] {new TimedName("adj1", adjust1), new TimedName("adj2", adjust2) },
				new GuideDefinition[] {new GuideDefinition("x2", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false), new GuideDefinition("x1", (byte) 2, -27273042329608L, -27273042329612L, 2L, false), new GuideDefinition("x3", (byte) 2, -27273042329610L, -27273042329612L, 2L, false), new GuideDefinition("x4", (byte) 2, -27273042329612L, -27273042329614L, 2L, false), new GuideDefinition("x5", (byte) 2, -27273042329614L, -27273042329610L, 2L, false), new GuideDefinition("y4", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false), new GuideDefinition("y1", (byte) 2, -27273042329609L, -27273042329617L, 2L, false), new GuideDefinition("y2", (byte) 2, -27273042329609L, -27273042329618L, 2L, false), new GuideDefinition("y3", (byte) 2, -27273042329618L, -27273042329617L, 2L, false), new GuideDefinition("y5", (byte) 2, -27273042329611L, -27273042329617L, 2L, false) },
				null,
				new ConnectionSite[] {new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329618L), new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329617L) },
				new PathBuilder[] {new PathBuilder(new byte[] {1, 5, 5, 5}, new long[] {-27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329612L, -27273042329619L, -27273042329612L, -27273042329618L, -27273042329612L, -27273042329620L, -27273042329615L, -27273042329617L, -27273042329614L, -27273042329617L, -27273042329616L, -27273042329617L, -27273042329610L, -27273042329621L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte) 0, true, true) },
				new ConnectionInfo(-27273042329608L, -27273042329609L),
				new ConnectionInfo(-27273042329610L, -27273042329611L));

		pptShape.setShapeType(0);

		Object geometry = null;

		// The paths are computed directly in the coordinates of the given rectangle.
		return pptShape.computePaths(fooBounds.getX(), fooBounds.getY(), fooBounds.getWidth(), fooBounds.getHeight());
	}

	@Override
	void renderShape() throws Exception
	{
		// The shape is drawn at the renderer's current position, using the shape's own size.
		float left = this.currentX;
		float top = this.currentY;

		float width = shape.getSize().getWidth();
		float height = shape.getSize().getHeight();

		RectF fooRect = new RectF(left, top, width, height);

		GeometryPath[] fooPaths = buildShapePaths(shape, fooRect);
		int pathesCount = fooPaths.length;
		// With no paths, nothing is drawn, not even the base content.
		if (pathesCount > 0)
		{
			GraphicsState gstate = graphics.save();
			graphics.setRenderingHint(4, true);
			GeometryPath gp = new GeometryPath();
			gp.addRectangle(fooRect);
			ImageFactory.applyTransform(shape.getTransform(), gp);
			// One brush is created from the fill and shared by all paths.
			Canvas brush = ImageFactory.createBrush(shape.getFill());
			for (int i = 0; i < pathesCount; i++)
			{
				// A fill of none skips filling, but the base content below is still drawn.
				if (!shape.getFill().isNone())
				{
					graphics.fillPath(brush, fooPaths[i]);
				}
			}

			// Base content is drawn inside the saved state, so the rendering hint applies to it
			// too.
			super.drawContent();
			graphics.restore(gstate);
		}
	}
}
