/*
 * Draws one preset shape by passing fixed geometry tables and three adjustable values to
 * ShapeGeometry2, then rendering the result with ShapeRenderer2. draw reads the shape's bounds and
 * saves the graphics state. It then resolves the three values from the shape's adjustment list, or
 * keeps those already in columnWidths. Next it builds the geometry, renders it rotated into the
 * bounds, draws the shape's content through the base class and restores the graphics state. The
 * static tables are shared by every instance; only columnWidths belongs to an instance, and it can
 * change from one draw call to the next.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.common.util.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeRecord2 extends BaseGeometry {

	/**
	 * Passed unchanged to ShapeGeometry2 as its last argument; nothing in this class reads the
	 * entries.
	 */
	static final PathPoint[] pairTable = 
	{ 
		new PathPoint(10800, -2147483552), 
			new PathPoint(2700, -2147483560), 
			new PathPoint(10800, 21600), 
			new PathPoint(18900, -2147483560) 
	};
	/**
	 * Passed unchanged to ShapeGeometry2 as its fifth argument.
	 */
	static ChartPointPair[] arcTable = { new ChartPointPair(-2147483643
			, -2147483564, -2147483632, -2147483555) };
		
	/**
	 * The three adjustable values handed to ShapeGeometry2, in slot order. They start at the
	 * defaults that draw also falls back to, and draw replaces the array whenever the shape has
	 * adjustments.
	 */
	private int[] columnWidths = { 5400, 5400, 18900 };

	/**
	 * Four ints per entry, passed whole to ShapeGeometry2 in the order written; this class never
	 * indexes into it.
	 */
	static final ShapeGuide[] commandTable = {
		new ShapeGuide(24576, 1103,1061,0),
		new ShapeGuide(8193,327,1,3),
		new ShapeGuide(24576,1024,1063,0),
		new ShapeGuide(8193,327,2,3),
		new ShapeGuide(40960,1030,0,1072),
		new ShapeGuide(8192,327,0,0),
		new ShapeGuide(24576,1053,1061,0),
		new ShapeGuide(24576,1053,1102,0),
		new ShapeGuide(8192,327,2700,0),
		new ShapeGuide(24576,1081,1102,0),
		new ShapeGuide(40960,1033,0,1082),
		new ShapeGuide(8192,1063,21600,0),
		new ShapeGuide(57345,1086,1086,1071),
		new ShapeGuide(24576,1042,1088,0),
		new ShapeGuide(32768,21600,0,1025),
		new ShapeGuide(32768,21600,0,1027),
		new ShapeGuide(32768,21600,0,327),
		new ShapeGuide(32768,21600,0,1032),
		new ShapeGuide(24576,1036,1061,0),
		new ShapeGuide(8192,327,900,0),
		new ShapeGuide(24576,1031,1093,0),
		new ShapeGuide(8192, 327,1800,0),
		new ShapeGuide(24576,1048,1100,0),
		new ShapeGuide(8192,327,2700,0),
		new ShapeGuide(24576,1097,1102,0),
		new ShapeGuide(24576,1048,1061,0),
		new ShapeGuide(32768, 21600,0,1043),
		new ShapeGuide(32768,21600,0,1045),
		new ShapeGuide(32768,21600,0,1047),
		new ShapeGuide(57345,1069,1069,1071),
		new ShapeGuide(8193,1091, 2, 3),
		new ShapeGuide(24576,1053,1094,0),
		new ShapeGuide(8193,1092, 1, 3),
		new ShapeGuide(32768,21600,0,1056),
		new ShapeGuide(32768,21600,0,1054),
		new ShapeGuide(24576,1102,1055,0),
		new ShapeGuide(8192,1102,0,0),
		new ShapeGuide(32768,21600,0,1062),
		new ShapeGuide(24576,1102,1103,0),
		new ShapeGuide(24577,1064,1065,1),
		new ShapeGuide(16385,10800,1066,1),
		new ShapeGuide(8192,1067,0,1),
		new ShapeGuide(24577,1103,1,5400),
		new ShapeGuide(32768,1,0,1068),
		new ShapeGuide(8193,1025,1,10800),
		new ShapeGuide(32768,1,0,1070),
		new ShapeGuide(8193,327,1,10800),
		new ShapeGuide(32769,1,1,1103),
		new ShapeGuide(24577,1073,1074,1),
		new ShapeGuide(24577, 1075,1066,1),
		new ShapeGuide(40960,1069,0 ,1076),
  	new ShapeGuide(32768,10800,0,327),
		new ShapeGuide(32768,1,0,1077),
		new ShapeGuide(8193,1027, 1,10800),
		new ShapeGuide(57345,1079,1079,1071),
		new ShapeGuide(32768,1,0,1080),
		new ShapeGuide(8193,1032,1,10800),
		new ShapeGuide(24576,1078,1061,0),
		new ShapeGuide(24577,1083,1084,1),
		new ShapeGuide(24577,1085,1066,1),
		new ShapeGuide(40960,1079,0,1069),
		new ShapeGuide(32768,10800,0,1032), 
		new ShapeGuide(32768,1,0,1087),
		new ShapeGuide(1,2700,1,10800), 
		new ShapeGuide(8193,1102, 1,2),
		new ShapeGuide(32768,1,0,1090),
		new ShapeGuide(8193,1054, 1,10800),
		new ShapeGuide(8192,327,5400,0), 
		new ShapeGuide(8192,327,21600,0),
		new ShapeGuide(24577,1073,1,-12),
		new ShapeGuide(24577,1073,1095,1),
		new ShapeGuide(40960,1089,0 ,1069),
		new ShapeGuide(8193,1043, 1,10800),
		new ShapeGuide(57345,1098,1098,1071), 
		new ShapeGuide(32768,1,0,1099),
		new ShapeGuide(8193,1047, 1,10800),
		new ShapeGuide(24577,1101,1066,-12),
		new ShapeGuide(32768,10800,0,1047),
		new ShapeGuide(32768,21600,0,328),
		new ShapeGuide(32768,21600,0,329),
		new ShapeGuide(32768,21600,0,1024),
		new ShapeGuide(32768,21600,0,1026),
		new ShapeGuide(32768,21600,0,1028),
		new ShapeGuide(32768,21600,0,1030),
		new ShapeGuide(32768,21600,0,1031),
		new ShapeGuide(32768,21600,0,1033),
		new ShapeGuide(32768,21600,0,1034),
		new ShapeGuide(32768,21600,0,1035),
		new ShapeGuide(32768,21600,0,1037), 
		new ShapeGuide(32768,21600,0,1044),
		new ShapeGuide(32768,21600,0,1046),
		new ShapeGuide(32768,21600,0,1048),
		new ShapeGuide(32768,21600,0,1049),
		new ShapeGuide(32768,21600,0,1053),
		new ShapeGuide(32768,21600,0,1055),
		new ShapeGuide(32768,21600,0,1059),
		new ShapeGuide(32768,21600,0,1060)
	
	};
	/**
	 * Flat sequence of ints passed to ShapeGeometry2 together with coordTable and commandTable.
	 */
	static final int[] commandTypes = { 8193,2,8193,2,24576,
		32768,8193,2,8193,2,24576,32768,8193,2,24576,32770,8193,2,24576,32770,8194,1,8194,1,24576,32768};

	/**
	 * Points passed whole to ShapeGeometry2. The large negative values are carried through as
	 * given and are not read here.
	 */
	static final PathPoint[] coordTable = {
		new PathPoint(0, -2147483568), new PathPoint(-2147483647, -2147483567), new PathPoint(-2147483645, -2147483566),
		new PathPoint(-2147483643, -2147483565), new PathPoint(-2147483643, -2147483564),
		new PathPoint(-2147483640, -2147483563),
		new PathPoint(-2147483643, -2147483562),
		new PathPoint(-2147483647, -2147483561),
		new PathPoint(0, 0),
		new PathPoint(2700, -2147483560),
		new PathPoint(0, -2147483568),
		new PathPoint(21600, -2147483568),
		new PathPoint(-2147483634, -2147483567),
		new PathPoint(-2147483633, -2147483566),
		new PathPoint(-2147483632, -2147483565),
		new PathPoint(-2147483632, -2147483564),
		new PathPoint(-2147483631, -2147483563),
		new PathPoint(-2147483632, -2147483562),
		new PathPoint(-2147483634, -2147483561),
		new PathPoint(21600, 0),
		new PathPoint(18900, -2147483560),
		new PathPoint(21600, -2147483568),
		new PathPoint(-2147483643, -2147483564),
		new PathPoint(-2147483629, -2147483559),
		new PathPoint(-2147483627, -2147483558),
		new PathPoint(-2147483625, -2147483557),
		new PathPoint(-2147483625, -2147483556),
		new PathPoint(-2147483643, -2147483564),
		new PathPoint(-2147483632, -2147483564),
		new PathPoint(-2147483622, -2147483559),
		new PathPoint(-2147483621, -2147483558),
		new PathPoint(-2147483620, -2147483557),
		new PathPoint(-2147483620, -2147483556),
		new PathPoint(-2147483632, -2147483564),
		new PathPoint(-2147483643, -2147483555),
		new PathPoint(-2147483618, -2147483554),
		new PathPoint(-2147483616, 21600),
		new PathPoint(10800, 21600),
		new PathPoint(-2147483615, 21600),
		new PathPoint(-2147483614, -2147483554),
		new PathPoint(-2147483632, -2147483555),
		new PathPoint(-2147483632, -2147483564),
		new PathPoint(-2147483614, -2147483553),
		new PathPoint(-2147483615, -2147483552),
		new PathPoint(10800, -2147483552),
		new PathPoint(-2147483616, -2147483552),
		new PathPoint(-2147483618, -2147483553),
		new PathPoint(-2147483643, -2147483564),
		new PathPoint(-2147483643, -2147483555)
	};

	/**
	 * No setup of its own, because every table except columnWidths is static.
	 */
	ShapeRecord2(DrawingCanvas sheet, float left, float top, ShapeOptions opts) {
		super(sheet, left, top, opts);
	}

	@Override
	void draw() throws Exception
	{
		// The casts truncate the float bounds, so 10.9 becomes 10; destRect and the renderer are
		// both built from these same truncated values.
		int left = (int)this.shape.getLeft(), 
		top = (int)this.shape.getTop(),
		width = (int)this.shape.getWidth(),
		height = (int)this.shape.getHeight();

		RectF destRect = new RectF(left, top, width, height);
		// Saved before the flag change, so the restore at the end also undoes anything the
		// renderer or drawContent changes.
		GraphicsState state = this.graphics.save();
		this.graphics.setFlag(4, true);

		int lnDYAngle = 0, lnDXCos = 0, lnDX3 = 0;
		// With an empty adjustment list this block is skipped and columnWidths keeps its contents:
		// the defaults on the first draw, or the values from an earlier draw.
		if (this.shape.adjustments.items.size() > 0)
		{
			switch ( this.shape.adjustments.items.size())
			{
				// With one adjustment, its kind picks the slot that gets the converted value: 327
				// the first, 328 the second, any other kind the third. The other slots take the
				// defaults 5400, 5400 and 18900. For example, a single kind-328 value v gives
				// {5400, toAngle(v), 18900}.
				case 1:
					if ( this.shape.adjustments.items.get(0).getKind() == 327)
					{
						lnDYAngle = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
						lnDXCos = 5400;
						lnDX3 = 18900;
					}
					else if ( this.shape.adjustments.items.get(0).getKind() == 328)
					{
						lnDYAngle = 5400;
						lnDXCos = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
						lnDX3 = 18900;
					}
					else
					{
						lnDYAngle = 5400;
						lnDXCos = 5400;
						lnDX3 = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
					}
					break;
						
				// The pairs (327,328), (327,329) and (328,329) are tested in that order. The two
				// matched values fill their slots and the remaining slot takes its default.
				case 2:
					if ( this.shape.adjustments.items.get(0).getKind() == 327 && this.shape.adjustments.items.get(1).getKind() == 328)
					{
						lnDYAngle = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
						lnDXCos = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(1).getValue());
						lnDX3 = 18900;
					}
					else if ( this.shape.adjustments.items.get(0).getKind() == 327 && this.shape.adjustments.items.get(1).getKind() == 329)
					{
						lnDYAngle = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
						lnDXCos = 5400;
						lnDX3 = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(1).getValue());
					}
					else if ( this.shape.adjustments.items.get(0).getKind() == 328 && this.shape.adjustments.items.get(1).getKind() == 329)
					{
						lnDYAngle = 5400;
						lnDXCos = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
						lnDX3 = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(1).getValue());
					}
					break;

				// Three adjustments are taken by position; their kinds are not checked.
				case 3:
					lnDYAngle = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(0).getValue());
					lnDXCos = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(1).getValue());
					lnDX3 = AdjustValueConverter.toAngle(this.shape.adjustments.items.get(2).getValue());
					break;

				// Four or more adjustments are all ignored in favour of the defaults.
				default:
					lnDYAngle = 5400;
					lnDXCos = 5400;
					lnDX3 = 18900;
					break;
			}

			// A new array is stored rather than the old one being written into, and it stays in
			// place for later draws that have no adjustments.
			this.columnWidths = new int[] { lnDYAngle, lnDXCos, lnDX3 };
		}

		// The geometry is rebuilt on every draw, so it always reflects the current columnWidths.
		ShapeGeometry2 shape3 = new ShapeGeometry2(ShapeRecord2.coordTable, ShapeRecord2.commandTypes, ShapeRecord2.commandTable,
				this.columnWidths, ShapeRecord2.arcTable, 21600, 21600, 10800, 10800, ShapeRecord2.pairTable);
		// Runs before the renderer is built because the renderer takes the fill colour when it is
		// constructed. Whenever hasFillInfo is true, the renderer therefore receives white.
		if (shape.getFill().hasFillInfo())
		{
			shape.getFill().setFillColor(Color.getWhite());
		}

		// The line width, line colour and fill colour are read at this moment and passed as plain
		// arguments.
		ShapeRenderer2 renderer3 = new ShapeRenderer2( 107, left, top, width, height, 
				shape.getLine().getWidth(), shape.getLine().getColor(), shape.getFill().getFillColor(), shape3);

		// Set before draw so that the render applies the shape's rotation.
		renderer3.setRotation(this.shape.getRotation());
		renderer3.draw(this.graphics, this.shape, destRect);
		// Called after the shape is rendered, so the content is painted over it.
		super.drawContent();

		this.graphics.restore(state);
	}
}
