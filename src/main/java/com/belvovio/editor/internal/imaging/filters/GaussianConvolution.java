/*
 * Gaussian blurs built on AWT ConvolveOp. gaussianKernel fills a normalized width×height kernel,
 * blur2d applies it in one pass, and blurSeparable applies a width×1 kernel and then a 1×height
 * kernel. Every pass uses EDGE_NO_OP, so pixels within half a kernel of the border keep their
 * input values for that pass.
 */
package com.belvovio.editor.internal.imaging.filters;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.WritableRaster;

public class GaussianConvolution {

    public static BufferedImage blurSeparable(BufferedImage src, int width, int height, double sigma1, double sigma2) {

        // Both kernels use the product of the two sigmas, so the spread is the same along x and y.
        float[] horizontalKernel = gaussianKernel(width, 1, sigma1, sigma2);
        float[] verticalKernel = gaussianKernel(1, height, sigma1, sigma2);

        Kernel imagingKernel0 = new Kernel(horizontalKernel.length, 1, horizontalKernel);
        Kernel imagingKernel1 = new Kernel(1, verticalKernel.length, verticalKernel);

        RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        ConvolveOp convolve0 = new ConvolveOp(imagingKernel0, ConvolveOp.EDGE_NO_OP, renderingHints);
        ConvolveOp convolve1 = new ConvolveOp(imagingKernel1, ConvolveOp.EDGE_NO_OP, renderingHints);

        // Passing null makes ConvolveOp create a compatible destination image.
        BufferedImage horizontalFiltered = convolve0.filter(src, null);

        // ConvolveOp rejects the same image as source and destination, so the vertical pass reads
        // a copy and writes back into the horizontal result.
        BufferedImage barSrc = copyImage(horizontalFiltered);
        BufferedImage filtered = convolve1.filter(barSrc, horizontalFiltered);
        return filtered;
    }

    /**
     * Blurs the image with a full two-dimensional Gaussian kernel.
     */
    public static BufferedImage blur2d(BufferedImage src, int width, int height, double sigma1, double sigma2) {
        // Kernel requires at least width × height values, which gaussianKernel returns exactly.
        float[] kernelData = gaussianKernel(width, height, sigma1, sigma2);
        Kernel imagingKernel = new Kernel(width, height, kernelData);
        RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        ConvolveOp convolve = new ConvolveOp(imagingKernel, ConvolveOp.EDGE_NO_OP, renderingHints);
        return convolve.filter(src, null);
    }

    /**
     * Example: width 3, height 1, sigmas 0.667 give 2·σ1·σ2 ≈ 0.889; e^(-1/0.889) ≈ 0.325 at the
     * two sides and 1 at the middle, which normalize to about 0.197, 0.606, 0.197.
     */
    public static float[] gaussianKernel(int width, int height, double sigma1, double sigma2) {
        final float[] data = new float[width * height];
        float total = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                // Integer halving centers odd sizes exactly; for even sizes the peak shifts half a
                // pixel toward the end.
                int xr = x - (width / 2);
                int yr = y - (height / 2);
                data[index] = (float) Math.pow(Math.E, -(xr * xr + yr * yr) / (2.0 * (sigma1 * sigma2)));
                total += data[index];
            }
        }

        // Dividing by the sum makes the weights add up to 1, so a flat image stays flat away from
        // the borders.
        for (int i = 0; i < data.length; i++)
            data[i] /= total;
        return data;
    }

    static BufferedImage copyImage(BufferedImage source) {
        ColorModel cm = source.getColorModel();
        boolean alphaPremultiplied = cm.isAlphaPremultiplied();
        // copyData(null) allocates a new raster holding the pixel data, and the copy reuses the
        // source's color model and premultiplication flag.
        WritableRaster raster = source.copyData(null);
        BufferedImage bim = new BufferedImage(cm, raster, alphaPremultiplied, null);
        return bim;
    }
}
