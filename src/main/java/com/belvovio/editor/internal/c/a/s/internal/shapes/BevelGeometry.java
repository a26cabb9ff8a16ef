/*
 * Builds a rectangle outline with one inward point on each edge; the text rectangle is the whole
 * shape. adj1 and adj2 set horizontal and vertical offsets as fractions of width and height. The
 * sign of those offsets chooses which twelfths of each edge the dent spans. A combined value z
 * selects where each dent point lands. The outline is walked clockwise from the top-left corner.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents the builder of geometry path for the bevel geometry.
 */
public class BevelGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link BevelGeometry} class.
     *
     * @param context The context of the instance.
     */
    public BevelGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the bevel geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // Adjustments are in 100000ths of the side, so an adj2 of 62500 on a height of 200 gives
        // y1 = 125.
        double x0 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj1"), 100000.0);
        double y1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj2"), 100000.0);
        // x5 and y5 are the centre point pushed by those offsets.
        double x5 = offset(getContext().getSize().getWidth() / 2.0, x0, 0.0);
        double y5 = offset(getContext().getSize().getHeight() / 2.0, y1, 0.0);
        double x3 = offset(x5, 0.0, getContext().getSize().getWidth() / 2.0);
        double y3 = offset(y5, 0.0, getContext().getSize().getHeight() / 2.0);
        double x0CByHW = scale(x0, getContext().getSize().getHeight(), getContext().getSize().getWidth());
        double z = offset(MathHelper.sqrt(y1), 0.0, MathHelper.sqrt(x0CByHW));
        // The sign of x0 picks the dent span on the top and bottom edges: either 7/12 to 10/12 of
        // the width, or 2/12 to 5/12. For a width of 120, that is 70 to 100 or 20 to 50. The sign
        // of y1 does the same for the left and right edges using the height.
        double x2 = selectBySign(x0, 7.0, 2.0);
        double x4 = selectBySign(x0, 10.0, 5.0);
        double startX = scale(getContext().getSize().getWidth(), x2, 12.0);
        double endX = scale(getContext().getSize().getWidth(), x4, 12.0);
        double y2 = selectBySign(y1, 7.0, 2.0);
        double y4 = selectBySign(y1, 10.0, 5.0);
        double startY = scale(getContext().getSize().getHeight(), y2, 12.0);
        double endY = scale(getContext().getSize().getHeight(), y4, 12.0);
        // Each dent point is chosen by the sign of z and then by the sign of x0 or y1. Depending
        // on these signs, it either sits on the edge itself or moves to the offset centre (x5,
        // y5), the span start, or the far side.
        double zX21 = selectBySign(z, 0.0, selectBySign(x0, 0.0, x5));
        double zX32 = selectBySign(z, selectBySign(y1, startX, x5), startX);
        double zXIn22 = selectBySign(x0, x5, getContext().getSize().getWidth());
        double zX22 = selectBySign(z, getContext().getSize().getWidth(), zXIn22);
        double zYInX43 = selectBySign(y1, x5, startX);
        double zX43 = selectBySign(z, zYInX43, startX);
        double zY21 = selectBySign(z, startY, selectBySign(x0, startY, y5));
        double zYIn21 = selectBySign(y1, 0.0, y5);
        double zY42 = selectBySign(z, zYIn21, 0.0);
        double zY41 = selectBySign(z, startY, selectBySign(x0, y5, startY));
        double zY44 = selectBySign(z, selectBySign(y1, y5, getContext().getSize().getHeight()), getContext().getSize().getHeight());

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // Each edge emits span start, dent point and span end, in that order, between the corners.
        path.moveTo(0, 0);
        path.lineTo(startX, 0);
        path.lineTo(zX32, zY42);
        path.lineTo(endX, 0);
        path.lineTo(getContext().getSize().getWidth(), 0);
        path.lineTo(getContext().getSize().getWidth(), startY);
        path.lineTo(zX22, zY41);
        path.lineTo(getContext().getSize().getWidth(), endY);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(endX, getContext().getSize().getHeight());
        path.lineTo(zX43, zY44);
        path.lineTo(startX, getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        path.lineTo(0, endY);
        path.lineTo(zX21, zY21);
        path.lineTo(0, startY);
        path.close();
        Rectangle2 textRect = new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.setTextRect(textRect);
        return path;
    }

    /**
     * Applies the default values of adjustments.
     *
     * @param writer The writer of adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter writer) {
        writer.addAdjustValue("adj1", -20833.0);
        writer.addAdjustValue("adj2", 62500.0);
    }
}
