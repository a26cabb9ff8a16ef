/*
 * Resizes ARGB pixels with a 7 by 7 windowed-sinc kernel whose weights are fixed at construction
 * from the scale factors, and hands each finished output region to the inner pixel processor.
 * process either samples a whole input raster at once or, for partial regions, feeds rows into a
 * rolling cache of seven input rows and emits each output row once the rows below it have arrived.
 * The cache is created on the first partial call. It is an int array when memory allows and a byte
 * stream otherwise, and it is disposed with the resampler.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels.PixelProcessor;

import java.awt.Color;

class BicubicResampler extends ResizeStrategy {
    /**
     * Rows or columns on each side of the center pixel; the kernel and the rolling row cache both
     * span 2 * 3 + 1 = 7.
     */
    private static final int KERNEL_RADIUS = 3;

    private final int width;
    private final int height;
    private final double[][] kernelWeights;

    private KernelSampler sampler;

    public BicubicResampler(int inputWidth, int inputHeight, int outputWidth, int outputHeight, PixelProcessor destination) {
        super(inputWidth, inputHeight, outputWidth, outputHeight, destination);
        width = inputWidth;
        height = inputHeight;
        kernelWeights = buildKernel(getScaleX(), getScaleY());
    }

    @Override
    public void process(IntRectangle dstRect, int[] srcArgb, Point2 srcStride, Point2 srcDelta) {
        // A region that covers the whole input from the origin needs no rolling cache: the
        // caller's array is wrapped as the complete raster and every row is resampled directly.
        if (dstRect.getWidth() == width && dstRect.getHeight() == height && dstRect.getLeft() == 0 & dstRect.getTop() == 0) { //Don't consume additional resources for trivial case:
            ArrayKernelSampler helper = new ArrayKernelSampler(width, height, kernelWeights);
            helper.setBuffer(srcArgb);
            for (int li = 0; li < dstRect.getHeight(); li++) {
                resampleRow(helper, li);
            }
        } else {
            if (sampler == null) {
                // Seven full input rows, matching the kernel height; for a 100-pixel-wide input
                // that is 700 entries.
                int cacheSize = width * (KERNEL_RADIUS * 2 + 1);

                sampler = new ArrayKernelSampler(width, height, kernelWeights);
                boolean allocated = false;

                // An OutOfMemoryError from the array allocation is swallowed and recorded through
                // allocated, which then selects the stream-backed sampler.
                try {
                    sampler.allocateBuffer(cacheSize);
                    allocated = true;
                } catch (OutOfMemoryError ignored) {
                }


                if (!allocated) {
                    // Fall back to a stream-backed row cache when the array cannot be allocated.
                    sampler = new StreamingKernelSampler(width, height, kernelWeights);
                    sampler.allocateBuffer(cacheSize);
                }
            }

            for (int ln = 0; ln < dstRect.getHeight(); ln++) {
                sampler.pushRow(srcArgb, ln * dstRect.getWidth(), dstRect.getWidth(), dstRect.getTop() + ln);
                // Output is produced only when the region ends at a multiple of the input width,
                // that is, when this push completes an input row across its full width.
                if (dstRect.getRight() % width == 0) {
                    // On the final input row nothing more will arrive, so the last four rows (line
                    // - 3 through line) are resampled. Otherwise only line - 3 is, because it is
                    // the newest row whose three rows below are cached; pushing input row 5
                    // resamples row 2.
                    if (dstRect.getBottom() == height && ln == dstRect.getHeight() - 1) {
                        for (int i = 0; i <= KERNEL_RADIUS; ++i) {
                            resampleRow(sampler, dstRect.getTop() + ln + i - KERNEL_RADIUS);
                        }
                    } else {
                        resampleRow(sampler, dstRect.getTop() + ln - KERNEL_RADIUS);
                    }
                }
            }
        }

    }

    @Override
    protected void releaseManagedResources() {
        if (sampler != null) {
            // The lazily created sampler may hold a large array or stream, so it is disposed
            // before the base resources.
            sampler.dispose();
        }
        super.releaseManagedResources();
    }

    // Windowed sinc weights; the NaN at zero distance is replaced by 1.
    private static double[][] buildKernel(double scaleX, double scaleY) {
        // Entries are indexed [x][y] with offset 3, and each is the product of a horizontal and a
        // vertical weight 3·sin(πs)·sin(πs/3)/(π²s²), with s the scaled distance. For scaleY 0.5
        // and y = 1, s = 0.5 and the weight is 3·1·0.5/(π²·0.25) ≈ 0.61. At distance 0 the formula
        // is 0/0, giving NaN, which is why it becomes 1.
        double[][] kernel = new double[KERNEL_RADIUS * 2 + 1][KERNEL_RADIUS * 2 + 1];
        for (int y = -KERNEL_RADIUS; y <= KERNEL_RADIUS; y++) {
            double sy = scaleY * y;
            double wy = KERNEL_RADIUS * MathUtils.sin(Math.PI * sy) * MathUtils.sin(Math.PI * sy / KERNEL_RADIUS) / (Math.PI * Math.PI * sy * sy);

            if (DoubleParser.isNaN(wy)) {
                wy = 1.0;
            }

            for (int x = -KERNEL_RADIUS; x <= KERNEL_RADIUS; x++) {
                double sx = scaleX * x;
                double wx = KERNEL_RADIUS * MathUtils.sin(Math.PI * sx) * MathUtils.sin(Math.PI * sx / KERNEL_RADIUS) / (Math.PI * Math.PI * sx * sx);

                if (DoubleParser.isNaN(wx)) {
                    wx = 1.0;
                }

                kernel[x + KERNEL_RADIUS][y + KERNEL_RADIUS] = wx * wy;
            }
        }

        return kernel;
    }

    private void resampleRow(KernelSampler helper, int line) {
        // Negative rows come from line - 3 while fewer than four rows have been pushed; there is
        // nothing to produce for them yet.
        if (line < 0) {
            return;
        }
        IntRectangle dirtyRectangle = new IntRectangle(0, line, width, 1);
        // The single input row is mapped to the output rectangle it affects; that rectangle may be
        // empty, and then nothing is drawn.
        dirtyRectangle = mapRectangle(dirtyRectangle);

        if (dirtyRectangle.getWidth() <= 0 || dirtyRectangle.getHeight() <= 0) {
            return; // Trivial case -- row is not getting drawn here.
        }

        int startX = dirtyRectangle.getLeft();
        int startY = dirtyRectangle.getTop();
        // The tile is filled chunk by chunk: each pass clips the chunk to the rectangle's right
        // and bottom edges, samples it and sends it to the inner processor.
        Tile buffer = ImageAllocator.createBitmap(dirtyRectangle.copy());

        int bufferStride = buffer.getBounds().getWidth();
        int passedCount = 0;
        int totalCount = dirtyRectangle.getWidth() * dirtyRectangle.getHeight();

        int bufferWidth = buffer.getBounds().getWidth();
        int bufferHeight = buffer.getBounds().getHeight();

        int passedX = 0;
        int passedY = 0;

        double invertedScaleX = getInverseScaleX();
        double invertedScaleY = getInverseScaleY();

        PixelProcessor inner = getInnerSource();
        while (passedCount < totalCount) {
            if (startX + passedX + bufferWidth > dirtyRectangle.getRight()) {
                bufferWidth -= startX + passedX + bufferWidth - dirtyRectangle.getRight();
            }
            if (startY + passedY + bufferHeight > dirtyRectangle.getBottom()) {
                bufferHeight -= (startY + passedY + bufferHeight) - dirtyRectangle.getBottom();
            }

            for (int y = 0; y < bufferHeight; y++) {
                for (int x = 0; x < bufferWidth; x++) {
                    // Each output pixel is mapped back through the inverse scale at its center and
                    // truncated: with inverse scale 2, output column 3 samples input column
                    // (int)(2 * 3.5) = 7.
                    Color c = helper.sampleColor(
                            (int) (invertedScaleX * (x + (startX + passedX) + 0.5)),
                            (int) (invertedScaleY * (y + (startY + passedY) + 0.5)));
                    buffer.getPixels()[x + y * bufferStride] = ImageAllocator.colorToArgb(c);
                }
            }

            IntRectangle drawRect = new IntRectangle(startX + passedX, startY + passedY, bufferWidth, bufferHeight);
            inner.process(drawRect.copy(), buffer.getPixels(), drawRect.getLocation().copy(), new Point2(drawRect.getRight(), drawRect.getBottom()));
            passedCount += bufferWidth * bufferHeight;
            // Chunks taller than one row advance downward. Single-row chunks advance across and,
            // at the end of the row, return to column 0 on the next row with the full tile width
            // restored.
            if (bufferHeight > 1) {
                passedY += bufferHeight;
            } else {
                passedX += bufferWidth;
                if (passedX >= dirtyRectangle.getWidth()) {
                    passedX = 0;
                    passedY++;
                    bufferWidth = buffer.getBounds().getWidth();
                }
            }
        }
    }

    /**
     * Common contract for the row caches: allocateBuffer sizes the cache, pushRow appends the
     * pixels of one input line and records it as the newest, and sampleColor weights the cached
     * neighbourhood of an input pixel.
     */
    private abstract static class KernelSampler extends DisposableObject2 {
        protected final double[][] kernel;
        protected final int width;
        protected final int height;

        protected KernelSampler(int imageWidth, int imageHeight, double[][] kernelWeights) {
            kernel = kernelWeights;
            width = imageWidth;
            height = imageHeight;
        }

        public abstract void allocateBuffer(int sizeInEntries);

        public abstract void pushRow(int[] pixels, int start, int count, int line);

        public abstract Color sampleColor(int x, int y);
    }

    private static class ArrayKernelSampler extends KernelSampler {
        private int[] pixels;
        private int writeIndex;
        private int currentRow;

        public ArrayKernelSampler(int imageWidth, int imageHeight, double[][] kernelWeights) {
            super(imageWidth, imageHeight, kernelWeights);
        }

        public void setBuffer(int[] buffer) {
            pixels = buffer;
            // The wrapped raster is treated as already fully pushed: the newest row is the last
            // one and the write position sits at the array end, so sampleColor's offsets count
            // back from there.
            currentRow = pixels.length / width - 1; // Assume complete raster.
            writeIndex = pixels.length; // Next row will wrap to start.
        }

        @Override
        public void allocateBuffer(int sizeInEntries) {
            pixels = ArrayUtils.createIntArray(sizeInEntries);
        }

        @Override
        public void pushRow(int[] pixels, int start, int count, int line) {
            // Writing wraps to slot 0 only when the array is full, which turns the cache into a
            // ring of rows.
            if (writeIndex == this.pixels.length) {
                writeIndex = 0;
            }

            for (int i = 0; i < count; i++) {
                int value = pixels[start++];
                this.pixels[writeIndex++] = value;
            }

            currentRow = line;
        }

        @Override
        public Color sampleColor(int x, int y) {
            int leftX = MathUtils.max(0, x - KERNEL_RADIUS);
            int rightX = MathUtils.min(width - 1, x + KERNEL_RADIUS);
            int leftY = MathUtils.max(0, y - KERNEL_RADIUS);
            int rightY = MathUtils.min(height - 1, y + KERNEL_RADIUS);

            // position starts just past row rightY, because writeIndex ends the newest row and
            // each earlier row lies width entries before it. Each loop pass first steps back to
            // that row's start and wraps to the last ring slot if the result is negative. Take
            // width 100, seven slots, and newest row 10 at 300..399 (writeIndex 400) with rightY
            // 8: position is 200, so row 8 is read at 100, row 7 at 0, and row 6 wraps to 600.
            int position = writeIndex - (currentRow - rightY) * width;

            double sumA = 0.0,
                    sumR = 0.0,
                    sumG = 0.0,
                    sumB = 0.0,
                    sumKer = 0.0;

            for (int row = rightY; row >= leftY; row--) {
                position -= width;

                if (position < 0) {
                    position = pixels.length - width;
                }

                for (int col = leftX; col <= rightX; col++) {
                    double ker = kernel[col - x + KERNEL_RADIUS][row - y + KERNEL_RADIUS];
                    int value = pixels[col + position];

                    byte pa = (byte) (value >> 24);
                    byte pr = (byte) ((value >> 16) & 0xFF);
                    byte pg = (byte) ((value >> 8) & 0xFF);
                    byte pb = (byte) (value & 0xFF);

                    sumA += ker * (pa & 0xFF);
                    sumR += ker * (pr & 0xFF);
                    sumG += ker * (pg & 0xFF);
                    sumB += ker * (pb & 0xFF);

                    sumKer += ker;
                }
            }

            // Dividing by the sum of the weights actually used keeps edge pixels, whose windows
            // are clipped, at full brightness; adding 0.5 before truncation rounds the result.
            int r = (int) (sumR / sumKer + 0.5),
                    g = (int) (sumG / sumKer + 0.5),
                    b = (int) (sumB / sumKer + 0.5),
                    a = (int) (sumA / sumKer + 0.5);

            // Negative kernel lobes can push a channel below 0 or above 255, so each channel is
            // clamped.
            if (r < 0) {
                r = 0;
            }

            if (g < 0) {
                g = 0;
            }

            if (b < 0) {
                b = 0;
            }

            if (a < 0) {
                a = 0;
            }

            if (r > 255) {
                r = 255;
            }

            if (g > 255) {
                g = 255;
            }

            if (b > 255) {
                b = 255;
            }

            if (a > 255) {
                a = 255;
            }

            return ImageAllocator.argbToColor(a, r, g, b);
        }
    }

    /**
     * Uses the same ring-of-rows sampling as the array cache, but the rows live in a stream from
     * StreamCache, so each push and each sampled row starts with a seek and moves entries one at a
     * time.
     */
    private static class StreamingKernelSampler extends KernelSampler {
        // Each entry is stored as 4 bytes: alpha, red, green, blue.
        private OffsetStream buffer;
        private int writeIndex;
        private int currentRow;

        public StreamingKernelSampler(int imageWidth, int imageHeight, double[][] kernelWeights) {
            super(imageWidth, imageHeight, kernelWeights);
        }

        @Override
        public void allocateBuffer(int sizeInEntries) {
            buffer = StreamCache.allocate(sizeInEntries * 4);
        }

        @Override
        public void pushRow(int[] pixels, int start, int count, int line) {
            if (writeIndex == buffer.getLength()) {
                writeIndex = 0;
            }

            buffer.seek(writeIndex * 4, 0);
            byte[] entry = new byte[4];
            for (int i = 0; i < count; i++) {
                int value = pixels[start++];
                entry[0] = (byte) (value >> 24);
                entry[1] = (byte) ((value >> 16) & 0xFF);
                entry[2] = (byte) ((value >> 8) & 0xFF);
                entry[3] = (byte) (value & 0xFF);
                buffer.writeBytes(entry);
                writeIndex++;
            }

            currentRow = line;
        }

        @Override
        public Color sampleColor(int x, int y) {
            int leftX = MathUtils.max(0, x - KERNEL_RADIUS);
            int rightX = MathUtils.min(width - 1, x + KERNEL_RADIUS);
            int leftY = MathUtils.max(0, y - KERNEL_RADIUS);
            int rightY = MathUtils.min(height - 1, y + KERNEL_RADIUS);

            long position = writeIndex - (currentRow - rightY) * width;

            double sumR = 0.0,
                    sumG = 0.0,
                    sumA = 0.0,
                    sumB = 0.0,
                    sumKer = 0.0;

            for (int row = rightY; row >= leftY; row--) {
                position -= width;

                if (position < 0) {
                    position = buffer.getLength() - width;
                }

                // Entry i of the cache sits at byte offset i * 4, so this seek lands on the
                // window's first column in this row.
                buffer.seek((position + leftX) * 4, 0);
                byte[] entry = new byte[4];
                for (int col = leftX; col <= rightX; col++) {
                    double ker = kernel[col - x + KERNEL_RADIUS][row - y + KERNEL_RADIUS];
                    buffer.readBytes(entry);

                    byte pa = entry[0];
                    byte pr = entry[1];
                    byte pg = entry[2];
                    byte pb = entry[3];

                    sumA += ker * (pa & 0xFF);
                    sumR += ker * (pr & 0xFF);
                    sumG += ker * (pg & 0xFF);
                    sumB += ker * (pb & 0xFF);

                    sumKer += ker;
                }
            }

            int r = (int) (sumR / sumKer + 0.5);
            int g = (int) (sumG / sumKer + 0.5);
            int b = (int) (sumB / sumKer + 0.5);
            int a = (int) (sumA / sumKer + 0.5);

            if (r < 0) {
                r = 0;
            }

            if (g < 0) {
                g = 0;
            }

            if (b < 0) {
                b = 0;
            }

            if (a < 0) {
                a = 0;
            }

            if (r > 255) {
                r = 255;
            }

            if (g > 255) {
                g = 255;
            }

            if (b > 255) {
                b = 255;
            }

            if (a > 255) {
                a = 255;
            }

            return ImageAllocator.argbToColor(a, r, g, b);
        }

        @Override
        protected void releaseManagedResources() {
            // The stream from StreamCache is disposed here, before the base class releases its own
            // resources.
            buffer.dispose();
            super.releaseManagedResources();
        }
    }
}
