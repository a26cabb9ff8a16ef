/*
 * Fits an svg element's view box into its viewport and returns the resulting transform. The
 * viewport takes x and y from the computed style. Its width and height come from the nearest
 * context up the parent chain whose style sets them. The view box coordinates are converted to
 * points, BezierMath applies preserveAspectRatio, and MatrixConverter produces the Matrix2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class SvgViewportTransform implements TransformProvider
{

    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        SVGSVGElement svg = (SVGSVGElement)context.getElement();

        // All four viewport values are in points, matching the converted view box, so the fit
        // compares values in the same units.
        SVGRect viewport = new SVGRect(
                (float)context.getComputedStyle2().getX().getValue(UnitType.PT),
                (float)context.getComputedStyle2().getY().getValue(UnitType.PT),
                this.resolveWidth(context),
                this.resolveHeight(context));

        return MatrixConverter.toMatrixData(BezierMath.getViewBoxTransform(
            new SVGRect(
                UnitConverter.toPoints(svg.getViewBox().getAnimVal().getX()),
                UnitConverter.toPoints(svg.getViewBox().getAnimVal().getY()),
                UnitConverter.toPoints(svg.getViewBox().getAnimVal().getWidth()),
                UnitConverter.toPoints(svg.getViewBox().getAnimVal().getHeight())),
            viewport, svg.getPreserveAspectRatio().getAnimVal()).Matrix);
    }

    // Falls back to the parent context while no width is set
    private float resolveWidth(RenderContext2 context)
    {
        // Each null width moves one level up through getParent, so an svg without its own width
        // takes the width, in points, of the nearest ancestor context that has one.
        if (context.getComputedStyle2().getWidth() != null)
        {
            return (float)context.getComputedStyle2().getWidth().getValue(UnitType.PT);
        }
        else
        {
            return resolveWidth(context.getParent());
        }
    }

    // Falls back to the parent context while no height is set
    private float resolveHeight(RenderContext2 context)
    {
        // Height is resolved the same way, independently of width, so the two may come from
        // different ancestor levels.
        if (context.getComputedStyle2().getHeight() != null)
        {
            return (float)context.getComputedStyle2().getHeight().getValue(UnitType.PT);
        }
        else
        {
            return resolveHeight(context.getParent());
        }
    }
}
