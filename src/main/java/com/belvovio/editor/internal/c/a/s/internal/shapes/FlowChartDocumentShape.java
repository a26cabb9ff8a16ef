/*
 * Builds a shape with a flat left side and a half-ellipse right side. The path runs from the
 * top-left corner to the top middle, sweeps an arc of half width and half height down to the
 * bottom middle, and returns to the bottom-left corner. The text rectangle reaches from the left
 * edge to the arc at a fixed angle of 2700000, placed symmetrically above and below the middle.
 * The shape uses no adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class FlowChartDocumentShape extends ShapeGeometry {
    public FlowChartDocumentShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        // The same angle is used for both cosine and sine, so the top and bottom of the text
        // rectangle sit at equal distances from the vertical centre, and its right edge lies on
        // the arc at those heights.
        double cosOffset = scaledCos(getContext().getSize().getWidth() / (double)2, 2700000);
        double sinOffset = scaledSin(getContext().getSize().getHeight() / (double)2, 2700000);
        double textRight = offset(getContext().getSize().getWidth() / (double)2, cosOffset, 0);
        double textTop = offset(getContext().getSize().getHeight() / (double)2, 0, sinOffset);
        double textBottom = offset(getContext().getSize().getHeight() / (double)2, sinOffset, 0);

		GeometryPath geometry = new GeometryPath(getContext());		
        geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  0, false, true);
        geometry.moveTo(0, 0);
        geometry.lineTo(getContext().getSize().getWidth() / (double)2, 0);
        geometry.arcTo(getContext().getSize().getHeight() / (double)2,  getContext().getSize().getWidth() / (double)2, 16200000, 10800000);
        geometry.lineTo(0,  getContext().getSize().getHeight());
        geometry.close();
        geometry.setTextRect(new Rectangle2(0, textTop, textRight, textBottom));
        return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList) {
    }
}
