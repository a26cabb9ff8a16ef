/*
 * Deconvolves an 8-bit-per-channel image stored as packed int pixels, band by band, by dividing
 * its spectrum by the spectrum of a kernel from createKernel. prepare must run first to set the
 * kernel; process then cuts the region into overlapping row blocks and hands each to
 * deconvolveBlock. That method transforms the block, divides it by the cached kernel spectrum in
 * applyRatio, transforms it back and lets writeOutput turn magnitudes into pixels. The kernel
 * spectrum lives in kernelBuffer across blocks, and process finally turns the pixel storage into
 * rows in a way chosen by its type.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.DeconvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.Complex;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.ComplexBuffer;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.IntegerSource;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.RealToComplex;
import com.belvovio.editor.internal.c.a.i.internal.fourier.SourceFactory;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PathPoint;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRow;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public abstract class DeconvolutionFilter8Bit extends FilterBase8Bit {
    /**
     * Covers the top 8 bits of a packed int pixel; writeOutput ORs it into each pixel it writes,
     * so input alpha does not survive.
     */
    public static final int ALPHA_MASK = 0xFF000000;
    /**
     * Every bit set; converted by RealToComplex it is passed to each block buffer deconvolveBlock
     * creates.
     */
    public static final int ALL_ONES = 0xFFFFFFFF;
    private final DeconvolutionFilterOptions deconvolutionOptions;
    /**
     * Indexed kernel[x][y]: its length is the kernel width and kernel[0].length its height, which
     * process uses as the overlap between blocks.
     */
    private Complex[][] kernel;
    /**
     * Spectrum of the kernel, kept between blocks and disposed when the block size changes or in
     * releaseManagedResources.
     */
    private ComplexBuffer kernelBuffer;

    protected DeconvolutionFilter8Bit(FilterOptionsBase options) {
        super(options);
        // Only DeconvolutionFilterOptions are accepted; any other options make the constructor
        // throw ArgumentException.
        this.deconvolutionOptions = TypeHelper.tryCast(options, DeconvolutionFilterOptions.class);

        if (this.deconvolutionOptions == null)
            throw new ArgumentException("Error filter options");
    }

    /**
     * Prepare the instance before process
     */
    @Override
    public void prepare() {
        // A new kernel does not reset kernelBuffer; the cache is replaced only when
        // deconvolveBlock sees a different block size.
        this.kernel = createKernel();
        super.prepare();
    }

    protected abstract Complex[][] createKernel();

    /**
     * Release managed resources override.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.kernelBuffer != null)
            this.kernelBuffer.dispose();
        super.releaseManagedResources();
    }

    @Override
    protected IGenericEnumerable<PixelRow> process(BandKind bands) {
        int overlap = this.kernel[0].length;
        // Blocks span at least 128 rows and at least twice the kernel height, so a full block
        // writes no fewer rows than it reads as overlap.
        int blockHeight = MathUtils.max(overlap * 2, 128);
        Rectangle region = getRegion();
        int nextBlockRowFirst;
        // Under a memory limit blocks are blockHeight rows; otherwise one block reads the whole
        // height plus the overlap, at least blockHeight rows.
        if (getMemoryManager().hasLimit()) {
            nextBlockRowFirst = blockHeight;
        }
        else {
            nextBlockRowFirst = region.getHeight() + overlap;
            if (nextBlockRowFirst < blockHeight)
                nextBlockRowFirst = blockHeight;
        }
        int limit = 0;
        int left = region.getLeft();
        int firstTop = region.getTop();
        int width = region.getWidth();
        // Example with overlap 4, no memory limit and height 100: one block reads 128 rows at the
        // top, writes 100 and the loop ends.
        while (limit < region.getHeight()) {
            // From the second block on, the continuation flag is set on the shared options; it
            // stays set after process returns.
            if (limit > 0)
                this.deconvolutionOptions.setContinuation(true);

            int top = firstTop + limit;
            // When fewer rows remain than the block would read, it shrinks to the remaining rows
            // plus the overlap, never beyond blockHeight.
            if (nextBlockRowFirst > region.getHeight() - limit + overlap)
                nextBlockRowFirst = MathUtils.min(region.getHeight() - limit + overlap, blockHeight);

            Rectangle readBox = new Rectangle(left, top, width, nextBlockRowFirst);
            // The written box leaves out the trailing overlap rows, which the next block reads
            // again as its first rows.
            Rectangle copyBox = new Rectangle(left, top, width, nextBlockRowFirst - overlap);
            deconvolveBlock(bands, readBox, copyBox);
            // Moves down by the rows written, which is positive in every case above.
            limit += nextBlockRowFirst - overlap;

            getMemoryManager().onBlockProcessed();
        }

        // An IntMemoryBuffer is read back as segments turned into rows; an IntArrayBuffer or any
        // band whose underlying storage is an int[] becomes one row spanning the region; an
        // ArrayBase goes through rowSelector; anything else yields no rows.
        if (bands instanceof IntMemoryBuffer) {
            return Enumerable2.from(PixelRow.class, getSegmentSource().getSegments(true)).select(
                new Functions.Func1<BufferSegment<Integer>, PixelRow>() {
                    @Override
                    public PixelRow invoke(BufferSegment<Integer> segment) {
                        return FilterBase8Bit.toRow(segment);
                    }
                });
        }
        else if (bands instanceof IntArrayBuffer) {
            return ArrayHelper2.asEnumerable(new PixelRow[] {
                new PixelRow(getRegion(), (int[]) bands.getUnderlying())
            });
        }
        else if (bands instanceof ArrayBase) {
            return Enumerable2.from(int.class, getSegmentSource().getSegments(true)).select(rowSelector);
        }
        else if (TypeHelper.isInstance(bands.getUnderlying(), int[].class)) {
            return ArrayHelper2.asEnumerable(new PixelRow[] {
                new PixelRow(region, (int[]) bands.getUnderlying())
            });
        }
        else {
            // Unknown data;
            return ArrayHelper2.asEnumerable(new PixelRow[0]);
        }
    }

    private void deconvolveBlock(BandKind bands, Rectangle region, Rectangle copyRegion) {
        // The transform length comes from the read box's pixel count and is the size the kernel
        // cache must match.
        int blockSize = PathPoint.getBlockSize(region.getHeight() * region.getWidth());
        // Index where the block starts in the region buffer; a block 246 rows down in a
        // 640-pixel-wide region starts at 157440.
        int convertOffset = (region.getTop() - getRegion().getTop()) * getRegion().getWidth();

        ComplexBuffer complexBuffer = new ComplexBuffer(getMemoryManager(), blockSize, RealToComplex.convert(ALL_ONES));
        try {
            // Pixels are loaded from convertOffset with normalization and transformed with true;
            // the kernel is transformed without normalization; transform(false) then brings the
            // divided block back.
            IntegerSource releaseResumer = SourceFactory.integerSource(complexBuffer);
            releaseResumer.setNormalize(true);
            releaseResumer.load(bands, convertOffset);
            releaseResumer.transform(true);

            // A cached kernel spectrum of another length, such as from a taller earlier block, is
            // disposed and rebuilt at blockSize.
            if (this.kernelBuffer != null && this.kernelBuffer.getLength() != blockSize) {
                this.kernelBuffer.dispose();
                this.kernelBuffer = null;
            }
            if (this.kernelBuffer == null) {
                this.kernelBuffer = buildKernelBuffer(blockSize);
                IntegerSource source = SourceFactory.integerSource(this.kernelBuffer);
                source.setNormalize(false);
                source.transform(true);
            }
            applyRatio(complexBuffer, kernelBuffer);
            releaseResumer.transform(false);

            writeOutput(complexBuffer,
                bands,
                copyRegion,
                convertOffset);
        }
        finally {
            // The block buffer is released whether or not the steps above throw; the kernel cache
            // survives for later blocks.
            complexBuffer.dispose();
        }

    }

    // Divides each spectrum value by the kernel spectrum, damped by the signal-to-noise ratio.
    private void applyRatio(final IArrayLike<Complex> target, final IArrayLike<Complex> kernels) {
        final DeconvolutionFilterOptions deconvolutionFilterOptions = (DeconvolutionFilterOptions) this.options;
        // Scratch values shared by all iterations.
        final Complex kernelValue = new Complex();
        final Complex sourceValue = new Complex();
        final Complex kernelSquared = new Complex();
        final int count = target.getLength();

        for (int i = 0; i < count; ++i) {
            final Complex kernelItem = kernels.getItem(i);
            kernelItem.copyTo(kernelValue);
            // Zero kernel entries leave the block value alone. Others become S / |K| · K² / (|K²|
            // + snr) · brightness; with K = 4, S = 8, snr 0 and brightness 1 this gives 8 / 4 · 16
            // / 16 = 2, snr 16 gives 1, and brightness 2 doubles either.
            if (kernelValue.abs() != 0.0) {
                final Complex complex = target.getItem(i);
                complex.copyTo(sourceValue);
                Complex.multiplyTo(kernelValue, kernelValue, kernelSquared);
                target.setItem(i, sourceValue.scale(1.0 / kernelValue.abs()).multiplyBy(kernelSquared.divideBy(kernelSquared.abs() + deconvolutionFilterOptions.getSnr()))
                    .scale(deconvolutionFilterOptions.getBrightness()));
            }
        }
    }

    private void writeOutput(final IArrayLike<Complex> sourceArray, final BandKind targetBand,
        Rectangle targetRegion, final int baseOffset) {
        // Output pixel (x, y) is taken from block entry (y + kernelHeight) · width + x +
        // kernelWidth, shifted by the kernel size.
        int kernelWidth = this.kernel.length;
        int kernelHeight = this.kernel[0].length;
        int width = targetRegion.getWidth();
        int height = targetRegion.getHeight();
        int maxOffset = targetBand.getLength();

        if (this.deconvolutionOptions.getGrayscale()) {
            for (int y = 0; y < height; ++y) {
                int line = y * width;
                int lineSource = (y + kernelHeight) * width;
                for (int x = 0; x < width; ++x) {
                    final int offset = line + x + baseOffset;
                    // Stops the whole write at the first offset past the band's end.
                    if (offset >= maxOffset)
                        return;

                    final int sourceIndex = lineSource + x + kernelWidth;
                    // The magnitude is rounded and capped at 255, so 200.4 gives 200, which is
                    // copied into red, green and blue.
                    final byte argb = TypeHelper.toByte(MathUtils.min(MathUtils.round(
                        MathUtils.abs(sourceArray.getItem(sourceIndex).abs())), 255.0));

                    // ARGB
                    int pixel = ALPHA_MASK | (argb & 0xFF) << 16 | (argb & 0xFF) << 8 | argb & 0xFF;

                    targetBand.set(offset, pixel);
                }
            }
        }
        else {
            for (int y = 0; y < height; ++y) {
                int line = y * width;
                int lineSource = (y + kernelHeight) * width;
                for (int x = 0; x < width; ++x) {
                    final int offset = line + x + baseOffset;
                    if (offset >= maxOffset)
                        return;

                    // The pixel being replaced supplies the channel values that get rescaled.
                    final int pixelValue = targetBand.get(offset);
                    final byte red = (byte) (pixelValue >> 16 & 0xFF);
                    final byte green = (byte) (pixelValue >> 8 & 0xFF);
                    final byte blue = (byte) (pixelValue & 0xFF);
                    // The channel average is at most 255, so the byte cast keeps its value once
                    // masked with 0xFF.
                    final byte gray = (byte) (((red & 0xFF) + (green & 0xFF) + (blue & 0xFF)) / 3);
                    // Each channel is multiplied by the magnitude over the average; channels 60,
                    // 120 and 180 average 120, so magnitude 60 gives ratio 0.5 and channels 30, 60
                    // and 90, each capped at 255.
                    final double ratio = sourceArray.getItem(lineSource + x + kernelWidth).abs() /
                        (gray & 0xFF);
                    targetBand.set(offset, ALPHA_MASK |
                        (TypeHelper.toByte(MathUtils.min((red & 0xFF) * ratio, 255.0)) & 0xFF) << 16 |
                            (TypeHelper.toByte(MathUtils.min((green & 0xFF) * ratio, 255.0)) & 0xFF) << 8 |
                            TypeHelper.toByte(MathUtils.min((blue & 0xFF) * ratio, 255.0)) & 0xFF);
                }
            }
        }
    }

    private ComplexBuffer buildKernelBuffer(final int regionSize) {
        // Created without the fill value the block buffer gets, at the block's length so entries
        // pair up in applyRatio.
        final ComplexBuffer complexBuffer = new ComplexBuffer(getMemoryManager(), regionSize);
        final int length = this.kernel.length;
        final int kernelHeight = this.kernel[0].length;
        final int width = getRegion().getWidth();

        // The kernel sits at the top left of a grid as wide as the region: kernel[j][i] goes to i
        // · width + j, so with width 640 kernel[3][2] lands at 1283.
        for (int i = 0; i < kernelHeight; ++i) {
            final int rowStart = i * width;
            for (int j = 0; j < length; ++j) {
                complexBuffer.setItem(rowStart + j, this.kernel[j][i]);
            }
        }

        return complexBuffer;
    }
}
