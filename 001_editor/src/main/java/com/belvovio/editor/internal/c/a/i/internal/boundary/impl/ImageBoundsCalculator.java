/*
 * Computes the page-space bounding box of a raster image object. It builds an axis-aligned box
 * from the spec's bound-box origin and width, derives the height from the first image's pixel
 * aspect ratio, maps the four corners through the spec matrix, and feeds them into the shared min
 * and max points.
 */
package com.belvovio.editor.internal.c.a.i.internal.boundary.impl;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundsCalculator;

public class ImageBoundsCalculator extends BoundsCalculator<CmxImageSpec>
{
    public ImageBoundsCalculator(CmxImageSpec spec)
    {
        super(spec);
    }

    @Override
    public void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        final float width = spec.getBoundBox().getWidth();
        final CmxRasterImage image = spec.getImages()[0];
        // Pixel sizes are masked to unsigned 32-bit values. For example, box width 100 and a
        // 200x100 image give height 100*100/200 = 50.
        final float height = width * (image.getHeight() & 0xffffffffL) / (image.getWidth() & 0xffffffffL);
        final PointF[] corners =
        {
            new PointF(spec.getBoundBox().getX(), spec.getBoundBox().getY() - height),
            new PointF(),
            new PointF(),
            new PointF()
        };

        corners[1] = new PointF(corners[0].getX() + width, corners[0].getY());
        corners[2] = new PointF(corners[1].getX(), corners[1].getY() + height);
        corners[3] = new PointF(corners[0].getX(), corners[2].getY());

        spec.getMatrix().transformPoints(corners);

        for (PointF point : corners)
        {
            // Images get no outline padding, so each transformed corner is added with zero line
            // width.
            this.expandMin(minPoint, point.getX(), point.getY(), 0);
            this.expandMax(maxPoint, point.getX(), point.getY(), 0);
        }

        hasPoint[0] = true;
    }
}
