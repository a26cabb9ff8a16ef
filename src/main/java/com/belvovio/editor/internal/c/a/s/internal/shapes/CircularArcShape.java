/*
 * Builds an outline that starts at the bottom centre of the frame and passes through three quarter
 * arcs. A fourth arc follows, with its sweep taken from the width and height through atan2Angle.
 * Lines then run to the right edge and the bottom-right corner before the path closes, and no
 * adjustments are declared.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class CircularArcShape extends ShapeGeometry
{
    public CircularArcShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        // cxTop and cyMid are the cosine and sine offsets at angle 2700000, half the quarter
        // sweep, scaled by the half width and half height. The text rectangle lies between the
        // centre minus those offsets and the centre plus them.
        double cxTop = scaledCos(getContext().getSize().getWidth() / 2.0f, 2700000);
        double cyMid = scaledSin(getContext().getSize().getHeight() / 2.0f, 2700000);
        double dxRight = offset(getContext().getSize().getWidth() / 2.0f, 0, cxTop);
        double dxLeft = offset(getContext().getSize().getWidth() / 2.0f, cxTop, 0);
        double dyUp = offset(getContext().getSize().getHeight() / 2.0f, 0, cyMid);
        double dyDown = offset(getContext().getSize().getHeight() / 2.0f, cyMid, 0);
        double cd2 = atan2Angle(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(getContext().getSize().getWidth() / 2.0f, getContext().getSize().getHeight());
        path.arcTo(getContext().getSize().getHeight() / 2.0f, getContext().getSize().getWidth() / 2.0f, 5400000, 5400000);
        path.arcTo(getContext().getSize().getHeight() / 2.0f, getContext().getSize().getWidth() / 2.0f, 10800000, 5400000);
        path.arcTo(getContext().getSize().getHeight() / 2.0f, getContext().getSize().getWidth() / 2.0f, 16200000, 5400000);
        path.arcTo(getContext().getSize().getHeight() / 2.0f, getContext().getSize().getWidth() / 2.0f, 0, cd2);
        path.lineTo(getContext().getSize().getWidth(), dyDown);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(dxRight, dyUp, dxLeft, dyDown));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
    }
}
