/*
 * Builds a closed fourteen-vertex polygon whose vertices alternate between two rings. The outer
 * ring is sized by "hf" and "vf"; the inner ring is "adj"/50000 of it. Both rings sit around a
 * centre at half the width and at height vf2, and the text rectangle is the box of four inner
 * vertices.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Cloud extends ShapeGeometry {

	public Cloud(ShapeContext shapeContext)
	{
		super(shapeContext);
	}

    @Override
    public GeometryPath buildPath()
    {
        double adj = clamp(0., adjustValues().getAdjustment("adj"), 50000.);
        // hf and vf are the outer horizontal and vertical reach, shares of 100000 of half the
        // width and half the height: width 200 and the default 102572 give hf = 102.572.
        double hf = scale(getContext().getSize().getWidth() / 2, adjustValues().getAdjustment("hf"), 100000.0);
        double vf = scale(getContext().getSize().getHeight() / 2, adjustValues().getAdjustment("vf"), 100000.0);
        // vf2 is computed exactly like vf and serves as the centre's y. With height 200 and the
        // default 105210 both are 105.21, so the top vertex at y 0 lies vf above the centre, and
        // the lowest outer vertices reach 105.21 + 0.90097 · 105.21 ≈ 200.
        double vf2 = scale(getContext().getSize().getHeight() / 2, adjustValues().getAdjustment("vf"), 100000.0);
        // Each outer vertex is the centre offset by hf or vf times a fixed factor out of 100000.
        // For example, x1 = 100 − 102.572 · 0.97493 ≈ 0, which puts the widest vertices on the
        // shape's sides.
        double scaledValue = scale(hf, 97493.0D, 100000.0D);
        double x1 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue);
        double scaledValue1 = scale(hf, 78183.0D, 100000.0D);
        double x2 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue1);
        double scaledValue2 = scale(hf, 43388.0D, 100000.0D);
        double x3 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue2);
        double x4 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue2, 0.0D);
        double x5 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue1, 0.0D);
        double x6 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue, 0.0D);
        double y1 = offset(vf2, 0.0D, scale(vf, 62349.0D, 100000.0D));
        double y2 = offset(vf2, scale(vf, 22252.0D, 100000.0D), 0.0D);
        double y3 = offset(vf2, scale(vf, 90097.0D, 100000.0D), 0.0D);
        // The inner ring applies the same factors to hf and vf times adj/50000. With adj 0 every
        // inner vertex sits at the centre; with 50000 the inner ring matches the outer one.
        double scaledValue3 = scale(hf, adj, 50000.0D);
        double scaledValue4 = scale(vf, adj, 50000.0D);
        double scaledValue5 = scale(scaledValue3, 97493.0D, 100000.0D);
        double x7 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue5);
        double scaledValue6 = scale(scaledValue3, 78183.0D, 100000.0D);
        double x8 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue6);
        double scaledValue7 = scale(scaledValue3, 43388.0D, 100000.0D);
        double x9 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, scaledValue7);
        double x10 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue7, 0.0D);
        double x11 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue6, 0.0D);
        double x12 = offset(getContext().getSize().getWidth() / 2.0D, scaledValue5, 0.0D);
        double scaledValue8 = scale(scaledValue4, 90097.0D, 100000.0D);
        double y4 = offset(vf2, 0.0D, scaledValue8);
        double scaledValue9 = scale(scaledValue4, 22252.0D, 100000.0D);
        double y5 = offset(vf2, 0.0D, scaledValue9);
        double scaledValue10 = scale(scaledValue4, 62349.0D, 100000.0D);
        double y6 = offset(vf2, scaledValue10, 0.0D);
        double y7 = offset(vf2, scaledValue4, 0.0D);
        offset(vf2, 0.0D, scaledValue4);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // From here to close, outer and inner vertices alternate as the path walks round the
        // centre.
        path.moveTo(x1, y2);
        path.lineTo(x7, y5);
        path.lineTo(x2, y1);
        path.lineTo(x9, y4);
        path.lineTo(getContext().getSize().getWidth() / 2.0D, 0.0D);
        path.lineTo(x10, y4);
        path.lineTo(x5, y1);
        path.lineTo(x12, y5);
        path.lineTo(x6, y2);
        path.lineTo(x11, y6);
        path.lineTo(x4, y3);
        path.lineTo(getContext().getSize().getWidth() / 2.0D, y7);
        path.lineTo(x3, y3);
        path.lineTo(x8, y6);
        path.close();
        path.setTextRect(new Rectangle2(x8, y4, x11, y6));
        return path;
    }

	@Override
	protected void initDefaults(AdjustValueWriter adjustmentValues)
	{
		adjustmentValues.addAdjustValue("adj", 34601d);
		adjustmentValues.addAdjustValue("hf", 102572d);
		adjustmentValues.addAdjustValue("vf", 105210d);
	}
}
