/*
 * Resamples a source ARGB image through a 2D transform matrix into a buffer the loader holds. The
 * constructor stores the matrix, computes the output size, places the bounds at the origin and
 * allocates output to match. process reads the source from its data argument and fills the buffer
 * row by row, and callers fetch the result with getPixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The pixel data source that loads the transformed pixels of another pixel source
 * using the specified transform.
 */
public final class TransformedPixelLoader implements IPartialArgb32PixelLoader {
    private final TransformMatrix transform = new TransformMatrix();

    private final int sourceWidth;
    private final int sourceHeight;

    private int[] output;
    private final Rectangle bounds;
    /**
     * Linear interpolation of each 8-bit channel between s (weight 1 - p) and d (weight p), so p =
     * 0 returns s and p = 1 returns d. Example: red 100 in s and 200 in d with p = 0.25 gives
     * round(75 + 50) = 125.
     */
    private static int blendArgb(int s, int d, double p) {
        byte r = TypeHelper.toByte(MathUtils.round(((s >> 16) & 0xFF) * (1 - p) + ((d >> 16) & 0xFF) * p));
        byte g = TypeHelper.toByte(MathUtils.round(((s >> 8) & 0xFF) * (1 - p) + ((d >> 8) & 0xFF) * p));
        byte b = TypeHelper.toByte(MathUtils.round((s & 0xFF) * (1 - p) + (d & 0xFF) * p));
        return ((TypeHelper.toByte(MathUtils.round(((s >> 24) & 0xFF) * (1 - p) + ((d >> 24) & 0xFF) * p)) & 0xFF) << 24)
                | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /**
     * Gets the pixel data.
     *
     * @return The pixel data.
     */
    public final int[] getPixels() {
        return this.output;
    }

    public final void setPixels(int[] value) {
        this.output = value;
    }

    /**
     * Gets the source bounds expressed in terms of target bounds.
     *
     * @return The source bounds in terms of target.
     */
    public final Rectangle getBounds() {
        return bounds.Clone();
    }

    /**
     * Initializes a new instance of the {@link TransformedPixelLoader} class.
     *
     * @param matrix       The matrix describing 2D transformation.
     * @param sourceWidth  The source width.
     * @param sourceHeight The source height.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public TransformedPixelLoader(double[] matrix, int sourceWidth, int sourceHeight) {
        this.transform.setMatrix(matrix);
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.bounds = new Rectangle(new Point(), computeSize(this.sourceWidth, this.sourceHeight));
        // process writes exactly width * height entries into whatever array getPixels returns, so
        // a replacement passed to setPixels must be at least that long.
        this.output = new int[this.getBounds().getWidth() * this.getBounds().getHeight()];
    }

    private Size computeSize(int width, int height) {
        double[] v = this.transform.getMatrix();
        double norm = this.transform.getNorm();
        // Gives the size of the transformed source box: each matrix entry is divided by the norm
        // and the absolute extents are summed. Example, assuming getNorm returns 1: v = {0, 1, 1,
        // 0} with a 100 x 50 source gives w = 0 + 50 = 50 and h = 100 + 0 = 100.
        int w = TypeHelper.toInt(MathUtils.round(MathUtils.abs(width * v[0] / norm) + MathUtils.abs(height * v[2] / norm)));
        int h = TypeHelper.toInt(MathUtils.round(MathUtils.abs(width * v[1] / norm) + MathUtils.abs(height * v[3] / norm)));

        return new Size(w, h);
    }
    
    @SuppressWarnings("UnusedAssignment")
    @Override
    public final void process(Rectangle viewPort, int[] data, Point dataOffset, Point stride) {
        int[] target = this.getPixels();
        int targetHeight = this.getBounds().getHeight();
        int targetWidth = this.getBounds().getWidth();
        int srcWidth = this.sourceWidth;
        int srcHeight = this.sourceHeight;
        double hTW = targetWidth / 2.0d;
        double hTH = targetHeight / 2.0d;
        double hSW = this.sourceWidth / 2.0d;
        double hSH = this.sourceHeight / 2.0d;
        int index = 0;
        if (target != null) {
            double[] matrix = this.transform.getNormalizedMatrix();
            double originX = hTW;
            double originY = hTH;
            PointF s = this.transform.getScale();
            PointF ps = new PointF(s.getX() / s.getY(), 1.0f);
            for (int y = 0; y < targetHeight; y++) {
                // Invert Y.
                double deltaY = (y - originY) * MathUtils.reciprocal(s.getY());
                for (int x = 0; x < targetWidth; x++) {
                    // Invert X.
                    double deltaX = (x - originX) / (ps.getX() * ps.getX()) * MathUtils.reciprocal(s.getX());
                    // Maps the output pixel, taken relative to the output centre, back into source
                    // coordinates and re-centres it on the source centre hSW, hSH.
                    double sx = (deltaX * matrix[0] - deltaY * matrix[2]) * MathUtils.reciprocal(s.getX()) +
                            hSW;
                    double sy = (-deltaX * matrix[1] + deltaY * matrix[3]) * MathUtils.reciprocal(s.getY()) +
                            hSH;
                    double right = sx - TypeHelper.toInt(sx);

                    int l = TypeHelper.toInt(sx);
                    int t = TypeHelper.toInt(sy);

                    // Strictly inside the last column and row, pixel l is blended with its right
                    // neighbour by the fraction right; row t is used as is, so only horizontal
                    // interpolation happens. data is read as a row-major image with sourceWidth
                    // pixels per row.
                    if (sx >= 0 && sx < srcWidth - 1 && sy >= 0 && sy < srcHeight - 1) {
                        // We already have sx within the bounds;
                        int s1 = data[t * this.sourceWidth + l];
                        int s2 = data[t * this.sourceWidth + l + 1];

                        // Blend.
                        target[index++] = blendArgb(s1, s2, right);
                    } else if (sx >= 0 && sx < srcWidth && sy >= 0 && sy < srcHeight) {
                        // The last column or row has no right neighbour to blend with, so the
                        // nearest pixel is copied.
                        int pixel = data[TypeHelper.toInt(sy) * this.sourceWidth + TypeHelper.toInt(sx)];
                        target[index++] = pixel;
                    } else {
                        // Points outside the source become 0, so the uncovered corners of a
                        // rotated box are fully transparent.
                        target[index++] = 0;
                    }
                }
            }
        }
    }
}
