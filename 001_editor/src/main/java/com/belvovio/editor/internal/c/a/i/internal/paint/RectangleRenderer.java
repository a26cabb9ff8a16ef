/*
 * Draws a CMX rectangle, rounded when it has a radius, from its center, size, corner radius and
 * angle, reporting its bounds through renderObject before adding the shape.
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.binary.AngleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.renderers.CmxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.renderers.SpecRenderer;

/**
    Draws rectangle on cmx page graphics
*/
public class RectangleRenderer extends SpecRenderer<CmxRectangleSpec>
{
    /**
        Create rectangle renderer.
    
         @param spec Rectangle specification.
    */
    public RectangleRenderer(CmxRectangleSpec spec)
    {
        super(spec);
    }

    @Override
    public void render(CmxRenderer renderer)
    {
        // Converts the center to a top-left corner; e.g. center (100, 50) with size 40x20 gives
        // the rectangle (80, 40, 40, 20).
        final RectangleF bounds = new RectangleF(
            spec.getCenterX() - (spec.getWidth() / 2), spec.getCenterY() - (spec.getHeight() / 2), spec.getWidth(), spec.getHeight());
        // A radius of 0 or less uses an empty size; otherwise both corner radii equal the spec
        // radius.
        final SizeF radius = spec.getRadius() > 0 ? new SizeF(spec.getRadius(), spec.getRadius()) : SizeF.getEmpty();
        renderer.renderObject(bounds);
        // A nonzero angle is applied as a rotation around the rectangle's center, so renderObject
        // gets the unrotated bounds in both branches, and the pushed matrix is closed by
        // applyStyles.
        if (spec.getAngle() == 0)
        {
            renderer.addRoundedRectangle(bounds, radius);
        }
        else
        {
            final Matrix2 matrix = new Matrix2();
            matrix.rotate((float)AngleConverter.convert(spec.getAngle()), new PointF2(spec.getCenterX(), spec.getCenterY()), 1);
            renderer.addPathOperation(matrix);
            renderer.addRoundedRectangle(bounds, radius);
            renderer.applyStyles();
        }
    }
}
