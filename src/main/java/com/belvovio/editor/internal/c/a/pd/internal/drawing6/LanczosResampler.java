/*
 * Resamples a source image to new dimensions with a Lanczos kernel of radius 3, one source row at
 * a time. A 7×7 weight table is computed once from the base class scale factors. Each destination
 * pixel is mapped back to a source pixel and becomes the weight-normalized sum of the 7×7
 * neighbourhood around it. Source pixels come from a RowBuffer: either the whole image array used
 * in place, or a seven-row ring filled strip by strip and kept between calls. Finished destination
 * blocks go to the filter returned by getSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.awt.Color;

/**
 * Resamples image using Lanczos filter.
 */
class LanczosResampler extends Resampler
{
    /**
     * Window radius: taps span offsets -3..3 on each axis, which gives the 7×7 kernel and the
     * seven-row ring.
     */
    private static final int KERNEL_RADIUS = 3;

    private final int width;
    private final int height;
    /**
     * Indexed [x offset + 3][y offset + 3] and not normalized, since sampleColor divides by the
     * sum of the taps it actually uses.
     */
    private final double[][] kernel;

    /**
     * Created by the first partial-strip call and reused afterwards, so its rows carry over
     * between calls and strips must arrive top to bottom.
     */
    private RowBuffer rowBuffer;

    public LanczosResampler(int sourceWidth, int sourceHeight, int destinationWidth, int destinationHeight,
        IndexedRowFilter sourceRasterData)
    {
        super(sourceWidth, sourceHeight, destinationWidth, destinationHeight, sourceRasterData);

        this.width = sourceWidth;
        this.height = sourceHeight;
        this.kernel = buildKernel(getScaleX(), getScaleY());
    }

    @Override
    public void filter(Rectangle2 sourceBounds, int[] sourcePixels, Point2 destinationOffset, Point2 data)
    {
        // A strip covering the whole image from the origin is sampled in place, and every row is
        // resampled at once with no lag.
        if (sourceBounds.getWidth() == width && sourceBounds.getHeight() == height && sourceBounds.getLeftEdge() == 0
            & sourceBounds.getTopEdge() == 0)
        {
            ArrayRowBuffer buf = new ArrayRowBuffer(width, height, kernel);
            buf.setBuffer(sourcePixels);

            for (int y = 0; y < sourceBounds.getHeight(); y++)
            {
                resampleLine(buf, y);
            }
        }
        else
        {
            if (rowBuffer == null)
            {
                // Seven full rows, for example 7 × 1000 = 7000 pixels for a 1000-pixel-wide
                // source.
                int bufferSize = (2 * KERNEL_RADIUS + 1) * width;
                rowBuffer = new ArrayRowBuffer(width, height, kernel);
                boolean allocated = false;
                try
                {
                    rowBuffer.allocate(bufferSize);
                    allocated = true;
                }
                catch (OutOfMemoryError e)
                {
                }

                // A failed int-array allocation is swallowed, and the same ring is built on a
                // stream holding four bytes per pixel instead.
                if (!allocated)
                {
                    rowBuffer = new MemoryRowBuffer(width, height, kernel);
                    rowBuffer.allocate(bufferSize);
                }
            }

            for (int y = 0; y < sourceBounds.getHeight(); y++)
            {
                rowBuffer.pushPixels(
                    sourcePixels, y * sourceBounds.getWidth(), sourceBounds.getWidth(),
                    sourceBounds.getTopEdge() + y);

                // Output is produced only when the strip ends at a multiple of the source width;
                // for width 800 a strip ending at 800 resamples, while one ending at 400 only
                // buffers pixels.
                if (sourceBounds.getRight() % width == 0)
                {
                    // On the image's last row the lagging rows and the last row itself are
                    // flushed; for height 10, k = 0..3 resamples rows 6, 7, 8 and 9.
                    if (sourceBounds.getBottom() == height && y == sourceBounds.getHeight() - 1)
                    {
                        for (int k = 0; k <= KERNEL_RADIUS; k++)
                        {
                            resampleLine(rowBuffer, sourceBounds.getTopEdge() + y + k - KERNEL_RADIUS);
                        }
                    }
                    else
                    {
                        // Resampling lags three rows behind the pushed row, so the three rows
                        // below the target are already buffered; pushing row 2 targets row -1,
                        // which resampleLine skips.
                        resampleLine(rowBuffer, sourceBounds.getTopEdge() + y - KERNEL_RADIUS);
                    }
                }
            }
        }
    }

    @Override
    protected void releaseManaged()
    {
        if (rowBuffer != null)
        {
            // Only the ring buffer is disposed here, and it exists only after a partial-strip
            // call.
            rowBuffer.dispose();
        }

        super.releaseManaged();
    }

    private static double[][] buildKernel(double scaleX, double scaleY)
    {
        double[][] kernel = new double[2 * KERNEL_RADIUS + 1][2 * KERNEL_RADIUS + 1];
        for (int j = -KERNEL_RADIUS; j <= KERNEL_RADIUS; j++)
        {
            double jvalX = j * scaleY;
            // Lanczos weight a·sin(πt)·sin(πt/a)/(π²t²) with t = offset × scale; at scale 0.5 and
            // offset 1, t = 0.5 gives 3·1·0.5/(π²·0.25) ≈ 0.608.
            double weightY = KERNEL_RADIUS * MathUtil.sin(jvalX * Math.PI) *
                MathUtil.sin(jvalX * Math.PI / KERNEL_RADIUS) / (Math.PI * Math.PI * jvalX * jvalX);
            // At offset 0 the formula is 0/0, which gives NaN, so the limit value 1.0 is used.
            if (DoubleHelper.isNaN(weightY))
            {
                weightY = 1.0;
            }

            for (int k = -KERNEL_RADIUS; k <= KERNEL_RADIUS; k++)
            {
                // At scale 1.0 each nonzero offset falls on a zero of sin(πt), so apart from
                // rounding only the centre weight is nonzero and pixels pass through unchanged.
                double kvalX = k * scaleX;
                double weightX = KERNEL_RADIUS * MathUtil.sin(kvalX * Math.PI) *
                    MathUtil.sin(kvalX * Math.PI / KERNEL_RADIUS) / (Math.PI * Math.PI * kvalX * kvalX);
                if (DoubleHelper.isNaN(weightX))
                {
                    weightX = 1.0;
                }

                // The 2-D weight is the product of the horizontal and vertical weights.
                kernel[k + KERNEL_RADIUS][j + KERNEL_RADIUS] = weightX * weightY;
            }
        }

        return kernel;
    }

    private void resampleLine(RowBuffer rowBuffer, int sourceY)
    {
        // Negative rows come from the three-row lag while the ring is still filling and produce
        // nothing.
        if (sourceY < 0)
        {
            return;
        }

        // The destination rectangle for this source row comes from mapRect applied to a
        // full-width, one-pixel-high row; an empty result means the row yields no output.
        Rectangle2 destinationBounds = mapRect(new Rectangle2(0, sourceY, width, 1)).copy();
        if (destinationBounds.getWidth() <= 0 || destinationBounds.getHeight() <= 0)
        {
            return;
        }

        int bx = destinationBounds.getLeftEdge(), by = destinationBounds.getTopEdge();

        // Build destination frame
        RasterData data = ImageHelper.createRasterData(destinationBounds.copy());

        int stride = data.getState().getWidth();
        int lengthLeft = 0;
        // The loop covers the rectangle in blocks until numberToResample pixels are done; the
        // first block uses the raster's own size, clipped to the rectangle's right and bottom
        // edges.
        int numberToResample = destinationBounds.getWidth() * destinationBounds.getHeight();
        int blockWidth = data.getState().getWidth(), blockHeight = data.getState().getHeight();
        int staggerX = 0, staggerY = 0;

        double invScaleX = getInverseScaleX(), invScaleY = getInverseScaleY();
        IndexedRowFilter sourceData = getSource();
        while (lengthLeft < numberToResample)
        {
            if (bx + staggerX + blockWidth > destinationBounds.getRight())
            {
                blockWidth -= bx + staggerX + blockWidth - destinationBounds.getRight();
            }

            if (by + staggerY + blockHeight > destinationBounds.getBottom())
            {
                blockHeight -= by + staggerY + blockHeight - destinationBounds.getBottom();
            }

            // Sample each destination pixel from the buffered source rows
            for (int y = 0; y < blockHeight; y++)
            {
                for (int x = 0; x < blockWidth; x++)
                {
                    // Maps the destination pixel centre back to a source column and row by
                    // truncation; with inverse scale 2.0, destination x = 3 gives (3 + 0.5) × 2 =
                    // 7.
                    int mx = (int)(invScaleX * (x + bx + staggerX + 0.5));
                    int my = (int)(invScaleY * (y + by + staggerY + 0.5));
                    Color color = rowBuffer.sampleColor(mx, my);
                    // Written relative to the block at x + y·stride, with the stride taken from
                    // the raster width.
                    data.getPixels()[x + y * stride] = ImageHelper.toArgb(color);
                }
            }

            Rectangle2 stripRectangle = new Rectangle2(bx + staggerX, by + staggerY, blockWidth, blockHeight);
            // The finished block is passed on with its rectangle, its top-left corner and its
            // bottom-right corner.
            sourceData.filter(stripRectangle.copy(), data.getPixels(), stripRectangle.getLocation().copy(),
                new Point2(stripRectangle.getRight(), stripRectangle.getBottom()));

            lengthLeft += blockWidth * blockHeight;

            // Get the next rectangle
            if (blockHeight > 1)
            {
                // Multi-row blocks advance down by their height; one-row blocks advance right and,
                // once past the rectangle's width, wrap to the next row with the full block width
                // restored.
                staggerY += blockHeight;
            }
            else
            {
                staggerX += blockWidth;
                if (staggerX >= destinationBounds.getWidth())
                {
                    staggerX = 0;
                    staggerY++;
                    blockWidth = data.getState().getWidth();
                }
            }
        }
    }

    /**
     * Source-pixel store behind both sampling strategies: allocate sizes it, pushPixels appends
     * one row tagged with its image row, and sampleColor reads the clipped 7×7 neighbourhood.
     */
    private static abstract class RowBuffer extends DisposableBase
    {
        protected final double[][] weights;
        protected final int width;
        protected final int height;

        protected RowBuffer(int width, int height, double[][] weights)
        {
            this.weights = weights;
            this.width = width;
            this.height = height;
        }

        public abstract void allocate(int size);

        public abstract void pushPixels(int[] pixels, int start, int length, int y);

        public abstract Color sampleColor(int x, int y);
    }

    private static class ArrayRowBuffer extends RowBuffer
    {
        /**
         * writePosition is the index just after the last pushed row, and rowIndex is that row's
         * image row.
         */
        private int[] pixels;
        private int writePosition;
        private int rowIndex;

        public ArrayRowBuffer(int width, int height, double[][] weights)
        {
            super(width, height, weights);
        }

        public void setBuffer(int[] buffer)
        {
            this.pixels = buffer;
            this.rowIndex = buffer.length / width - 1;

            this.writePosition = this.pixels.length;
        }

        @Override
        public void allocate(int size)
        {
            pixels = ArrayUtils.newIntArray(size);
        }

        @Override
        public void pushPixels(int[] pixels, int start, int length, int y)
        {
            // The write position wraps to 0 only when it sits exactly at the array end, so pushes
            // are expected to be whole rows of width pixels.
            if (writePosition == this.pixels.length)
            {
                writePosition = 0;
            }

            for (int k = 0; k < length; k++)
            {
                int pixel = pixels[start++];
                this.pixels[writePosition++] = pixel;
            }

            rowIndex = y;
        }

        @Override
        public Color sampleColor(int x0, int y0)
        {
            // Clips the window to the image; clipped taps are left out of both the sums and
            // weightSum, so edge pixels are normalized over fewer taps.
            int ix0 = MathUtil.max(0, x0 - KERNEL_RADIUS);
            int ix1 = MathUtil.min(width - 1, x0 + KERNEL_RADIUS);
            int iy0 = MathUtil.max(0, y0 - KERNEL_RADIUS);
            int iy1 = MathUtil.min(height - 1, y0 + KERNEL_RADIUS);

            // Starts (rowIndex − iy1) rows back from writePosition, just past row iy1 when no wrap
            // lies between; each step moves up one row before reading and restarts at the last row
            // slot once it drops below zero.
            int yPos = writePosition - (rowIndex - iy1) * width;
            double accumulatorX = 0f;
            double accumulatorY = 0f;
            double accumulatorZ = 0f;
            double accumulatorW = 0f;
            double weightSum = 0f;
            for (int y = iy1; y >= iy0; y--)
            {
                yPos -= width;
                if (yPos < 0)
                {
                    yPos = pixels.length - width;
                }

                for (int x = ix0; x <= ix1; x++)
                {
                    double weight = weights[x - x0 + KERNEL_RADIUS][y - y0 + KERNEL_RADIUS];

                    int pixel = pixels[x + yPos];
                    byte a = (byte)(pixel >> 24);
                    byte r = (byte)(pixel >> 16);
                    byte g = (byte)(pixel >> 8);
                    byte b = (byte)pixel;

                    accumulatorX += weight * (a & 0xff);
                    accumulatorY += weight * (r & 0xff);
                    accumulatorZ += weight * (g & 0xff);
                    accumulatorW += weight * (b & 0xff);

                    weightSum += weight;
                }
            }

            // Dividing by the weights actually used keeps brightness; adding 0.5 before truncation
            // rounds positive results half up.
            int ir = (int)(accumulatorY / weightSum + 0.5);
            int ig = (int)(accumulatorZ / weightSum + 0.5);
            int ib = (int)(accumulatorW / weightSum + 0.5);
            int ia = (int)(accumulatorX / weightSum + 0.5);
            // Negative kernel lobes can push results outside 0..255, so each channel is clamped;
            // for example 262 becomes 255 and -4 becomes 0.
            if (ir < 0)
            {
                ir = 0;
            }
            if (ig < 0)
            {
                ig = 0;
            }
            if (ib < 0)
            {
                ib = 0;
            }
            if (ia < 0)
            {
                ia = 0;
            }

            if (ir > 255)
            {
                ir = 255;
            }
            if (ig > 255)
            {
                ig = 255;
            }
            if (ib > 255)
            {
                ib = 255;
            }
            if (ia > 255)
            {
                ia = 255;
            }

            return ImageHelper.fromArgb(ia, ir, ig, ib);
        }
    }

    /**
     * Same ring as ArrayRowBuffer, held in a stream with four bytes per pixel in A, R, G, B order;
     * position counts pixels, and seeks multiply it by 4.
     */
    private static class MemoryRowBuffer extends RowBuffer
    {
        private SubStream stream;
        private int position;
        private int rowIndex;

        public MemoryRowBuffer(int width, int height, double[][] weights)
        {
            super(width, height, weights);
        }

        @Override
        public void allocate(int size)
        {
            stream = StreamFactory.createStream((long)(size * 4));
        }

        @Override
        public void pushPixels(int[] pixels, int start, int length, int y)
        {
            if (position == stream.getLength())
            {
                position = 0;
            }

            stream.seek(position * 4, 0);
            byte[] argb = new byte[4];

            for (int k = 0; k < length; k++)
            {
                int pixel = pixels[start++];
                argb[0] = (byte)(pixel >> 24);
                argb[1] = (byte)(pixel >> 16);
                argb[2] = (byte)(pixel >> 8);
                argb[3] = (byte)pixel;
                stream.write(argb);

                position++;
            }

            rowIndex = y;
        }

        @Override
        public Color sampleColor(int x0, int y0)
        {
            int ix0 = MathUtil.max(0, x0 - KERNEL_RADIUS);
            int ix1 = MathUtil.min(width - 1, x0 + KERNEL_RADIUS);
            int iy0 = MathUtil.max(0, y0 - KERNEL_RADIUS);
            int iy1 = MathUtil.min(height - 1, y0 + KERNEL_RADIUS);

            long yPos = position - (rowIndex - iy1) * width;
            double accumulatorX = 0f;
            double accumulatorY = 0f;
            double accumulatorZ = 0f;
            double accumulatorW = 0f;
            double weightSum = 0f;

            for (int y = iy1; y >= iy0; y--)
            {
                yPos -= width;
                if (yPos < 0)
                {
                    yPos = stream.getLength() - width;
                }

                // Each window row is one contiguous run from ix0 to ix1, so one seek per row and
                // then sequential four-byte reads cover it.
                stream.seek(4 * (yPos + ix0), 0);
                byte[] argb = new byte[4];
                for (int x = ix0; x <= ix1; x++)
                {
                    double weight = weights[x - x0 + KERNEL_RADIUS][y - y0 + KERNEL_RADIUS];

                    stream.read(argb);
                    byte a = argb[0];
                    byte r = argb[1];
                    byte g = argb[2];
                    byte b = argb[3];

                    accumulatorX += weight * (a & 0xff);
                    accumulatorY += weight * (r & 0xff);
                    accumulatorZ += weight * (g & 0xff);
                    accumulatorW += weight * (b & 0xff);

                    weightSum += weight;
                }
            }

            int ir = (int)(accumulatorY / weightSum + 0.5);
            int ig = (int)(accumulatorZ / weightSum + 0.5);
            int ib = (int)(accumulatorW / weightSum + 0.5);
            int ia = (int)(accumulatorX / weightSum + 0.5);
            if (ir < 0)
            {
                ir = 0;
            }
            if (ig < 0)
            {
                ig = 0;
            }
            if (ib < 0)
            {
                ib = 0;
            }
            if (ia < 0)
            {
                ia = 0;
            }

            if (ir > 255)
            {
                ir = 255;
            }
            if (ig > 255)
            {
                ig = 255;
            }
            if (ib > 255)
            {
                ib = 255;
            }
            if (ia > 255)
            {
                ia = 255;
            }

            return ImageHelper.fromArgb(ia, ir, ig, ib);
        }

        @Override
        protected void releaseManaged()
        {
            // stream is null until allocate runs, so allocate must have been called before
            // disposal.
            stream.dispose();
            super.releaseManaged();
        }
    }
}
