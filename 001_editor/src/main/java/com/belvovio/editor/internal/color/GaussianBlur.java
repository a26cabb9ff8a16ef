/*
 * Blurs a bitmap with a separable integer kernel whose taps are squared steps, for example 1,4,1
 * at radius 1 and 1,4,9,4,1 at radius 2. buildKernel precomputes the taps, their sum, and a table
 * of each tap times every byte value. It runs again whenever the radius changes, while the
 * direction only selects which passes run. blur reads source pixels through one PixelBuffer and
 * runs a horizontal pass into per-channel average arrays. A vertical pass then reads those
 * averages or the raw channels and writes bytes into a second PixelBuffer, which is committed and
 * returned.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

/**
 * Blurs an image by using Gaussian function.
 */
public class GaussianBlur {
    /**
     * Tap values indexed 0..2*radius, symmetric around index radius.
     */
    private int[] kernel;
    /**
     * weights[j][v] holds kernel[j]*v for every byte value v, so both passes add table lookups
     * instead of multiplying.
     */
    private int[][] weights;
    private int radius;
    /**
     * One of the BlurDirection constants; any value other than HORIZONTAL_ONLY or VERTICAL_ONLY
     * runs both passes.
     */
    private int direction;
    /**
     * Sum of all taps, the divisor that brings a weighted sum back into 0..255.
     */
    private int weightSum;

    /**
     * Initializes a new instance of the GaussianBlur class with the specified
     * radius and direction.
     *
     * @param radius    The radius.
     * @param direction The direction.
     */
    public GaussianBlur(int radius, int direction) {
        this.radius = radius;
        this.direction = direction;

        // Must run before blur, because kernel, weights and weightSum are only filled here.
        buildKernel();
    }

    /**
     * Initializes a new instance of the GaussianBlur class with the specified
     * radius.
     *
     * @param radius The radius.
     */
    public GaussianBlur(int radius) {
        this(radius, BlurDirection.BOTH);
    }

    /**
     * Initializes a new instance of the GaussianBlur class.
     */
    public GaussianBlur() {
        this(1);
    }

    /**
     * Rebuilds all three kernel fields from radius. Tap radius±i gets (radius-i+1) squared and the
     * centre gets (radius+1) squared, so radius 2 gives 1,4,9,4,1 with weightSum 19. Radius 0
     * gives a single tap of 1, and a negative radius makes a negative array size and throws.
     */
    private void buildKernel() {
        kernel = new int[(radius * 2) + 1];
        weights = new int[(radius * 2) + 1][];
        weightSum = 0;

        for (int i = 0; i < (radius * 2) + 1; i++) {
            weights[i] = new int[256];
        }

        for (int i = 1; i <= radius; i++) {
            kernel[radius - i] = (radius - i + 1) * (radius - i + 1);
            kernel[radius + i] = (radius - i + 1) * (radius - i + 1);

            weightSum += kernel[radius + i] + kernel[radius - i];

            for (int j = 0; j < 256; j++) {
                // Both mirrored rows read kernel[radius+i], which equals kernel[radius-i], so the
                // tables stay symmetric.
                weights[radius - i][j] = kernel[radius + i] * j;
                weights[radius + i][j] = kernel[radius + i] * j;
            }
        }

        kernel[radius] = (radius + 1) * (radius + 1);
        weightSum += kernel[radius];

        for (int i = 0; i < 256; i++) {
            weights[radius][i] = (kernel[radius]) * i;
        }
    }

    /**
     * Gets the direction.
     *
     * @return The direction.
     */
    public int getDirection() {
        return direction;
    }

    /**
     * No rebuild is needed here, since the kernel does not depend on the direction.
     */
    public void setDirection(int value) {
        direction = value;
    }

    /**
     * Gets the radius.
     *
     * @return The radius.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * Sets the radius.
     *
     * @param value The radius.
     */
    public void setRadius(int value) {
        radius = value;

        // Keeps kernel, weights and weightSum in step with the new radius.
        buildKernel();
    }

    /**
     * Blurs the specified bitmap.
     *
     * @param bitmap The bitmap.
     * @return The blurred bitmap.
     */
    public Bitmap2 blur(BaseImage bitmap) {
        // Reads from a Bitmap2 built from the input and writes into a new bitmap of the same size.
        PixelBuffer srcBuffer = new PixelBuffer(new Bitmap2(bitmap));
        try {
            PixelBuffer dstBuffer = new PixelBuffer(new Bitmap2(bitmap.getWidth11(), bitmap.getHeight7()));
            try {
                // Pixel count; each channel array holds one int per pixel.
                int length = srcBuffer.getWidth() * srcBuffer.getHeight();

                int[] r = new int[length];
                int[] r_avg = new int[length];
                int[] g = new int[length];
                int[] g_avg = new int[length];
                int[] b = new int[length];
                int[] b_avg = new int[length];
                int[] a = new int[length];
                int[] a_avg = new int[length];

                int count = 0;

                byte[] srcPixels = srcBuffer.getPixels();

                // Reads four bytes per pixel back to back, so it relies on each locked row being
                // exactly width*4 bytes long.
                for (int i = 0; i < length; i++) {
                    r[i] = (srcPixels[count++] & 0xff);
                    g[i] = (srcPixels[count++] & 0xff);
                    b[i] = (srcPixels[count++] & 0xff);
                    a[i] = (srcPixels[count++] & 0xff);
                }

                int sr;
                int sg;
                int sb;
                int sa;
                int offset = 0;
                int dstIndex = 0;

                byte[] dstPixels = dstBuffer.getPixels();

                // Horizontal pass. For BOTH it only fills the *_avg arrays used by the vertical
                // pass, and for HORIZONTAL_ONLY it also writes output bytes directly.
                if (direction != BlurDirection.VERTICAL_ONLY) {
                    for (int i = 0; i < length; i++) {
                        sr = 0;
                        sg = 0;
                        sb = 0;
                        sa = 0;

                        // Taps run from i-radius to i+radius. Indexes outside the current row,
                        // which starts at offset, are clamped to its first or last pixel so that
                        // edge pixels repeat. At radius 1 the first pixel of a row sums 1*p0 +
                        // 4*p0 + 1*p1.
                        int index = i - radius;
                        for (int j = 0; j < kernel.length; j++) {
                            int indexRef = 0;

                            if (index < offset) {
                                indexRef = offset;
                            } else if (index > (offset + srcBuffer.getWidth() - 1)) {
                                indexRef = offset + srcBuffer.getWidth() - 1;
                            } else {
                                indexRef = index;
                            }

                            sr += weights[j][r[indexRef]];
                            sg += weights[j][g[indexRef]];
                            sb += weights[j][b[indexRef]];
                            sa += weights[j][a[indexRef]];

                            index++;
                        }

                        // Integer division truncates. The largest possible sum is 255*weightSum,
                        // so the result stays within 0..255 and fits a byte.
                        r_avg[i] = sr / weightSum;
                        g_avg[i] = sg / weightSum;
                        b_avg[i] = sb / weightSum;
                        a_avg[i] = sa / weightSum;

                        if (direction == BlurDirection.HORIZONTAL_ONLY) {
                            dstPixels[dstIndex++] = (byte) (sr / weightSum);
                            dstPixels[dstIndex++] = (byte) (sg / weightSum);
                            dstPixels[dstIndex++] = (byte) (sb / weightSum);
                            dstPixels[dstIndex++] = (byte) (sa / weightSum);
                        }

                        if (i > 0 && i % srcBuffer.getWidth() == 0) {
                            offset += srcBuffer.getWidth();
                        }
                    }
                }

                // commit copies dstPixels into the destination image before the finally blocks
                // release both locks.
                if (direction == BlurDirection.HORIZONTAL_ONLY) {
                    return dstBuffer.commit();
                }

                count = 0;

                // Vertical pass: output pixel (x,y) sums rows y-radius..y+radius of column x. Rows
                // above the top read row 0, and rows below the bottom read the last row, where
                // length-(width-x) is column x of that final row.
                for (int y = 0; y < srcBuffer.getHeight(); y++) {
                    int outY = y - radius;
                    int offset2 = (outY * srcBuffer.getWidth());

                    for (int x = 0; x < srcBuffer.getWidth(); x++) {
                        sr = 0;
                        sg = 0;
                        sb = 0;
                        sa = 0;

                        int index = offset2 + x;
                        int outYn = outY;

                        for (int j = 0; j < kernel.length; j++) {
                            // VERTICAL_ONLY blurs the raw channels. Otherwise the horizontally
                            // averaged arrays are used, so the two passes combine into a
                            // two-dimensional blur.
                            if (direction == BlurDirection.VERTICAL_ONLY) {
                                int indexRef = index;

                                if (outYn < 0) {
                                    indexRef = x;
                                } else if (outYn > (srcBuffer.getHeight() - 1)) {
                                    indexRef = length - (srcBuffer.getWidth() - x);
                                }

                                sr += weights[j][r[indexRef]];
                                sg += weights[j][g[indexRef]];
                                sb += weights[j][b[indexRef]];
                                sa += weights[j][a[indexRef]];
                            } else {
                                int indexRef = index;

                                if (outYn < 0) {
                                    indexRef = x;
                                } else if (outYn > (srcBuffer.getHeight() - 1)) {
                                    indexRef = length - (srcBuffer.getWidth() - x);
                                }

                                sr += weights[j][r_avg[indexRef]];
                                sg += weights[j][g_avg[indexRef]];
                                sb += weights[j][b_avg[indexRef]];
                                sa += weights[j][a_avg[indexRef]];
                            }

                            index += srcBuffer.getWidth();
                            outYn++;
                        }

                        // Output is written in row-major order, four bytes per pixel, in the same
                        // byte order the input was read.
                        dstPixels[count++] = (byte) (sr / weightSum);
                        dstPixels[count++] = (byte) (sg / weightSum);
                        dstPixels[count++] = (byte) (sb / weightSum);
                        dstPixels[count++] = (byte) (sa / weightSum);
                    }
                }

                // The return value is computed before the finally blocks run, so the pixels are
                // copied in while the destination lock is still held.
                return dstBuffer.commit();
            } finally {
                if (dstBuffer != null)
                    dstBuffer.dispose();
            }
        } finally {
            if (srcBuffer != null)
                srcBuffer.dispose();
        }
    }
}
