/*
 * Holds a two-coordinate point as FixedPoint values. PolylineFormat flattens these points into a
 * dash pattern.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;

public class PointD2
{
    //#region Constructors

    public PointD2()
    {
    }

    //#endregion

    //#region Private Fields

    private FixedPoint x = new FixedPoint(0.0);

    /**
     * Both coordinates start at 0, so a new point contributes 0, 0 to a pattern.
     */
    private FixedPoint y = new FixedPoint(0.0);

    //#endregion

    //#region Properties

    public FixedPoint getX()
    {
        return x;
    }

    public void setX(FixedPoint value)
    {
        x = value;
    }

    public FixedPoint getY()
    {
        return y;
    }

    public void setY(FixedPoint value)
    {
        y = value;
    }

    //#endregion

    //#region Public Methods

    public PointD2 copy()
    {
        // The copy holds the same FixedPoint objects, because the setters store what they are
        // given. Changing a FixedPoint in place would affect both points.
        PointD2 point = new PointD2();
        point.setY(getY());
        point.setX(getX());
        return point;
    }

    //#endregion
}
