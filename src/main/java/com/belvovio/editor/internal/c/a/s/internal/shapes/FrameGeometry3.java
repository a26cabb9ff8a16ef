package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * A rectangle with one rounded and one snipped top corner.
 */
public class FrameGeometry3
        extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="FrameGeometry3"/> class.
     *
     * @param context The shape context.
     */
    public FrameGeometry3(ShapeContext context) {
        super(context);
    }

    /**
     * Builds the geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // Both adjustments are bounded to 0..50000 of 100000 of the shorter side. The rounded
        // corner and the snip together therefore never exceed the short side, so the top edge from
        // dx1 to x4 cannot run backwards.
        double a1 = clamp(0, adjustValues().getAdjustment("adj1"), 50000);
        double a2 = clamp(0, adjustValues().getAdjustment("adj2"), 50000);
        double shortSide = MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth());
        double dx1 = scale(shortSide, a1, 100000);
        double dy1 = scale(shortSide, a2, 100000);
        double x4 = offset(getContext().getSize().getWidth(), 0, dy1);
        // e.g. a 200x100 shape with the defaults gives dx1 = dy1 ≈ 16.67, x4 ≈ 183.33 and x3 ≈
        // 4.88.
        double x3 = scale(dx1, 29289, 100000);
        double y3 = ratioSum(x4, getContext().getSize().getWidth(), 2);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(dx1, 0);
        path.lineTo(x4, 0);
        path.lineTo(getContext().getSize().getWidth(), dy1);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        // The arc has radius dx1 and runs from (0, dx1) to the start point (dx1, 0), forming the
        // rounded top-left corner.
        path.lineTo(0, dx1);
        path.arcTo(dx1, dx1, 10800000, 5400000);
        path.close();
        path.setTextRect(new Rectangle2(x3, x3, y3, getContext().getSize().getHeight()));
        return path;
    }

    /**
     * Custom definition of the adjust value list implemented by descendants.
     *
     * @param list List to store adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        list.addAdjustValue("adj1", 16667.0D);
        list.addAdjustValue("adj2", 16667.0D);
    }
}
