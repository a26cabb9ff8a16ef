/*
 * Draws a stroke on ARGB pixels in one of two positions, inside or outside. A RoundStrokeFilter
 * first processes the pixels and supplies a mask and bounds. A fill built from the GradientBase
 * settings is then rendered over those bounds and written into the pixels wherever the mask
 * allows. Inside mode blends the fill into pixels that already have alpha, weighted by the mask;
 * outside mode writes the fill wherever the mask is nonzero, with its alpha capped by the mask.
 * Both steps read the filter's mask and bounds after it has processed the pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2.NormalBlend;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.imaging.internal.cache.SolidColorFiller;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.ImageFillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.DrawingSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.SolidFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TilePattern;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class StrokeEffect2 implements ImageProcessor {
    private final short position;
    private final RoundStrokeFilter stroke;
    private final GradientBase fillSettings;

    public StrokeEffect2(GradientBase fillSettings, short position, double size) {
        this.fillSettings = fillSettings;
        this.position = position;
        this.stroke = new RoundStrokeFilter(size,position);
        // Positions other than 0 (inside) and 2 (outside) are rejected here, so the center and
        // default branches in process cannot be reached.
        if (position != 0 && position != 2)
        {
            throw new ImageException2("Use combination of Inside and Outside stroke instead of Center Stroke");
        }
    }

    ///
    /// <inheritdoc />
    /// 
    @Override
    public final void process(Rectangle2 rectangle, int[] argb32Pixels, Point2 pointO1, Point2 pointO2) {
        // The stroke filter works on the pixels first; the fill is then laid over the same array
        // using indexes within the stroke bounds.
        stroke.process(rectangle, argb32Pixels, pointO1, pointO2);

        switch (position)
        {
            case 0:   //Inside StrokePosition
                applyInsideStroke(argb32Pixels);
                break;
            case 1:   //StrokePosition.Center
                throw new ImageException2("Use combination of Inside and Outside stroke instead of Center Stroke");
            case 2:  //StrokePosition.Outside
                applyOutsideStroke(argb32Pixels);
                break;
            default:
                break;
        }
    }

    private void applyInsideStroke(int[] argb32Pixels) {
        // A one-element array serves as an out parameter, so renderFill can return both the fill
        // pixels and the rectangle they cover.
        int[][] fillArray = new int[1][];

        Rectangle2 strokeData_Bounds = stroke.getBounds();
        Rectangle2 fillRectangle = renderFill(strokeData_Bounds, fillArray);
        int[] fillPixels = fillArray[0];

        NormalBlend blender = new NormalBlend();
        int minX = fillRectangle.getX();
        int minY = fillRectangle.getY();
        int fillWidth = fillRectangle.getWidth();
        // Loops run in the stroke bounds' local coordinates; the fill rectangle is clipped to 0
        // through the bounds' width and height, keeping both the pixel index and the fill index in
        // range.
        int maxX = Math.min(fillWidth + minX, strokeData_Bounds.getWidth());
        int boundsWidth = strokeData_Bounds.getWidth();
        int maxY = Math.min(fillRectangle.getHeight() + minY, strokeData_Bounds.getHeight());
        int startX = Math.max(minX, 0);
        int startY = Math.max(minY, 0);
        byte[] mask = stroke.getMask();
        for (int x = startX; x < maxX; x++)
        {
            for (int y = startY; y < maxY; y++)
            {
                int index = y * boundsWidth + x;
                int strokeAlpha = argb32Pixels[index] >> 24 & 0xff;
                // Fully transparent pixels are skipped, so the inside stroke only covers pixels
                // that already have alpha after filtering.
                if (strokeAlpha != 0)
                {
                    int fillColor = fillPixels[(y - minY) * fillWidth + (x - minX)];
                    {
                        byte maskValue = mask[index];
                        // When the pixel's alpha exceeds the mask, the fill is blended with alpha
                        // mask * strokeAlpha / 255, e.g. mask 128 and alpha 255 give 128;
                        // otherwise, as with alpha 100 and mask 200, the fill color replaces the
                        // pixel outright.
                        if (strokeAlpha > (maskValue & 0xff))
                        {
                            byte alpha = TypeHelper.toByte((maskValue & 0xff) * strokeAlpha / 255.0);
                            argb32Pixels[index] = blender.blendPixel(argb32Pixels[index], fillColor, alpha);
                        }
                        else
                            argb32Pixels[index] = fillColor;
                    }
                }
            }
        }
    }

    private void applyOutsideStroke(int[] argb32Pixels) {

        int[][] fillArray = new int[1][];

        Rectangle2 fillRectangle = renderFill(stroke.getBounds(), fillArray);
        int[] fillPixels = fillArray[0];

        int maxX = Math.min(fillRectangle.getX() + fillRectangle.getWidth(), stroke.getBounds().getWidth());
        int maxY = Math.min(fillRectangle.getY() + fillRectangle.getHeight(), stroke.getBounds().getHeight());
        int startX = Math.max(fillRectangle.getX(), 0);
        int startY = Math.max(fillRectangle.getY(), 0);
        for (int x = startX; x < maxX; x++)
        {
            for (int y = startY; y < maxY; y++)
            {
                // Unlike the inside case, every pixel with a nonzero mask is overwritten whatever
                // its current alpha.
                int index = y * stroke.getBounds().getWidth() + x;
                byte maskValue = stroke.getMask()[index];
                if ((maskValue & 0xff) != 0)
                {
                    // The fill index subtracts the fill rectangle's origin, which can differ from
                    // the stroke bounds' origin.
                    int stripeOfFill = fillPixels[(y - fillRectangle.getY()) * fillRectangle.getWidth() + (x - fillRectangle.getX())];

                    // mask alpha caps the fill alpha
                    if ((maskValue & 0xff) < (stripeOfFill >> 24 & 0xff))
                    {
                        // Keeps the fill's red, green and blue and uses the mask as alpha, e.g.
                        // fill alpha 255 with mask 90 gives alpha 90.
                        stripeOfFill = stripeOfFill & 0xffffff | (maskValue & 0xff) << 24;
                    }
                    argb32Pixels[index] = stripeOfFill;
                }
            }
        }
    }

    /**
     * Renders the fill into a temporary raster the size of the result bounds, stores its ARGB
     * pixels in fillPixels[0] and returns the rectangle they cover; the finally block closes the
     * raster even when the fill type is rejected.
     */
    private Rectangle2 renderFill(Rectangle2 bounds, int[][] fillPixels) {
        int fillType = fillSettings.getFillType();
        Rectangle2 resultBounds = stroke.getResultBounds();
        DrawingSettings source = TypeHelper.tryCast(fillSettings, DrawingSettings.class);
        // For DrawingSettings that are not enabled, the passed stroke bounds are copied into
        // resultBounds, so the fill covers those bounds instead of the filter's result bounds.
        if (source != null)
        {
            if (source.isEnabled())
            {
                stroke.getResultBounds().CloneTo(resultBounds);
            }
            else
            {
                bounds.CloneTo(resultBounds);
            }
        }
        CachedRasterImage result = new CachedRasterImage(null,resultBounds.getWidth(), resultBounds.getHeight());
        try {
            RegionHandler handler;
            // Fill type 0 paints one solid color, 1 renders DrawingSettings over resultBounds, and
            // 2 tiles a PatternFill over the passed bounds; any other type throws
            // ArgumentOutOfRangeException.
            switch (fillType) {
                case 0:
                    Color2 col = ((SolidFill) fillSettings).getColor();
                    handler = new SolidColorFiller(result, col.toArgb());
                    break;
                case 1:
                    handler = new ImageFillRenderer(result, resultBounds, (DrawingSettings) fillSettings);
                    break;
                case 2:
                    handler = new TilePattern(result, bounds, (PatternFill) fillSettings);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("FillSettings.FillType");
            }

            // The handler runs over the raster's full bounds before its pixels are copied out into
            // the out parameter.
            handler.handleRegion(result.getBounds());
            fillPixels[0] = result.loadArgb32Pixels(result.getBounds());
            return resultBounds;
        } finally {
            result.close();
        }
    }
}
