/*
 * Computes a rounded stroke coverage mask around the covered parts of an ARGB32 raster. The
 * constructor builds a square distance kernel from the radius and picks an inside or outside pixel
 * test. process then walks the raster, and each tested pixel stamps the kernel into a byte mask
 * scaled by alpha, keeping the strongest value per pixel. It also records the box of pixels with
 * nonzero alpha, grown by the radius, as the result bounds, so getMask and getResultBounds mean
 * something only after process.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

import java.lang.ref.WeakReference;

public class RoundStrokeFilter implements ImageProcessor {
    private final double radius;
    private final double offset;
    private int[][] kernel;
    private byte[] mask;
    private Rectangle2 bounds = new Rectangle2();
    private Rectangle2 resultBounds = new Rectangle2();
    /**
     * Held weakly; process returns without work once the reference has been cleared.
     */
    private WeakReference<PixelTest> predicateRef;

    public RoundStrokeFilter(double radius, short strokeLocation) {
        this.radius = radius;
        this.offset = 0.0;
        // Location 0 stamps from each pixel's transparency and 2 from its opacity; a centre stroke
        // (1) is rejected and has to be built from one of each.
        switch (strokeLocation) {
            case 0: {
                predicateRef = new WeakReference<PixelTest>(new PixelTest() {
                    @Override
                    public boolean test(int[] argb32Pixels, int i) {
                        return RoundStrokeFilter.this.markOutside(argb32Pixels, i);
                    }
                });
                break;
            }
            case 2: {
                predicateRef = new WeakReference<PixelTest>(new PixelTest() {
                    @Override
                    public boolean test(int[] argb32Pixels, int i) {
                        return RoundStrokeFilter.this.markInside(argb32Pixels, i);
                    }
                });
                break;
            }
            case 1: {
                throw new ImageException2("Use combination of Inside and Outside stroke instead of Center Stroke");
            }
        }
        this.buildKernel();
    }

    /**
     * Null until process runs, and returned as the live array rather than a copy.
     */
    public final byte[] getMask() {
        return this.mask;
    }

    public final Rectangle2 getBounds() {
        return this.bounds.Clone();
    }

    public final void setBounds(Rectangle2 value) {
        this.bounds = value.Clone();
    }

    public final Rectangle2 getResultBounds() {
        return this.resultBounds.Clone();
    }

    private void setResultBounds(Rectangle2 value) {
        this.resultBounds = value.Clone();
    }

    @Override
    public final void process(Rectangle2 bounds, int[] rasterData, Point2 max, Point2 min) {
        PixelTest testPixel = this.predicateRef.get();
        if (testPixel == null) {
            return;
        }
        if (bounds.getWidth() < 3 || bounds.getHeight() < 3) {
            throw new ImageException2("Can not process bounds where width or height is less than 3");
        }
        this.setBounds(bounds);
        this.mask = new byte[rasterData.length];
        // The scan starts at the second pixel of the second row and stops before the last pixel of
        // the second-last row, so the first and last rows are never tested.
        int minJIndex = bounds.getWidth() + 1;
        int maxIndex = bounds.getWidth() * (bounds.getHeight() - 1) - 1;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int jIndex = minJIndex; jIndex < maxIndex; ++jIndex) {
            if (!testPixel.test(rasterData, jIndex)) continue;
            int y = jIndex / bounds.getWidth();
            int x = jIndex - y * bounds.getWidth();
            minX = Math.min(x, minX);
            maxX = Math.max(x, maxX);
            minY = Math.min(y, minY);
            maxY = Math.max(y, maxY);
        }
        // Both tests return a > 0, so this box covers the pixels with nonzero alpha. Example: hits
        // in columns 10 to 19 with radius 2 give x 8 and width 14.
        Rectangle2 testBounds = new Rectangle2(minX, minY, maxX - minX + 1, maxY - minY + 1);
        // The 0.01 nudge makes an exact half round up: radius 2.5 gives 3, not the even 2.
        int intRadius = TypeHelper.toInt(ExtendedMath.roundToEven(this.radius + 0.01));
        int doubleRadius = intRadius * 2;
        this.setResultBounds(new Rectangle2(testBounds.getX() - intRadius,
                testBounds.getY() - intRadius, testBounds.getWidth() + doubleRadius, testBounds.getHeight() + doubleRadius));
    }

    /**
     * The kernel is (2r+1) square, indexed [dy+r][dx+r], and offsets farther than radius+1 stay 0.
     * Entries are 255*(radius+1-distance) and can exceed 255: for radius 2 the centre is 765,
     * distance 1 gives 510, distance 2 gives 255 and distance 3 gives 0.
     */
    private void buildKernel() {
        int intRadius = TypeHelper.toInt(ExtendedMath.roundToEven(this.radius + 0.01));
        int intAlignedRadius = TypeHelper.toInt(ExtendedMath.roundToEven((double) (intRadius * 2) + 1.0));
        this.kernel = new int[intAlignedRadius][];
        for (int i = 0; i < this.kernel.length; ++i) {
            this.kernel[i] = new int[intAlignedRadius];
        }
        double sqrOffseted = (this.radius + 1.0) * (this.radius + 1.0);
        for (int dy = -intRadius; dy <= intRadius; ++dy) {
            for (int dx = -intRadius; dx <= intRadius; ++dx) {
                if ((double) (dx * dx + dy * dy) > sqrOffseted) continue;
                this.kernel[dy + intRadius][dx + intRadius] =
                        TypeHelper.toInt(255.0 * (this.radius + 1.0 -
                                ExtendedMath.sqrt((double) (dx * dx + dy * dy) + this.offset)));
            }
        }
    }

    private void applyKernel(int pixelIndex, byte alpha) {
        int intRadius = TypeHelper.toInt(ExtendedMath.roundToEven(this.radius + 0.01));
        for (int dy = -intRadius; dy <= intRadius; ++dy) {
            for (int dx = -intRadius; dx <= intRadius; ++dx) {
                int index = pixelIndex + dy * this.getBounds().getWidth() + dx;
                if (index < 0 || index >= this.getMask().length) continue;
                int kernelValue = this.kernel[dy + intRadius][dx + intRadius];
                if (kernelValue == 0) continue;
                byte maskA = this.getMask()[index];
                if ((maskA & 0xFF) >= 255) continue;
                int newValue = kernelValue;
                // Weaker source alpha lowers the stamp: kernel 510 with alpha 128 gives 383,
                // clamped to 255, while kernel 255 with alpha 128 gives 128.
                newValue -= 255 - (alpha & 0xFF);
                newValue = newValue < 0 ? 0 : Math.min(newValue, 255);
                // Overlapping stamps keep the larger value instead of adding up.
                if ((maskA & 0xFF) != 0) {
                    newValue = ExtendedMath.max(maskA & 0xFF, newValue);
                }
                this.getMask()[index] = (byte) newValue;
            }
        }
    }

    /**
     * Stamps with the pixel's own alpha, so coverage spreads outward from covered pixels.
     */
    private boolean markInside(int[] argb32Pixels, int i) {
        int a = argb32Pixels[i] >> 24 & 0xFF;
        if (a != 0) {
            this.applyKernel(i, (byte) a);
        }
        return a > 0;
    }

    /**
     * Opaque pixels stamp nothing and fully transparent ones stamp at full strength, so coverage
     * spreads from the empty area toward the shape.
     */
    private boolean markOutside(int[] argb32Pixels, int i) {
        int a = argb32Pixels[i] >> 24 & 0xFF;
        if (a < 255) {
            this.applyKernel(i, (byte) (255 - a));
        }
        return a > 0;
    }

    private static interface PixelTest {
        boolean test(int[] argb32Pixels, int index);
    }
}
