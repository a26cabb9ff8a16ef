/*
 * Rotates source pixels by an angle in degrees about the centre into a target raster that keeps
 * the source size or, when create is asked to resize, grows to hold the turned rectangle. Two
 * point mappers share the centre geometry: the forward one only bounds the target area a block can
 * reach, while the inverse one turns each target pixel back by the negated angle to find the
 * source pixel it shows. process clips that area to the target, samples each target pixel once and
 * writes to the int sink or the byte stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class RotationRenderer extends RasterRenderer {
    private final PointMapper forwardRotator;
    private final PointMapper inverseRotator;

    /**
     * Rotates about the source centre with the standard rotation matrix, then shifts by the target
     * centre; with y growing downward a positive angle turns points clockwise on screen.
     */
    private static final class ForwardRotator extends PointMapper {
        private final double cosAngle;
        private final double sinAngle;

        public ForwardRotator(Size2 sourceSize, Size2 targetSize, double angle) {
            super(sourceSize, targetSize);
            this.sinAngle = ExtendedMath.sin(angle);
            this.cosAngle = ExtendedMath.cos(angle);
        }

        @Override
        public void mapPoint(int x, int y, int[] targetX, int[] targetY) {
            double dx = ((double) x) - this.halfSrcWidth;
            double dy = ((double) y) - this.halfSrcHeight;
            // Example: angle 90, source and target 4 by 4; point (3, 2) has dx 1, dy 0 and maps to
            // (2, 3).
            targetX[0] = TypeHelper.toInt(ExtendedMath.roundToEven((this.cosAngle * dx) - (this.sinAngle * dy) + this.halfDstWidth));
            targetY[0] = TypeHelper.toInt(ExtendedMath.roundToEven((this.sinAngle * dx) + (this.cosAngle * dy) + this.halfDstHeight));
        }
    }

    private interface PixelWriter {
        void write(int x, int y, int color);
    }

    /**
     * Undoes the forward mapping by rotating with the negated angle from the target centre back to
     * the source centre.
     */
    private static final class InverseRotator extends PointMapper {
        private final double cosAngle;
        private final double sinAngle;

        public InverseRotator(Size2 sourceSize, Size2 targetSize, double angle) {
            super(sourceSize, targetSize);
            this.sinAngle = ExtendedMath.sin(-angle);
            this.cosAngle = ExtendedMath.cos(-angle);
        }

        @Override
        public void mapPoint(int x, int y, int[] targetX, int[] targetY) {
            // Adding 0.5 measures from the pixel's centre and the 0.5 subtracted below turns the
            // rotated centre back into an index, so angle zero maps every pixel onto itself when
            // sizes match.
            double dx = (((double) x) - this.halfDstWidth) + 0.5d;
            double dy = (((double) y) - this.halfDstHeight) + 0.5d;
            targetX[0] = TypeHelper.toInt(ExtendedMath.roundToEven(((this.cosAngle * dx) - (this.sinAngle * dy)) + this.halfSrcWidth - 0.5d));
            targetY[0] = TypeHelper.toInt(ExtendedMath.roundToEven(((this.sinAngle * dx) + (this.cosAngle * dy)) + this.halfSrcHeight - 0.5d));
        }
    }

    /**
     * Holds half of each source and target dimension, the centres both rotators pivot around;
     * mapPoint returns its result through the first slot of the two one-element arrays.
     */
    private static abstract class PointMapper {
        protected final double halfDstHeight;
        protected final double halfDstWidth;
        protected final double halfSrcHeight;
        protected final double halfSrcWidth;

        public abstract void mapPoint(int x, int y, int[] targetX, int[] targetY);

        protected PointMapper(Size2 sourceSize, Size2 targetSize) {
            this.halfSrcWidth = ((double) sourceSize.getWidth()) / 2.0d;
            this.halfSrcHeight = ((double) sourceSize.getHeight()) / 2.0d;
            this.halfDstWidth = ((double) targetSize.getWidth()) / 2.0d;
            this.halfDstHeight = ((double) targetSize.getHeight()) / 2.0d;
        }

        // Bounding box of the four mapped corners.
        public final Rectangle2 mapBounds(Rectangle2 sourceBounds) {
            int i;
            int[] x = new int[4];
            int[] y = new int[4];
            int[] px = new int[]{0};
            int[] py = new int[]{0};
            mapPoint(sourceBounds.getLeft(), sourceBounds.getTop(), px, py);
            x[0] = px[0];
            y[0] = py[0];
            mapPoint(sourceBounds.getRight(), sourceBounds.getTop(), px, py);
            x[1] = px[0];
            y[1] = py[0];
            mapPoint(sourceBounds.getRight(), sourceBounds.getBottom(), px, py);
            x[2] = px[0];
            y[2] = py[0];
            mapPoint(sourceBounds.getLeft(), sourceBounds.getBottom(), px, py);
            x[3] = px[0];
            y[3] = py[0];
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX2 = Integer.MIN_VALUE;
            int maxY2 = Integer.MIN_VALUE;
            for (i = 0; i < 4; i++) {
                if (minX > x[i]) {
                    minX = x[i];
                }
                if (minY > y[i]) {
                    minY = y[i];
                }
                if (maxX2 < x[i]) {
                    maxX2 = x[i];
                }
                if (maxY2 < y[i]) {
                    maxY2 = y[i];
                }
            }
            // Width and height are max minus min, so corners that all map to one point give an
            // empty box.
            return new Rectangle2(minX, minY, maxX2 - minX, maxY2 - minY);
        }
    }

    private RotationRenderer(Size2 sourceSize, Size2 targetSize, double angle, int backdrop) {
        super(targetSize, backdrop);
        double rads = (3.141592653589793d * angle) / 180.0d;
        this.forwardRotator = new ForwardRotator(sourceSize, targetSize, rads);
        this.inverseRotator = new InverseRotator(sourceSize, targetSize, rads);
    }

    /**
     * With dynamicResize the target gets the rotated bounding size; otherwise it keeps the source
     * size and turned corners falling outside are cut off by the clip in process.
     */
    public static RotationRenderer create(int sourceWidth, int sourceHeight, float angle, boolean dynamicResize, int backdrop) {
        Size2 sourceSize = new Size2(sourceWidth, sourceHeight);
        if (dynamicResize) {
            return new RotationRenderer(sourceSize, rotatedSize(sourceWidth, sourceHeight, angle), (double) angle, backdrop);
        }
        return new RotationRenderer(sourceSize, sourceSize, (double) angle, backdrop);
    }

    /**
     * Wraps the angle into 0 inclusive to 360 exclusive by steps of 360: -30 gives 330, 725 gives
     * 5.
     */
    public static float normalizeAngle(float angle) {
        if (angle < 0.0f) {
            do {
                angle += 360.0f;
            } while (angle < 0.0f);
        } else {
            while (angle >= 360.0f) {
                angle -= 360.0f;
            }
        }
        return angle;
    }

    @Override
    public void process(Rectangle2 bounds, int[] pixels, Point2 unusedA, Point2 unusedB) {
        final int[] offsets = createRowOffsets(bounds.getWidth(), bounds.getHeight());
        PixelWriter sink;
        // Calling getSink forces allocation, so the writer chosen here holds for the whole call.
        if (getSink() != null) {
            sink = new PixelWriter() {
                @Override
                public void write(int x, int y, int color) {
                    RotationRenderer.this.writePixel(x, y, color);
                }
            };
        } else {
            sink = new PixelWriter() {
                @Override
                public void write(int x, int y, int color) {
                    RotationRenderer.this.writeStreamPixel(x, y, color);
                }
            };
        }
        // Forward-mapping the block's corners bounds the target pixels it can reach; intersecting
        // with the target rectangle keeps every write inside the raster.
        Rectangle2 transformedBounds = Rectangle2.intersect(new Rectangle2(Point2.getEmpty(), getSize()), this.forwardRotator.mapBounds(bounds));
        int[] x = new int[]{0};
        int[] y = new int[]{0};
        int maxY = transformedBounds.getBottom();
        int maxX = transformedBounds.getRight();
        int offsetX = transformedBounds.getLeft();
        int offsetY = bounds.getTop();
        int fullLeft = bounds.getLeft();
        // Walk the target area and pull each pixel back from the source region.
        for (int dstY = transformedBounds.getTop(); dstY < maxY; dstY++) {
            for (int dstX = offsetX; dstX < maxX; dstX++) {
                this.inverseRotator.mapPoint(dstX, dstY, x, y);
                // Target pixels whose pre-image falls outside this block are left for other blocks
                // or the background; sampling from the target side leaves no gaps that pushing
                // source pixels forward could.
                if (bounds.contains(x[0], y[0])) {
                    // Row offset plus column in the block: with block left 10, top 5, width 4,
                    // source point (12, 7) reads offsets[2] + 12 - 10 = 10.
                    sink.write(dstX, dstY, pixels[(offsets[y[0] - offsetY] + x[0]) - fullLeft]);
                }
            }
        }
    }

    /**
     * For angles in 0 to 360 returns the angle in 0 to 90 giving the same bounding size: 300
     * becomes 60, 135 becomes 45.
     */
    private static float foldAngle(float angle) {
        if (angle > 180.0f) {
            angle = 360.0f - angle;
        }
        if (angle > 90.0f) {
            return 180.0f - angle;
        }
        return angle;
    }

    private static Size2 rotatedSize(int sourceWidth, int sourceHeight, float angle) {
        float rads = (float) ((((double) foldAngle(angle)) * 3.141592653589793d) / 180.0d);
        // Rounded |w cos + h sin| by |w sin + h cos|; 100 by 50 gives 106 by 106 at 45 degrees and
        // 50 by 100 at 90.
        return new Size2(TypeHelper.toInt((double) Math.round(ExtendedMath.abs((((double) sourceWidth) * Math.cos(rads)) + (((double) sourceHeight) * Math.sin(rads))))), TypeHelper.toInt((double) Math.round(ExtendedMath.abs((((double) sourceWidth) * Math.sin(rads)) + (((double) sourceHeight) * Math.cos(rads))))));
    }

    // Start index of each row in the source pixel array.
    private static int[] createRowOffsets(int rowSize, int bufferHeight) {
        // Example: row size 4 and height 3 give {0, 4, 8}.
        int[] offsets = new int[bufferHeight];
        int offset = 0;
        for (int y = 0; y < offsets.length; y++) {
            offsets[y] = offset;
            offset += rowSize;
        }
        return offsets;
    }

    private void writePixel(int x, int y, int color) {
        getSink().setIntAt((getSize().getWidth() * y) + x, color);
    }

    private void writeStreamPixel(int x, int y, int color) {
        int index = (getSize().getWidth() * y) + x;
        // Four bytes per pixel, so the byte position is the index shifted left by two.
        getBuffer().seek(index << 2, 0);
        getBuffer().write(BitConverter2.getBytesRaw(color), 0, 4);
    }
}
