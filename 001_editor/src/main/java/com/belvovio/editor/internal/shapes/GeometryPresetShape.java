/*
 * Draws a preset geometry by handing fixed static tables and one adjustment value to
 * ShapeGeometry2, then rendering it through an AutoShape2 with the shape's line, fill and
 * rotation. draw() saves the canvas state, sets smoothing, reads the first adjustment (5400 when
 * none is given) and substitutes white for an empty fill. It then draws the geometry and the
 * shape's content, and finally restores the canvas. The tables are built once, shared by every
 * instance and not modified here. Only the adjustments field changes from one draw to the next.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.c.Color;

class GeometryPresetShape extends ShapeTransformer
{

	GeometryPresetShape(DrawingCanvas graphics, float dpiX, float dpiY, ShapeOptions shape)
	{
		super(graphics, dpiX, dpiY, shape);
	}

	/**
	 * draw() replaces this with a fresh single-entry array on every call, so the initial value is
	 * overwritten before its only use.
	 */
	private int[] adjustments = { 5400 };

	/**
	 * This table is passed unchanged as the first argument to ShapeGeometry2, alongside the other
	 * static tables below.
	 */
	static final PathPoint[] ANGLE_PAIRS;
	static
	{
		ANGLE_PAIRS = new PathPoint[] { new PathPoint(0, 10800), new PathPoint(-2147483644, -2147483640),
				new PathPoint(-2147483644, -2147483639), new PathPoint(-2147483638, -2147483637),
				new PathPoint(-2147483636, -2147483635), new PathPoint(-2147483634, -2147483633),
				new PathPoint(-2147483632, -2147483631), new PathPoint(-2147483630, -2147483629),
				new PathPoint(-2147483628, -2147483627), new PathPoint(-2147483626, -2147483625),
				new PathPoint(-2147483624, -2147483623), new PathPoint(-2147483622, -2147483621),
				new PathPoint(-2147483620, -2147483619), new PathPoint(-2147483618, -2147483617),
				new PathPoint(-2147483616, -2147483615), new PathPoint(-2147483614, -2147483613),
				new PathPoint(-2147483612, -2147483611), new PathPoint(-2147483610, -2147483609),
				new PathPoint(-2147483608, -2147483607), new PathPoint(-2147483606, -2147483605),
				new PathPoint(-2147483604, -2147483603), new PathPoint(-2147483602, -2147483601),
				new PathPoint(-2147483600, -2147483599), new PathPoint(-2147483598, -2147483597),
				new PathPoint(Integer.MIN_VALUE, Integer.MIN_VALUE),
				new PathPoint(-2147483647, -2147483647), };
	}

	static final int[] TYPE_CODES;
	static
	{
		TYPE_CODES = new int[] { 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768,
				2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 41730, 24576, 32768 };
	}

	static final ShapeGuide[] PRESET_GUIDES;
	static
	{
		PRESET_GUIDES = new ShapeGuide[] { new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(32768, 21600, 0, 327),
				new ShapeGuide(8192, 327, 0, 2700), new ShapeGuide(8193, 1026, 5080, 7425),
				new ShapeGuide(8192, 1027, 2540, 0), new ShapeGuide(32768, 10125, 0, 327),
				new ShapeGuide(8193, 1029, 2120, 7425), new ShapeGuide(8192, 1030, 210, 0),
				new ShapeGuide(16384, 10800, 1031, 0), new ShapeGuide(32768, 10800, 0, 1031),
				new ShapeGuide(129, 0, 10800, 450), new ShapeGuide(130, 0, 10800, 450),
				new ShapeGuide(24705, 1028, 1032, 450), new ShapeGuide(24706, 1028, 1032, 450),
				new ShapeGuide(24705, 1028, 1033, 450), new ShapeGuide(24706, 1028, 1033, 450),
				new ShapeGuide(129, 0, 10800, 900), new ShapeGuide(130, 0, 10800, 900),
				new ShapeGuide(24705, 1028, 1032, 900), new ShapeGuide(24706, 1028, 1032, 900),
				new ShapeGuide(24705, 1028, 1033, 900), new ShapeGuide(24706, 1028, 1033, 900),
				new ShapeGuide(129, 0, 10800, 1350), new ShapeGuide(130, 0, 10800, 1350),
				new ShapeGuide(24705, 1028, 1032, 1350), new ShapeGuide(24706, 1028, 1032, 1350),
				new ShapeGuide(24705, 1028, 1033, 1350), new ShapeGuide(24706, 1028, 1033, 1350),
				new ShapeGuide(129, 0, 10800, 1800), new ShapeGuide(130, 0, 10800, 1800),
				new ShapeGuide(24705, 1028, 1032, 1800), new ShapeGuide(24706, 1028, 1032, 1800),
				new ShapeGuide(24705, 1028, 1033, 1800), new ShapeGuide(24706, 1028, 1033, 1800),
				new ShapeGuide(129, 0, 10800, 2250), new ShapeGuide(130, 0, 10800, 2250),
				new ShapeGuide(24705, 1028, 1032, 2250), new ShapeGuide(24706, 1028, 1032, 2250),
				new ShapeGuide(24705, 1028, 1033, 2250), new ShapeGuide(24706, 1028, 1033, 2250),
				new ShapeGuide(129, 0, 10800, 2700), new ShapeGuide(130, 0, 10800, 2700),
				new ShapeGuide(24705, 1028, 1032, 2700), new ShapeGuide(24706, 1028, 1032, 2700),
				new ShapeGuide(24705, 1028, 1033, 2700), new ShapeGuide(24706, 1028, 1033, 2700),
				new ShapeGuide(129, 0, 10800, 3150), new ShapeGuide(130, 0, 10800, 3150),
				new ShapeGuide(24705, 1028, 1032, 3150), new ShapeGuide(24706, 1028, 1032, 3150),
				new ShapeGuide(24705, 1028, 1033, 3150), new ShapeGuide(24706, 1028, 1033, 3150),
				new ShapeGuide(8321, 327, 10800, 450), new ShapeGuide(8321, 327, 10800, 2250), };
	}

	static final PathPoint[] ANGLE_GUIDES;
	static
	{
		ANGLE_GUIDES = new PathPoint[] { new PathPoint(10800, 0), new PathPoint(0, 10800),
				new PathPoint(10800, 21600), new PathPoint(21600, 10800) };
	}

	static final ChartPointPair[] HANDLE_DEFAULTS;
	static
	{
		HANDLE_DEFAULTS = new ChartPointPair[] { new ChartPointPair(new PathPoint(-2147483596, -2147483596),
				new PathPoint(-2147483595, -2147483595)), };
	}

	/**
	 * The steps must stay in order: state is saved first and restored last, so the smoothing and
	 * any transforms set while drawing do not leak to later callers of the canvas.
	 */
	@Override
	void draw() throws Exception
	{
		// Casting truncates toward zero, so a left of 10.7 becomes 10 and -3.4 becomes -3. The
		// drawn bounds can therefore shift by less than one unit.
		int left = (int) this.shape.getLeft();
		int top = (int) this.shape.getTop();
		int width = (int) this.shape.getWidth();
		int height = (int) this.shape.getHeight();

		RectF bounds = new RectF(left, top, width, height);
		GraphicsState prevState = this.graphics.save();
		this.graphics.setSmoothingMode(4, true);
		int cnt = 0;
		// Only the first adjustment is used. The cast requires that entry to be a ShapeAdjustment,
		// and its value is converted to an int by AdjustValueConverter.
		if (shape.adjustValues.values.size() > 0)
		{
			int value = AdjustValueConverter.toInt(((ShapeAdjustment) shape.adjustValues.values.get(0)).getValue());
			int[] temp_adjustments =
			{ value };
			adjustments = temp_adjustments;
		}
		else
		{
			// With no adjustments, the same default as the field initializer is supplied.
			int[] temp_adjustments =
			{ 5400 };
			adjustments = temp_adjustments;
		}

		// The geometry combines the static tables with this draw's adjustment array, so two shapes
		// with different first adjustments share tables but yield different geometry.
		ShapeGeometry2 geom = new ShapeGeometry2(ANGLE_PAIRS, TYPE_CODES, PRESET_GUIDES, adjustments,
				HANDLE_DEFAULTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, ANGLE_GUIDES);

		// The white colour is set on the shape's fill object before its colour is read for
		// AutoShape2, so an empty fill renders white.
		if (this.shape.getFill().isEmpty())
		{
			this.shape.getFill().setColor(Color.getWhite());
		}
		AutoShape2 shapegeneralsparam = new AutoShape2(183, left, top, width, height, shape
				.getLine().getLineColor(), this.shape.getLine().getWeight(), this.shape.getFill().getColor(), geom);
		// Rotation is copied separately because the AutoShape2 constructor takes only position,
		// size, line and fill.
		shapegeneralsparam.setRotation(this.shape.getRotation());
		shapegeneralsparam.draw(this.graphics, this.shape, bounds);

		// Content is drawn after the geometry so it paints over it, still inside the saved state
		// and under the smoothing set above.
		super.drawContent();

		this.graphics.restore(prevState);
	}

}
