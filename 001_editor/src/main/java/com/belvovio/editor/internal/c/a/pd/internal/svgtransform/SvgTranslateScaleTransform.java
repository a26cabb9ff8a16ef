/*
 * Builds the root svg element's pan and zoom matrix. It starts from identity, translates by
 * currentTranslate, and then scales uniformly by currentScale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/// <summary>
/// Represents transform for currentTranslate and currentScale values of the root SVG element.
/// </summary>
public class SvgTranslateScaleTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        SVGSVGElement svg = (SVGSVGElement)context.getElement();
        Matrix2 matrix = new Matrix2(1, 0, 0, 1, 0, 0);
        // The translate call comes before the scale call; because Matrix2 decides how the two
        // compose, swapping these calls can change the result.
        matrix.translate(svg.getCurrentTranslate().getX(), svg.getCurrentTranslate().getY());
        matrix.scale(svg.getCurrentScale(), svg.getCurrentScale());
        return matrix;
    }
}
