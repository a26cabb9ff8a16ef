/*
 * Scales equally on both axes by the font size, in pixels, of the given context's parent, with no
 * translation; a 16px font gives the matrix (16, 0, 0, 16, 0, 0).
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class UniformScaleTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 parentContext)
    {
        float meanFontSize = (float)parentContext.getParent().getComputedStyle2().getFontSize().getValue(UnitType.PX);
        return new Matrix2(meanFontSize, 0, 0, meanFontSize, 0, 0);
    }
}
