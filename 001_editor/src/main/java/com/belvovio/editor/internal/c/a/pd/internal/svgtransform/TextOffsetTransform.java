/*
 * Returns a translation by the computed style's x and y in points with an identity linear part;
 * for example, x = 12pt and y = 30pt give offsets 12 and 30.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class TextOffsetTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        return new Matrix2
            (
                1, 0, 0, 1,
                (float)context.getComputedStyle2().getX().getValue(UnitType.PT),
                (float)context.getComputedStyle2().getY().getValue(UnitType.PT)
            );
    }
}
