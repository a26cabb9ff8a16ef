/*
 * Deconvolves a 16-bit-per-channel image held in a long buffer, one horizontal band of rows at a
 * time, by dividing its spectrum by the spectrum of a kernel that a subclass supplies. prepare
 * stores the kernel from createKernel, and process then walks the region in overlapping blocks.
 * Each block goes through deconvolveBlock, which loads and transforms the pixels, divides them by
 * the kernel spectrum in applyRatio, transforms them back and writes pixels in writeOutput. The
 * kernel spectrum is cached in kernelBuffer across blocks and disposed in releaseManagedResources.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.DeconvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2.LongArray;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.Complex;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.ComplexBuffer;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.LongSource;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier.RealToComplex;
import com.belvovio.editor.internal.c.a.i.internal.fourier.SourceFactory;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LongPixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PathPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public abstract class BigDeconvolutionFilter extends BigImageFilterBase {

    /**
     * Covers the top 16 bits of a packed 64-bit pixel; both branches of writeOutput OR it into
     * each pixel they write, so input alpha is not carried over.
     */
    private static final long ALPHA_MASK = 0xFFFF000000000000L;
    /**
     * Every bit set; after RealToComplex.convert it is the value handed to each block buffer that
     * deconvolveBlock creates.
     */
    private static final long ALL_ONES = 0xFFFFFFFFFFFFFFFFL;
    private final DeconvolutionFilterOptions deconvolutionOptions;
    /**
     * Indexed kernel[x][y]: kernel.length is the kernel width and kernel[0].length its height. It
     * is set only in prepare, so prepare must run before process.
     */
    private Complex[][] kernel;
    /**
     * Kernel spectrum reused across blocks; this filter owns it and disposes it when the block
     * size changes or resources are released.
     */
    private GenericBuffer<Complex> kernelBuffer;

    protected BigDeconvolutionFilter(FilterOptionsBase options) {
        super(options);
        // Construction fails with ArgumentException unless the options are
        // DeconvolutionFilterOptions; the cast result is later used to set the continuation flag
        // and read the grayscale switch.
        this.deconvolutionOptions = TypeHelper.tryCast(options, DeconvolutionFilterOptions.class);

        if (this.deconvolutionOptions == null)
            throw new ArgumentException("Error filter options");
    }

    /**
     * Prepare the instance before process
     */
    @Override
    public void prepare() {
        // Replaces any earlier kernel, but kernelBuffer is not rebuilt here; deconvolveBlock
        // rebuilds it only when its length no longer matches the block size.
        this.kernel = this.createKernel();
        super.prepare();
    }

    protected abstract Complex[][] createKernel();

    @Override
    protected void releaseManagedResources() {
        if (this.kernelBuffer != null)
            this.kernelBuffer.dispose();
        super.releaseManagedResources();
    }

    @Override
    protected IGenericEnumerable<LongPixelRow> process(final ILongBuffer longBuffer) {
        // The kernel height is the number of extra rows each block reads beyond the rows it
        // writes, so neighbouring blocks overlap by this many rows.
        int overlap = this.kernel[0].length;
        // At least 128 rows and at least twice the overlap, so a full block writes at least as
        // many rows as it only reads.
        int blockHeight = MathUtils.max(overlap * 2, 128);
        int nextBlockRowFirst;
        // With a memory limit the region is cut into blocks of blockHeight rows; without one a
        // single block covers the whole height plus the overlap, and is never smaller than
        // blockHeight.
        if (getMemoryManager().hasLimit()) {
            nextBlockRowFirst = blockHeight;
        }
        else {
            nextBlockRowFirst = getRegion().getHeight() + overlap;
            if (nextBlockRowFirst < blockHeight)
                nextBlockRowFirst = blockHeight;
        }
        int limit = 0;

        // Example with overlap 5, a memory limit and height 300: blocks start at 0 and 123 reading
        // 128 rows each, then at 246 the block shrinks to 59 rows, writes 54 and the loop ends at
        // 300.
        while (limit < getRegion().getHeight()) {
            // Each block after the first sets the continuation flag on the shared options object;
            // nothing here clears it again.
            if (limit > 0)
                this.deconvolutionOptions.setContinuation(true);

            // The last block is cut to the remaining rows plus the overlap, capped at blockHeight.
            if (nextBlockRowFirst > getRegion().getHeight() - limit + overlap)
                nextBlockRowFirst = MathUtils.min(getRegion().getHeight() - limit + overlap, blockHeight);

            Rectangle readBox = new Rectangle(getRegion().getLeft(), getRegion().getTop() + limit, getRegion().getWidth(), nextBlockRowFirst);
            // Only the rows of the read box above its trailing overlap rows are written back.
            Rectangle copyBox = new Rectangle(getRegion().getLeft(), getRegion().getTop() + limit, getRegion().getWidth(), nextBlockRowFirst - overlap);

            deconvolveBlock(longBuffer, readBox, copyBox);
            // The step is the number of rows written, which is positive in each case above, so the
            // loop ends.
            limit += nextBlockRowFirst - overlap;
            getMemoryManager().onBlockProcessed();
        }

        // A LongArray is read back as segments of the segment source; a plain long[] becomes one
        // row spanning the region; any other buffer yields no rows.
        if (TypeHelper.isInstance(longBuffer, LongArray.class)) {
            return Enumerable2.from(BufferSegment.class, getSegmentSource().getSegments(true)).select(
                new Functions.Func1<BufferSegment<Long>, LongPixelRow>() {

                    @Override
                    public LongPixelRow invoke(BufferSegment<Long> segment) {
                        return BigImageFilterBase.toRow(segment);
                    }
                });
        }
        else if (TypeHelper.isInstance(longBuffer, long[].class)) {
            return ArrayHelper2.asEnumerable(new LongPixelRow[] {
                new LongPixelRow(getRegion(), TypeHelper.cast(longBuffer, long[].class))
            });
        }
        else {
            // Unknown data;
            return ArrayHelper2.asEnumerable(new LongPixelRow[0]);
        }
    }

    private void deconvolveBlock(ILongBuffer longBuffer, Rectangle region, Rectangle copyRegion) {
        // The transform length is derived from the pixel count of the read box, and the kernel
        // cache below is checked against it.
        int blockSize = PathPoint.getBlockSize(region.getHeight() * region.getWidth());
        // Index of the block's first pixel in the whole-region buffer; for example, a block
        // starting 123 rows down in a 500-pixel-wide region begins at 61500.
        int convertOffset = (region.getTop() - getRegion().getTop()) * getRegion().getWidth();
        ComplexBuffer complexBuffer = new ComplexBuffer(getMemoryManager(), blockSize, RealToComplex.convert(ALL_ONES));

        try {
            // The block is loaded with normalization and transformed with true; the kernel gets
            // the same transform without normalization, and transform(false) brings the divided
            // block back before writing.
            LongSource releaseResumer = SourceFactory.longSource(complexBuffer);
            releaseResumer.setNormalize(true);
            releaseResumer.load(longBuffer, convertOffset);
            releaseResumer.transform(true);

            // A cached kernel spectrum is reused only while its length equals blockSize; a
            // different size, such as for a shorter last block, forces a rebuild.
            if (this.kernelBuffer != null && this.kernelBuffer.getLength() != blockSize) {
                this.kernelBuffer.dispose();
                this.kernelBuffer = null;
            }
            if (this.kernelBuffer == null) {
                this.kernelBuffer = buildKernelBuffer(blockSize);
                LongSource source = SourceFactory.longSource(this.kernelBuffer.getInnerBuffer());
                source.setNormalize(false);
                source.transform(true);
            }
            applyRatio(complexBuffer, kernelBuffer.getInnerBuffer());
            releaseResumer.transform(false);
            writeOutput(complexBuffer, longBuffer, copyRegion, convertOffset);
        }
        finally {
            // Runs even when loading, transforming or writing throws; kernelBuffer is kept for the
            // next block.
            complexBuffer.dispose();
        }
    }

    // Divides each spectrum value by the kernel spectrum, damped by the signal-to-noise ratio.
    private void applyRatio(final IArrayLike<Complex> target, final IArrayLike<Complex> kernels) {
        final DeconvolutionFilterOptions deconvolutionFilterOptions = (DeconvolutionFilterOptions) this.options;
        // Scratch values reused for every entry, so the loop reads through copies rather than the
        // stored items.
        final Complex kernelValue = new Complex();
        final Complex sourceValue = new Complex();
        final Complex kernelSquared = new Complex();
        final int count = target.getLength();
        for (int i = 0; i < count; ++i) {
            final Complex kernelItem = kernels.getItem(i);
            kernelItem.copyTo(kernelValue);
            // Entries where the kernel spectrum is zero keep their value. Otherwise S becomes S /
            // |K| · K² / (|K²| + snr) · brightness; with K = 2, S = 10, snr 0 and brightness 1
            // that gives 10 / 2 · 4 / 4 = 5, and snr 4 gives 2.5.
            if (kernelValue.abs() != 0.0) {
                final Complex complex = target.getItem(i);
                complex.copyTo(sourceValue);
                Complex.multiply(kernelValue, kernelValue).copyTo(kernelSquared);
                target.setItem(i, Complex.multiply(
                        Complex.multiplyScalar(sourceValue, 1.0 / kernelValue.abs()),
                        Complex.multiplyScalar(
                            Complex.divideScalar(kernelSquared, kernelSquared.abs() + deconvolutionFilterOptions.getSnr()),
                            deconvolutionFilterOptions.getBrightness())));
            }
        }
    }

    private void writeOutput(final IArrayLike<Complex> sourceArray, final ILongBuffer targetBand,
        Rectangle targetRegion, final int baseOffset)
    {
        // The kernel size shifts the read position: output pixel (x, y) comes from block entry (y
        // + kernelHeight) · width + x + kernelWidth.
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
                    // Writing stops at the first offset that reaches the band length, leaving the
                    // rest of the block as it was.
                    if (offset >= maxOffset)
                        return;
                    final int sourceIndex = lineSource + x + kernelWidth;
                    // The magnitude is rounded and capped at 65535, e.g. 300.6 becomes 301, and
                    // the same level goes to all three channels.
                    final int level = TypeHelper.toUInt16(MathUtils.min(MathUtils.round(
                        MathUtils.abs(sourceArray.getItem(sourceIndex).abs())), 65535.0));
                    // ARGB
                    long pixel = ALPHA_MASK | (level & 0xFFFFL) << 32 | (level & 0xFFFFL) << 16 | level & 0xFFFFL;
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
                    // The existing pixel at the same offset sets the colour that is then rescaled.
                    final long pixelValue = targetBand.get(offset);
                    final int red = (int) (pixelValue >> 32 & 0xFFFFL);
                    final int green = (int) (pixelValue >> 16 & 0xFFFFL);
                    final int blue = (int) (pixelValue & 0xFFFFL);
                    final int gray = ((red & 0xFFFF) + (green & 0xFFFF) + (blue & 0xFFFF)) / 3 & 0xFFFF;
                    // Each channel is scaled by the result magnitude over the channel average;
                    // channels 300, 600 and 900 average 600, so magnitude 300 gives ratio 0.5 and
                    // channels 150, 300 and 450, each capped at 65535.
                    final double ratio = sourceArray.getItem(lineSource + x + kernelWidth).abs() /
                        (gray & 0xFFFF);
                    targetBand.setValue(offset, ALPHA_MASK |
                        (TypeHelper.toUInt16(MathUtils.min((red & 0xFFFF) * ratio, 65535.0)) & 0xFFFFL) << 32 |
                        (TypeHelper.toUInt16(MathUtils.min((green & 0xFFFF) * ratio, 65535.0)) & 0xFFFFL) << 16 |
                        TypeHelper.toUInt16(MathUtils.min((blue & 0xFFFF) * ratio, 65535.0)) & 0xFFFF);
                }
            }
        }
    }

    private GenericBuffer<Complex> buildKernelBuffer(final int regionSize) {
        // Sized like the block, so its spectrum lines up entry by entry with the block spectrum in
        // applyRatio.
        final GenericBuffer<Complex> complexBuffer = this.getMemoryManager().allocate(Complex.class, regionSize, true);
        final IArrayLike<Complex> innerBuffer = complexBuffer.getInnerBuffer();
        final int length = this.kernel.length;
        final int kernelHeight = this.kernel[0].length;
        final int width = this.getRegion().getWidth();
        // Places the kernel at the top left of a grid with the region's row width: kernel[j][i]
        // goes to i · width + j, so with width 500 kernel[2][1] lands at 502.
        for (int i = 0; i < kernelHeight; ++i) {
            final int rowStart = i * width;
            for (int j = 0; j < length; ++j) {
                innerBuffer.setItem(rowStart + j, this.kernel[j][i].copyValue());
            }
        }
        return complexBuffer;
    }
}
