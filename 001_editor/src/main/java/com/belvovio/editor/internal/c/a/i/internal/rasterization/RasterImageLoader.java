package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.SurfaceCache;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;

/**
 * Loads a {@link RasterImage} into a {@link Page2} tree.
 *
 * <p>Supports two output models:</p>
 * <ul>
 * <li><b>Direct RasterImage2</b> (mode != 1) — for mode 0 the caller-supplied
 *     size is used directly when provided.</li>
 * <li><b>Bundled in CanvasShape</b> (mode == 1) — the image is wrapped in a
 *     {@link CanvasShape} whose size is converted from pixels to points.</li>
 * </ul>
 */
public final class RasterImageLoader
{
    private RasterImageLoader()
    {
    }

    /**
     * Loads an image into a {@link Page2} tree.
     *
     * <p>Two models are supported:</p>
     * <ul>
     * <li><b>Direct RasterImage2</b> (mode ≠ 1) — the RasterImage2 is the only
     *     node directly in the Page2.</li>
     * <li><b>Bundled in CanvasShape</b> (mode == 1) — the RasterImage2 is wrapped
     *     in a CanvasShape which is the only node directly in the Page2.</li>
     * </ul>
     *
     * @param image image source.
     * @param options load options.
     * @param mode 1 = bundled in CanvasShape, other = direct RasterImage2;
     *             the requested size is only used for mode 0.
     * @param size requested size (may be {@link SizeF#getEmpty() empty}).
     * @return Page2 canvas containing the loaded image.
     */
    public static Page2 loadRasterAsPage(RasterImage image,
                                         ImageOptionsBase options, int mode,
                                         SizeF size)
    {
        SizeF imageSize = Size.to_SizeF(image.getSize());
        // The requested size is honoured only when it is non-empty and mode is 0. Mode 1 converts
        // the pixel size to points, and any other mode keeps the pixel size.
        if (SizeF.op_Inequality(size, SizeF.getEmpty()) && mode == 0)
        {
            imageSize = size;
        }
        else if (mode == 1)
        {
            imageSize = new SizeF(
                (float) UnitConverter.pixelsToPoints(imageSize.getWidth()),
                (float) UnitConverter.pixelsToPoints(imageSize.getHeight()));
        }

        // The node size is the page size computed above, which can differ from the pixel extent
        // given to SurfaceCache below.
        RasterImage2 imageNode = new RasterImage2(PointF2.EMPTY,
                GeometryConverter.toFloatSize(imageSize));

        // The cache is sized in source pixels. It is disposed right after loading, so all pixels
        // must reach the node inside the try.
        SurfaceCache cached = new SurfaceCache(
                new Extent2D(image.getWidth(), image.getHeight()), imageNode);
        try
        {
            PixelBlockLoader loader = new PixelBlockLoader(cached);
            image.loadPartialArgb32Pixels(image.getBounds(), loader);
        }
        finally
        {
            cached.dispose();
        }

        // The page takes the node's size, so the image fills it exactly.
        Page2 canvas = new Page2(imageSize.getWidth(), imageSize.getHeight());
        if (mode == 1)
        {
            CanvasShape wrapper = new CanvasShape();
            wrapper.addChild(imageNode);
            canvas.addChild(wrapper);
        }
        else
        {
            canvas.addChild(imageNode);
        }
        return canvas;
    }

    /**
     * Partial-pixel loader that writes raw ARGB pixel data into an
     * {@link SurfaceCache} via {@link SurfaceCache#drawPixels}.
     */
    private static class PixelBlockLoader implements IPartialArgb32PixelLoader
    {
        private final SurfaceCache target;

        public PixelBlockLoader(SurfaceCache target)
        {
            this.target = target;
        }

        @Override
        public final void process(Rectangle region,
                                  int[] pixels, Point offset, Point stride)
        {
            // stride is treated as the exclusive end corner. For example, offset (0,100) and
            // stride (640,200) give a 640 x 100 rectangle at y 100.
            target.drawPixels(pixels, new Rectangle2(
                offset.getX(), offset.getY(),
                stride.getX() - offset.getX(),
                stride.getY() - offset.getY()));
        }
    }
}
