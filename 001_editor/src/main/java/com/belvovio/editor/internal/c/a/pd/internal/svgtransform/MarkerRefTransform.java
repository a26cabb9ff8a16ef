/*
 * Builds a pure translation that moves a marker's reference point to the origin. Each of refX and
 * refY is converted to points, either as a percentage of the matching view box dimension or as an
 * ordinary length. The returned matrix then shifts by the negatives of both values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class MarkerRefTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        SVGMarkerElement marker = (SVGMarkerElement)context.getElement();
        float elementX;
        float elementY;
        // unit type 2 is a percentage, taken relative to the view box
        if (marker.getRefX().getAnimVal().getUnitType() == 2)
        {
            // Example: a refX of 50 with a view box 20 wide gives 50 / 100 * 20 = 10, which is
            // then converted to points.
            elementX = UnitConverter.toPoints(marker.getRefX().getAnimVal().getValue() / 100 * marker.getViewBox().getAnimVal().getWidth());
        }
        else
        {
            elementX = (float)UnitConverter.toLength(marker.getRefX().getAnimVal()).getValue(UnitType.PT);
        }

        if (marker.getRefY().getAnimVal().getUnitType() == 2)
        {
            elementY = UnitConverter.toPoints(marker.getRefY().getAnimVal().getValue() / 100 * marker.getViewBox().getAnimVal().getHeight());
        }
        else
        {
            elementY = (float)UnitConverter.toLength(marker.getRefY().getAnimVal()).getValue(UnitType.PT);
        }

        // Both offsets are negated so the reference point lands at (0, 0), with an identity linear
        // part and no rotation.
        return new Matrix2(
            1, 0, 0, 1,
            -elementX, -elementY);
    }
}
