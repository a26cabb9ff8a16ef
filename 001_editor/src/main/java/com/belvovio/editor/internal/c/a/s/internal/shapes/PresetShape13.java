/*
 * Builds a two-segment WordArt text path for preset 13 from the adjustments "adj1" and "adj2" and
 * the context's width and height. createTextPath bounds both adjustments and turns them into start
 * points with the base-class helpers. It draws one curve on the half-size radii and a second on
 * the smaller radii bx and by, which are derived from "adj2". initDefaults seeds both adjustments,
 * and createCopy, which cloneT also calls, carries both into a new instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PresetShape13 extends ShapeGeometryBase2
{
	@Override
	public int getPresetType()
	{
		return 13;
	}
	
	@Override
	public WordArtPreset createCopy()
	{
		PresetShape13 preset = new PresetShape13();
		// Both adjustments have to be copied, because createTextPath reads both "adj1" and "adj2".
		preset.adjustValues().setAdjustment("adj1", adjustValues().getAdjustment("adj1"));
		preset.adjustValues().setAdjustment("adj2", adjustValues().getAdjustment("adj2"));
		
		return preset;
	}
	
	@Override
	public GeometryPath2 createTextPath()
	{
		double fd = adjustValues().getAdjustment("adj1");
		// "adj1" is passed to clamp with the bounds 0 and 21599999; the default 10800000 lies
		// inside that range.
		double adj4 = clamp(0.0, fd, 21599999.0);
		double x1 = 10800000.0;
		x1 = offset(x1, 0.0, adj4);
		double x2 = selectBySign(x1, x1, offset(32400000.0, 0.0, adj4));
		double x3 = 5400000.0;
		x3 = offset(x3, 0.0, adj4);
		double x4 = 16200000.0;
		x4 = offset(x4, 0.0, adj4);
		double x5 = 0.0;
		x5 = offset(x2, 0.0, adj4);
		double x5Complement = 0.0;
		x5Complement = offset(21600000.0, x5, 0.0);
		// x6 is chosen by nested selectBySign calls on x3, x1 and x4, giving either x5 or
		// x5Complement; both addCurve calls receive it.
		double x6 = selectBySign(x3, x5, selectBySign(x1, x5Complement, selectBySign(x4, x5, x5Complement)));
		double sa = scaledSin(getContext().getSize().getWidth() / 2.0, adj4);
		double ca = scaledCos(getContext().getSize().getHeight() / 2.0, adj4);
		double cax = scaledCosAtan(getContext().getSize().getWidth() / 2.0, ca, sa);
		double say = scaledSinAtan(getContext().getSize().getHeight() / 2.0, ca, sa);
		double x7 = 0.0;
		x7 = offset(getContext().getSize().getWidth() / 2.0, cax, 0.0);
		double y7 = 0.0;
		y7 = offset(getContext().getSize().getHeight() / 2.0, say, 0.0);
		double fd1 = adjustValues().getAdjustment("adj2");
		double adj8 = clamp(0.0, fd1, 99000.0);
		double a = 0.0;
		double bx = 0.0;
		double by = 0.0;
		// a is built from the bounded "adj2" and 100000, and bx and by apply it to the half width
		// and half height.
		a = scale(adj8, 1.0, 100000.0);
		bx = scale(getContext().getSize().getWidth() / 2.0, a, 1.0);
		by = scale(getContext().getSize().getHeight() / 2.0, a, 1.0);
		double sa1 = scaledSin(bx, adj4);
		double ca1 = scaledCos(by, adj4);
		double cax1 = scaledCosAtan(bx, ca1, sa1);
		double say1 = scaledSinAtan(by, ca1, sa1);
		double x11 = 0.0;
		x11 = offset(getContext().getSize().getWidth() / 2.0, cax1, 0.0);
		double y11 = 0.0;
		y11 = offset(getContext().getSize().getHeight() / 2.0, say1, 0.0);
		GeometryPath2 path = new GeometryPath2((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0, false, true);
		
		path.beginSegment();
		path.lineTo(x7, y7);
		path.addCurve((double)getContext().getSize().getHeight() / 2, (double)getContext().getSize().getWidth() / 2, adj4, x6);
		
		// The second segment repeats the first with bx and by in place of the half sizes, starting
		// at x11, y11.
		path.beginSegment();
		path.lineTo(x11, y11);
		path.addCurve(by, bx, adj4, x6);
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj1", 10800000.0);
		
		adjustments.addAdjustValue("adj2", 50000.0);
	}

	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
