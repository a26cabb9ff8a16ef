/*
 * Builds a closed five-point outline shaped by two adjustments, hf and vf, applied to the half
 * width and half height, and attaches a text rectangle inside it. buildPath reads the size and
 * adjustments from the shape context on each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class BevelShape3 extends ShapeGeometry {
    public BevelShape3(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("hf", 105146.0);
        adjustments.addAdjustValue("vf", 110557.0);
    }

    @Override
    public GeometryPath buildPath() {
        // A 200 by 100 size gives gd 100.0 and gd2 50.0; hf and vf are then scaled against 100000
        // from these halves.
        double gd = getContext().getSize().getWidth() / 2.0;
        double gd2 = getContext().getSize().getHeight() / 2.0;
        double gd4 = scale(gd, adjustValues().getAdjustment("hf"), 100000.0);
        double gd6 = scale(gd2, adjustValues().getAdjustment("vf"), 100000.0);
        double vc = scale(gd2, adjustValues().getAdjustment("vf"), 100000.0);

        // The constant angles 1080000 and 18360000 give the point offsets through scaledCos on gd4
        // and scaledSin on gd6.
        double gd7 = scaledCos(gd4, 1080000.0);
        double gd8 = scaledCos(gd4, 18360000.0);
        double gd9 = scaledSin(gd6, 1080000.0);
        double gd10 = scaledSin(gd6, 18360000.0);

        double gd11 = offset(gd, 0.0, gd7);
        double gd12 = offset(gd, 0.0, gd8);
        double gd13 = offset(gd, gd8, 0.0);
        double gd14 = offset(gd, gd7, 0.0);

        double gd15 = offset(vc, 0.0, gd9);
        double gd16 = offset(vc, 0.0, gd10);
        double gd17 = scale(gd15, gd8, gd7);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The outline starts at (gd11, gd15), rises to the top-center point (gd, 0), then passes
        // the other three points before close returns to the start.
        path.moveTo(gd11, gd15);
        path.lineTo(gd, 0.0);
        path.lineTo(gd14, gd15);
        path.lineTo(gd13, gd16);
        path.lineTo(gd12, gd16);
        path.close();
        // The text box runs from gd12 to gd13 across, with its top at gd17, a scaled form of gd15,
        // and its bottom at gd16.
        Rectangle2 rectangle2 = new Rectangle2(gd12, gd17, gd13, gd16);
        path.setTextRect(rectangle2);
        return path;
    }
}
