/*
 * Builds a closed 32-point star inside the shape's bounds. The outline zigzags between 32 outer
 * points and 32 inner points. The outer points are the four side midpoints plus seven points per
 * quadrant, taken at fixed ratios of the half width and half height. The inner points sit at other
 * fixed ratios of an inner half-width and half-height that come from the single adjust value. The
 * text box corners are taken from that same inner ring, so the text area grows and shrinks with
 * the adjustment.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * A star shape with 32 points.
 */
public class EllipseGeometry
        extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="EllipseGeometry"/> class.
     *
     * @param context The shape context.
     */
    public EllipseGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds the geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // adj is pinned to 0..50000, the same 50000 passed to scale when deriving the inner
        // half-sizes _wt3_45 and _wt1_4.
        double a = clamp(0, adjustValues().getAdjustment("adj"), 50000);
        // Both angles hold one value, fed to scaledCos on widths and scaledSin on heights. The
        // fourth outer point and the text box corners therefore use the same angle on both axes.
        double _acosAng = 2700000;
        double _asinAng = 2700000;
        // Six fixed ratios plus _acosp give the seven outer distances from the center per quadrant
        // on the x axis. They are listed from largest to smallest.
        double _8_10 = scale(getContext().getSize().getWidth() / 2, 98079, 100000);
        double _6_30 = scale(getContext().getSize().getWidth() / 2, 92388, 100000);
        double _3_90 = scale(getContext().getSize().getWidth() / 2, 83147, 100000);
        double _acosp = scaledCos(getContext().getSize().getWidth() / 2, _acosAng);
        double _3_150 = scale(getContext().getSize().getWidth() / 2, 55557, 100000);
        double _5_170 = scale(getContext().getSize().getWidth() / 2, 38268, 100000);
        double _7_190 = scale(getContext().getSize().getWidth() / 2, 19509, 100000);
        // The same ratios are applied to the half height, so the star stretches with the shape's
        // proportions rather than staying circular.
        double _8_10x = scale(getContext().getSize().getHeight() / 2, 98079, 100000);
        double _6_30x = scale(getContext().getSize().getHeight() / 2, 92388, 100000);
        double _3_90x = scale(getContext().getSize().getHeight() / 2, 83147, 100000);
        double _asinp = scaledSin(getContext().getSize().getHeight() / 2, _asinAng);
        double _3_150x = scale(getContext().getSize().getHeight() / 2, 55557, 100000);
        double _5_170x = scale(getContext().getSize().getHeight() / 2, 38268, 100000);
        double _7_190x = scale(getContext().getSize().getHeight() / 2, 19509, 100000);
        // Each _dNx that takes its distance as offset's third argument has a twin _d(13-N)x taking
        // it as the second. For example, _d0x pairs with _d13x and _d6x with _d7x, placing mirror
        // points on opposite sides of the center; the y values follow the same pattern.
        double _d0x = offset(getContext().getSize().getWidth() / 2, 0, _8_10);
        double _d1x = offset(getContext().getSize().getWidth() / 2, 0, _6_30);
        double _d2x = offset(getContext().getSize().getWidth() / 2, 0, _3_90);
        double _d3x = offset(getContext().getSize().getWidth() / 2, 0, _acosp);
        double _d4x = offset(getContext().getSize().getWidth() / 2, 0, _3_150);
        double _d5x = offset(getContext().getSize().getWidth() / 2, 0, _5_170);
        double _d6x = offset(getContext().getSize().getWidth() / 2, 0, _7_190);
        double _d7x = offset(getContext().getSize().getWidth() / 2, _7_190, 0);
        double _d8x = offset(getContext().getSize().getWidth() / 2, _5_170, 0);
        double _d9x = offset(getContext().getSize().getWidth() / 2, _3_150, 0);
        double _d10x = offset(getContext().getSize().getWidth() / 2, _acosp, 0);
        double _d11x = offset(getContext().getSize().getWidth() / 2, _3_90, 0);
        double _d12x = offset(getContext().getSize().getWidth() / 2, _6_30, 0);
        double _d13x = offset(getContext().getSize().getWidth() / 2, _8_10, 0);
        double _d0y = offset(getContext().getSize().getHeight() / 2, 0, _8_10x);
        double _d1y = offset(getContext().getSize().getHeight() / 2, 0, _6_30x);
        double _d2y = offset(getContext().getSize().getHeight() / 2, 0, _3_90x);
        double _d3y = offset(getContext().getSize().getHeight() / 2, 0, _asinp);
        double _d4y = offset(getContext().getSize().getHeight() / 2, 0, _3_150x);
        double _d5y = offset(getContext().getSize().getHeight() / 2, 0, _5_170x);
        double _d6y = offset(getContext().getSize().getHeight() / 2, 0, _7_190x);
        double _d7y = offset(getContext().getSize().getHeight() / 2, _7_190x, 0);
        double _d8y = offset(getContext().getSize().getHeight() / 2, _5_170x, 0);
        double _d9y = offset(getContext().getSize().getHeight() / 2, _3_150x, 0);
        double _d10y = offset(getContext().getSize().getHeight() / 2, _asinp, 0);
        double _d11y = offset(getContext().getSize().getHeight() / 2, _3_90x, 0);
        double _d12y = offset(getContext().getSize().getHeight() / 2, _6_30x, 0);
        double _d13y = offset(getContext().getSize().getHeight() / 2, _8_10x, 0);
        // These are the inner ring's half-width and half-height. Every _sd point below is a fixed
        // ratio of one of them, so adj alone sets how deep the star's notches cut.
        double _wt3_45 = scale(getContext().getSize().getWidth() / 2, a, 50000);
        double _wt1_4 = scale(getContext().getSize().getHeight() / 2, a, 50000);
        // There are eight inner ratios per axis, one more than the outer seven, because each
        // quadrant places eight inner points around its seven outer ones.
        double _8_10o = scale(_wt3_45, 99518, 100000);
        double _6_30o = scale(_wt3_45, 95694, 100000);
        double _3_90o = scale(_wt3_45, 88192, 100000);
        double _45o = scale(_wt3_45, 77301, 100000);
        double _3_9oo = scale(_wt3_45, 63439, 100000);
        double _5_11oo = scale(_wt3_45, 47140, 100000);
        double _7_15oo = scale(_wt3_45, 29028, 100000);
        double _8_37oo = scale(_wt3_45, 9802, 100000);
        double _8_10oh = scale(_wt1_4, 99518, 100000);
        double _6_30oh = scale(_wt1_4, 95694, 100000);
        double _3_90oh = scale(_wt1_4, 88192, 100000);
        double _45oh = scale(_wt1_4, 77301, 100000);
        double _3_9ooh = scale(_wt1_4, 63439, 100000);
        double _5_11ooh = scale(_wt1_4, 47140, 100000);
        double _7_15ooh = scale(_wt1_4, 29028, 100000);
        double _8_37ooh = scale(_wt1_4, 9802, 100000);
        // _sdN and _sd(15-N) mirror each other about the center, just as the outer pairs do.
        double _sd0x = offset(getContext().getSize().getWidth() / 2, 0, _8_10o);
        double _sd1x = offset(getContext().getSize().getWidth() / 2, 0, _6_30o);
        double _sd2x = offset(getContext().getSize().getWidth() / 2, 0, _3_90o);
        double _sd3x = offset(getContext().getSize().getWidth() / 2, 0, _45o);
        double _sd4x = offset(getContext().getSize().getWidth() / 2, 0, _3_9oo);
        double _sd5x = offset(getContext().getSize().getWidth() / 2, 0, _5_11oo);
        double _sd6x = offset(getContext().getSize().getWidth() / 2, 0, _7_15oo);
        double _sd7x = offset(getContext().getSize().getWidth() / 2, 0, _8_37oo);
        double _sd8x = offset(getContext().getSize().getWidth() / 2, _8_37oo, 0);
        double _sd9x = offset(getContext().getSize().getWidth() / 2, _7_15oo, 0);
        double _sd10x = offset(getContext().getSize().getWidth() / 2, _5_11oo, 0);
        double _sd11x = offset(getContext().getSize().getWidth() / 2, _3_9oo, 0);
        double _sd12x = offset(getContext().getSize().getWidth() / 2, _45o, 0);
        double _sd13x = offset(getContext().getSize().getWidth() / 2, _3_90o, 0);
        double _sd14x = offset(getContext().getSize().getWidth() / 2, _6_30o, 0);
        double _sd15x = offset(getContext().getSize().getWidth() / 2, _8_10o, 0);
        double _sd0y = offset(getContext().getSize().getHeight() / 2, 0, _8_10oh);
        double _sd1y = offset(getContext().getSize().getHeight() / 2, 0, _6_30oh);
        double _sd2y = offset(getContext().getSize().getHeight() / 2, 0, _3_90oh);
        double _sd3y = offset(getContext().getSize().getHeight() / 2, 0, _45oh);
        double _sd4y = offset(getContext().getSize().getHeight() / 2, 0, _3_9ooh);
        double _sd5y = offset(getContext().getSize().getHeight() / 2, 0, _5_11ooh);
        double _sd6y = offset(getContext().getSize().getHeight() / 2, 0, _7_15ooh);
        double _sd7y = offset(getContext().getSize().getHeight() / 2, 0, _8_37ooh);
        double _sd8y = offset(getContext().getSize().getHeight() / 2, _8_37ooh, 0);
        double _sd9y = offset(getContext().getSize().getHeight() / 2, _7_15ooh, 0);
        double _sd10y = offset(getContext().getSize().getHeight() / 2, _5_11ooh, 0);
        double _sd11y = offset(getContext().getSize().getHeight() / 2, _3_9ooh, 0);
        double _sd12y = offset(getContext().getSize().getHeight() / 2, _45oh, 0);
        double _sd13y = offset(getContext().getSize().getHeight() / 2, _3_90oh, 0);
        double _sd14y = offset(getContext().getSize().getHeight() / 2, _6_30oh, 0);
        double _sd15y = offset(getContext().getSize().getHeight() / 2, _8_10oh, 0);
        // The text box corners lie on the inner ring at the shared angle, one on each side of the
        // center, so they follow adj just as the inner points do.
        double _w22_31 = scaledCos(_wt3_45, _asinAng);
        double _h22_31 = scaledSin(_wt1_4, _asinAng);
        double _22_31x = offset(getContext().getSize().getWidth() / 2, 0, _w22_31);
        double _22_31y = offset(getContext().getSize().getHeight() / 2, 0, _h22_31);
        double _22_31a = offset(getContext().getSize().getWidth() / 2, _w22_31, 0);
        double _22_31b = offset(getContext().getSize().getHeight() / 2, _h22_31, 0);
        offset(getContext().getSize().getHeight() / 2, 0, _wt1_4);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The walk starts at the left side midpoint and alternates inner and outer points up to
        // the top midpoint, then goes on to the right, bottom and back. Each quadrant adds 8 inner
        // points, 7 outer points and one side midpoint, giving 4 × 16 = 64 vertices, 32 of them
        // outer.
        path.moveTo(0, getContext().getSize().getHeight() / 2);
        // In the first quadrant the x index rises while the y index falls. For example, (_d0x,
        // _d6y) pairs the largest outer x distance with the smallest outer y distance, so the
        // points climb from the side toward the top.
        path.lineTo(_sd0x, _sd7y);
        path.lineTo(_d0x, _d6y);
        path.lineTo(_sd1x, _sd6y);
        path.lineTo(_d1x, _d5y);
        path.lineTo(_sd2x, _sd5y);
        path.lineTo(_d2x, _d4y);
        path.lineTo(_sd3x, _sd4y);
        path.lineTo(_d3x, _d3y);
        path.lineTo(_sd4x, _sd3y);
        path.lineTo(_d4x, _d2y);
        path.lineTo(_sd5x, _sd2y);
        path.lineTo(_d5x, _d1y);
        path.lineTo(_sd6x, _sd1y);
        path.lineTo(_d6x, _d0y);
        path.lineTo(_sd7x, _sd0y);
        // This is the top midpoint, where the walk switches to the mirrored x indices
        // _sd8x.._sd15x and _d7x.._d13x while the y indices count back up.
        path.lineTo(getContext().getSize().getWidth() / 2, 0);
        path.lineTo(_sd8x, _sd0y);
        path.lineTo(_d7x, _d0y);
        path.lineTo(_sd9x, _sd1y);
        path.lineTo(_d8x, _d1y);
        path.lineTo(_sd10x, _sd2y);
        path.lineTo(_d9x, _d2y);
        path.lineTo(_sd11x, _sd3y);
        path.lineTo(_d10x, _d3y);
        path.lineTo(_sd12x, _sd4y);
        path.lineTo(_d11x, _d4y);
        path.lineTo(_sd13x, _sd5y);
        path.lineTo(_d12x, _d5y);
        path.lineTo(_sd14x, _sd6y);
        path.lineTo(_d13x, _d6y);
        path.lineTo(_sd15x, _sd7y);
        // At the right midpoint the y indices move to the mirrored lower half, _sd8y.._sd15y and
        // _d7y.._d13y, and the x indices count back down.
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2);
        path.lineTo(_sd15x, _sd8y);
        path.lineTo(_d13x, _d7y);
        path.lineTo(_sd14x, _sd9y);
        path.lineTo(_d12x, _d8y);
        path.lineTo(_sd13x, _sd10y);
        path.lineTo(_d11x, _d9y);
        path.lineTo(_sd12x, _sd11y);
        path.lineTo(_d10x, _d10y);
        path.lineTo(_sd11x, _sd12y);
        path.lineTo(_d9x, _d11y);
        path.lineTo(_sd10x, _sd13y);
        path.lineTo(_d8x, _d12y);
        path.lineTo(_sd9x, _sd14y);
        path.lineTo(_d7x, _d13y);
        path.lineTo(_sd8x, _sd15y);
        // From the bottom midpoint the last quadrant reuses the left-side x values with the lower
        // y values.
        path.lineTo(getContext().getSize().getWidth() / 2, getContext().getSize().getHeight());
        path.lineTo(_sd7x, _sd15y);
        path.lineTo(_d6x, _d13y);
        path.lineTo(_sd6x, _sd14y);
        path.lineTo(_d5x, _d12y);
        path.lineTo(_sd5x, _sd13y);
        path.lineTo(_d4x, _d11y);
        path.lineTo(_sd4x, _sd12y);
        path.lineTo(_d3x, _d10y);
        path.lineTo(_sd3x, _sd11y);
        path.lineTo(_d2x, _d9y);
        path.lineTo(_sd2x, _sd10y);
        path.lineTo(_d1x, _d8y);
        path.lineTo(_sd1x, _sd9y);
        path.lineTo(_d0x, _d7y);
        path.lineTo(_sd0x, _sd8y);
        // close joins the final inner point (_sd0x, _sd8y) back to the starting left midpoint,
        // which counts as that quadrant's side point.
        path.close();
        path.setTextRect(new Rectangle2(_22_31x, _22_31y, _22_31a, _22_31b));
        return path;
    }

    /**
     * Custom definition of the adjust value list implemented by descendants.
     *
     * @param list List to store adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        // The default of 37500 sits three quarters of the way through the pinned 0..50000 range.
        list.addAdjustValue("adj", 37500.0D);
    }
}
