package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Provides pixel transformation helpers. All methods operate on 32 bit ARGB
 * pixels stored in integers representing colors.
 */
public final class PixelOps {

    /**
     * The alpha mask.
     */
    public static final int ALPHA_MASK = 0xff000000;

    /**
     * The red weight.
     */
    public static final double RED_WEIGHT = 0.2126;

    /**
     * The red weight float.
     */
    public static final float RED_WEIGHT_F = (float) RED_WEIGHT;

    /**
     * The green weight.
     */
    public static final double GREEN_WEIGHT = 0.7152;

    /**
     * The green weight float.
     */
    public static final float GREEN_WEIGHT_F = (float) GREEN_WEIGHT;

    /**
     * The blue weight.
     */
    public static final double BLUE_WEIGHT = 0.0722;

    /**
     * The blue weight float.
     */
    public static final float BLUE_WEIGHT_F = (float) BLUE_WEIGHT;

    private PixelOps() {
    }

    /**
     * Applies a gamma correction.
     *
     * @param pixels the pixels
     * @param r the gamma for the red channel
     * @param g the gamma for the green channel
     * @param b the gamma for the blue channel
     */
    public static void applyGammaCorrection(int[] pixels, float r, float g, float b) {
        // Each channel gets a 256-entry lookup table, so the per-pixel loop needs only three
        // lookups. A gamma of 2.0 maps input 64 to about 128, because the exponent applied is
        // 1/gamma.
        byte[] gammaMapperRed = new byte[256];
        byte[] gammaMapperGreen = new byte[256];
        byte[] gammaMapperBlue = new byte[256];

        // create mapping
        for (int i = 0; i < 256; i++) {
            // The added 0.5 can push input 255 to 255.5, so the min keeps the entry at 255 before
            // the byte cast. Entries above 127 are stored as negative bytes.
            gammaMapperRed[i] = (byte) ExtendedMath.min(255, TypeHelper.round((255 * ExtendedMath.pow(i / 255.0, 1.0 / r)) + 0.5));
            gammaMapperGreen[i] = (byte) ExtendedMath.min(255, TypeHelper.round((255 * ExtendedMath.pow(i / 255.0, 1.0 / g)) + 0.5));
            gammaMapperBlue[i] = (byte) ExtendedMath.min(255, TypeHelper.round((255 * ExtendedMath.pow(i / 255.0, 1.0 / b)) + 0.5));
        }

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Alpha passes through unchanged. The & 0xff undoes byte sign extension so a table
            // entry cannot spill into higher channels.
            pixels[i] = (pixel & ALPHA_MASK)
                        | ((gammaMapperRed[(pixel >> 16) & 0xff] & 0xff) << 16)
                        | ((gammaMapperGreen[(pixel >> 8) & 0xff] & 0xff) << 8)
                        | (gammaMapperBlue[pixel & 0xff] & 0xff);
        }
    }

    /**
     * Add brightness to each channel
     *
     * @param pixels the pixels
     * @param brightness Brightness factor, ranging from -255 to 255
     *
     */
    public static void adjustBrightness(int[] pixels, int brightness) {
        // check that parameters are in correct ranges
        if (brightness < -255) {
            // Out-of-range brightness is clamped rather than rejected, so 300 acts like 255.
            brightness = -255;
        } else if (brightness > 255) {
            brightness = 255;
        }

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // adjust each channel
            // red
            int r = ((pixel >> 16) & 0xff) + brightness;
            // Each channel is clamped to 0..255 before shifting so it cannot carry into a
            // neighbouring channel. For example, 200 + 100 becomes 255.
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }
            // green
            int g = ((pixel >> 8) & 0xff) + brightness;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }
            // blue
            int b = (pixel & 0xff) + brightness;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            // Only the colour channels change; alpha is copied from the source pixel.
            pixels[i] = (pixel & ALPHA_MASK) | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * Adjust the contrast
     *
     * @param pixels the pixels
     * @param contrast Contrast ranging from -100 to 100
     */
    public static void adjustContrast(int[] pixels, float contrast) {

        // check that parameters are in correct ranges
        if (contrast < -100) {
            contrast = -100;
        } else if (contrast > 100) {
            contrast = 100;
        }
        // The factor is squared around the 0.5 midpoint. Contrast 50 gives 1.5 squared, which is
        // 2.25. Contrast 0 gives 1, which leaves pixels unchanged. Contrast -100 gives 0, which
        // sends every channel to mid-gray.
        float contrastFactor = (100.0f + contrast) / 100.0f;
        contrastFactor *= contrastFactor;

        float r;
        float g;
        float b;

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // adjust each channel
            // normalize the channels
            r = ((pixel >> 16) & 0xff) / 255.0f;
            g = ((pixel >> 8) & 0xff) / 255.0f;
            b = (pixel & 0xff) / 255.0f;
            // red
            r = (((r - 0.5f) * contrastFactor) + 0.5f) * 255.0f;
            // Stretching around 0.5 can leave 0..255, so each channel is clamped before
            // conversion.
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }
            // green
            g = (((g - 0.5f) * contrastFactor) + 0.5f) * 255.0f;
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }
            // blue
            b = (((b - 0.5f) * contrastFactor) + 0.5f) * 255.0f;
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }

            pixels[i] = (pixel & ALPHA_MASK)
                        | ((TypeHelper.toInt(r) & 0xff) << 16)
                        | ((TypeHelper.toInt(g) & 0xff) << 8)
                        | (TypeHelper.toInt(b) & 0xff);
        }
    }

    /**
     * Computes the otsu threshold for an image.
     *
     * @param pixels the rows of ARGB pixels
     * @return the otsu threshold
     */
    public static byte computeOtsuThreshold(int[][] pixels) {
        // create histogram
        int[] histogram = new int[256];
        // Rows may differ in length, so the total is summed row by row rather than derived from
        // the first row.
        int pixelCount = 0;
        // create histogram
        for (int[] rowPixels : pixels) {
            for (int pixel : rowPixels) {
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // The three weights sum to 1.0, so white lands in bin 255 and every index stays
                // within the histogram.
                histogram[TypeHelper.round((RED_WEIGHT * r) + (GREEN_WEIGHT * g) + (BLUE_WEIGHT * b))]++;
            }
            pixelCount += rowPixels.length;
        }

        // calculate otsu threshold
        byte threshold = findOtsuThreshold(histogram, pixelCount);

        return threshold;
    }

    /**
     * Finds the otsu threshold for the histogram.
     *
     * @param histogram The histogram.
     * @param pixelCount The number of pixels.
     * @return The best threshold to be used.
     */
    public static byte findOtsuThreshold(int[] histogram, int pixelCount) {

        // calculate otsu threshold
        float dataSum = 0;
        for (int i = 0; i < histogram.length; i++) {
            dataSum += i * histogram[i];
        }

        float dataSum1 = 0;

        int w1 = 0;
        float max = 0;
        int threshold = 0;
        // w1 counts pixels in bins 0..i. Leading empty bins are skipped to avoid dividing by zero,
        // and the loop stops once w2 is 0. An empty histogram, or one with a single occupied bin,
        // returns 0.
        for (int i = 0; i < histogram.length; i++) {
            w1 += histogram[i];
            if (w1 == 0) {
                continue;
            }

            int w2 = pixelCount - w1;
            if (w2 == 0) {
                break;
            }

            dataSum1 += i * histogram[i];

            float mean1 = dataSum1 / w1;
            float mean2 = (dataSum - dataSum1) / w2;

            // The cast makes w1 * w2 a float product, so large pixel counts do not overflow int.
            float interClassVariance = (float) w1 * w2 * (mean1 - mean2) * (mean1 - mean2);
            if (interClassVariance > max) {
                max = interClassVariance;
                threshold = i;
            }
        }

        // Thresholds above 127 come back as negative bytes; callers need & 0xff to read them as
        // 0..255.
        return (byte) threshold;
    }

    /**
     * Converts the pixels to grayscale in place.
     *
     * @param pixels the pixels
     */
    public static void toGrayscale(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // The same luminance goes into red, green and blue. Masking with 0xff stops the signed
            // byte from filling higher bits.
            byte luminance = TypeHelper.toByte((RED_WEIGHT * ((pixel >> 16) & 0xff))
                                                     + (GREEN_WEIGHT * ((pixel >> 8) & 0xff))
                                                     + (BLUE_WEIGHT * (pixel & 0xff)));
            pixels[i] = (pixel & ALPHA_MASK) | ((luminance & 0xff) << 16) | ((luminance & 0xff) << 8)
                        | (luminance & 0xff);
        }
    }

    /**
     * Applies adaptive threshold using an integral image instead of a convolution kernel.
     *
     * @param colors Pixels of the image.
     * @param imageAreaSize the area size for which pixels are processed.
     * @param threshold Thresholding value; values outside 0..1 are replaced by 0.15.
     * @param windowSize Window length, or -1 to derive it from the area width.
     */
    public static void applyAdaptiveThreshold(PixelBuffer[] colors, Size2 imageAreaSize, double threshold, int windowSize) {
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }
        // Buffers must arrive in row order. A buffer starting at left 0 must begin at the current
        // bottom of the union, and any other buffer must end at that same bottom, continuing the
        // band.
        Rectangle2 areaRect = Rectangle2.getEmpty();
        for (PixelBuffer buffer : colors) {
            Rectangle2 boundsRect = buffer.getBounds();
            if (((boundsRect.getLeft() == 0) && (boundsRect.getTop() != areaRect.getBottom()))
                || ((boundsRect.getLeft() > 0) && (boundsRect.getBottom() != areaRect.getBottom()))) {
                throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
            }

            Rectangle2.union(areaRect, boundsRect).CloneTo(areaRect);
        }

        // The processed area must be positive and fit inside the union of all buffer bounds.
        if (imageAreaSize.getWidth() > areaRect.getWidth()
            || imageAreaSize.getHeight() > areaRect.getHeight()
            || imageAreaSize.getWidth() <= 0
            || imageAreaSize.getHeight() <= 0) {

            throw new ArgumentOutOfRangeException(
                    "imageAreaSize",
                    "Parameter is incorrect due to too big or too small area size.");
        }

        // Only -1 or values of at least 2 are accepted, and the window may not exceed the union's
        // width or height.
        if ((windowSize <= 1 && windowSize != -1)
            || windowSize > areaRect.getWidth()
            || windowSize > areaRect.getHeight()) {
            throw new ArgumentOutOfRangeException(
                    "windowSize",
                    "Parameter is incorrect due to too big value or is negative.");
        }

        if ((threshold < 0d) || (threshold > 1d)) {
            threshold = 0.15d;
        }

        int width = imageAreaSize.getWidth();
        int height = imageAreaSize.getHeight();

        // Default window size derived from the area width.
        if (windowSize == -1) {
            // The default uses width / 8, made odd and at least 3, then halved. Width 100 gives 13
            // / 2 = 6, and width 16 gives 3 / 2 = 1.
            windowSize = ExtendedMath.max(3, (imageAreaSize.getWidth() / 8) | 1) / 2;
        }

        int sourceDataLength = 0;
        for (PixelBuffer buffer : colors) {
            int[] input = buffer.getPixels();
            // The caller's buffers are converted to grayscale in place before their low byte is
            // read.
            toGrayscale(input);
            sourceDataLength += input.length;
        }

        // The concatenated pixels are later indexed as j * width + i, so the buffers must together
        // form a row-major image of the area width.
        int[] sourceData = new int[sourceDataLength];
        int pixelCounter = 0;
        for (PixelBuffer buffer : colors) {
            int[] input = buffer.getPixels();
            for (int i = 0; i < input.length; i++) {
                sourceData[pixelCounter++] = input[i] & 0xFF; // Taking the lowest byte, since the image is grayscale.
            }
        }

        int[] integralImage = new int[sourceDataLength];

        // Getting the integral image.
        for (int i = 0; i < width; i++) {
            int sum = 0;
            for (int j = 0; j < height; j++) {
                int index = (j * width) + i;
                sum += sourceData[index];
                if (i == 0) {
                    integralImage[index] = sum;
                } else {
                    integralImage[index] = integralImage[index - 1] + sum;
                }
            }
        }

        for (PixelBuffer buffer : colors) {
            int x0 = ExtendedMath.max(buffer.getBounds().getLeft(), 0);
            int x1 = ExtendedMath.min(buffer.getBounds().getRight(), width);
            int y0 = ExtendedMath.max(buffer.getBounds().getTop(), 0);
            int y1 = ExtendedMath.min(buffer.getBounds().getBottom(), height);

            // Making the threshold operation using the integral image.
            int counter = 0;
            int diameter = windowSize;
            int[] intensityPixels = buffer.getPixels();
            for (int j = y0; j < y1; j++) {
                for (int i = x0; i < x1; i++) {
                    // Setting the neighbourhood area.
                    int x = i - diameter < 0 ? 0 : i - diameter;
                    int xNew = i + diameter >= width ? width - 1 : i + diameter;
                    int xPrev = x - 1 < 0 ? 0 : x - 1;
                    int index = (j * width) + i;
                    int y = j - diameter < 0 ? 0 : j - diameter;
                    int yNew = j + diameter >= height ? height - 1 : j + diameter;
                    int yPrev = y - 1 < 0 ? 0 : y - 1;
                    // The window sum is read from four integral-image corners instead of summing
                    // every neighbour.
                    int count = integralImage[(yNew * width) + xNew]
                                - integralImage[(yPrev * width) + xNew]
                                - integralImage[(yNew * width) + xPrev]
                                + integralImage[(yPrev * width) + xPrev];
                    // A pixel turns black when its value times the window area is at most (1 -
                    // threshold) of the window sum. With 0.15, that means 15% or more below the
                    // local mean.
                    int val = sourceData[index] * ((xNew - x) * (yNew - y)) <= (int) ExtendedMath.ceiling(count * (1.0d - threshold))
                                  ? 0
                                  : 255;

                    // counter walks the buffer's own pixels in row order, assuming the buffer
                    // holds exactly the clipped rectangle. Alpha is kept.
                    intensityPixels[counter] = ((intensityPixels[counter] >> 24) & 0xff) << 24
                                               | (val << 16)
                                               | (val << 8)
                                               | val;
                    counter++;
                }
            }
        }
    }

}
