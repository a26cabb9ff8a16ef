/*
 * Builds a fixed irregular outline from elliptical arcs in a 43200 × 43200 coordinate space,
 * independent of any adjust values. The first sub-path chains eleven arcs, each continuing from
 * where the previous one ended, and closes them. The second sub-path is a set of separate arc
 * strokes. Only the text rectangle and computeSize depend on the actual size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class FrameGeometry2 extends ShapeGeometry
{
	public FrameGeometry2(ShapeContext context)
	{
		super(context);
	}

	@Override
	public GeometryPath buildPath()
	{
		// The text corners are fractions of 21600 of the real width and height. For example, 2977
		// / 21600 of a 216-wide box puts the left edge at 29.77.
		double mt1x = scale(getContext().getSize().getWidth(), 2977.0, 21600.0);
		double mt1y = scale(getContext().getSize().getHeight(), 3262.0, 21600.0);
		double mt2x = scale(getContext().getSize().getWidth(), 17087.0, 21600.0);
		double mt2y = scale(getContext().getSize().getHeight(), 17337.0, 21600.0);

		double mt1xi = scale(getContext().getSize().getWidth(), 67.0, 21600.0);
		double mt1yi = scale(getContext().getSize().getHeight(), 21577.0, 21600.0);
		double mt2xi = scale(getContext().getSize().getWidth(), 21582.0, 21600.0);
		double mt2yi =  scale(getContext().getSize().getHeight(), 1235.0, 21600.0);

		GeometryPath path = new GeometryPath(getContext());
		// All coordinates and radii below are in this fixed 43200 space, not in the shape's own
		// size.
		path.beginPath(43200.0, 43200.0, 0, false, true);
		
		path.moveTo(3900.0, 14370.0);
		path.arcTo(9190.0, 6753.0, -11429249.0, 7426832.0);
		path.arcTo(7267.0, 5333.0, -8646143.0, 5396714.0);
		path.arcTo(5945.0, 4365.0, -8748475.0, 5983381.0);
		path.arcTo(6595.0, 4857.0, -7859164.0, 7034504.0);
		path.arcTo(7273.0, 5333.0, -4722533.0, 6541615.0);
		path.arcTo(9220.0, 6775.0, -2776035.0, 7816140.0);
		path.arcTo(7867.0, 5785.0, 37501.0, 6842000.0);
		path.arcTo(9215.0, 6752.0, 1347096.0, 6910353.0);
		path.arcTo(10543.0, 7720.0, 3974558.0, 4542661.0);
		path.arcTo(5918.0, 4360.0, -16496525.0, 8804134.0);
		path.arcTo(5945.0, 4345.0, -14809710.0, 9151131.0);
		path.close();
		
		// Each moveTo starts a new stroke, so none of these arcs join each other, and this
		// sub-path is never closed.
		path.beginPath(43200.0, 43200.0, 5, false, true);
		
		path.moveTo(4693.0, 26177.0);
		path.arcTo(5945.0, 4345.0, 5204520.0, 1585770.0);
		path.moveTo(6928.0, 34899.0);
		path.arcTo(5918.0, 4360.0, 4416628.0, 686848.0);
		path.moveTo(16478.0, 39090.0);
		path.arcTo(9215.0, 6752.0, 8257449.0, 844866.0);
		path.moveTo(28827.0, 34751.0);
		path.arcTo(9215.0, 6752.0, 387196.0, 959901.0);
		path.moveTo(34129.0, 22954.0);
		path.arcTo(7867.0, 5785.0, -4217541.0, 4255042.0);
		path.moveTo(41798.0, 15354.0);
		path.arcTo(7273.0, 5333.0, 1819082.0, 1665090.0);
		path.moveTo(38324.0, 5426.0);
		path.arcTo(6595.0, 4857.0, -824660.0, 891534.0);
		path.moveTo(29078.0, 3952.0);
		path.arcTo(6595.0, 4857.0, -8950887.0, 1091722.0);
		path.moveTo(22141.0, 4720.0);
		path.arcTo(5945.0, 4365.0, -9809656.0, 1061181.0);
		path.moveTo(14000.0, 5192.0);
		path.arcTo(9190.0, 6753.0, -4002417.0, 739161.0);
		path.moveTo(4127.0, 15789.0);
		path.arcTo(9190.0, 6753.0, 9459261.0, 711490.0);
		
		path.setTextRect(new Rectangle2(mt1x, mt1y, mt2x, mt2y));
		
		return path;
	}

	@Override
	public DoubleSize computeSize(float x, float y)
	{
		// Both dimensions grow by the same factor, so 100 × 50 becomes 152 × 76.
		return new DoubleSize(x * 1.52, y * 1.52);
	}

	/**
	 * Nothing is registered because buildPath reads no adjust values.
	 */
	@Override
	protected void initDefaults(AdjustValueWriter writer)
	{
	}
}
