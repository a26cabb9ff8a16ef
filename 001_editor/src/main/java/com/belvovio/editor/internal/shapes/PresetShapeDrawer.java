/*
 * Renders one fixed preset outline. draw copies the shape's position and size and picks two size
 * inputs from the shape's adjustment list. It bundles these with the static vertex, type, guide,
 * arc and text-bound tables into a ShapeGeometry2. An AutoShape2 built from that geometry, the
 * line settings and the fill color is fitted to the shape's transform and drawn, and then the base
 * class draws the shape's content. All of this happens between saveState and restoreState, and the
 * defaultSize field is the only per-instance state that draw rewrites.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.rendering.shapes.drawing.imaging.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.core.rendering.shapes.drawing.imaging.graphics.state.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Adds only the preset tables and draw; the graphics adapter, the shape and drawContent are
 * inherited from BaseGeometry.
 */
class PresetShapeDrawer extends BaseGeometry {

	/**
	 * Outline coordinates in the 21600 by 21600 space that draw passes to ShapeGeometry2. The
	 * first point reappears where the outer path closes. Later entries reuse outer coordinates
	 * such as (6970, 2600), each followed by three more points. The array ends with entries near
	 * Integer.MIN_VALUE that are passed through unchanged.
	 */
	static final PathPoint[] presetVertices = { new PathPoint(1930, 7160), new PathPoint(1530, 4490),
			new PathPoint(3400, 1970), new PathPoint(5270, 1970), new PathPoint(5860, 1950), new PathPoint(6470, 2210),
			new PathPoint(6970, 2600), new PathPoint(7450, 1390), new PathPoint(8340, 650), new PathPoint(9340, 650),
			new PathPoint(10004, 690), new PathPoint(10710, 1050), new PathPoint(11210, 1700),
			new PathPoint(11570, 630), new PathPoint(12330, 0), new PathPoint(13150, 0), new PathPoint(13840, 0),
			new PathPoint(14470, 460), new PathPoint(14870, 1160), new PathPoint(15330, 440),
			new PathPoint(16020, 0), new PathPoint(16740, 0), new PathPoint(17910, 0), new PathPoint(18900, 1130),
			new PathPoint(19110, 2710), new PathPoint(20240, 3150), new PathPoint(21060, 4580),
			new PathPoint(21060, 6220), new PathPoint(21060, 6720), new PathPoint(21000, 7200),
			new PathPoint(20830, 7660), new PathPoint(21310, 8460), new PathPoint(21600, 9450),
			new PathPoint(21600, 10460), new PathPoint(21600, 12750), new PathPoint(20310, 14680),
			new PathPoint(18650, 15010), new PathPoint(18650, 17200), new PathPoint(17370, 18920),
			new PathPoint(15770, 18920), new PathPoint(15220, 18920), new PathPoint(14700, 18710),
			new PathPoint(14240, 18310), new PathPoint(13820, 20240), new PathPoint(12490, 21600),
			new PathPoint(11000, 21600), new PathPoint(9890, 21600), new PathPoint(8840, 20790),
			new PathPoint(8210, 19510), new PathPoint(7620, 20000), new PathPoint(7930, 20290),
			new PathPoint(6240, 20290), new PathPoint(4850, 20290), new PathPoint(3570, 19280),
			new PathPoint(2900, 17640), new PathPoint(1300, 17600), new PathPoint(480, 16300),
			new PathPoint(480, 14660), new PathPoint(480, 13900), new PathPoint(690, 13210),
			new PathPoint(1070, 12640), new PathPoint(380, 12160), new PathPoint(0, 11210),
			new PathPoint(0, 10120), new PathPoint(0, 8590), new PathPoint(840, 7330), new PathPoint(1930, 7160),
			new PathPoint(1930, 7160), new PathPoint(1950, 7410), new PathPoint(2040, 7690),
			new PathPoint(2090, 7920), new PathPoint(6970, 2600), new PathPoint(7200, 2790),
			new PathPoint(7480, 3050), new PathPoint(7670, 3310), new PathPoint(11210, 1700),
			new PathPoint(11130, 1910), new PathPoint(11080, 2160), new PathPoint(11030, 2400),
			new PathPoint(14870, 1160), new PathPoint(14720, 1400), new PathPoint(14640, 1720),
			new PathPoint(14540, 2010), new PathPoint(19110, 2710), new PathPoint(19130, 2890),
			new PathPoint(19230, 3290), new PathPoint(19190, 3380), new PathPoint(20830, 7660),
			new PathPoint(20660, 8170), new PathPoint(20430, 8620), new PathPoint(20110, 8990),
			new PathPoint(18660, 15010), new PathPoint(18740, 14200), new PathPoint(18280, 12200),
			new PathPoint(17000, 11450), new PathPoint(14240, 18310), new PathPoint(14320, 17980),
			new PathPoint(14350, 17680), new PathPoint(14370, 17360), new PathPoint(8220, 19510),
			new PathPoint(8060, 19250), new PathPoint(7960, 18950), new PathPoint(7860, 18640),
			new PathPoint(2900, 17640), new PathPoint(3090, 17600), new PathPoint(3280, 17540),
			new PathPoint(3460, 17450), new PathPoint(1070, 12640), new PathPoint(1400, 12900),
			new PathPoint(1780, 13130), new PathPoint(2330, 13040), new PathPoint(Integer.MIN_VALUE, -2147483647),
			new PathPoint(-2147483646, -2147483645), new PathPoint(-2147483644, -2147483643),
			new PathPoint(-2147483642, -2147483641), new PathPoint(-2147483640, -2147483639),
			new PathPoint(-2147483638, -2147483637) 
	};

	/**
	 * Segment codes read by ShapeGeometry2 alongside presetVertices; this class never interprets
	 * them itself.
	 */
	static final int[] presetTypes = { 8214, 24576, 32768, 8193, 32768, 8193, 32768, 8193, 32768, 8193, 32768, 8193,
			32768, 8193, 32768, 8193, 32768, 8193, 32768, 8193, 32768, 8193, 32768, 8193, 32768, 46338, 24576, 32768,
			46338, 24576, 32768, 46338, 24576, 32768 };

	/**
	 * Second point table, passed as the last ShapeGeometry2 argument; like presetVertices, it ends
	 * with an entry near Integer.MIN_VALUE.
	 */
	static final PathPoint[] arcVertices = { new PathPoint(10800, 1220), new PathPoint(50, 10800),
			new PathPoint(10800, 21600), new PathPoint(21600, 10800), new PathPoint(-2147483624, -2147483623) };

	/**
	 * Formula table handed to ShapeGeometry2; several entries take 327 or 328 as an operand, the
	 * same ids that draw matches in the shape's adjustments.
	 */
	static final ShapeGuide[] presetGuides = { 
			new ShapeGuide(16384, 9000, 1036, 0), 
			new ShapeGuide(16384, 9000, 1037, 0),
			new ShapeGuide(16384, 12600, 1036, 0), 
			new ShapeGuide(16384, 12600, 1037, 0),
			new ShapeGuide(16384, 9600, 1038, 0), 
			new ShapeGuide(16384, 9600, 1039, 0),
			new ShapeGuide(16384, 12000, 1038, 0), 
			new ShapeGuide(16384, 12000, 1039, 0),
			new ShapeGuide(8192, 327, 0, 600), 
			new ShapeGuide(8192, 328, 0, 600), 
			new ShapeGuide(8192, 327, 600, 0),
			new ShapeGuide(8192, 328, 600, 0), 
			new ShapeGuide(57355, 1040, 1046, 1047),
			new ShapeGuide(57356, 1040, 1046, 1047), 
			new ShapeGuide(57355, 1041, 1046, 1047),
			new ShapeGuide(57356, 1041, 1046, 1047), 
			new ShapeGuide(8192, 1043, 12600, 0),
			new ShapeGuide(8192, 1042, 15600, 0), 
			new ShapeGuide(8193, 1043, 2, 0),
			new ShapeGuide(8193, 1044, 1, 3), 
			new ShapeGuide(8192, 1045, 0, 17400),
			new ShapeGuide(24704, 1046, 1047, 0), 
			new ShapeGuide(8192, 327, 0, 10800),
			new ShapeGuide(8192, 328, 0, 10800), 
			new ShapeGuide(8192, 327, 0, 0),
			new ShapeGuide(8192, 328, 0, 0) };

	/**
	 * Two inputs for ShapeGeometry2, starting at 1350 and 25920. draw overwrites this field only
	 * when the shape has adjustments, so a later draw on the same instance with none reuses the
	 * last pair.
	 */
	private int[] defaultSize = { 1350, 25920 };

	/**
	 * A single pair of corner points in the same 21600 space, passed as the text bounds argument.
	 */
	static final ChartPointPair[] presetTextBounds = { new ChartPointPair(new PathPoint(3000, 3320),
			new PathPoint(17110, 17330)) };

	/**
	 * Only forwards to BaseGeometry; no geometry is built until draw runs.
	 */
	PresetShapeDrawer(DrawingCanvas graphicsAdapter, float left, float top, ShapeOptions shape) {
		super(graphicsAdapter, left, top, shape);
	}

	@Override
	void draw() throws Exception {
		// The float position and size are cast to int, which drops fractions toward zero; a width
		// of 120.9 becomes 120.
		int x = (int) shape.getX();
		int y = (int) shape.getY();
		int w = (int) shape.getWidth();
		int h = (int) shape.getHeight();

		// These truncated values are what autoShape.draw receives as its bounds, separate from the
		// transform used for fitting.
		RectF bounds = new RectF(x, y, w, h);
		// Kept so it can be handed back after the base content has been drawn.
		GraphicsState savedState = graphics.saveState();

		graphics.setRenderingMode(4, true);

		// the shape's adjustment values replace the default guide inputs
		int adjusted_width = 0;
		int adjusted_height = 0;
		// With no adjustments this block is skipped, and defaultSize keeps whatever pair it
		// currently holds.
		if (shape.geometryData.adjustments.size() > 0) {
			switch (shape.geometryData.adjustments.size()) {
			// With one adjustment, id 327 supplies the first input: value 2000 gives {2000,
			// 25920}. Id 328 supplies the second input and keeps 1350 first. Any other id leaves
			// both inputs at 0, so defaultSize becomes {0, 0}.
			case 1:
				if (((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getGuideId() == 327) {
					adjusted_width = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getValue());
					adjusted_height = 25920;
				} else if (((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getGuideId() == 328) {
					adjusted_width = 1350;
					adjusted_height = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getValue());
				}
				break;

			// Two adjustments are matched only in these exact id orders; a pair such as 328
			// followed by 327 matches none and also yields {0, 0}.
			case 2:
				if (((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getGuideId() == 327
						&& ((ShapeAdjustment) shape.geometryData.adjustments.get(1)).getGuideId() == 328) {
					adjusted_width = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getValue());
					adjusted_height = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(1)).getValue());
				} else if (((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getGuideId() == 327
						&& ((ShapeAdjustment) shape.geometryData.adjustments.get(1)).getGuideId() == 329) {
					adjusted_width = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getValue());
					adjusted_height = 25920;
				} else if (((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getGuideId() == 328
						&& ((ShapeAdjustment) shape.geometryData.adjustments.get(1)).getGuideId() == 329) {
					// Here the first adjustment's value fills the second input, and the 329 value
					// is not read; [328 = 3000, 329 = 500] gives {1350, 3000}.
					adjusted_width = 1350;
					adjusted_height = ValueConverter.toInt(((ShapeAdjustment) shape.geometryData.adjustments.get(0)).getValue());
				}
				break;

			// Three or more adjustments restore the starting pair without reading any value.
			default:
				adjusted_width = 1350;
				adjusted_height = 25920;
				break;
			}
			// A fresh array replaces the field, so the static tables stay untouched, but this
			// instance keeps the new pair for later calls.
			defaultSize = new int[] { adjusted_width, adjusted_height };
		}
		// The two 21600 arguments match the coordinate range used by the point tables; the
		// remaining numeric arguments are passed as given.
		ShapeGeometry2 shape2 = new ShapeGeometry2(presetVertices, presetTypes, presetGuides,
				defaultSize, presetTextBounds, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, arcVertices);

		// An empty fill is set to white on the shape's own fill object, so the change stays on the
		// shape after draw returns.
		if (shape.getFill().isEmpty())
			shape.getFill().setColor(Color.getWhite());

		// Line color and width come directly from the shape, while the fill color is read after
		// the white default may have been applied.
		AutoShape2 autoShape = new AutoShape2(106, x, y, w, h, shape.getLine().getColor(), shape.getLine().getWidth(),
				shape.getFill().getColor(), shape2);
		autoShape.fitPointsToBounds(shape.getTransform());
		autoShape.draw(graphics, shape, bounds);

		// Content is drawn after the outline and before the saved state is restored.
		super.drawContent();
		graphics.restoreState(savedState);
	}
}
