/*
 * Builds an 8-bit stroke mask by stamping a circular falloff kernel around chosen pixels. Style 2
 * stamps around each pixel with nonzero alpha, using that alpha. Style 0 stamps around each pixel
 * with alpha below 255, using the inverted alpha. Style 1 is rejected. The kernel is built once
 * from the radius in the constructor. Each process call allocates a fresh mask, scans the interior
 * indices, and grows the bounding box of pixels with nonzero alpha by the kernel reach to give the
 * output bounds.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.ref.WeakReference;

public class StrokeMaskLoader implements IPartialArgb32PixelLoader
{
    private final double radius;
    /**
     * Always 0 as set by the constructor. It is added under the square root in buildKernel.
     */
    private final double extraDistance;

    /**
     * process returns without building a mask if this reference has been cleared.
     */
    private WeakReference<PixelTest> pixelTest;

    private interface PixelTest
    {
        boolean test(int[] pixels, int i);
    }

    /**
     * A square grid of side 2 * effectSize + 1, centered on the stamped pixel.
     */
    private int[][] kernel;

    public StrokeMaskLoader(double radius, short style)
    {
        this.radius = radius;
        this.extraDistance = 0;

        switch (style)
        {
            case 0:
                this.pixelTest = new WeakReference<PixelTest>(new PixelTest()
                {
                    @Override
                    public boolean test(int[] pixels, int i)
                    {
                        return stampInvertedPixel(pixels, i);
                    }
                });
                break;

            case 1:
                throw new InvalidValueException("Use combination of Inside and Outside stroke instead of Center Stroke");

            case 2:
                this.pixelTest = new WeakReference<PixelTest>(new PixelTest()
                {
                    @Override
                    public boolean test(int[] pixels, int i)
                    {
                        return stampPixel(pixels, i);
                    }
                });
                break;
        }

        buildKernel();
    }

    /**
     * One byte per input pixel. It stays null until the first process call and is replaced on each
     * call.
     */
    private byte[] mask;

    public final byte[] getMask()
    {
        return this.mask;
    }

    private Rectangle bounds = new Rectangle();

    public final Rectangle getBounds()
    {
        return this.bounds.Clone();
    }

    public final void setBounds(Rectangle value)
    {
        this.bounds = value.Clone();
    }

    private Rectangle outputBounds = new Rectangle();

    public final Rectangle getOutputBounds()
    {
        return this.outputBounds.Clone();
    }

    private void setOutputBounds(Rectangle value)
    {
        this.outputBounds = value.Clone();
    }

    @Override
    public final void process(Rectangle bounds, int[] pixels, Point previousPoint, Point point)
    {
        PixelTest test = this.pixelTest.get();
        if (test == null) return;

        // At least 3 pixels per side are needed so that the scan has interior indices.
        if (bounds.getWidth() < 3 || bounds.getHeight() < 3)
        {
            throw new InvalidValueException("Can not process bounds where width or height is less than 3");
        }

        // stampKernel reads the width from these bounds and writes into the mask, so both must be
        // set before the scan.
        setBounds(bounds);

        this.mask = new byte[pixels.length];

        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        // The scan runs from index width + 1 up to width * (height - 1) - 2, so the first and last
        // rows are skipped. For example, 5x4 bounds visit k = 6..13.
        int length = bounds.getWidth() + 1;
        int length2 = bounds.getWidth() * (bounds.getHeight() - 1) - 1;

        for (int k = length; k < length2; ++k)
        {
            if (test.test(pixels, k))
            {
                int y = k / bounds.getWidth();
                int x = k - y * bounds.getWidth();

                minX = Math.min(x, minX);
                maxX = Math.max(x, maxX);
                minY = Math.min(y, minY);
                maxY = Math.max(y, maxY);
            }
        }

        Rectangle bb = new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
        // The kernel reach, e.g. radius 2 gives ceil(2.01) = 3. Each side of the output box grows
        // by this amount.
        int effectSize = TypeHelper.toInt(MathUtils.ceiling(this.radius + 0.01));
        int s = effectSize * 2;
        setOutputBounds(new Rectangle(bb.getX() - effectSize, bb.getY() - effectSize, bb.getWidth() + s, bb.getHeight() + s));
    }

    /**
     * Each cell within distance radius + 1 of the center gets 255 * (radius + 1 - distance). For
     * radius 2, effectSize is 3 and the grid is 7x7; the center gets 765, (1,0) gets 510 and (3,0)
     * gets 0. Values above 255 are clamped in stampKernel.
     */
    private void buildKernel()
    {
        int effectSize = TypeHelper.toInt(MathUtils.ceiling(this.radius + 0.01));
        int size = TypeHelper.toInt(MathUtils.ceiling(effectSize * 2.0 + 1.0));
        this.kernel = new int[size][];
        for (int z = 0; z < this.kernel.length; z++)
        {
            this.kernel[z] = new int[size];
        }
        double rr = (this.radius + 1) * (this.radius + 1);

        for (int y = -effectSize; y <= effectSize; ++y)
        {
            for (int x = -effectSize; x <= effectSize; ++x)
            {
                if (x*x + y*y <= rr)
                {
                    this.kernel[y + effectSize][x + effectSize] = TypeHelper.toInt(255.0 * (this.radius + 1.0 - MathUtils.sqrt(x * x + y * y + this.extraDistance)));
                }
            }
        }
    }

    /**
     * Subtracts 255 - alpha from each kernel value and clamps the result to 0..255. A nonzero mask
     * cell keeps the larger of its old and new values, and cells already at 255 are left as they
     * are. For example, kernel 510 with alpha 128 gives 383, which clamps to 255.
     */
    private void stampKernel(int ix, byte alpha)
    {
        int effectSize = TypeHelper.toInt(MathUtils.ceiling(this.radius + 0.01));
        int width = getBounds().getWidth();
        byte[] mask = getMask();
        for (int y = -effectSize; y <= effectSize; ++y)
        {
            for (int x = -effectSize; x <= effectSize; ++x)
            {
                // Offsets are linear indices, and the bounds check covers only the ends of the
                // mask array.
                int i = ix + y * width + x;
                if (i >= 0 && i < mask.length)
                {
                    int a = this.kernel[y + effectSize][x + effectSize];
                    if (a != 0)
                    {
                        int maskAlpha = mask[i] & 0xFF;
                        if (maskAlpha < 255)
                        {
                            a -= 255 - (alpha & 0xFF);

                            a = a < 0 ? 0 : Math.min(a, 255);

                            if (maskAlpha != 0) a = Math.max(maskAlpha, a);
                            mask[i] = (byte) a;
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for the outside style: the stamp strength follows the pixel's own alpha.
     */
    private boolean stampPixel(int[] pixels, int i)
    {
        int pixelAlpha = (pixels[i] >> 24) & 0xFF;
        if (pixelAlpha != 0)
        {
            stampKernel(i, (byte) pixelAlpha);
        }
        return pixelAlpha > 0;
    }

    /**
     * Used for the inside style: pixels below full opacity stamp with 255 - alpha. The return
     * value still tests alpha > 0, so the output bounds follow the visible pixels.
     */
    private boolean stampInvertedPixel(int[] pixels, int i)
    {
        int pixelAlpha = (pixels[i] >> 24) & 0xFF;
        if (pixelAlpha < 255)
        {
            stampKernel(i, (byte) (255 - pixelAlpha));
        }
        return pixelAlpha > 0;
    }
}
