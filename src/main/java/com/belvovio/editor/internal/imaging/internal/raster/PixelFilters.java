/*
 * Holds static filters that rewrite packed ARGB32 int arrays in place and keep each pixel's alpha
 * byte, plus two Otsu threshold helpers that only read. The gamma, brightness, contrast and
 * grayscale filters work per pixel with no shared state. getOtsuThreshold builds a luminance
 * histogram and passes it to computeOtsuLevel. applyAdaptiveThreshold first turns the regions'
 * pixels grey with toGrayscale, then builds a summed-area table over them. It then overwrites each
 * region with black or white, keeping alpha.
 */
package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Provides a set of pixels filters.
/// </summary>
public final class PixelFilters {
    public static final int ALPHA_MASK = 0xff000000;
    /**
     * Luminance weights sum to 1.0, so a weighted sum of three 0..255 channels stays within 0..255
     * and can index a 256-entry histogram.
     */
    public static final double RED_WEIGHT = 0.2126;
    public static final float RED_WEIGHT_FLOAT = (float) RED_WEIGHT;
    public static final double GREEN_WEIGHT = 0.7152;
    public static final float GREEN_WEIGHT_FLOAT = (float) GREEN_WEIGHT;
    public static final double BLUE_WEIGHT = 0.0722;
    public static final float BLUE_WEIGHT_FLOAT = (float) BLUE_WEIGHT;

    /**
     * Only static members, so instances are never needed.
     */
    private PixelFilters() {
    }

    /**
     * Changes gamma of the pixels.
     *
     * @param argb32Pixels The ARGB32 pixels, must not be <c>null</c>.
     * @param redGamma     The red gamma.
     * @param greenGamma   The green gamma.
     * @param blueGamma    The blue gamma.
     */
    public static void applyGamma(int[] argb32Pixels, float redGamma, float greenGamma, float blueGamma) {
        // One 256-entry lookup table per channel is built once, so each pixel then costs three
        // table reads instead of three pow calls.
        byte[] r = new byte[256];
        byte[] g = new byte[256];
        byte[] b = new byte[256];

        for (int i = 0; i < 256; ++i) {
            // Each entry is 255*(i/255)^(1/gamma)+0.5, truncated and capped at 255. For gamma 2
            // and i=64 that gives 255*0.501+0.5 = 128.2, so 128: gamma above 1 brightens midtones.
            r[i] = (byte) MathUtils.min(255, TypeHelper.toInt(255.0 * MathUtils.pow((double) i / 255.0, 1.0 / (double) redGamma) + 0.5));
            g[i] = (byte) MathUtils.min(255, TypeHelper.toInt(255.0 * MathUtils.pow((double) i / 255.0, 1.0 / (double) greenGamma) + 0.5));
            b[i] = (byte) MathUtils.min(255, TypeHelper.toInt(255.0 * MathUtils.pow((double) i / 255.0, 1.0 / (double) blueGamma) + 0.5));
        }

        for (int i = 0; i < argb32Pixels.length; ++i) {
            int pixel = argb32Pixels[i];
            // Table entries are signed bytes, so values above 127 would sign-extend without the &
            // 0xff masks.
            argb32Pixels[i] = (pixel & 0xff000000)
                | (((int) r[((pixel >> 16) & 0xff)] & 0xff) << 16)
                | (((int) g[(pixel >> 8) & 0xff] & 0xff) << 8)
                | ((int) b[pixel & 0xff] & 0xff);
        }
    }

    /// <summary>
    /// Adjusts the brightness of the pixels.
    /// </summary>
    /// <param name="argb32Pixels">The ARGB32 pixels, must not be <c>null</c>.</param>
    /// <param name="level">The brightness adjustment level, [-255, 255].</param>
    public static void adjustBrightness(int[] argb32Pixels, int level) {
        // Level is clamped to [-255, 255], and each channel is clamped again after adding it. For
        // example, channel 200 with level 100 becomes 300 and then 255.
        if (level < -255) {
            level = -255;
        } else {
            if (level > 255) {
                level = 255;
            }
        }

        for (int i = 0; i < argb32Pixels.length; ++i) {
            int pixel = argb32Pixels[i];
            int r = ((pixel >> 16) & 0xff) + level;
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }

            int g = ((pixel >> 8) & 0xff) + level;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }

            int b = (pixel & 0xff) + level;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            argb32Pixels[i] = (pixel & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    /// <summary>
    /// Adjusts the contrast of the pixels.
    /// </summary>
    /// <param name="argb32Pixels">The ARGB32 pixels, must not be <c>null</c>.</param>
    /// <param name="level">The contrast adjustment level, [-100, 100].</param>
    public static void adjustContrast(int[] argb32Pixels, float level) {
        if (level < -100) {
            level = -100;
        } else if (level > 100) {
            level = 100;
        }
        // The factor is squared, so level 50 gives 1.5^2 = 2.25, level 0 gives 1 and level -100
        // gives 0, which flattens every channel to mid-grey. A channel of 191 at level 50 maps to
        // (0.749-0.5)*2.25+0.5 = 1.06, times 255 is 270, clamped to 255.
        float factor = (100.0f + level) / 100.0f;
        factor *= factor;

        for (int i = 0; i < argb32Pixels.length; ++i) {
            int pixel = argb32Pixels[i];
            float rf = (((float) ((pixel >> 16) & 0xff) / 255.0f) - 0.5f) * factor + 0.5f;
            float gf = (((float) ((pixel >> 8) & 0xff) / 255.0f) - 0.5f) * factor + 0.5f;
            float bf = (((float) (pixel & 0xff) / 255.0f) - 0.5f) * factor + 0.5f;

            rf *= 255;
            gf *= 255;
            bf *= 255;

            if (rf < 0) {
                rf = 0.0f;
            } else if (rf > 255) {
                rf = 255.0f;
            }

            if (gf < 0) {
                gf = 0.0f;
            } else if (gf > 255) {
                gf = 255.0f;
            }

            if (bf < 0) {
                bf = 0.0f;
            } else if (bf > 255) {
                bf = 255.0f;
            }

            argb32Pixels[i] = (pixel & 0xff000000) | ((TypeHelper.toByte(rf) & 0xff) << 16) | ((TypeHelper.toByte(gf) & 0xff) << 8) |
                (TypeHelper.toByte(bf) & 0xff);
        }
    }

    /// <summary>
    /// Calculates the Otsu threshold of the luminance of the pixels.
    /// </summary>
    public static byte getOtsuThreshold(int[][] argb32Pixels) {
        //Calculate histogram
        int[] ptHistogramm = new int[256];
        // total counts pixels row by row, so rows of different lengths are allowed. Each luminance
        // is truncated by toInt before it indexes the histogram.
        int total = 0;

        for (int[] argb32Rows : argb32Pixels) {
            for (int argb32Pixel : argb32Rows) {
                ptHistogramm[TypeHelper.toInt(RED_WEIGHT * ((argb32Pixel >> 16) & 0xff) + GREEN_WEIGHT * ((argb32Pixel >> 8) & 0xff) + BLUE_WEIGHT * (argb32Pixel & 0xff))]++;
            }

            total += argb32Rows.length;
        }

        return computeOtsuLevel(ptHistogramm, total);
    }

    /**
     * Implements Otsu's method and returns the level with the largest between-class variance.
     * Levels up to and including the result form the background class. Example: two pixels at 10
     * and two at 200, total 4, give variance 2*2*190^2 at i=10. No later i exceeds it under the
     * strict comparison, and i=200 stops the loop, so the result is 10. total must equal the
     * histogram's count sum.
     */
    public static byte computeOtsuLevel(int[] histogram, int total) {
        float sum = 0;
        for (int i = 0; i < histogram.length; i++) {
            sum += (float) (i * histogram[i]);
        }
        float sumB = 0;
        int wB = 0;
        int wF;

        float varMax = 0;
        int threshold = 0;

        // Leading empty levels are skipped while wB is 0. The loop stops once wF reaches 0,
        // because all pixels are then background. If one level holds every pixel, threshold stays
        // 0.
        for (int i = 0; i < histogram.length; i++) {
            wB = wB + histogram[i];               // рассчитать вес пикселей фона
            if (wB == 0)
                continue;

            wF = total - wB;                    // вес пикселей объекта
            if (wF == 0)
                break;

            sumB = sumB + (i * histogram[i]);

            float mB = sumB / wB;                                           // средний фон
            float mF = (sum - sumB) / wF;                                   // средний объект

            // рассчитать между вариаций класса
            float varBetween = (float) wB * wF * (mB - mF) * (mB - mF);

            // проверьте, является ли эта вариация максимальной
            if (varBetween > varMax) {
                varMax = varBetween;
                threshold = i;
            }
        }

        // Cast to byte, so thresholds above 127 come back negative and must be read with & 0xff.
        return (byte) threshold;
    }

    /**
     * Converts pixels to grayscale.
     *
     * @param argb32Pixels The ARGB32 pixels, must not be <c>null</c>.
     */
    public static void toGrayscale(int[] argb32Pixels) {
        for (int i = 0; i < argb32Pixels.length; ++i) {
            int pixel = argb32Pixels[i];
            // The same luminance formula as the histogram is written into all three colour
            // channels, so the low byte later holds the grey level.
            byte g = TypeHelper.toByte(RED_WEIGHT * ((pixel >> 16) & 0xff) + GREEN_WEIGHT * ((pixel >> 8) & 0xff) +
                BLUE_WEIGHT * (pixel & 0xff));
            argb32Pixels[i] = (pixel & 0xff000000) | ((g & 0xff) << 16) | ((g & 0xff) << 8) | (g & 0xff);
        }
    }

    /**
     * Regions must come in row-major tiling order. A region starting at left 0 must begin at the
     * bottom of the union so far, and the first must start at top 0. A region with left above 0
     * must end on the union's current bottom.
     */
    public static void applyAdaptiveThreshold(PixelRegion[] colors, Size imageAreaSize, double contrastThreshold,
                                              int windowSize) {
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }

        Rectangle rectangle = Rectangle.getEmpty();
        for (PixelRegion argb32PixelLoader : colors) {
            Rectangle currentRectangle = argb32PixelLoader.getBounds();
            if ((currentRectangle.getLeft() == 0 && currentRectangle.getTop() != rectangle.getBottom()) ||
                (currentRectangle.getLeft() > 0 && currentRectangle.getBottom() != rectangle.getBottom())) {
                throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
            }

            Rectangle.union(rectangle, currentRectangle).CloneTo(rectangle);
        }

        // imageAreaSize must be positive and no larger than the union. Its width is the row stride
        // for every index into source and integral.
        if (imageAreaSize.getWidth() > rectangle.getWidth() || imageAreaSize.getHeight() > rectangle.getHeight() ||
            imageAreaSize.getWidth() <= 0 || imageAreaSize.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("imageAreaSize",
                "Parameter is incorrect due to too big or too small area size.");
        }

        // windowSize is a radius: -1 asks for an automatic value, and otherwise it must be at
        // least 2 and fit inside the union. A contrastThreshold outside [0, 1] falls back to 0.15.
        if ((windowSize <= 1 && windowSize != -1) || windowSize > rectangle.getWidth() ||
            windowSize > rectangle.getHeight()) {
            throw new ArgumentOutOfRangeException("windowSize",
                "Parameter is incorrect due to too big value or is negative.");
        }

        if (contrastThreshold < 0 || contrastThreshold > 1) {
            contrastThreshold = 0.15; //set default contrastThreshold
        }


        //calculate integral image
        int width = imageAreaSize.getWidth();
        int height = imageAreaSize.getHeight();

        // Window size -1 requests automatic determination.
        if (windowSize == -1) {
            // Division binds before |, so width/8 is forced odd, raised to at least 3, then
            // halved. Width 100 gives 12|1 = 13, so radius 6, and width 16 gives radius 1.
            windowSize = MathUtils.max(3, imageAreaSize.getWidth() / 8 | 1) / 2;
        }

        int sourceSize = 0;
        //copy pixel data
        for (PixelRegion argb32PixelLoader : colors) {
            int[] argb32Pixels = argb32PixelLoader.getPixels();
            // Grayscale runs in place on the regions' own arrays, and those same arrays receive
            // the final black or white values.
            toGrayscale(argb32Pixels);
            sourceSize += argb32Pixels.length;
        }

        // source is each region's pixel array concatenated in list order, keeping only the low,
        // grey byte.
        int[] source = new int[sourceSize];
        int position = 0;
        for (PixelRegion argb32PixelLoader : colors) {
            int[] pixels = argb32PixelLoader.getPixels();
            for (int j = 0; j < pixels.length; ++j) {
                int pixel = pixels[j];
                source[position++] = pixel & 0xFF;
            }
        }

        int[] integral = new int[sourceSize];

        // Builds a summed-area table column by column: integral[y*width+x] holds the sum over rows
        // 0..y and columns 0..x. It adds the running column sum to the entry at idx-1, which
        // column i-1 has already filled.
        for (int i = 0; i < width; i++) {
            int sum = 0;
            for (int j = 0; j < height; j++) {
                int idx = j * width + i;
                sum += source[idx];
                integral[idx] = i == 0 ? sum : integral[idx - 1] + sum;
            }
        }

        for (PixelRegion argb32PixelLoader : colors) {
            int startX = MathUtils.max(argb32PixelLoader.getBounds().getLeft(), 0);
            int finishX = MathUtils.min(argb32PixelLoader.getBounds().getRight(), width);
            int startY = MathUtils.max(argb32PixelLoader.getBounds().getTop(), 0);
            int finishY = MathUtils.min(argb32PixelLoader.getBounds().getBottom(), height);

            int current = 0;
            int[] pixels = argb32PixelLoader.getPixels();
            for (int y = startY; y < finishY; ++y) {
                for (int x = startX; x < finishX; ++x) {
                    // The window is clipped to the image area. The extended edges sit one step
                    // before it for the four-corner inclusion-exclusion sum.
                    int left = x - windowSize < 0 ? 0 : x - windowSize;
                    int right = x + windowSize >= width ? width - 1 : x + windowSize;
                    int extendedLeft = left - 1 < 0 ? 0 : left - 1;
                    int idx = y * width + x;
                    int top = y - windowSize < 0 ? 0 : y - windowSize;
                    int bottom = y + windowSize >= height ? height - 1 : y + windowSize;
                    int extendedTop = top - 1 < 0 ? 0 : top - 1;

                    int count = (right - left) * (bottom - top);
                    int windowSum = integral[bottom * width + right] - integral[extendedTop * width + right] -
                                    integral[bottom * width + extendedLeft] + integral[extendedTop * width + extendedLeft];

                    // The pixel turns black when pixel*count <=
                    // ceil(windowSum*(1-contrastThreshold)), and white otherwise. With 0.15 and a
                    // window average of 100, pixels up to 85 go black.
                    int threshold = source[idx] * count <= (int) MathUtils.ceil(windowSum * (1 - contrastThreshold)) ? 0 : 255;

                    // current walks the region's own array in row-major order over the part
                    // clipped to the image area. The original alpha is kept while all three
                    // channels get the threshold value.
                    pixels[current] = ((pixels[current] >> 24) & 0xFF) << 24 | threshold << 16 | threshold << 8 | threshold;
                    ++current;
                }
            }
        }
    }
}
