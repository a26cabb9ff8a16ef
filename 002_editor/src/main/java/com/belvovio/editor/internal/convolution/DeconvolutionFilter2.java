/*
 * Deconvolves an image in the frequency domain with a complex kernel, working through the image in
 * horizontal bands of rows. processBuffer chooses a band height and calls processRegion once per
 * band. processRegion Fourier-transforms the band, combines it with the kernel spectrum through
 * DeconvolutionFilter.scaleSpectrum, applies the inverse transform, and then calls
 * applyFrequencyRows to write the band's valid rows back into the pixel list. The kernel spectrum
 * is cached in transformBuffer and reused across bands of the same buffer size.
 * releaseManagedResources disposes it.
 */
package com.belvovio.editor.internal.convolution;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imagefilters.complexutils.Complex;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.DeconvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.shaded.imaging.core.internal.buffers.ElementBuffer;
import com.belvovio.editor.internal.shaded.imaging.core.internal.fourier.ComplexBuffer;
import com.belvovio.editor.internal.shaded.imaging.core.internal.fourier.ComplexBufferSettings;
import com.belvovio.editor.internal.shaded.imaging.core.internal.fourier.FourierTransformer;
import com.belvovio.editor.internal.shaded.imaging.core.internal.fourier.FourierTransforms;
import com.belvovio.editor.internal.shaded.imaging.core.internal.functions.delegates.Converter;
import com.belvovio.editor.internal.shaded.imaging.core.internal.imaging.Argb64Block;
import com.belvovio.editor.internal.shaded.imaging.core.internal.imaging.BufferSize;
import com.belvovio.editor.internal.shaded.imaging.core.internal.imaging.PixelColor;
import com.belvovio.editor.internal.shaded.imaging.core.internal.kernels.ComplexKernel;
import com.belvovio.editor.internal.shaded.imaging.core.internal.lists.ListSegment;
import com.belvovio.editor.internal.shaded.imaging.core.internal.lists.LongList;
import com.belvovio.editor.internal.shaded.imaging.core.internal.paging.PagedLongList;
import com.belvovio.editor.internal.shaded.imaging.core.internal.queries.Processor;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.shaded.imaging.core.internal.utils.Enumerables;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/// <summary>
/// Deconvolution image filter.
/// </summary>
public class DeconvolutionFilter2 extends ImageFilter implements ComplexKernel {
    
    /**
     * Taken from the options once, in the constructor, and used for the band padding, the spectrum
     * and the read offsets.
     */
    private final Complex[][] kernel;
    /**
     * The cached kernel spectrum is rebuilt only when a band needs a different buffer length, and
     * it is disposed on release.
     */
    private ElementBuffer<Complex> transformBuffer;

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="options">Deconvolution kernel filter operation options.</param>
    public DeconvolutionFilter2(FilterOptionsBase options) {
        super(options);
        // Construction fails with ArgumentException whenever getOptions yields null for the given
        // options, so every later call to getOptions() here can assume a value.
        if (getOptions() == null) {
            throw new ArgumentException("invalid options");
        }
        
        kernel = Operators.as(getFilterOptions(), DeconvolutionFilterOptions.class).getKernel();
    }

    /// <summary>
    /// Deconvolution filter operation options.
    /// </summary>
    public final DeconvolutionFilterOptions getOptions() {
        return Operators.as(getFilterOptions(), DeconvolutionFilterOptions.class);
    }

    /// <summary>
    /// Kernel.
    /// </summary>
    public final Complex[][] getComplexKernel() {
        return kernel;
    }

    /**
     * The cached kernel spectrum is disposed before the base release runs, because processRegion
     * does not free it after each band.
     */
    @Override
    protected void releaseManagedResources() {
        if (transformBuffer instanceof IDisposable)
            transformBuffer.dispose();
        super.releaseManagedResources();
    }

    /// <summary>
    /// Applies the filter to the pixel buffer chunk by chunk.
    /// </summary>
    /// <param name="pixels">Pixel buffer to process.</param>
    /// <returns>Enumerable tiles collection</returns>
    @Override
    protected IGenericEnumerable<Argb64Block> processBuffer(final LongList pixels) {
        // Each band is padded by this many rows (the length of the first kernel row). Only
        // chunkSize minus kernelSize rows of each band are written back.
        final int kernelSize = kernel[0].length;
        final int defaultChunkSize = MathUtils.min(kernelSize * 2, 128);
        // A tiled context uses small bands. Otherwise one band covers the full height plus
        // padding; for example, height 12 with kernelSize 5 gives a single band of 17 rows, of
        // which 12 are valid.
        int chunkSize = getContext().isTiled() ? defaultChunkSize : getBounds().getHeight() + kernelSize;
        if (chunkSize < defaultChunkSize) {
            chunkSize = defaultChunkSize;
        }

        // The step equals the valid rows per band. For example, kernelSize 5 when tiled gives
        // chunkSize 10 and a step of 5, so height 12 runs bands at y = 0, 5 and 10.
        for (int y = 0; y < getBounds().getHeight(); y += chunkSize - kernelSize) {
            if (y > 0) {
                // Every band after the first is marked as a subsequent pass in the shared options
                // object.
                getOptions().setSubsequentPass(true);
            }

            if (chunkSize > getBounds().getHeight() - y + kernelSize) {
                // Near the bottom the band is cut to the remaining rows plus padding, but never
                // below the default. At y = 10 in the example, 12 - 10 + 5 = 7 rises back to 10.
                chunkSize = MathUtils.max(getBounds().getHeight() - y + kernelSize, defaultChunkSize);
            }

            processRegion(pixels,
                    new Rectangle(getBounds().getLeft(), getBounds().getTop() + y, getBounds().getWidth(), chunkSize),
                    new Rectangle(getBounds().getLeft(), getBounds().getTop() + y, getBounds().getWidth(), chunkSize - kernelSize));
            
            // Called once per band after its rows have been written.
            getContext().advance();
        }
        
        if (Operators.is(pixels, PagedLongList.class)) {
            // For paged lists, the result is built from the filter's own pixel list, with one
            // block per segment, and not from the pixels argument.
            return Processor.cast(ListSegment.class,
                    getPixelList().getSegments(true)).select(new Converter() {
                        public Argb64Block convert(ListSegment<Long> segment) {
                            return ImageFilter.toBlock(segment);
                        }

                        @Override
                        public Object invoke(Object o) {
                            return convert((ListSegment) o);
                        }
                    });
        }
        
        if (Operators.is(pixels, long[].class)) {
            // An array-backed list becomes a single block that covers all of the bounds.
            return Enumerables.fromArray(new Argb64Block[]{new Argb64Block(getBounds(), Operators.unbox(pixels, long[].class))});
        }
        
        // Any other list type produces an empty result, although the pixels were still modified
        // above.
        return Enumerables.fromArray(new Argb64Block[0]);
    }

    private void processRegion(LongList pixels, Rectangle padded, Rectangle valid) {
        // The buffer size is derived from the padded band area and not from the whole image.
        int size = BufferSize.forLength((padded.getHeight() * padded.getWidth()));
        // The row offset of the band inside the bounds-relative pixel list; for example, bounds
        // width 100 and a band starting 5 rows below the top give 500.
        int startIndex = (padded.getTop() - getBounds().getTop()) * getBounds().getWidth();
        ComplexBuffer buffer = new ComplexBuffer(size, ComplexBufferSettings.create(PixelColor.fromArgb(-1)));
        try {
            FourierTransformer access = FourierTransforms.forBuffer(buffer);
            // The image data is transformed with normalization, and the kernel spectrum below
            // without it. The pairing used by scaleSpectrum depends on these settings.
            access.setNormalized(true);
            access.load(pixels, startIndex);
            access.transform(true);

            // A cached spectrum of a different length cannot be combined with this band, so it is
            // disposed and rebuilt.
            if (transformBuffer != null && transformBuffer.getLength() != size) {
                if (transformBuffer instanceof IDisposable)
                    transformBuffer.dispose();
                transformBuffer = null;
            }
            
            if (transformBuffer == null) {
                transformBuffer = DeconvolutionFilter.createKernelSpectrum(size, getContext(), getBounds(), kernel);

                FourierTransformer transformAccess = FourierTransforms.forBuffer(transformBuffer);
                transformAccess.setNormalized(false);
                transformAccess.transform(true);
            }

            // Combines the band's spectrum with the kernel spectrum; the inverse transform below
            // then returns the result to pixel space inside buffer.
            DeconvolutionFilter.scaleSpectrum(buffer, transformBuffer, getOptions());

            access.transform(false);

            applyFrequencyRows(buffer, pixels, valid, startIndex);
        } finally {
            // Only the per-band buffer is freed here, and the cached kernel spectrum stays for the
            // next band.
            buffer.dispose();
        }
    }

    /**
     * Writes the valid rows of region from the inverse-transformed data into pixels. Pixels are
     * 64-bit values with 16 bits each for alpha, red, green and blue, from the top down. Writing
     * stops completely at the first index past the end of the list.
     */
    private void applyFrequencyRows(ElementBuffer<Complex> data, LongList pixels, Rectangle region, int startIndex) {
        int kernelHeight = kernel.length;
        int kernelWidth = kernel[0].length;
        int width = region.getWidth();
        int height = region.getHeight();
        int listLength = pixels.size();
        int i;
        int dataOffset;
        int rgb;
        int srcOffset;
        if (getOptions().getGrayscale()) {
            for (int y = 0; y < height; y++) {
                dataOffset = y * width;
                // Source rows are shifted by kernelWidth rows, and source columns by kernelHeight,
                // to line the data up with the pixel grid.
                srcOffset = (y + kernelWidth) * width;
                for (int x = 0; x < width; x++) {
                    i = dataOffset + x + startIndex;
                    if (i >= listLength)
                        return;
                    
                    // In grayscale mode the magnitude is rounded and clamped to 65535, then copied
                    // to all three colour channels. For example, 1234.6 becomes 1235 (0x4D3),
                    // giving 0xffff04d304d304d3.
                    rgb = Operators.castToUInt16(MathUtils.min(MathUtils.round(
                            MathUtils.abs(data.get(srcOffset + x + kernelHeight).getMagnitude())), 65535.0));
                    pixels.set(i, 0xffff000000000000L
                            | ((rgb & 0xffffL) << 32)
                            | ((rgb & 0xffffL) << 16)
                            | (rgb & 0xffff));
                }
            }
        } else {
            for (int y = 0; y < height; y++) {
                dataOffset = y * width;
                srcOffset = (y + kernelWidth) * width;
                for (int x = 0; x < width; x++) {
                    i = dataOffset + x + startIndex;
                    if (i >= listLength)
                        return;
                    
                    long argb = pixels.get(i);
                    int r = (int)((argb >> 32) & 0xffffL);
                    int g = (int)((argb >> 16) & 0xffffL);
                    int b = (int)((argb) & 0xffffL);
                    // Mean of the three 16-bit channels, used as the pixel's current brightness.
                    int y255 = (((r & 0xffff) + (g & 0xffff) + (b & 0xffff)) / 3) & 0xffff;
                    // Each channel is scaled by the ratio of the new magnitude to that mean. For
                    // example, r 3000, g 6000 and b 9000 (mean 6000) with magnitude 9000 give a
                    // factor of 1.5 and the channels 4500, 9000 and 13500, each clamped to 65535,
                    // with alpha set to opaque.
                    double scaleFactor = data.get(srcOffset + x + kernelHeight).getMagnitude() / (y255 & 0xffff);
                    pixels.set(i, 0xffff000000000000L
                            | ((Operators.castToUInt16(MathUtils.min(((r & 0xffff) * scaleFactor), 65535.0)) & 0xffffL) << 32)
                            | ((Operators.castToUInt16(MathUtils.min(((g & 0xffff) * scaleFactor), 65535.0)) & 0xffffL) << 16)
                            | (Operators.castToUInt16(MathUtils.min(((b & 0xffff) * scaleFactor), 65535.0)) & 0xffff));
                }
            }
        }
    }
    
    /**
     * Returns the same array instance as getComplexKernel.
     */
    @Override
    public Object getKernel() {
        return kernel;
    }
    
}
