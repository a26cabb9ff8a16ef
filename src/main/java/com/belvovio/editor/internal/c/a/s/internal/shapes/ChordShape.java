/*
 * Builds a closed outline with four equal corner arcs sized at one sixth of minDim, plus a text
 * rectangle inset from the edges. No adjustments are registered, so the result depends only on the
 * size in the context.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class ChordShape extends ShapeGeometry {
    public ChordShape(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
    }

    @Override
    public GeometryPath buildPath() {
        double minDim = MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth());
        // If minDim is 60, cornerSize is 10.0, and the straight edges run between the corner arcs.
        double cornerSize = minDim / 6.0;
        double maxX = getContext().getSize().getWidth();
        double maxY = getContext().getSize().getHeight();
        double gd = offset(maxX, 0.0, cornerSize);
        double gd2 = offset(maxY, 0.0, cornerSize);

        // gd3 has the same value as cornerSize; d scales it by 29289 over 100000 to set the text
        // inset.
        double gd3 = minDim / 6.0;
        double p = 100000.0;
        double r = 29289.0;
        double d = scale(gd3, r, p);
        double gd4 = offset(maxX, 0.0, d);
        double gd5 = offset(maxY, 0.0, d);

        GeometryPath path = new GeometryPath(getContext());

        path.beginPath(maxX, maxY, 0, false, true);
        path.moveTo(0.0, cornerSize);

        double curveX2 = cornerSize;
        double curveY2 = cornerSize;
        double curveX3 = 10800000.0;
        double curveY3 = 5400000.0;
        // Every arcTo passes cornerSize for both radii and 5400000 as the last argument, while the
        // third steps through 10800000, 16200000, 0 and 5400000 as the corners are visited in
        // order around the outline.
        path.arcTo(curveX2, curveY2, curveX3, curveY3);
        path.lineTo(gd, 0.0);

        double curveX5 = cornerSize;
        double curveY5 = cornerSize;
        double curveX6 = 16200000.0;
        double curveY6 = 5400000.0;
        path.arcTo(curveX5, curveY5, curveX6, curveY6);
        path.lineTo(maxX, gd2);

        double curveX8 = cornerSize;
        double curveY8 = cornerSize;
        double curveX9 = 0.0;
        double curveY9 = 5400000.0;
        path.arcTo(curveX8, curveY8, curveX9, curveY9);
        path.lineTo(cornerSize, maxY);

        double curveX11 = cornerSize;
        double curveY11 = cornerSize;
        double curveX12 = 5400000.0;
        double curveY12 = 5400000.0;
        path.arcTo(curveX11, curveY11, curveX12, curveY12);
        path.close();

        // The text box has corners (d, d) and (gd4, gd5), the latter derived from maxX and maxY
        // with d.
        Rectangle2 rect = new Rectangle2(d, d, gd4, gd5);
        path.setTextRect(rect);

        return path;
    }
}
