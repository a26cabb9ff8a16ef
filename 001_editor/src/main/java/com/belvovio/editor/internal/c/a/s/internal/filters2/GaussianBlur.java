/*
 * Builds normalized square Gaussian kernels and convolves a 32-bit bitmap with a kernel, channel
 * by channel, into a new bitmap of the same size. gaussianKernel supplies the weights. blur hands
 * any kernel to applyConvolution with factor 1 and bias 0. applyConvolution copies the source
 * bytes out, then writes only pixels at least radius away from every edge, so border bytes in the
 * result stay zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;

public class GaussianBlur {
    /**
     * For an odd size, offsets run from -half to half, which fills exactly size rows and columns;
     * e.g. size 5 gives half 2, and offsets -2..2 map to indices 0..4.
     */
    public static double[][] gaussianKernel(int size, double sigma) {
        double[][] kernel = new double[size][size];
        double sum = 0.0;
        int half = size / 2;
        double total = 0.0;
        // Continuous Gaussian factor 1/(2πσ²). It cancels in the later division by sum, so the
        // returned weights depend only on sigma and size.
        double coefficient = 1.0 / (6.283185307179586 * MathHelper.pow(sigma, 2.0));

        int row;
        int column;
        for(row = -half; row <= half; ++row) {
            for(column = -half; column <= half; ++column) {
                kernel[row + half][column + half] = coefficient * MathHelper.exp(-((double)(column * column + row * row) / (2.0 * (sigma * sigma))));
                sum += kernel[row + half][column + half];
            }
        }

        // Scales every weight by 1/sum so the kernel adds up to 1 and keeps overall brightness.
        // E.g. size 3, sigma 1: center, edge and corner ratios 1, 0.6065 and 0.3679 total 4.8976
        // over the nine cells, giving weights of about 0.2042, 0.1238 and 0.0751.
        for(row = 0; row < size; ++row) {
            for(column = 0; column < size; ++column) {
                kernel[row][column] *= 1.0 / sum;
            }
        }

        return kernel;
    }

    public static RasterBitmap blur(RasterBitmap source, double[][] kernel, float opacity) {
        return applyConvolution(source, kernel, opacity, 1.0, 0);
    }

    public static RasterBitmap applyConvolution(RasterBitmap source, double[][] kernel, float opacity, double factor, int bias) {
        // 2498570 is the 32bpp ARGB pixel format
        RawBitmap sourceData = source.lockRegion(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, 2498570);
        // The pixels are copied into a private array and the source region is unlocked before any
        // work, so the loop never reads the locked buffer. resultPixels starts as all zero bytes.
        byte[] sourcePixels = new byte[sourceData.getStride() * sourceData.getHeight()];
        byte[] resultPixels = new byte[sourceData.getStride() * sourceData.getHeight()];
        BufferCopy.copyBytesFrom(sourceData.getPixelData(), sourcePixels, 0, sourcePixels.length);
        source.unlockRegion(sourceData);
        double totalBlue = 0.0;
        double totalGreen = 0.0;
        double totalRed = 0.0;
        double totalAlpha = 0.0;
        // Kernel size comes from dimension 1 of the boxed array, and radius assumes a square,
        // odd-sized kernel; e.g. size 5 gives radius 2.
        int kernelSize = ArrayHelper2.boxArray(kernel, 2).getLength(1);
        ArrayHelper2.boxArray(kernel, 2).getLength(0);
        int radius = (kernelSize - 1) / 2;
        int lastIndex = 0;
        int lastOffset = 0;

        // Only interior pixels are visited, so every neighbour index stays inside the buffer. With
        // width 10 and radius 2, x runs 2..7, and the two outer rows and columns on each side keep
        // zero bytes in the result.
        for(int y = radius; y < source.getHeight() - radius; ++y) {
            for(int x = radius; x < source.getWidth() - radius; ++x) {
                double blue = 0.0;
                double green = 0.0;
                double red = 0.0;
                double alpha = 0.0;
                int offset = y * sourceData.getStride() + x * 4;

                for(int kernelRow = -radius; kernelRow <= radius; ++kernelRow) {
                    for(int kernelColumn = -radius; kernelColumn <= radius; ++kernelColumn) {
                        // Byte offset of the neighbour: each column step moves 4 bytes and each
                        // row step moves one stride.
                        int index = offset + kernelColumn * 4 + kernelRow * sourceData.getStride();
                        // The & 0xff mask turns the signed Java byte into 0..255 before it is
                        // weighted.
                        blue += (sourcePixels[index] & 0xff) * kernel[kernelRow + radius][kernelColumn + radius];
                        green += (sourcePixels[index + 1] & 0xff) * kernel[kernelRow + radius][kernelColumn + radius];
                        red += (sourcePixels[index + 2] & 0xff) * kernel[kernelRow + radius][kernelColumn + radius];
                        alpha += (sourcePixels[index + 3] & 0xff) * kernel[kernelRow + radius][kernelColumn + radius];
                    }
                }

                // factor scales and bias shifts each weighted sum before clamping to 0..255. blur
                // passes factor 1 and bias 0, which leave a normalized kernel's sum unchanged.
                blue = factor * blue + (double)bias;
                green = factor * green + (double)bias;
                red = factor * red + (double)bias;
                alpha = factor * alpha + (double)bias;
                double clampedBlue = blue > 255.0 ? 255.0 : (blue < 0.0 ? 0.0 : blue);
                double clampedGreen = green > 255.0 ? 255.0 : (green < 0.0 ? 0.0 : green);
                double clampedRed = red > 255.0 ? 255.0 : (red < 0.0 ? 0.0 : red);
                double clampedAlpha = alpha > 255.0 ? 255.0 : (alpha < 0.0 ? 0.0 : alpha);
                // 14 is the type code of Double
                resultPixels[offset] = TypeHelper.toByte(Double.valueOf(clampedBlue), 14);
                resultPixels[offset + 1] = TypeHelper.toByte(Double.valueOf(clampedGreen), 14);
                resultPixels[offset + 2] = TypeHelper.toByte(Double.valueOf(clampedRed), 14);
                // Opacity scales alpha after clamping; e.g. a clamped alpha of 200 with opacity
                // 0.5 gives 100.
                resultPixels[offset + 3] = TypeHelper.toByte(Double.valueOf(clampedAlpha * opacity), 14);
            }
        }

        // The result buffer is sized and copied using the source stride and byte length.
        RasterBitmap result = new RasterBitmap(source.getWidth(), source.getHeight());
        RawBitmap resultData = result.lockRegion(new Rectangle2(0, 0, result.getWidth(), result.getHeight()), 2, 2498570);
        BufferCopy.copyBytesTo(resultPixels, 0, resultData.getPixelData(), resultPixels.length);
        result.unlockRegion(resultData);
        return result;
    }
}
