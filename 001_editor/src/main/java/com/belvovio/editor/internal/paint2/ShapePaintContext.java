/*
 * Produces ARGB tiles for a path-gradient brush by working out every pixel on its own. The
 * constructor precomputes the path segments, the transformed center, one color per path point, a
 * coverage hit tester, a point mapper and one shader chosen from the brush's blend and colors.
 * getRaster maps each device pixel into brush space, hit-tests it and shades it. Tiles are shared
 * through a static, weakly referenced one-slot cache: obtainRaster takes the cached tile when it
 * is large enough and dispose hands it back. Only the two static cache methods are synchronized;
 * each instance keeps its own current tile.
 */
package com.belvovio.editor.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;
import com.belvovio.editor.internal.c.a.s.internal.brushes2.BrushPointMapper;
import com.belvovio.editor.internal.c.a.s.internal.outlines.HitTestable;
import com.belvovio.editor.internal.c.a.s.internal.outlines.RegionHitTester;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.BlendedShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.BoundedStitchedShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.ExtendedAxialShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.RadialShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.RampAxialShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.RampShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.ShadingFunction;
import com.belvovio.editor.internal.c.a.s.internal.shading.SolidShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.StitchedShader;
import com.belvovio.editor.internal.core.graphics.shared.internal.shaders.UnextendedStitchedShader;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.lang.ref.WeakReference;

/**
 * Handles paint context of an image placement.
 */
public class ShapePaintContext implements PaintContext
{
    /**
     * Color model of the produced rasters.
     */
    protected ColorModel colorModel = null;

    /**
     * The color model the cached tile was made for; obtainRaster compares it by reference.
     */
    private static ColorModel cachedColorModel;

    /**
     * Holds at most one spare tile for all instances; being weak, it can be reclaimed by the
     * garbage collector at any time.
     */
    protected static WeakReference<WritableRaster> cachedRaster;

    /**
     * Raster used by getRaster.
     */
    protected WritableRaster raster;

    private PathGradientBrush2 source;
    private GraphicsPath2 path;

    /**
     * Built from the path; its point count sets the length of the colors array.
     */
    private PathData segments;

    /**
     * The brush center mapped through the constructor's transform.
     */
    private PointF2 origin;

    /**
     * True as soon as any two neighbouring surround colors differ; it is checked first when
     * choosing the shader.
     */
    private final boolean hasVaryingColors;
    /**
     * True when the brush focus point is non-zero in either coordinate.
     */
    private final boolean hasOffset;
    private final HitTestable coverageCalculator;
    private final BrushPointMapper pointMapper;
    private final ShadingFunction spanFunction;

    /**
     * One color per segment point, filled by expandColors.
     */
    private Color2[] colors;

    /**
     * transform is the user transform times the brush transform on the fast route, and an identity
     * matrix when ClipMaskRenderer paints into its own bitmap. The field order matters: segments
     * must exist before expandColors and the hit-tester setup, and both flags must be set before
     * createSpanFunction reads them.
     */
    ShapePaintContext(PathGradientBrush2 source, Matrix2 transform, GraphicsPath2 path)
    {

        this.source = source;
        this.path = path;
        segments = new PathData(this.path.getPath());

        // transform radial origin
        this.origin = PointMath.transformPoint(source.getCenterPoint(), transform);

        // check if surround colors are the same
        this.hasVaryingColors = this.hasVaryingColors(source);

        // check if it has a translation
        this.hasOffset = this.hasTranslation();

        // set up the colors array
        this.colors = this.expandColors(source, this.segments);

        // set up coverage calculator
        this.coverageCalculator = new RegionHitTester();
        // The origin passed here is transformed, while the focus point is passed as stored on the
        // brush.
        this.coverageCalculator.setup(this.segments, this.origin, source.getFocusPoint(), this.hasVaryingColors, this.hasOffset, this.colors);

        // Converts each device pixel into brush coordinates for sampling.
        this.pointMapper = new BrushPointMapper(source, transform);

        // setup the span function
        this.spanFunction = this.createSpanFunction();

        // The default RGB model packs ARGB into one int per pixel, which matches the DataBufferInt
        // cast in getRaster and the toArgb values written there.
        this.colorModel = ColorModel.getRGBdefault();
    }

    /**
     * A stored tile is reused when it is at least w by h, so the returned tile can be larger than
     * requested; only its top-left w by h block is written, walking rows by the scanline stride.
     */
    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        WritableRaster tile;

        // Make sure we at least have a correctly sized temporary buffer
        // into which to write image data.

        tile = this.raster;
        if (tile == null || tile.getWidth() < w || tile.getHeight() < h)
        {
            tile = obtainRaster(this.colorModel, w, h);
            raster = tile;
        }

        // Fill the raster with the sampled colors

        DataBufferInt dataBuffer = (DataBufferInt)tile.getDataBuffer();
        // Bank 0 holds all pixels of a packed int raster; writing starts at the buffer's own
        // offset.
        int[] data = dataBuffer.getData(0);
        int offset = dataBuffer.getOffset();
        int scanlineStride = ((SinglePixelPackedSampleModel)tile.getSampleModel()).getScanlineStride();
        // Ints to skip at the end of each row, e.g. a stride of 256 with w = 100 skips 156.
        int adjust = scanlineStride - w;

        PointF2 point = new PointF2();

        for (int i = 0; i < h; i++)
        {
            for (int j = 0; j < w; j++)
            {
                // Each sample uses the device coordinates x + j, y + i as they are, with no
                // half-pixel shift.
                point.setX(x + j);
                point.setY(y + i);

                Color2 color = this.sampleColor(point);
                data[offset++] = color.toArgb();
            }
            offset += adjust;
        }
        return tile;
    }

    /**
     * A cached tile is taken only when it was made for the same color model reference and covers w
     * by h. Taking it clears the slot, so two contexts never hold the same tile. A cached tile
     * that is too small stays in the slot and a new tile is created instead. A slot whose
     * reference has been cleared is emptied.
     */
    private static synchronized WritableRaster obtainRaster(ColorModel cm, int w, int h)
    {
        WritableRaster ras;
        // First check if we have a cached raster
        // that we can reuse.
        ras = null;
        if (cm == cachedColorModel && cachedRaster != null)
        {
            ras = cachedRaster.get();
            if (ras != null && (ras.getWidth() < w || ras.getHeight() < h))
            {
                ras = null;
            }
            else
            {
                // Clear cachedRaster as we have grabbed a reference
                // to the only cached instance.
                cachedRaster = null;
            }
        }
        if (ras == null)
        {
            ras = cm.createCompatibleWritableRaster(w, h);
        }
        return ras;
    }

    /**
     * Keeps the current cached tile when it covers the new one in both sides or has at least as
     * many pixels. Example: cached 300x200 = 60000 against new 200x250 = 50000 is kept; cached
     * 300x100 = 30000 against new 200x200 = 40000 is replaced.
     */
    private static synchronized void cacheRaster(ColorModel cm, WritableRaster ras)
    {
        if (cachedRaster != null)
        {
            WritableRaster cras = cachedRaster.get();
            if (cras != null)
            {
                int cw = cras.getWidth();
                int ch = cras.getHeight();
                int iw = ras.getWidth();
                int ih = ras.getHeight();
                if (cw >= iw && ch >= ih)
                {
                    return;
                }
                if (cw * ch >= iw * ih)
                {
                    return;
                }
            }
        }
        cachedColorModel = cm;
        cachedRaster = new WeakReference<WritableRaster>(ras);
    }

    /**
     * Returns the raster to the shared cache.
     */
    @Override
    public final void dispose()
    {
        // After this the next getRaster call has to obtain a tile again.
        if (this.raster != null)
        {
            cacheRaster(this.colorModel, this.raster);
            this.raster = null;
        }
    }

    @Override
    public ColorModel getColorModel()
    {
        return this.colorModel;
    }

    /**
     * Pixels outside the coverage, and pixels the shader returns null for, come out as transparent
     * black, ARGB 0.
     */
    private Color2 sampleColor(PointF2 point)
    {
        // need to convert from user to brush coordinates on each pixel
        PointF2 sample = this.pointMapper.mapPoint(point);

        // run hit test
        PixelHitTest hitTest = this.coverageCalculator.hitTest(sample.getX(), sample.getY());

        if (hitTest == null)
        {
            return Color2.fromArgb(0);
        }

        // get the color values
        Color2 color = this.spanFunction.shade(sample.getX(), sample.getY(), hitTest);

        // Default - transparent black
        return color == null ? Color2.fromArgb(0) : color;
    }

    /**
     * A brush with zero or one surround color counts as uniform and returns false.
     */
    private boolean hasVaryingColors(PathGradientBrush2 source)
    {
        Color2[] surroundArray = source.getSurroundColors();

        int segmentCount = surroundArray.length;

        // see if colors match each other, bail as soon as we encounter a difference
        for (int n = 0; n < segmentCount - 1; n++)
        {
            if (!surroundArray[n].equals(surroundArray[n + 1]))
            {
                return true;
            }
        }

        return false;
    }

    private boolean hasTranslation()
    {
        return this.source.getFocusPoint().getX() != 0 || this.source.getFocusPoint().getY() != 0;
    }

    /**
     * Colors past the defined ones repeat the last one; e.g. 2 surround colors and 5 points give
     * c0, c1, c1, c1, c1. If the path has more points than surround colors, at least one surround
     * color is needed.
     */
    private Color2[] expandColors(PathGradientBrush2 source, PathData shape)
    {
        // Total stored colors
        Color2[] result = new Color2[shape.getPoints().length];

        // Colors, defined by drawer
        Color2[] colorArray = source.getSurroundColors();

        int segmentCount = colorArray.length;

        // Copy defined colors to the results
        for (int n = 0; n < result.length; n++)
        {
            if (n < segmentCount)
            {
                result[n] = colorArray[n];
            }
            else
            {
                // Repeat last color for rest of the array
                result[n] = result[segmentCount - 1];
            }
        }

        return result;
    }

    /**
     * The shader is picked from three checks in order: is there a custom blend, and if so is it
     * the single-entry linear case; then varying colors; then offset. Because varying colors is
     * checked first, the offset only decides the shader when all surround colors are equal.
     */
    private ShadingFunction createSpanFunction()
    {
        CoordinateArrays blend = source.getBlend();
        boolean hasCustomBlend = blend != null;

        if (hasCustomBlend)
        {
            float[] positions = blend.getYValues();
            float[] factor = blend.getXValues();

            // The linear case is a blend holding exactly one Y value equal to 1.0 and exactly one
            // X value equal to 0.0.
            boolean linear = positions.length == 1 && positions[0] == 1.0f && factor.length == 1 && factor[0] == 0.0f;

            if (linear)
            {
                if (this.hasVaryingColors)
                {
                    return new SolidShader(this.source);
                }
                else if (this.hasOffset)
                {
                    return new ExtendedAxialShader(this.source);
                }
                else
                {
                    return new RampAxialShader(this.source, this.colors);
                }
            }
            else
            {
                if (this.hasVaryingColors)
                {
                    return new BlendedShader(this.source);
                }
                else if (this.hasOffset)
                {
                    return new BoundedStitchedShader(this.source);
                }
                else
                {
                    return new RampShader(this.source);
                }
            }
        }
        else
        {
            if (this.hasVaryingColors)
            {
                return new UnextendedStitchedShader(this.source);
            }
            else if (this.hasOffset)
            {
                return new RadialShader(this.source);
            }
            else
            {
                return new StitchedShader(this.source);
            }
        }
    }
}
