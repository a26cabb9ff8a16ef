/*
 * Draws a preset shape whose geometry is built from three adjustment values plus fixed guide,
 * connection-site and path definitions. buildGeometry supplies default adjustments when the style
 * has none, compiles them into a PresetShapeGeometry4 and computes paths over the given rectangle.
 * renderShape passes the current position and the shape's bounds, outlines the resulting paths
 * between a saved and restored graphics state, and then calls the base draw.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.core.render.graphics.Canvas;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.ValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.engine.core.system.runtime.drawing.geometry.GraphicsState;

class ShapeGeometryRenderer extends BaseShape
{
	ShapeGeometryRenderer(DrawingCanvas renderer, float anchorX, float anchorY, ShapeStyle parsed) throws Exception
	{
		super(renderer, anchorX, anchorY, parsed);
	}

	static com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath[] buildGeometry(ShapeStyle shapeData, com.belvovio.editor.internal.graphics.RectF measuredRect)
	{
		long adj1 = 0L;
		long adj2 = 0L;
		long adj3 = 0L;
		// A missing adjustments object and an empty value list both fall back to the same three
		// defaults. A non-empty list is read at indexes 0, 1 and 2.
		if (shapeData.getAdjustments() != null)
		{
			if (shapeData.getAdjustments().values.size() > 0)
			{
				adj1 = ValueConverter.toLong(shapeData.getAdjustments().values.get(0));
				adj2 = ValueConverter.toLong(shapeData.getAdjustments().values.get(1));
				adj3 = ValueConverter.toLong(shapeData.getAdjustments().values.get(2));
			}
			else
			{
				adj1 = -25532L;
				adj2 = -670584L;
				adj3 = 75000L;
			}
		}
		else
		{
			adj1 = -25532L;
			adj2 = -670584L;
			adj3 = 75000L;
		}
		// For a zero-height rectangle, the width is forced to 1 and adj2 is raised to at least
		// -6530, so the default -670584 becomes -6530. This changes the caller's RectF in place.
		if (measuredRect.getHeight() == 0.0f)
		{
			measuredRect.setWidth(1.0f);
			if (adj2 < -6530L)
			{
				adj2 = -6530L;
			}
		}
		// The guide, connection and path tables are rebuilt on every call, and only the three
		// adjustments vary between calls.
		GuideDefinition[] computed = new GuideDefinition[] { new GuideDefinition("x1", (byte)0, -27273042329602L, 27273042316901L, 100000L, false), new GuideDefinition("x3", (byte)0, -27273042329602L, 27273042316903L, 100000L, false), new GuideDefinition("x2", (byte)2, -27273042329612L, -27273042329613L, 2L, false), new GuideDefinition("y2", (byte)0, -27273042329603L, 27273042316902L, 100000L, false), new GuideDefinition("y1", (byte)2, -27273042329609L, -27273042329615L, 2L, false), new GuideDefinition("y3", (byte)2, -27273042329611L, -27273042329615L, 2L, false) };
		ConnectionSite[] connections = new ConnectionSite[] { new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329616L), new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329615L), new ConnectionSite(false, 27273042316903L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329617L) };
		PathBuilder[] pathDefs = new PathBuilder[] { new PathBuilder(new byte[] { 1, 2, 2, 2, 2, 2 }, new long[] { -27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329613L, -27273042329611L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)0, true, true) };
		PresetShapeGeometry4 compiledEx3 = new PresetShapeGeometry4(new TimedName[] { new TimedName("adj1", adj1), new TimedName("adj2", adj2), new TimedName("adj3", adj3) }, computed, null, connections, pathDefs, new ConnectionInfo(-27273042329608L, -27273042329609L), new ConnectionInfo(-27273042329610L, -27273042329611L));
		compiledEx3.setShapeType(0);
		Object geometryAdjust = null;
		// The paths are computed for the rectangle's own x, y, width and height.
		return compiledEx3.computePaths(measuredRect.getX(), measuredRect.getY(), measuredRect.getWidth(), measuredRect.getHeight());
	}

	@Override
	void renderShape() throws Exception
	{
		float sx = currentX;
		float sy = currentY;
		float sw = shape.getBounds().getWidth();
		float sh = shape.getBounds().getHeight();
		RectF sRect = new RectF(sx, sy, sw, sh);
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath[] shapePath = buildGeometry(shape, sRect);
		int count = shapePath.length;
		// With no paths, nothing is drawn and the base draw is not called.
		if (count > 0)
		{
			// Saving the state first lets restoreState undo option 4 and any other changes after
			// drawing.
			GraphicsState savedState = graphics.saveState();
			graphics.setOption(4, true);
			GeometryPath occludingPath = new GeometryPath();
			occludingPath.setBounds(sRect);
			ImageFactory.applyGeometry(shape.getTransform(), occludingPath);
			// One canvas created from the outline is shared by every path.
			Canvas canvas = ImageFactory.createCanvas(shape.getOutline());
			for (int index = 0; index < count; index++)
			{
				com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = shapePath[index];
				// An empty outline skips path drawing, but super.draw still runs.
				if (!shape.getOutline().isEmpty())
				{
					graphics.drawPath(canvas, path);
				}
			}
			super.draw();
			graphics.restoreState(savedState);
		}
	}
}
