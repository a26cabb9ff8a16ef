/*
 * Builds a rounded rectangle whose four corner arcs use cornerRadius from adj3, with a three-point
 * detour on each edge between bevel positions. selectBySign picks the detour tips (dx1 to dx4, dy1
 * to dy4) from the signs of tanValue, x1 and y1, which come from adj1 and adj2. Where a tip
 * resolves to a point on its own edge, that detour lies flat. computeSize adds padding from adj3
 * to each side of a requested text size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 Round rect geometry.
 */
public class RoundRectGeometry extends ShapeGeometry {
    // Constructors
    /**
     Initializes a new instance of the {@link RoundRectGeometry} class.
     @param context The context.
     */
    public RoundRectGeometry(ShapeContext context) {
        super(context);
    }

    // Build shape geometry.
    @Override
    public GeometryPath buildPath() {
        double x1 = scale(this.getContext().getSize().getWidth(), this.adjustValues().getAdjustment("adj1"), 100000.0);
        double y1 = scale(this.getContext().getSize().getHeight(), this.adjustValues().getAdjustment("adj2"), 100000.0);
        double xBevel = offset(this.getContext().getSize().getWidth() / 2.0, x1, 0.0);
        double yBevel = offset(this.getContext().getSize().getHeight() / 2.0, y1, 0.0);

        double bevelAngle = scale(x1, this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth());
        double tanValue = offset(MathHelper.tan(y1), 0.0, MathHelper.tan(bevelAngle));

        // Horizontal start size.
        double xw1 = selectBySign(x1, 7.0, 2.0);
        // The candidate pairs 7 and 10, or 2 and 5, keep xw2 three above xw1; both are passed to
        // scale with the width over 12.0.
        double xw2 = selectBySign(x1, 10.0, 5.0);
        double bevelHorizontal1 = scale(this.getContext().getSize().getWidth(), xw1, 12.0);
        double bevelHorizontal2 = scale(this.getContext().getSize().getWidth(), xw2, 12.0);

        // Vertical start size.
        double yw1 = selectBySign(y1, 7.0, 2.0);
        // The same choice for the left and right edges, driven by the sign of y1 and scaled with
        // the height.
        double yw2 = selectBySign(y1, 10.0, 5.0);
        double bevelVertical1 = scale(this.getContext().getSize().getHeight(), yw1, 12.0);
        double bevelVertical2 = scale(this.getContext().getSize().getHeight(), yw2, 12.0);

        // Each tip coordinate is one of its listed candidates. For example, dx2 is
        // bevelHorizontal1 or xBevel and dy2 is 0 or yBevel. When the tanValue branch gives
        // (bevelHorizontal1, 0), the tip lies on the top edge and the top detour is flat.
        double dx1 = selectBySign(tanValue, 0.0, selectBySign(x1, 0.0, xBevel));
        double dx2 = selectBySign(tanValue, selectBySign(y1, bevelHorizontal1, xBevel), bevelHorizontal1);
        double rightBevel = selectBySign(x1, xBevel, this.getContext().getSize().getWidth());
        double dx3 = selectBySign(tanValue, this.getContext().getSize().getWidth(), rightBevel);
        double dx4 = selectBySign(tanValue, selectBySign(y1, xBevel, bevelHorizontal1), bevelHorizontal1);
        double dy1 = selectBySign(tanValue, bevelVertical1, selectBySign(x1, bevelVertical1, yBevel));
        double dy2 = selectBySign(tanValue, selectBySign(y1, 0.0, yBevel), 0.0);
        double dy3 = selectBySign(tanValue, bevelVertical1, selectBySign(x1, yBevel, bevelVertical1));
        double bottomBevel = selectBySign(y1, yBevel, this.getContext().getSize().getHeight());
        double dy4 = selectBySign(tanValue, bottomBevel, this.getContext().getSize().getHeight());

        double cornerRadius = scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()),
                this.adjustValues().getAdjustment("adj3"), 100000.0);

        // Where the right and bottom corner arcs start.
        double cornerX = offset(this.getContext().getSize().getWidth(), 0.0, cornerRadius);
        double cornerY = offset(this.getContext().getSize().getHeight(), 0.0, cornerRadius);

        // Calculate text padding
        double textPadding = scale(cornerRadius, 29289.0, 100000.0);
        // The text rectangle is inset by textPadding at the top-left and ends at textWidth and
        // textHeight.
        double textWidth = offset(this.getContext().getSize().getWidth(), 0.0, textPadding);
        double textHeight = offset(this.getContext().getSize().getHeight(), 0.0, textPadding);

        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);

        // The outline visits the top-left arc, top edge, top-right arc, right edge, bottom-right
        // arc, bottom edge, bottom-left arc, then the left edge.
        path.moveTo(0.0, cornerRadius);
        path.arcTo(cornerRadius, cornerRadius, 1.08E07, 5.4E06);

        path.lineTo(bevelHorizontal1, 0.0);
        path.lineTo(dx2, dy2);
        path.lineTo(bevelHorizontal2, 0.0);

        path.lineTo(cornerX, 0.0);
        path.arcTo(cornerRadius, cornerRadius, 1.62E07, 5.4E06);

        path.lineTo(this.getContext().getSize().getWidth(), bevelVertical1);
        path.lineTo(dx3, dy3);
        path.lineTo(this.getContext().getSize().getWidth(), bevelVertical2);

        path.lineTo(this.getContext().getSize().getWidth(), cornerY);
        path.arcTo(cornerRadius, cornerRadius, 0.0, 5.4E06);

        // The bottom and left edges list bevel position 2 before 1 because the path travels back
        // toward the origin there.
        path.lineTo(bevelHorizontal2, this.getContext().getSize().getHeight());
        path.lineTo(dx4, dy4);
        path.lineTo(bevelHorizontal1, this.getContext().getSize().getHeight());

        path.arcTo(cornerRadius, cornerRadius, 5.4E06, 5.4E06);

        path.lineTo(0.0, bevelVertical2);
        path.lineTo(dx1, dy1);
        path.lineTo(0.0, bevelVertical1);

        path.close();

        // Add text rectangle.
        path.setTextRect(new Rectangle2(textPadding, textPadding, textWidth, textHeight));
        return path;
    }

    // Get text size for text layout.
    @Override
    public DoubleSize computeSize(float width, float height) {
        // Get angle coefficient
        double coefficient = MathHelper.atan2(height, width);

        // Corner radius
        double cornerRadius = scale(coefficient, this.adjustValues().getAdjustment("adj3"), 100000.0);

        // Calculate text padding
        double textPadding = scale(cornerRadius, 29289.0, 100000.0);

        // Padding is added on both sides of each dimension: width 100 with padding 5 gives 110.
        return new DoubleSize(width + textPadding * 2.0, height + textPadding * 2.0);
    }

    /**
     Initializes the default values.
     @param adjustValues The adjust values.
     */
    @Override
    protected void initDefaults(AdjustValueWriter adjustValues) {
        // adj1 and adj2 feed x1 and y1, whose signs pick the detour tips; adj3 sets the corner
        // radius in both buildPath and computeSize.
        adjustValues.addAdjustValue("adj1", -20833.0);
        adjustValues.addAdjustValue("adj2", 62500.0);
        adjustValues.addAdjustValue("adj3", 16667.0);
    }
}
