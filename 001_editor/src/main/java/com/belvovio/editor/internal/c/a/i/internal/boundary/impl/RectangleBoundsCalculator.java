/*
 * Computes the bounds of a rectangle given by center, width, height and rotation angle. It builds
 * the four corners, rotates them around the center when the angle is non-zero, and widens each
 * corner by half the outline width.
 */
package com.belvovio.editor.internal.c.a.i.internal.boundary.impl;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.binary.AngleConverter;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundsCalculator;

public class RectangleBoundsCalculator extends BoundsCalculator<CmxRectangleSpec>
{
    /**
     * Initializes a new instance of the {@link RectangleBoundsCalculator} class.
     *
     * @param spec The specification describing the CMX entity for which to calculate bounds.
     */
    public RectangleBoundsCalculator(CmxRectangleSpec spec)
    {
        super(spec);
    }

    @Override
    public void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        final PointF[] corners =
        {
            new PointF(),
            new PointF(),
            new PointF(),
            new PointF()
        };

        // Corner 0 holds the minimum x and y. For example, center (10,20), width 4 and height 6
        // give corners (8,17), (12,17), (12,23) and (8,23).
        corners[0].setX(spec.getCenterX() - spec.getWidth() / 2);
        corners[0].setY((spec.getCenterY() - spec.getHeight() / 2));

        corners[1].setX(corners[0].getX() + spec.getWidth());
        corners[1].setY(corners[0].getY());

        corners[2].setX(corners[1].getX());
        corners[2].setY((corners[1].getY() + spec.getHeight()));

        corners[3].setX(corners[0].getX());
        corners[3].setY(corners[2].getY());

        if (spec.getAngle() != 0)
        {
            // Translating by the negative center, rotating by the angle converted from radians to
            // degrees, then translating back turns the corners about the rectangle's center.
            Matrix rotation = new Matrix();
            rotation.translate(-spec.getCenterX(), -spec.getCenterY(), 1);
            rotation.rotate((float) AngleConverter.radiansToDegrees(spec.getAngle()), 1);
            rotation.translate(spec.getCenterX(), spec.getCenterY(), 1);
            rotation.transformPoints(corners);
        }

        // Half of the line width pads each corner in both axes after rotation. With width 2,
        // corner (8,17) extends the minimum to (7,16).
        float lineWidth = (outline != null) ? outline.getLineWidth() : 0;

        for (PointF point : corners)
        {
            this.expandMin(minPoint, point.getX(), point.getY(), lineWidth);
            this.expandMax(maxPoint, point.getX(), point.getY(), lineWidth);
        }

        hasPoint[0] = true;
    }
}
