/*
 * Builds an outline from arcs with radii radius and half the width, joined by straight runs down
 * the centre line at x = width / 2 to y1 and y2. The outline is emitted twice: first as a closed
 * figure, then as the same sequence with mode 5 and no close call. adj2 (startAngle) is read first
 * because it bounds adj1. The text rectangle comes from the helper values dx, dy, pieWidth,
 * pieHeight and helpY.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 Pie shape geometry.
 */
public class PieShapeGeometry extends ShapeGeometry {

    // Constructors
    /**
     Initializes a new instance of the {@link PieShapeGeometry} class.
     @param context The context.
     */
    public PieShapeGeometry(ShapeContext context) {
        super(context);
    }

    /**
     Build shape geometry.
     @return Return built shape geometry.
     */
    @Override
    public GeometryPath buildPath() {
        // Get start angle.
        double startAngle = clamp(0.0, this.adjustValues().getAdjustment("adj2"), 100000.0);

        // Adjust inner radius.
        double maxRadius = scale(
                scale(MathHelper.min(offset(100000.0, 0.0, startAngle), startAngle), 1.0, 2.0),
                this.getContext().getSize().getHeight(),
                MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        // maxRadius is built from the smaller of startAngle and offset(100000.0, 0.0, startAngle).
        // So the clamp on adj1 depends on the value read just above, and reading adj1 first would
        // lose that bound.
        double innerRadius = clamp(0.0, this.adjustValues().getAdjustment("adj1"), maxRadius);

        // Calculate radius that used for center arc
        double radius = scale(
                MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()),
                innerRadius, 100000.0);

        // y1 ends the first straight run on the centre line and y2 the second; both are offset by
        // radius.
        double y1 = offset(
                scale(this.getContext().getSize().getHeight(), startAngle, 100000.0), 0.0, radius);
        double y2 = offset(this.getContext().getSize().getHeight(), 0.0, radius);

        // Calculate point for help
        double dx = scaledCos(this.getContext().getSize().getWidth() / 2.0, 2.7E06);
        // dx is based on half the width but dy on radius, both with the angle constant 2.7E06.
        // pieWidth, pieHeight and helpY, derived from them, become the text rectangle.
        double dy = scaledSin(radius, 2.7E06);
        double pieWidth = offset(0.0, dx, 0.0);
        double pieHeight = offset(radius, 0.0, dy);
        double helpY = offset(this.getContext().getSize().getHeight(), dy, radius);

        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0.0, 0.0);
        path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.62E07, 5.4E06);
        path.lineTo(this.getContext().getSize().getWidth() / 2.0, y1);

        // Center arc
        path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.08E07, -5.4E06);
        // The two negative sweeps run the centre arcs opposite to the positive-sweep arcs that
        // open and close the outline.
        path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.62E07, -5.4E06);
        path.lineTo(this.getContext().getSize().getWidth() / 2.0, y2);
        path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 0.0, 5.4E06);
        path.close();

        // Same outline again as an open figure of mode 5
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        {
            path.moveTo(0.0, 0.0);
            path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.62E07, 5.4E06);
            path.lineTo(this.getContext().getSize().getWidth() / 2.0, y1);

            // Center arc
            path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.08E07, -5.4E06);
            path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 1.62E07, -5.4E06);
            path.lineTo(this.getContext().getSize().getWidth() / 2.0, y2);
            path.arcTo(radius, this.getContext().getSize().getWidth() / 2.0, 0.0, 5.4E06);
        }

        // Add text rectangle.
        path.setTextRect(new Rectangle2(0.0, pieHeight, pieWidth, helpY));
        return path;
    }

    /**
     Initializes the default values.
     @param adjustValues The adjust values.
     */
    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
        // adj1 feeds innerRadius and adj2 feeds startAngle in buildPath.
        adjustValues.addAdjustValue("adj1", 8333.0);
        adjustValues.addAdjustValue("adj2", 50000.0);
    }
}
