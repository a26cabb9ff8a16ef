/*
 * Renders a diamond shape. The outline comes from a preset geometry built for the given rectangle,
 * and the text is drawn in a smaller box set into the lower right corner of the bounds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class DiamondShape2 extends ShapeTextRenderer2 {

	private GeometryPath result = null;

	DiamondShape2(DrawingCanvas canvas, float translationX, float translationY, ShapeStyle2 shape)
	throws Exception {
		super(canvas, translationX, translationY, shape);
	}

	@Override
	GeometryPath createGeometry(RectF rect) {
		// Starts from an empty path, so an empty path is returned when createPaths yields none;
		// only the first path is used.
		result = new GeometryPath();
		GeometryPath[] geometryPaths = createPaths(shape, rect);
		if (geometryPaths.length > 0) {
			result = geometryPaths[0];
		}
		return result;
	}

	/**
	 * Builds every path the preset definition produces for the position and size of rectF.
	 */
	static GeometryPath[] createPaths(ShapeStyle2 style, RectF rectF)
	{
		PresetShapeGeometry4 result = new PresetShapeGeometry4(
			new TimedName[0],
			new GuideDefinition[] {
				new GuideDefinition("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
				new GuideDefinition("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
			},
			null,
			new ConnectionSite[0],
			new PathBuilder[] {
				new PathBuilder(
					new byte[] { 1, 2, 2, 3, 0 },
					new long[] {-27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,-27273042329608L, -27273042329611L, -27273042329602L, -27273042329603L, -27273042329612L, -27273042329613L },
					0L,
					0L,
					(byte)0, true, true)
			},
			new ConnectionInfo(-27273042329608L, -27273042329609L),
			new ConnectionInfo(-27273042329610L, -27273042329611L));

		result.setShapeType(0);
		Object matrix = null;
		Object graphicsContext = null;
		return result.buildPaths(rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight());
	}
	
	@Override
	void initBounds() throws Exception {
		// Example: bounds of 200 by 100 give a text box about 141.4 by 70.7, whose right and
		// bottom edges match those of the bounds.
		float width = (float) (shape.getBounds().getWidth() / Math.sqrt(2));
		float height = (float) (shape.getBounds().getHeight() / Math.sqrt(2));

		RectF local = new RectF();
		local.setX(shape.getBounds().getRight() - width);
		local.setY(shape.getBounds().getBottom() - height);
		local.setWidth(width);
		local.setHeight(height);

		super.drawText(local);
	}
}
