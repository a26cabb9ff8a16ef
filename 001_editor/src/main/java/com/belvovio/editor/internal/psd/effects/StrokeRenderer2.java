/*
 * Paints a stroke fill into ARGB32 pixel buffers, either inside or outside a shape's edge. For
 * each block, StrokeMaskLoader first builds a per-pixel stroke mask from the source pixels. Next,
 * the fill (solid color, gradient or tiled pattern) is painted into a temporary raster. Each pixel
 * the mask and source alpha select is then copied or blended into the destination. Only alignments
 * 0 (inside) and 2 (outside) are accepted, and a centered stroke is expected as one inside pass
 * plus one outside pass. process writes back into the source buffer, while render writes into a
 * separate buffer.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.IPatternSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternPainter;
import com.belvovio.editor.internal.c.a.i.internal.colors.TiledPatternPainter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.effects.StrokeAlignment;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.blending.NormalMode;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.SolidColorFiller;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class StrokeRenderer2 implements IPartialArgb32PixelLoader {
    private final short alignment;
    private final StrokeMaskLoader maskLoader;
    private final FillBase fillSettings;

    /**
     * The size is passed straight to the mask loader. Any alignment other than 0 or 2 throws
     * InvalidValueException once the fields are set.
     */
    public StrokeRenderer2(FillBase stroke, short alignment, double size) {
        this.fillSettings = stroke;
        this.alignment = alignment;
        this.maskLoader = new StrokeMaskLoader(size, alignment);
        if (alignment != 0 && alignment != 2) {
            throw new InvalidValueException("Use combination of Inside and Outside stroke instead of Center Stroke");
        }
    }

    @Override
    public final void process(Rectangle sourceRect, int[] sourceColors, final Point offset, final Point source) {
        // The mask has to be rebuilt for this block first, because both render paths read its
        // bounds and bytes from the loader.
        maskLoader.process(sourceRect, sourceColors, offset, source);

        // Case 1 and the default branch cannot be reached for an object built by the constructor,
        // which already rejects those values.
        switch (alignment) {
            case 0:
                // Source and destination are the same array, so the stroke replaces pixels in
                // place.
                this.renderInside(sourceColors, sourceColors);
                break;
            case 1:
                throw new InvalidValueException("Use combination of Inside and Outside stroke instead of Center Stroke");
            case 2:
                this.renderOutside(sourceColors, sourceColors);
                break;
            default:
            throw new InvalidValueException(StringHelper.concat(new String[]{"Unsupported value of StrokePosition type: ",
                    StrokeAlignment.toString(StrokeAlignment.class,alignment)}));
        }

    }

    public final void render(Rectangle sourceRect, int[] sourceColors, Point destOffset, Point sourceSize, int[] destColors) {
        maskLoader.process(sourceRect.Clone(), sourceColors, destOffset.Clone(), sourceSize.Clone());

        switch (alignment) {
            case 0:
                 // Source pixels are only read on this path; the stroke lands in destColors, which
                 // is indexed with the same row width as the mask.
                 this.renderInside(sourceColors, destColors);
                break;
            case 1:
                throw new InvalidValueException("Use combination of Inside and Outside stroke instead of Center Stroke");
            case 2:
                this.renderOutside(sourceColors, destColors);
                break;
            default:
                throw new InvalidValueException(StringHelper.concat(new String[]{"Unsupported value of StrokePosition type: ",
                        EnumExtensions.toString(StrokeAlignment.class, alignment)}));
        }
    }

    /**
     * Paints the stroke over pixels that are at least partly opaque, inside the shape. The loop
     * covers the overlap of the fill rectangle and the mask, clipped at 0. For each pixel with
     * nonzero source alpha, the fill color is copied outright when the mask value is at least that
     * alpha. Otherwise the color is passed to NormalMode.blend over 0 at opacity mask*alpha/255.
     */
    private void renderInside(int[] pixels, final int[] destColors) {
        // A one-element holder lets computeFillMask return both the fill rectangle and its painted
        // pixels.
        int[][] fillHolder = new int[][]{null};
        Rectangle maskBounds = maskLoader.getBounds();
        Rectangle fillBounds = this.computeFillMask(maskBounds, fillHolder);
        int[] fillPixels = fillHolder[0];
        NormalMode blender = new NormalMode();
        int fillX = fillBounds.getX();
        int fillY = fillBounds.getY();
        int fillWidth = fillBounds.getWidth();
        int fillRight = fillWidth + fillX;
        int maskWidth = maskBounds.getWidth();
        // Fill pixels are addressed relative to fillX/fillY and mask pixels relative to the mask
        // origin, so the loop limits are the intersection of the two rectangles.
        int right = Math.min(fillRight, maskWidth);
        int fillHeight = fillBounds.getHeight();
        int bottom = Math.min(fillHeight + fillY, maskBounds.getHeight());
        int left = Math.max(fillX, 0);
        int top = Math.max(fillY, 0);
        byte[] mask = maskLoader.getMask();

        for (int x = left; x < right; ++x) {
            for (int y = top; y < bottom; ++y) {
                // The source and the mask share the mask's row width, so one index serves both
                // arrays.
                int index = y * maskWidth + x;
                int alpha = pixels[index] >> 24 & 255;
                if (alpha != 0) {
                    // Example: with fillX = -2, fillY = 0 and fillWidth = 10, pixel x = 3, y = 1
                    // reads fillPixels[1 * 10 + 5].
                    int fillColor = fillPixels[(y - fillY) * fillWidth + (x - fillX)];
                    byte maskValue = mask[index];
                    if (alpha > (maskValue & 255)) {
                        // Example: mask 100 and alpha 200 give 100 * 200 / 255 = 78.43 before the
                        // byte cast.
                        byte opacity = TypeHelper.castToByte((double) (maskValue & 255) * (double) alpha / 255.0);
                        destColors[index] = blender.blend(0, fillColor, opacity);
                    } else {
                        destColors[index] = fillColor;
                    }
                }
            }
        }

    }

    /**
     * Paints the stroke outside the shape. The only pixels touched are those with a nonzero mask
     * whose source alpha is below 255, so fully opaque shape pixels keep their color.
     */
    private void renderOutside(int[] sourcePixels, final int[] destColors) {
        NormalMode blender = new NormalMode();
        int[][] fillHolder = new int[][]{null};
        Rectangle fillBounds = computeFillMask(maskLoader.getBounds(), fillHolder);
        int[] fillPixels = fillHolder[0];
        int right = Math.min(fillBounds.getWidth() + fillBounds.getX(), maskLoader.getBounds().getWidth());
        int bottom = Math.min(fillBounds.getHeight() + fillBounds.getY(), maskLoader.getBounds().getHeight());
        int left = Math.max(fillBounds.getX(), 0);
        int top = Math.max(fillBounds.getY(), 0);

        for (int x = left; x < right; ++x) {
            for (int y = top; y < bottom; ++y) {
                int index = y * maskLoader.getBounds().getWidth() + x;
                byte maskValue = maskLoader.getMask()[index];
                int alpha = sourcePixels[index] >> 24 & 255;
                // The mask byte is compared with 0 as a signed value, which still treats every
                // unsigned value from 1 to 255 as set.
                if (maskValue != 0 && alpha != 255) {
                    int color = fillPixels[(y - fillBounds.getY()) * fillBounds.getWidth() + (x - fillBounds.getX())];
                    int fillAlpha = color >> 24 & 255;
                    if ((maskValue & 255) < fillAlpha) {
                        // limit the fill alpha to the mask value
                        color = color & 16777215 | (maskValue & 255) << 24;
                    } else if (alpha < fillAlpha) {
                        // This branch runs when the mask is at least the fill alpha but the source
                        // alpha is below it. Example: mask 255 and alpha 100 give coverage 255 *
                        // 100 / 255 = 100, then opacity 255 - 100 = 155 for the blend.
                        byte coverage = (byte) ((maskValue & 255) * alpha / 255);
                        byte opacity = (byte) (255 - (coverage & 255));
                        color = blender.blend(0, color, opacity);
                    }

                    // When neither branch applies, the fill color is written unchanged.
                    destColors[index] = color;
                }
            }
        }

    }

    /**
     * Paints the whole fill into a temporary CachingRasterImage, hands its ARGB32 pixels back
     * through fill[0], and returns the rectangle those pixels cover. The rectangle starts as the
     * mask loader's output bounds. For a gradient that is not dithered, it takes the given bounds
     * instead. Fill type 0 is a solid color, 1 a gradient, and 2 a tiled pattern laid out over the
     * given bounds. Any other type throws ArgumentOutOfRangeException.
     */
    private Rectangle computeFillMask(Rectangle bounds, int[][] fill) {
        int fillType = fillSettings.getFillType();
        Rectangle outputBounds = maskLoader.getOutputBounds();
        GradientSettings gradientSettings = TypeHelper.asType(fillSettings, GradientSettings.class);
        if (gradientSettings != null) {
            (gradientSettings.isDithered() ? maskLoader.getOutputBounds() : bounds).CloneTo(outputBounds);
        }

        CachingRasterImage image = new CachingRasterImage(null, outputBounds.getWidth(), outputBounds.getHeight());

        try {
            IPaintable painter;
            switch (fillType) {
                case 0:
                    // Each cast relies on the fill type matching the settings class; a mismatch
                    // fails with ClassCastException.
                    Color color = ((ColorFill) fillSettings).getColor();
                    painter = new SolidColorFiller(image, color.toArgb());
                    break;
                case 1:
                    painter = new PatternPainter(image, outputBounds, (GradientSettings) fillSettings);
                    break;
                case 2:
                    painter = new TiledPatternPainter(image, bounds, (IPatternSettings) fillSettings);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("FillSettings.FillType");
            }

            // Paints the full raster, and the render loops then read it row by row as (y - fillY)
            // * width + (x - fillX).
            painter.paint(image.getBounds());
            fill[0] = image.loadArgb32Pixels(image.getBounds());
        } finally {
            // Runs in finally so the raster is closed even when painting or a cast throws; by then
            // fill[0] has already been set on success.
            image.close();
        }

        return outputBounds;
    }
}
