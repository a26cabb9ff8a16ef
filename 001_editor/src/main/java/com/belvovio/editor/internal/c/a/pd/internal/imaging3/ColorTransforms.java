/*
 * Applies a color mode (0 color, 1 grayscale, 2 monochrome) plus gamma and contrast to a bitmap.
 * applyColorEffects picks the order of the two steps. Each step builds an ImageAttributes2 and
 * passes it to applyColorMatrix, which redraws the source onto a fresh bitmap of the same size and
 * resolution and then disposes the source. So once a transform runs, the caller's original image
 * is gone, and only the returned object may be used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Color transformations.
 */
public class ColorTransforms
{
    /**
     * Applies the effects to the given image.
     *
     * @param image   Source image.
     * @param effects Color effects.
     * @return New image with applied effects.
     */
    public static BitmapImage applyColorEffects(BitmapImage image, ColorEffects effects)
    {
        // An image of empty size is returned as is, with nothing applied and nothing disposed.
        if (ImageUtil.isEmptySize(image.getWidth(), image.getHeight()))
        {
            return image;
        }

        // Thresholding last lets gamma and contrast move pixels across the 0.5 cut; run
        // afterwards, they would act only on the thresholded result.
        final boolean monochromeFirst = effects.getMode() == 2;
        if (monochromeFirst)
        {
            // Monochrome mode: gamma and contrast are applied before the mode conversion.
            BitmapImage transformed = applyGammaContrast(image, effects.getGamma(), effects.getContrast());
            return applyColorMode(transformed, effects.getMode());
        }
        else
        {
            BitmapImage transformed = applyColorMode(image, effects.getMode());
            return applyGammaContrast(transformed, effects.getGamma(), effects.getContrast());
        }
    }

    private static BitmapImage applyColorMode(BitmapImage image, int mode)
    {
        switch (mode)
        {
            // color
            case 0:
            {
                return image;
            }
            // grayscale
            case 1:
            {
                ImageAttributes2 att = new ImageAttributes2();
                att.setColorMatrix(grayscaleMatrix());
                return applyColorMatrix(image, att);
            }
            // monochrome
            case 2:
            {
                ImageAttributes2 att = new ImageAttributes2();
                att.setColorMatrix(grayscaleMatrix());
                // The 0.5 threshold acts on the gray values produced by the weighted matrix,
                // turning the grayscale step into monochrome.
                att.setThreshold(0.5f);
                return applyColorMatrix(image, att);
            }
            default:
            {
                // Any mode outside 0 to 2 ends here; on the non-monochrome path this happens
                // before gamma or contrast is touched.
                throw new InvalidOperationException2("Unknown color mode.");
            }
        }
    }

    private static BitmapImage applyGammaContrast(BitmapImage image, float gamma, float contrast)
    {
        // When both values are identity, the redraw is skipped and the input is returned
        // undisposed.
        if (ColorEffects.isIdentityContrast(contrast) && ColorEffects.isIdentityGamma(gamma))
        {
            return image;
        }

        ImageAttributes2 att = new ImageAttributes2();
        att.setColorMatrix(gammaMatrix(gamma, contrast));
        return applyColorMatrix(image, att);
    }

    private static BitmapImage applyColorMatrix(BitmapImage image, ImageAttributes2 attributes)
    {
        // The output copies the source's pixel dimensions and its horizontal and vertical
        // resolution.
        BitmapImage transformed = new BitmapImage(image.getWidth(), image.getHeight());
        transformed.setResolution(image.getHorizontalResolution(), image.getVerticalResolution());
        Canvas canvas = ImageUtil.createCanvas(transformed);
        try
        {
            canvas.drawImage(
                    image,
                    new Rectangle3(0, 0, image.getWidth(), image.getHeight()),
                    0, 0,
                    image.getWidth(), image.getHeight(),
                    2,
                    attributes);
        }
        finally
        {
            // The canvas is disposed even if drawImage throws.
            if (canvas != null)
                canvas.dispose();
        }
        // The source is disposed only after a successful draw, so the returned bitmap replaces it
        // for the caller.
        image.dispose();
        return transformed;
    }

    private static ColorMatrix2 gammaMatrix(float gamma, float contrast)
    {
        float scale;
        // Gamma below 0.5 scales linearly, so 0.25 gives 0.5. Above 0.99 the tangent grows without
        // bound, so scale is fixed at 500. Between those, 0.5 gives tan(0)+1 = 1, and 0.75 gives
        // 1.1·tan(π/4)+1 = 2.1.
        if (gamma < 0.5f)
        {
            scale = gamma * 2.0f;
        }
        else if (gamma > 0.99f)
        {
            scale = 500.0f;
        }
        else
        {
            // Limit it to 500 max.
            scale = MathUtil.minSingle(1.1f * (float) MathUtil.tan(Math.PI * (gamma - 0.5f)) + 1.0f, 500.0f);
        }

        // With contrast 0.5 and scale 2.1, offset = 0.5 + (−0.5)(2.1) = −0.55; with contrast 1 the
        // scale drops out and the offset is 1.
        float offset = contrast + (contrast - 1.0f) * scale;

        return new ColorMatrix2(new float[][]
                {
                        {scale, 0, 0, 0, 0},
                        {0, scale, 0, 0, 0},
                        {0, 0, scale, 0, 0},
                        {0, 0, 0, 1, 0},
                        {offset, offset, offset, 0, 1}
                });
    }

    private static ColorMatrix2 grayscaleMatrix()
    {
        return new ColorMatrix2(new float[][]
                {
                        { .3f,  .3f,  .3f,  0, 0},
                        {.59f, .59f, .59f,  0, 0},
                        {.11f, .11f, .11f,  0, 0},
                        {   0,    0,    0,  1, 0},
                        {.001f,.001f,.001f, .001f,.001f}
                });
    }
}
