/*
 * Draws one preset shape onto the drawing canvas. The constructor replaces the graphics transform
 * with a mirror transform chosen by the shape's flip type. renderShape reads two adjust values, or
 * uses defaults, and builds the shape's geometry from fixed data. It turns that geometry into
 * paths over a rectangle at the current position, fills and strokes those paths, and draws the
 * text last, all inside a saved graphics state. getConnectionSites works out five anchor points
 * for a rectangle using the same default adjust ratios.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.render.drawing.Canvas;

class ShapeRenderer2 extends BaseShape {
	ShapeRenderer2(DrawingCanvas drawingContext,  float currentX, float currentY, ShapeStyle shape) throws Exception {
		super(drawingContext, currentX, currentY, shape);
		// Flip type 2 mirrors vertically, 4 mirrors horizontally and 3 does both. Each case resets
		// the transform first, so it replaces whatever transform the base constructor set. Case 3
		// falls through into default, which only breaks.
		switch (shape.flipType) {
		case 2:
			float oy = (float) shape.getBounds().height();

			// Maps y to oy minus y within the shape's height. With a height of 100, a point at y
			// 10 lands at y 90.
			Matrix2 flipV = new Matrix2(1, 0, 0, -1, 0, oy);
			graphics.resetTransform();
			graphics.concatTransform(flipV);
			break;
		case 4:
			float ox = shape.getBounds().width();

			// Maps x to ox minus x. With a width of 200, a point at x 30 lands at x 170.
			Matrix2 flipH = new Matrix2(-1, 0, 0, 1, ox, 0);
			graphics.resetTransform();
			graphics.concatTransform(flipH);
			break;
		case 3:
			ox = shape.getBounds().width();

			oy = shape.getBounds().height();
			// Mirrors both axes at once, which is the same as a half turn about the centre of the
			// bounds.
			Matrix2 flipHV = new Matrix2(-1, 0, 0, -1, ox, oy);
			graphics.resetTransform();
			graphics.concatTransform(flipHV);
		default:
			break;
		}
	}
	@Override
	void renderShape() throws Exception {
		long adj1 = 0, adj2 = 0;
		
		// The first two preset values become adj1 and adj2. With no preset geometry, or an empty
		// value list, the defaults below are used.
		if (shape.getPresetGeometry() != null ) {

			if (shape.getPresetGeometry().values.size() > 0) {
			adj1 = AdjustValueConverter.toLong(shape.getPresetGeometry().values.get(0));
			adj2 = AdjustValueConverter.toLong(shape.getPresetGeometry().values.get(1));
			
			}
			else {
			// Scaled by 100000, these defaults equal the -0.20833 and 0.625 ratios that
			// getConnectionSites uses when no adjust values are given.
			adj1 = -20833;
			adj2 = 62500;
			}
			}
			else {
			adj1 = -20833;
			adj2 = 62500;
		
			}
		// The whole shape definition is supplied here as data: the two named adjust values, the
		// named guide formulas, five range entries, one connection site, five path builders and
		// two connection infos. Each path builder takes command bytes, coordinates, a width and
		// height, and flags.
		PresetShapeGeometry4 geom = new PresetShapeGeometry4((new TimedName[] { new TimedName("adj1", adj1), new TimedName("adj2", adj2) }), (new GuideDefinition[] { new GuideDefinition("dxPos", (byte) 0, -27273042329602L,27273042316901L, 100000L, false), new GuideDefinition("dyPos", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false), new GuideDefinition("xPos", (byte) 1, -27273042329606L, -27273042329612L, 0L, false), new GuideDefinition("yPos", (byte) 1, -27273042329607L, -27273042329613L, 0L, false), new GuideDefinition("ht", (byte) 6, -27273042329655L, -27273042329612L, -27273042329613L, false), new GuideDefinition("wt", (byte) 12, -27273042329656L, -27273042329612L, -27273042329613L, false), new GuideDefinition("g2", (byte) 6, -27273042329656L, -27273042329616L, -27273042329617L, false), new GuideDefinition("g3", (byte) 12, -27273042329655L, -27273042329616L, -27273042329617L, false), new GuideDefinition("g4", (byte) 1, -27273042329606L, -27273042329618L, 0L, false), new GuideDefinition("g5", (byte) 1, -27273042329607L, -27273042329619L, 0L, false), new GuideDefinition("g6", (byte) 1, -27273042329620L, 0L, -27273042329614L, false), new GuideDefinition("g7", (byte) 1, -27273042329621L, 0L, -27273042329615L, false), new GuideDefinition("g8", (byte) 10, -27273042329622L, -27273042329623L, 0L, false), new GuideDefinition("g9", (byte) 0, -27273042329604L, 6600L, 21600L, false), new GuideDefinition("g10", (byte) 1, -27273042329624L, 0L, -27273042329625L, false), new GuideDefinition("g11", (byte) 0, -27273042329626L, 1L, 3L, false), new GuideDefinition("g12", (byte) 0, -27273042329604L, 1800L, 21600L, false), new GuideDefinition("g13", (byte) 1, -27273042329627L, -27273042329628L, 0L, false), new GuideDefinition("g14", (byte) 0, -27273042329629L, -27273042329622L, -27273042329624L, false), new GuideDefinition("g15", (byte) 0, -27273042329629L, -27273042329623L, -27273042329624L, false), new GuideDefinition("g16", (byte) 1, -27273042329630L, -27273042329614L, 0L, false), new GuideDefinition("g17", (byte) 1, -27273042329631L, -27273042329615L, 0L, false), new GuideDefinition("g18", (byte) 0, -27273042329604L, 4800L, 21600L, false), new GuideDefinition("g19", (byte) 0, -27273042329627L, 2L, 1L, false), new GuideDefinition("g20", (byte) 1, -27273042329634L, -27273042329635L, 0L, false), new GuideDefinition("g21", (byte) 0, -27273042329636L, -27273042329622L, -27273042329624L, false), new GuideDefinition("g22", (byte) 0, -27273042329636L, -27273042329623L, -27273042329624L, false), new GuideDefinition("g23", (byte) 1, -27273042329637L, -27273042329614L, 0L, false), new GuideDefinition("g24", (byte) 1, -27273042329638L, -27273042329615L, 0L, false), new GuideDefinition("g25", (byte) 0, -27273042329604L, 1200L, 21600L, false), new GuideDefinition("g26", (byte) 0, -27273042329604L, 600L, 21600L, false), new GuideDefinition("x23", (byte) 1, -27273042329614L, -27273042329642L, 0L, false), new GuideDefinition("x24", (byte) 1, -27273042329632L, -27273042329641L, 0L, false), new GuideDefinition("x25", (byte) 1, -27273042329639L, -27273042329628L, 0L, false), new GuideDefinition("il", (byte) 0, -27273042329602L, 2977L, 21600L, false), new GuideDefinition("it", (byte) 0, -27273042329603L, 3262L, 21600L, false), new GuideDefinition("ir", (byte) 0, -27273042329602L, 17087L, 21600L, false), new GuideDefinition("ib", (byte) 0, -27273042329603L, 17337L, 21600L, false), new GuideDefinition("g27", (byte) 0, -27273042329602L, 67L, 21600L, false), new GuideDefinition("g28", (byte) 0, -27273042329603L, 21577L, 21600L, false), new GuideDefinition("g29", (byte) 0, -27273042329602L, 21582L, 21600L, false), new GuideDefinition("g30", (byte) 0, -27273042329603L, 1235L, 21600L, false), new GuideDefinition("pang", (byte) 5, -27273042329612L, -27273042329613L, 0L, false), new GuideDefinition("hd2", (byte) 0, -27273042329603L, 1L, 2L, true), new GuideDefinition("wd2", (byte) 0, -27273042329602L, 1L, 2L, true), new GuideDefinition("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new GuideDefinition("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), new GuideDefinition("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) }),
				(new RangeRef[] { new RangeRef(-27273042329650L, -27273042329607L, -27273042329657L), new RangeRef(-27273042329606L, -27273042329651L, -27273042329658L), new RangeRef(-27273042329652L, -27273042329607L, 0L), new RangeRef(-27273042329606L, -27273042329653L, -27273042329659L), new RangeRef(-27273042329614L, -27273042329615L, -27273042329654L) }),
				(new ConnectionSite[] {new ConnectionSite(false, 27273042316901L, -2147483647, 2147483647, 27273042316902L, -2147483647, 2147483647, -27273042329614L, -27273042329615L) }),
				(new PathBuilder[] {
						new PathBuilder(new byte[] { 1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0 }, new long[] { 3900L, 14370L, 6753L, 9190L, -11429249L, 7426832L, 5333L, 7267L, -8646143L, 5396714L, 4365L, 5945L, -8748475L, 5983381L, 4857L, 6595L, -7859164L, 7034504L, 5333L, 7273L, -4722533L, 6541615L, 6775L, 9220L, -2776035L, 7816140L, 5785L, 7867L, 37501L, 6842000L, 6752L, 9215L, 1347096L, 6910353L, 7720L, 10543L, 3974558L, 4542661L, 4360L, 5918L, -16496525L, 8804134L, 4345L, 5945L, -14809710L, 9151131L }, 43200L, 43200L, (byte) 1, true, true),
						new PathBuilder(new byte[] { 1, 3, 0 }, new long[] { -27273042329643L,-27273042329615L,-27273042329642L, -27273042329642L, 0L, 21600000L }, 0L, 0L, (byte) 1, true, true),
						new PathBuilder(new byte[] { 1, 3, 0 }, new long[] { -27273042329644L,-27273042329633L,-27273042329641L, -27273042329641L, 0L, 21600000L }, 0L, 0L, (byte) 1, true, true),
						new PathBuilder(new byte[] { 1, 3, 0 }, new long[] { -27273042329645L,-27273042329640L,-27273042329628L, -27273042329628L, 0L, 21600000L }, 0L, 0L, (byte) 1, true, true),
						new PathBuilder(new byte[] { 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3 }, new long[] { 4693L, 26177L, 4345L, 5945L, 5204520L, 1585770L, 6928L, 34899L, 4360L, 5918L, 4416628L, 686848L, 16478L, 39090L, 6752L, 9215L, 8257449L, 844866L, 28827L, 34751L, 6752L, 9215L, 387196L, 959901L, 34129L, 22954L, 5785L, 7867L, -4217541L, 4255042L, 41798L, 15354L, 5333L, 7273L, 1819082L,1665090L,38324L, 5426L, 4857L,6595L, -824660L,891534L,29078L, 3952L, 4857L, 6595L,-8950887L,1091722L,22141L, 4720L, 4365L, 5945L, -9809656L,1061181L,14000L, 5192L, 6753L, 9190L,-4002417L,739161L,4127L, 15789L, 6753L, 9190L, 9459261L, 711490L }, 43200L, 43200L, (byte) 0, true, false) }),
				new ConnectionInfo(-27273042329646L, -27273042329647L),
				new ConnectionInfo(-27273042329648L, -27273042329649L));
				geom.setShapeType(0);
				// Get the actual bounds
				RectF rect = new RectF(currentX, currentY, shape.getFrame().width(), shape.getFrame().height());

 	// Saving the state lets the render hint set next, and the flip transform from the constructor,
 	// apply only up to the restore at the end.
 	GraphicsState old = graphics.saveState();
	graphics.setRenderHint(4, true);

	GeometryPath[] paths;
	Canvas l;

	// One stroke canvas is built from the outline and reused for every path.
	l = ImageFactory.createCanvas(shape.getOutline());

	// The geometry is scaled to the rectangle's position and size.
	paths = geom.computePaths(rect.left(), rect.top(), rect.width(), rect.height());
	int k = paths.length;
	// If there are no paths then we stop this rendering
	if (k == 0)
	return;

	// Draw Fill
	for (int i = 0; i < k - 1; i++) {
	if (!shape.getFill().isEmpty()) {

	// Each brush is created for its own path, so a fill that depends on the path's extent is
	// computed per path.
	Brush2 brush = ImageFactory.createFill(shape.getFill(), paths[i]);

	graphics.fillPath(brush, paths[i]);

	}
	}
	// Every path, the last one included, is stroked, but only when the outline is not empty.
	for (int i = 0; i < k; i++) {
	if (!shape.getOutline().isEmpty()) {

	graphics.strokePath(l, paths[i]);

	}
	}
	// The text is drawn before the state is restored, so it shares the flip transform and the
	// render hint.
	drawTextBody();

	graphics.restoreState(old);
	}
	@Override
	void drawTextBody() throws Exception {
		// The text box is inset into the frame: left at 16% of the width, top at 23% of the
		// height, and 60% of each dimension. A frame at 0,0 sized 200 by 100 gives a box at 32,23
		// sized 120 by 60.
		RectF rect = new RectF(shape.getFrame().left() + (shape.getFrame().width() * 0.16f),
				shape.getFrame().top() + (shape.getFrame().height() * 0.23f),
				shape.getFrame().width() * 0.6f,
				shape.getFrame().height() * 0.6f);

		// With an outline, the box shifts up and left by half the outline width. An outline 4 wide
		// moves it by -2,-2.
		if (!shape.getOutline().isEmpty())
			rect.offset(-(shape.getOutline().width() / 2f), -(shape.getOutline().width() / 2f));
		
		float lw = ImageFactory.lineWidthOf(shape.getLineStyle());
		// Anchors 7 and 9 push the left edge in by the line width. Anchors 0 and 8 narrow the box
		// by it instead. Other anchors leave the box as it is.
		if (shape.getTextAnchor()==7 || shape.getTextAnchor()==9 )
		{
			rect.setLeft(rect.left()+lw);
		}
		else if(shape.getTextAnchor()==0|| shape.getTextAnchor()==8)
		{
			rect.setWidth(rect.width()-lw);
		}
		// The shape's own text offset is added after all the other adjustments.
		rect.setLeft(rect.left()+(float)shape.getTextOffset().x());
		rect.setTop(rect.top()+(float)shape.getTextOffset().y());
		// Text made of a single newline is treated as empty, and nothing is drawn.
		if (shape.getText().equals("\n"))
			 return;
		else
		ImageFactory.drawTextBlock(graphics, shape, rect, shape.getText(), shape.getFontRef(), shape.getLineStyle(),
				shape.getPaint(), shape.getTextAnchor(), shape.getWrapMode(), shape.getAutoFit());
	}
	/**
	 * The points come in a fixed order: top middle, left middle, bottom middle, right middle, then
	 * the offset point. For a rectangle at 0,0 sized 100 by 80 with no adjust values, the fifth
	 * point is at 50-20.83, 40+50, which is 29.17, 90.
	 */
	static PointF2[] getConnectionSites(RectF rect, Geometry geom) {
			// Edge midpoints, plus a point offset from the centre by the adjust values
			float cad = rect.height(), caw = rect.width(), cax = rect.left(), cay = rect.top();
			float cax1 = rect.left() + caw, cax2 = cax + caw / 2;
			float cay1 = cay + cad / 2, cay2 = rect.top() + cad;
			float calf = caw * -(float) 0.20833;
			float cadf = cad * (float) 0.625;
			// Given adjust values are multiplied straight by the width and height, so they act as
			// fractions here, unlike the scaled longs in renderShape.
			if (geom != null && geom.getShapeAdjustValues().getCount() > 0) {
				calf = (float) geom.getShapeAdjustValues().get(0).getValue();
				cadf = (float) geom.getShapeAdjustValues().get(1).getValue();
				calf = caw * calf;
				cadf = cad * cadf;
			}
			PointF2[] ptsCA = new PointF2[5];
			ptsCA[0] = new PointF2(cax2, cay);
			ptsCA[1] = new PointF2(cax, cay1);
			ptsCA[2] = new PointF2(cax2, cay2);
			ptsCA[3] = new PointF2(cax1, cay1);
			ptsCA[4] = new PointF2(cax2 + calf, cay1 + cadf);
			return ptsCA;
			}

}
