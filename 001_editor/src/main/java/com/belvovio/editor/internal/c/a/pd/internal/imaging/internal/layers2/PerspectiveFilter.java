/*
 * Maps a source raster through a perspective matrix into the filter's own output buffer. The
 * constructor sizes the bounds and buffer from the matrix and source size. process then walks
 * every output pixel, maps it back around the source centre to a source position, and fills it by
 * horizontal interpolation, by the nearest pixel at the last row or column, or by 0 outside. Its
 * region and point arguments are not read, so source must hold sourceWidth pixels per row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Represents a perspective filter.
 */
public final class PerspectiveFilter implements ImageProcessor {
    /**
     * Holds the matrix that both mapPoint and process read.
     */
    private final AffineMatrix transform = new AffineMatrix();
    private final int sourceWidth;
    private final int sourceHeight;
    /**
     * Output pixels, one int per bounds pixel in row order; process needs at least width times
     * height entries.
     */
    private int[] buffer;
    private final Rectangle2 bounds;

    /**
     * Initializes a new instance of the {@link PerspectiveFilter} class.
     *
     * @param matrix       Perspective matrix.
     * @param sourceWidth  Source image width.
     * @param sourceHeight Source image height.
     */
    public PerspectiveFilter(double[] matrix, int sourceWidth, int sourceHeight) {
        this.transform.setMatrix(matrix);
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        // Bounds start at the origin, with the size mapped from the source's far corner.
        bounds = new Rectangle2(new Point2(), mapPoint(this.sourceWidth, this.sourceHeight));
        // Must follow the bounds assignment, since getBounds reads that field.
        buffer = new int[getBounds().getWidth() * getBounds().getHeight()];
    }

    /**
     * Linear mix per channel, rounded half to even: channels 100 and 200 at offset 0.25 give 125,
     * and 100 and 201 at 0.5 give 150.5, rounded to 150.
     */
    private static int blendArgb(int color1, int color2, double offset) {
        byte r1 = TypeHelper.toByte(ExtendedMath.roundToEven(((color1 >> 16) & 0xff) * (1 - offset) + ((color2 >>
                16) & 0xff) * offset));
        byte g1 = TypeHelper.toByte(ExtendedMath.roundToEven(((color1 >> 8) & 0xff) * (1 - offset) + ((color2 >>
                8) & 0xff) * offset));
        byte b1 = TypeHelper.toByte(ExtendedMath.roundToEven((color1 & 0xff) * (1 - offset) + (color2 & 0xff) *
                offset));
        byte a1 = TypeHelper.toByte(ExtendedMath.roundToEven(((color1 >> 24) & 0xff) * (1 - offset) + ((color2 >>
                24) & 0xff) * offset));
        int c1 = ((a1 & 0xff) << 24) |
                ((r1 & 0xff) << 16) |
                ((g1 & 0xff) << 8) |
                (b1 & 0xff);

        return c1;
    }

    /**
     * Sums the absolute mapped extent along each axis, divided by the determinant value; for
     * x=100, y=50, matrix slots 0 to 3 holding 2, 0, 0, 1 and a determinant of 2, the size is 100
     * by 25.
     */
    private Size2 mapPoint(int x, int y) {
        double[] matrix = transform.getMatrix();
        double invDeterminator = transform.getDeterminant();
        int x2 = TypeHelper.toInt(ExtendedMath.roundToEven(ExtendedMath.abs(x * matrix[0] / invDeterminator) +
                ExtendedMath.abs(y * matrix[2] / invDeterminator)));
        int y2 = TypeHelper.toInt(ExtendedMath.roundToEven(ExtendedMath.abs(x * matrix[1] / invDeterminator) +
                ExtendedMath.abs(y * matrix[3] / invDeterminator)));
        return new Size2(x2, y2);
    }

    /**
     * Gets calculation buffer.
     *
     * @return Calculation buffer.
     */
    public int[] getBuffer() {
        return this.buffer;
    }

    /**
     * Sets calculation buffer.
     *
     * @param value New calculation buffer value.
     */
    public void setBuffer(int[] value) {
        this.buffer = value;
    }

    /**
     * Filter bounds rectangle.
     *
     * @return Filter bounds rectangle.
     */
    public Rectangle2 getBounds() {
        // Returns a copy, so callers cannot alter the stored bounds.
        return bounds.Clone();
    }

    /**
     * Transforms the source pixels into the calculation buffer.
     *
     * @param region Processing rectangle region.
     * @param source Source pixels data.
     * @param result Start point.
     * @param size   End point.
     */
    @Override
    public final void process(Rectangle2 region, int[] source, Point2 result, Point2 size) {
        int[] buffer = getBuffer();
        int h = getBounds().getHeight();
        int w = getBounds().getWidth();
        int sourceWidth = this.sourceWidth;
        int sourceHeight = this.sourceHeight;
        double newcx = w / 2d;
        double newcy = h / 2d;
        double sx = this.sourceWidth / 2d;
        double sy = this.sourceHeight / 2d;
        // A null buffer stored through setBuffer makes process do nothing.
        if (buffer != null) {
            int i = 0;
            double[] matrix = transform.getNormalizedMatrix();
            PointF2 translation = transform.getTranslation();
            // Horizontal scale is the ratio of translation x to translation y, and u below is
            // divided by its square.
            PointF2 scale = new PointF2(translation.getX() / translation.getY(), 1);
            for (int y = 0; y < h; y++) {
                // Output coordinates are centred on the output midpoint and flipped by the
                // translation signs before being mapped back.
                double v = (y - newcy) * ExtendedMath.signum(translation.getY());
                for (int x = 0; x < w; x++) {
                    int x0;
                    int y0;
                    double u = (x - newcx) / (scale.getX() * scale.getX()) *
                            ExtendedMath.signum(translation.getX());
                    // Maps back into source space and shifts to the source centre, so the output
                    // midpoint (u = v = 0) lands exactly on the source midpoint.
                    double px = (matrix[0] * u - matrix[2] * v) * ExtendedMath.signum(translation.getX()) +
                            sx;
                    double py = (-matrix[1] * u + matrix[3] * v) * ExtendedMath.signum(translation.getY()) +
                            sy;
                    // dx is the part of px beyond its integer conversion and serves as the mixing
                    // weight.
                    double dx = px - (x0 = TypeHelper.toInt(px));
                    x0 = TypeHelper.toInt(px);
                    y0 = TypeHelper.toInt(py);
                    // Strictly before the last column and row a right neighbour exists, so x0 and
                    // x0 + 1 are mixed by dx; vertical neighbours are never mixed.
                    if ((px >= 0 && px < sourceWidth - 1) && (py >= 0 && py < sourceHeight - 1)) {
                        int i00 = source[y0 * (this.sourceWidth) + x0];
                        int i01 = source[y0 * (this.sourceWidth) + x0 + 1];
                        buffer[i++] = blendArgb(i00, i01, dx);
                    } else if ((px >= 0 && px < sourceWidth) && (py >= 0 && py < sourceHeight)) {
                        buffer[i++] = source[TypeHelper.toInt(py) * (this.sourceWidth) + TypeHelper.toInt(px)];
                    } else {
                        // Positions outside the source become 0, fully transparent black.
                        buffer[i++] = 0;
                    }
                }
            }
        }
    }
}
