/*
 * Draws an adjustable preset shape. For shape type 4, the constructor saves the graphics state and
 * applies a horizontal mirror. renderShape reads the first adjust value and builds a preset
 * geometry from it. It computes paths for the current position and the shape size, fills the
 * second path, and draws the base shape before restoring the graphics state. createTriangle is a
 * separate static helper that builds three corner points from a rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.system.AdjustValueConverter;

/**
 * @hide Adjustable shape component.
 */
class AdjustableShape2 extends BaseShape {

	/**
	 * Initializes an instance of AdjustableShape2 class.
	 *
	 * @param canvas
	 *            The drawing canvas.
	 * @param left
	 *            The left position.
	 * @param top
	 *            The top position.
	 * @param settings
	 *            Shape style options.
	 */
	AdjustableShape2(DrawingCanvas canvas, float left,
					 float top, ShapeStyle settings) throws Exception {
		super(canvas, left, top, settings);

		switch (shape.shapeType) {
			// The matrix maps x to width - x and leaves y unchanged, so the shape is mirrored
			// inside its own width. For example, with width 100, x=0 becomes 100 and x=100 becomes
			// 0.
			case 4: {
				// mirror horizontally within the shape width
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(-1, 0, 0, 1, shape
						.getRect().getWidth(), 0);
				// The state is pushed before the mirror so the untransformed state stays on the
				// graphics stack.
				graphics.save();
				graphics.transform(matrix);
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Implements shape rendering.
	 */
	@Override
	void renderShape() throws Exception {
		long adjustment;

		// A null or empty adjust list falls back to 8333. A parsed value of 0 is replaced by 1, so
		// the geometry never receives a zero adjustment.
		if (shape.getAdjustList() != null) {
			if (shape.getAdjustList().values.size() > 0) {
				adjustment = AdjustValueConverter.parse(shape.getAdjustList()
						.values.get(0));
				if (adjustment == 0L)
					adjustment = 1L;
			} else {
				adjustment = 8333L;
			}
		} else {
			adjustment = 8333L;
		}

		// The adjustment is bound to the name adj. Twelve guide formulas follow, then three range
		// references, one connection site, and two path builders (the first with byte 1 and both
		// booleans false, the second with byte 0 and both true). Two connection infos close the
		// list.
		PresetShapeGeometry4 tree = new PresetShapeGeometry4(
				new TimedName[] { new TimedName("adj", adjustment) },
				new GuideDefinition[]{
						new GuideDefinition("maxAdj", (byte) 0, 50000,
								-27273042329603L, -27273042329604L, false),
						new GuideDefinition("a", (byte) 11, 0L,
								27273042316901L, -27273042329612L, false),
						new GuideDefinition("y1", (byte) 0, -27273042329604L,
								-27273042329613L, 100000L, false),
						new GuideDefinition("y2", (byte) 1, -27273042329611L,
								0L, -27273042329614L, false),
						new GuideDefinition("dx1", (byte) 7, -27273042329602L,
								2700000L, 0L, false),
						new GuideDefinition("dy1", (byte) 13,
								-27273042329614L, 2700000L, 0L, false),
						new GuideDefinition("ir", (byte) 1, -27273042329608L,
								-27273042329616L, 0L, false),
						new GuideDefinition("it", (byte) 1, -27273042329614L,
								0L, -27273042329617L, false),
						new GuideDefinition("ib", (byte) 1, -27273042329611L,
								-27273042329617L, -27273042329614L, false),
						new GuideDefinition("cd4", (byte) 0,
								-27273042329601L, 1L, 4L, true),
						new GuideDefinition("3cd4", (byte) 0,
								-27273042329601L, 3L, 4L, true),
						new GuideDefinition("cd2", (byte) 0,
								-27273042329601L, 1L, 2L, true), },
				new RangeRef[] { new RangeRef(-27273042329608L,
						-27273042329609L, -27273042329621L),
						new RangeRef(-27273042329608L, -27273042329611L,
								-27273042329622L),
						new RangeRef(-27273042329610L, -27273042329607L,
								-27273042329623L) },
				new ConnectionSite[] { new ConnectionSite(false,
						Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
						27273042316901L, 0L, -27273042329612L,
						-27273042329610L, -27273042329614L) },
				new PathBuilder[] {
						new PathBuilder(
								new byte[]{1, 3, 2, 3, 0},
								new long[]{-27273042329608L,
										-27273042329609L, -27273042329602L,
										-27273042329614L, -27273042329622L,
										-27273042329621L, -27273042329610L,
										-27273042329615L, -27273042329602L,
										-27273042329614L, 0,
										-27273042329621L }, 0, 0, (byte) 1,
								false, false),
						new PathBuilder(
								new byte[]{1, 3, 2, 3 },
								new long[]{-27273042329608L,
										-27273042329609L, -27273042329602L,
										-27273042329614L, -27273042329622L,
										-27273042329621L, -27273042329610L,
										-27273042329615L, -27273042329602L,
										-27273042329614L, 0,
										-27273042329621L }, 0, 0, (byte) 0,
								true, true), },
				new ConnectionInfo(-27273042329608L, -27273042329619L),
				new ConnectionInfo(-27273042329618L, -27273042329620L));

		tree.setShapeType(0);
		// The position comes from the renderer's current point, while the size comes from the
		// shape bounds rather than from getRect.
		float x = this.currentX;
		float y = this.currentY;
		float width = shape.getBounds().getWidth();
		float height = shape.getBounds().getHeight();
		RectF bounds = new RectF(x, y, width, height);
		// The state is captured before configure(4, true), so the restore at the end undoes that
		// configuration.
		GraphicsState state = graphics.getState();
		graphics.configure(4, true);
		// This canvas is used only when the text options are not evaluated.
		Canvas fillCanvas = ImageFactory.createCanvas(shape.getTextOptions());

		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath[] paths = tree.computePaths(bounds.getX(),
				bounds.getY(), bounds.getWidth(), bounds.getHeight());

		// With no computed paths, the method returns before any fill or base drawing.
		if (paths.length == 0)
			return;

		// The brush, the fill and the canvas fill all use paths[1]; paths[0] is not drawn here.
		com.belvovio.editor.internal.graphics.Brush2 brush = ImageFactory.createFill(shape.getFillOptions(), paths[1]);

		// A no-fill setting skips only this fill; the text canvas and the base drawing still run.
		if (!shape.getFillOptions().isNoFill())
			graphics.fill(brush, paths[1]);

		if (!shape.getTextOptions().isEvaluated()) {

			graphics.fillCanvas(fillCanvas, paths[1]);
		}
		// The base drawing happens after both fills and before the state is restored.
		super.draw();
		graphics.restore(state);
	}

	/**
	 * Gets triangle shape for specified rectangle.
	 *
	 * @param bounds
	 *            The bounds.
	 * @return The array of points for specified area.
	 */
	static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] createTriangle(RectF bounds) {
		// The points are the top-left corner, the middle of the right edge, and the bottom-left
		// corner. For example, bounds (0,0,10,20) give (0,0), (10,10) and (0,20).
		float x1 = bounds.getX();
		float y1 = bounds.getY();
		float x2 = bounds.getX() + bounds.getWidth();
		float y2 = bounds.getY() + bounds.getHeight();
		float x3 = x1;
		float y3 = y1 + bounds.getHeight() / 2;
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[3];
		points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				x1, y1);
		points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				x2, y3);
		points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(
				x3, y2);
		return points;
	}

}
