/*
 * Paints a linear gradient into AWT rasters. The constructor reduces the gradient to dist = dxStep
 * * x + dyStep * y + offset over device coordinates, which is 0 at the start point and 1 at the
 * end point. It also builds a ColorLookup sized from the gradient's device-space length. getRaster
 * evaluates that function per pixel, folds it by the cycle method and looks up the color. Rasters
 * are reused per context and passed between contexts through a static, synchronized, weakly held
 * one-slot cache.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.shading.ColorLookup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.lang.ref.WeakReference;

public class GradientPaintContext implements PaintContext
{

    /*
    * A ColorModel used when all colors are opaque.
     */
    private static final ColorModel ARGB_MODEL = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
    /**
     * One-slot cache shared by all contexts; the model is stored with the raster so a raster only
     * goes to a context with the same model.
     */
    private static ColorModel cachedModel;
    private static WeakReference<Raster> cachedRaster;

    /*
    * The color model to use.
     */
    private final ColorModel colorModel;

    /*
    * The color-mapping lookup table.
     */
    private final ColorLookup lookup;

    /*
    * A number like 0 or 1 that indicates the type of gradient cycling.
     */
    private final int cycleMethod;

    /*
    * These fields store a linear transform to convert (x,y) to a distance
    * value.
     */
    private final double dxStep;

    private final double dyStep;
    private final double offset;

    private Raster raster;

    GradientPaintContext(Matrix2 dst2deviceTx, GradientParams gradientParams)
    {
        ColorGradient points = new ColorGradient();
        points.setPositions(gradientParams.getFractions());
        points.setColors(gradientParams.getColors());
        PointF2[] src = new PointF2[]
        {
            gradientParams.getStartPoint().copy(),
            gradientParams.getEndPoint().copy()
        };

        dst2deviceTx.transformPoints(src);

        double dx = PointMath.distance(src[0], src[1]);

        lookup = new ColorLookup(dx, points, gradientParams.isUseAlpha());
        cycleMethod = gradientParams.getSpreadMethod();

        // Invert the transform to get (x,y) -> [0, 1] native colors
        dst2deviceTx = dst2deviceTx.copy();
        if (dst2deviceTx.isInvertible())
        {
            dst2deviceTx.invert();
        }

        /* Use double precision here regardless of what is the native type
         * of Matrix.
         */
        double[] m = new double[6];
        // getMatrix yields m00, m10, m01, m11, m02, m12, so a device point maps to user x = m[0]*x
        // + m[2]*y + m[4] and user y = m[1]*x + m[3]*y + m[5].
        dst2deviceTx.getAffineTransform().getMatrix(m);

        double p1x = gradientParams.getStartPoint().getX();
        double p1y = gradientParams.getStartPoint().getY();
        double p2x = gradientParams.getEndPoint().getX();;
        double p2y = gradientParams.getEndPoint().getY();

        double dgdx = p2x - p1x;
        double dgdy = p2y - p1y;
        // Dividing by the squared length makes projection onto (dgdx, dgdy) give 0 at the start
        // and 1 at the end; start (0,0) and end (100,0) give dgdx 0.01.
        double dgNorm = dgdx * dgdx + dgdy * dgdy;
        dgdx /= dgNorm;
        dgdy /= dgNorm;

        double gradientByX = m[0] * dgdx + m[1] * dgdy;
        double gradientByY = m[2] * dgdx + m[3] * dgdy;

        dxStep = gradientByX;
        dyStep = gradientByY;
        // Substituting the inverse mapping into (user - p1) . dg splits the distance into per-x
        // and per-y steps plus a constant. With the identity transform and the example above, x =
        // 50 gives 0.5.
        offset = (m[4] - p1x) * dgdx + (m[5] - p1y) * dgdy;

        colorModel = pickColorModel(gradientParams.getColors());
    }

    private ColorModel pickColorModel(Color2[] color2s)
    {
        ColorModel colorModel;

        int alphaMask = 0xff000000;
        for (Color2 color : color2s)
        {
            // Alpha bytes are ANDed, so the mask stays 0xff only when every color is opaque; one
            // color with alpha 0x80 selects the default ARGB model. An empty array keeps the
            // opaque model.
            alphaMask &= color.toArgb();
        }
        if ((alphaMask >>> 24) == 0xff)
        {
            colorModel = ARGB_MODEL;
        }
        else
        {
            colorModel = ColorModel.getRGBdefault();
        }
        return colorModel;
    }

    @Override
    public void dispose()
    {
        if (raster != null)
        {
            cacheRaster(colorModel, raster);
            raster = null;
        }
    }

    @Override
    public ColorModel getColorModel()
    {
        return colorModel;
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        Raster raster = this.raster;
        // A raster from an earlier call is reused if it is at least w by h. It may be larger, so
        // rows skip adjust ints to reach the next scanline.
        if (raster == null || raster.getWidth() < w || raster.getHeight() < h)
        {
            raster = obtainRaster(colorModel, w, h);
            this.raster = raster;
        }
        DataBufferInt rasterDB = (DataBufferInt) raster.getDataBuffer();
        int[] pixels = rasterDB.getData(0);
        int base = rasterDB.getOffset();
        SinglePixelPackedSampleModel sppsm
                = (SinglePixelPackedSampleModel) raster.getSampleModel();
        int scanlineStride = sppsm.getScanlineStride();
        int adjust = scanlineStride - w;

        fillPixels(pixels, base, adjust, x, y, w, h);
        return raster;
    }

    private void fillPixels(int[] pixels, int off, int adjust, int x, int y,
            int w, int h)
    {
        // x and y are device coordinates: each row starts from the x term plus its own y term, and
        // each step right adds dxStep.
        double dist = dxStep * x + offset;
        double d2 = 0;
        int rowLimit = off + w;
        for (int i = 0; i < h; i++)
        {
            d2 = dist + (dyStep * (y + i));
            while (off < rowLimit)
            {
                pixels[off++] = colorAt(d2);
                d2 += dxStep;
            }
            off += adjust;
            rowLimit = off + w;
        }
    }
// maps a distance along the gradient vector to a packed ARGB color

    protected int colorAt(double d2)
    {
        d2 = applyCycle(d2);
        Color2 color = lookup.getColor(d2);
        return color.toArgb();
    }

    private double applyCycle(double d2)
    {
        // Cycle method 4 clamps to the ends; for example, 1.7 becomes 1.0.
        if (cycleMethod == 4)
        {
            if (d2 > 1.0)
            {
                d2 = 1.0;
            }
            else if (d2 < 0.0)
            {
                d2 = 0.0;
            }
        }
        else
        {
            // Methods 0 and 2 repeat. Values within 0.00001 of an integer give 0, negative values
            // keep their fraction plus 1, and values above 1 keep their fraction. For example,
            // -0.25 becomes 0.75 and 2.3 becomes 0.3.
            if (cycleMethod == 0
                    || cycleMethod == 2)
            {
                if (Math.abs(d2 - Math.round(d2)) <= 0.00001)
                {
                    return 0;
                }

                if (d2 < 0.0)
                {
                    d2 = d2 - (int) d2 + 1.0;
                }
                else if (d2 > 1.0)
                {
                    d2 = d2 - (int) d2;
                }
            }
            else
            {
                // Any other method mirrors: the fraction of the absolute value is flipped when its
                // integer part is odd. For example, 1.3 gives 0.7 and -2.4 gives 0.4.
                if (d2 < 0.0)
                {
                    d2 = -d2;
                }
                int flipBit = (int) d2;
                d2 = d2 - flipBit;
                if ((flipBit & 1) == 1)
                {
                    d2 = 1.0 - d2;
                }
            }
        }
        return d2;
    }

    /*
    * Attempts to reuse a previously cached Raster with the same
    * ColorModel and large enough to hold a w x h region.
     */
    private static synchronized Raster obtainRaster(ColorModel cm, int w, int h)
    {
        if (cm == cachedModel)
        {
            if (cachedRaster != null)
            {
                Raster ras = (Raster) cachedRaster.get();
                if (ras != null
                        && ras.getWidth() >= w
                        && ras.getHeight() >= h)
                {
                    // Taking the raster empties the slot, so two contexts never hold the same
                    // cached raster.
                    cachedRaster = null;
                    return ras;
                }
            }
        }
        return cm.createCompatibleWritableRaster(w, h);
    }

    /*
    * Returns a Raster to the cache.
     */
    private static synchronized void cacheRaster(ColorModel cm, Raster ras)
    {
        if (cachedRaster != null)
        {
            Raster cras = (Raster) cachedRaster.get();
            if (cras != null)
            {
                int cw = cras.getWidth();
                int ch = cras.getHeight();
                int w = ras.getWidth();
                int h = ras.getHeight();
                // The current entry is kept if it covers the new raster in both dimensions or has
                // at least as many pixels; a cached 100x10 raster beats a new 20x20 one. Otherwise
                // the new raster and its model replace it.
                if (cw >= w && ch >= h)
                {
                    return;
                }
                if (cw * ch >= w * h)
                {
                    return;
                }
            }
        }
        cachedModel = cm;
        cachedRaster = new WeakReference<Raster>(ras);
    }
}
