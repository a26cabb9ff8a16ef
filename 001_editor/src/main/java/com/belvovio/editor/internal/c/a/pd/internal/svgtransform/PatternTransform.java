/*
 * Scales by the width and height of the bounds of the parent context's render-node geometry, and
 * translates by that box's origin converted to points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class PatternTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 parentContext)
    {
        Rectangle2 box = parentContext.getParent().getRenderNode().getGeometry().getBounds();

        // The scale entries take the raw box width and height, while only the two offsets pass
        // through UnitConverter.toPoints.
        return new Matrix2
        (
            box.getWidth(),
            0,
            0,
            box.getHeight(),
            UnitConverter.toPoints(box.getX()),
            UnitConverter.toPoints(box.getY()))
            ;
    }
}
