/*
 * Draws the first raster image of an image spec inside its bounding box, keeping the image's
 * aspect ratio by deriving the drawn height from the box width. For specs not flagged as CMX3 the
 * top-left corner is moved up by that height. When the spec's matrix is not the identity, the draw
 * is placed between addPathOperation and applyStyles on the renderer.
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.cmx.io.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.renderers.CmxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.renderers.SpecRenderer;

/**
    Draws image element on cmx page graphics
*/
public class ImageElementRenderer extends SpecRenderer<CmxImageSpec>
{
    /**
        Create new image element renderer.
    
         @param spec Image specification.
    */
    public ImageElementRenderer(CmxImageSpec spec)
    {
        super(spec);
    }

    @Override
    public void render(CmxRenderer renderer)
    {
        RectangleF boundBox = spec.getBoundBox();
        final float width = boundBox.getWidth();
        CmxRasterImage image = spec.getImages()[0];
        // Pixel sizes are read as unsigned 32-bit values; e.g. a box width of 200 with a 400x300
        // image gives height 200 * 300 / 400 = 150, and a non-CMX3 image is then drawn 150 units
        // above the box location.
        final float height = width * (0xffffffffL & (long)image.getHeight()) / (0xffffffffL & (long)image.getWidth());
        PointF location1 = boundBox.getLocation();
        PointF location;
        if (spec.isCmx3Image())
            location = new PointF(location1.getX(), location1.getY());
        else
            location = new PointF(location1.getX(), location1.getY() - height);
        // With an identity matrix no transform is pushed, so there is no applyStyles call to pair
        // with it.
        if (spec.getMatrix().isIdentity())
        {
            renderer.drawImage(location, new SizeF(width, height), spec);
        }
        else
        {
            Matrix2 matrix = MatrixHelper.toAffineTransform(spec.getMatrix());
            renderer.addPathOperation(matrix);
            renderer.drawImage(location, new SizeF(width, height), spec);
            renderer.applyStyles();
        }
    }
}
