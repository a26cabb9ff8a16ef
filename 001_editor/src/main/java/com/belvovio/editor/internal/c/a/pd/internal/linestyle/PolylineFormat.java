/*
 * Supplies a custom dash pattern taken from a list of points. apply flattens the points into a
 * float array and sets preset 5 before the pattern. copy builds a new list sized to the point
 * count and fills it with copies of each point. getPoints creates an empty list on first access.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PolylineFormat extends DashFormat
{
    //#region Constructors

    public PolylineFormat()
    {
    }

    //#endregion

    //#region Public Methods

    @Override
    public void apply(Pen2 pen)
    {
        // For example, the points (2,1) and (3,4) give {2,1,3,4}. An empty list gives a
        // zero-length pattern.
        float[] array = new float[getPoints().size() * 2];
        for (int i = 0; i < getPoints().size(); i++)
        {
            PointD2 point = (PointD2)(Object)(getPoints().get_Item(i));
            array[i * 2] = (float)point.getX().getValue();
            array[i * 2 + 1] = (float)point.getY().getValue();
        }

        // custom dash preset
        pen.setPreset(5);
        pen.setDashPattern(array);
    }

    @Override
    public DashFormat copy()
    {
        PolylineFormat decoration = new PolylineFormat();
        // Each PointD2 is copied through its own copy method rather than shared with the source
        // list.
        decoration.setPoints(new GenericList<PointD2>(getPoints().size()));

        for (int i = 0; i < getPoints().size(); i++)
            decoration.getPoints().set_Item(i, getPoints().get_Item(i).copy());

        return decoration;
    }

    //#endregion

    //#region Properties

    public GenericList<PointD2> getPoints()
    {
        // The list is created lazily, so apply and copy never see a null list.
        if (points == null)
            points = new GenericList<PointD2>();
        return points;
    }

    public void setPoints(GenericList<PointD2> value)
    {
        points = value;
    }

    //#endregion

    //#region Private Fields

    private GenericList<PointD2> points;

    //#endregion
}
