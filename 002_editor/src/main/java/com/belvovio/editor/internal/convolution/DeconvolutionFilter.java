/*
 * Deconvolves a rectangular image region in frequency space and writes the result back into the
 * source pixels. processTiles cuts the region into horizontal bands that overlap by the kernel
 * height, or uses a single band when the memory scope is not limited. For each band it loads
 * pixels into a complex buffer, transforms it, and has scaleSpectrum rescale each frequency using
 * the kernel's spectrum and the SNR and brightness options. It then transforms the buffer back and
 * writes the pixels. The kernel spectrum is built by createKernelSpectrum and kept in
 * spectrumCache for as long as the band length stays the same; processRegion and writePixels hold
 * the same per-band steps, split into two methods.
 */
package com.belvovio.editor.internal.convolution;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imagefilters.complexutils.Complex;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.DeconvolutionFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.argb.Argb32PixelBuffer;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.arrays.PixelArray;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.buffers.BufferAccess;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.buffers.BufferLocks;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.buffers.BufferOptions;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.buffers.ComplexBuffer;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.imaging.ImagingHelper;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.imaging.PixelTile;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.kernels.ComplexKernel;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryScope;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.pixels.ArgbBuffer;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.pixels.BufferRegion;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.pixels.PixelSource;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.regions.RegionEnumerables;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.thirdparty.graphics.engine.internal.util.FloatMath;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/// A deconvolution filter. It can be used to reduce blurring and noise.
/// 
public class DeconvolutionFilter extends ImageFilterBase implements ComplexKernel
{
    /**
     * Indexed [column][row]: createKernelSpectrum treats the first dimension as x (kdx) and the
     * second as y (kdy), so kernel[0].length is the kernel height used for band overlap.
     */
    private final Complex[][] kernel;

    /**
     * Forward-transformed kernel laid out at the current padded band length; it is reused across
     * bands and calls, rebuilt when the band length changes, and disposed in
     * releaseManagedResources.
     */
    private PixelArray<Complex> spectrumCache;

    /// Prepares a new instance of the class.
    /// 
    /// <param name="options">A [`FilterOptionsBase`] instance, containing the filtering parameters.</param>
    /// 
    /// <exception cref="ArgumentException"><paramref name="options"/> is not of [`DeconvolutionFilterOptions`] type.</exception>
    /// 
    public DeconvolutionFilter(FilterOptionsBase options)
    {
        super(options);

        // The base constructor runs first, so the type check only happens after the options are
        // stored; a wrong type still ends construction with an ArgumentException.
        if (!(options instanceof DeconvolutionFilterOptions))
        {
            throw new ArgumentException("invalid options");
        }

        // Read through getOptions() after the check, so the cast cannot fail here; the same array
        // is later returned by getKernelMatrix and getKernel.
        this.kernel = ((DeconvolutionFilterOptions)this.getOptions()).getKernel();
    }

    /// Lays out the given kernel matrix in a new buffer of the given length.
    /// 
    /// <param name="length">The length of the buffer to create.</param>
    /// <param name="memoryScope">A memory scope, in which the buffer is created.</param>
    /// <param name="region">A region, whose width is used as the row stride.</param>
    /// <param name="matrix">The kernel matrix.</param>
    public static PixelArray<Complex> createKernelSpectrum(int length, MemoryScope memoryScope, Rectangle region, Complex[][] matrix)
    {
        // Only the kernel's cells are set below; the rest of the buffer keeps whatever
        // ComplexBuffer starts with.
        PixelArray<Complex> stage0 =  new ComplexBuffer(memoryScope, length);

        // The matrix must have at least one column, because matrix[0] is read for the row count.
        int kernel_dx = matrix.length;
        int kernel_dy = matrix[0].length;
        int stride = region.getWidth();

        // Each kernel cell (u, v) goes to v * stride + u, matching the row-major layout of image
        // bands. For example, a 3x3 kernel with stride 100 fills indices 0..2, 100..102 and
        // 200..202, so length must reach (kdy - 1) * stride + kdx.
        for (int v = 0; v < kernel_dy; ++v)
        {
            int row = v * stride;
            for (int u = 0; u < kernel_dx; ++u)
            {
                int index = row + u;
                stage0.set(index, matrix[u][v]);
            }
        }

        return stage0;
    }

    /// Scales the spectrum in-place.
    /// 
    /// <param name="spectrum">The spectrum, to scale. The result array is also passed via this argument.</param>
    /// <param name="kernelSpectrum">The kernel spectrum.</param>
    /// <param name="options">The deconvolution options, including the scaling factors.</param>
    public static void scaleSpectrum(PixelArray<Complex> spectrum, PixelArray<Complex> kernelSpectrum, DeconvolutionFilterOptions options)
    {
        double sn = options.getSnr();
        double bri = options.getBrightness();

        int height = spectrum.getLength();

        // The loop runs over the spectrum's length, so kernelSpectrum must be at least that long;
        // processTiles guarantees this by building both at workLength.
        for (int k = 0; k < height; ++k)
        {
            Complex h = kernelSpectrum.get(k);
            double h_amp = (h.getMagnitude());
            // Frequencies where the kernel magnitude is zero are left unchanged instead of being
            // divided by zero.
            if (h_amp != 0)
            {
                Complex x = spectrum.get(k);
                Complex h2 = Complex.op_Multiply(h, h);

                // The result is x / |h| * h² / (|h²| + snr) * brightness. For example, with h = 2,
                // snr = 0 and brightness 1 this gives x * 0.5 * 4 / 4 = x / 2; with snr = 4 it
                // becomes x * 0.5 * 4 / 8 = x / 4, so a larger snr damps frequencies more.
                Complex result = Complex.op_Multiply(Complex.op_Multiply(x, 1 / h_amp), Complex.op_Multiply(Complex.op_Division(h2, h2.getMagnitude() + sn), bri));
                spectrum.set(k, result);
            }
        }
    }

    /// Gets the kernel to be used during deconvolution.
    /// 
    public final Complex[][] getKernelMatrix()
    {
        return this.kernel;
    }

    /// Gets the deconvolution filter options.
    /// 
    public final DeconvolutionFilterOptions getDeconvolutionOptions()
    {
        // The cast always succeeds because the constructor rejects any other options type.
        return TypeHelper.<DeconvolutionFilterOptions>cast(this.getOptions(), DeconvolutionFilterOptions.class);
    }

    /// Releases component resources.
    @Override
    protected void releaseManagedResources()
    {
        // A null cache fails the instanceof test, so a filter that never processed a band has
        // nothing to dispose here.
        if (this.spectrumCache instanceof IDisposable)
        {
            this.spectrumCache.dispose();
        }

        super.releaseManagedResources();
    }

    /// Enumerates processing tiles.
    /// 
    /// <param name="source">Source color buffer.</param>
    /// <returns>Tiles, to be processed in-place.</returns>
    @Override
    protected IGenericEnumerable<PixelTile> processTiles(PixelSource source)
    {
        int kernelHeight = this.kernel[0].length;
        // The minimum band height is twice the kernel height, capped at 128 rows.
        int height0 = FloatMath.min(2 * kernelHeight, 128);
        Rectangle region = this.getRegion();
        int height = region.getHeight();

        int height00;
        // With limited memory every band has the minimum height. Otherwise one band covers the
        // whole region plus kernelHeight extra rows, but it is never shorter than the minimum.
        if (this.getMemoryScope().isLimited())
        {
            height00 = height0;
        }
        else
        {
            height00 = height + kernelHeight;
            if (height00 < height0)
            {
                height00 = height0;
            }
        }

        // Each step advances by the band height minus kernelHeight, so consecutive bands overlap
        // by kernelHeight rows. For example, with kernelHeight 5 and a limited scope, bands are 10
        // rows high and start at y = 0, 5, 10, ...
        for (int y = 0; y < height; y += height00 - kernelHeight)
        {
            if (y > 0)
            {
                // This runs before every band except the first, so the first band uses the options
                // as they were passed in.
                this.getDeconvolutionOptions().a(true);
            }

            // Shrinks the last band to the rows that remain plus kernelHeight, but never below the
            // minimum height. For example, with height 12, y = 10 and kernelHeight 5, 7 rows would
            // be needed and 10 is kept.
            if (height00 > (height - y) + kernelHeight)
            {
                height00 = FloatMath.max((height - y) + kernelHeight, height0);
            }

            // resultRegion covers only the top height00 - kernelHeight rows. The next band starts
            // right below them, so each row is written once, and each band reads source rows that
            // no earlier band has overwritten.
            Rectangle workRegion = new Rectangle(region.getLeft(), region.getTop() + y, region.getWidth(), height00);

            // region to store the resultant pixels
            Rectangle resultRegion = new Rectangle(region.getLeft(), region.getTop() + y, region.getWidth(), height00 - kernelHeight);

            // The buffer is padded beyond the band's pixel count; its length decides whether
            // spectrumCache can be reused.
            int workLength =  ImagingHelper.getPaddedLength(workRegion.getHeight() * workRegion.getWidth());
            // This is the index of the band's first pixel in the source, which is assumed to be
            // row-major at the region's width; for example, a band starting 5 rows down in a
            // 100-wide region has offset 500.
            int offset = (workRegion.getTop() - this.getRegion().getTop()) * this.getRegion().getWidth();

            // The child scope is closed in the outer finally, after the inner finally has disposed
            // the data buffer, even if a step throws.
            MemoryScope memoryScope = this.getMemoryScope().createChildScope();
            try
            {
                ComplexBuffer data = new ComplexBuffer(workLength, BufferOptions.fromValue(-1));
                try
                {
                    BufferAccess access = BufferLocks.lock(data);
                    // Pixel data is loaded centered, while the kernel spectrum below is
                    // transformed uncentered.
                    access.setCentered(true);
                    access.load(source, offset);
                    access.transform(true);

                    // A cache of another length cannot be matched index by index with the new
                    // band, so it is disposed and rebuilt. This happens, for example, when the
                    // last band is shorter.
                    if (this.spectrumCache != null && this.spectrumCache.getLength() != workLength)
                    {
                        if (this.spectrumCache instanceof IDisposable)
                        {
                            this.spectrumCache.dispose();
                        }

                        this.spectrumCache = null;
                    }

                    if (this.spectrumCache == null)
                    {
                        // The cache is created in the filter's own scope, not the child scope, so
                        // it survives the child scope's close at the end of the iteration.
                        this.spectrumCache = DeconvolutionFilter.createKernelSpectrum(workLength, this.getMemoryScope(), this.getRegion(), this.kernel);
                        BufferAccess kernelAccess = BufferLocks.lock(this.spectrumCache);
                        kernelAccess.setCentered(false);
                        kernelAccess.transform(true);
                    }

                    // stage 2 - deconvolution
                    // -------------------------------------------------------------------------------------------------------------------------
                    DeconvolutionFilter.scaleSpectrum(data, this.spectrumCache, this.getDeconvolutionOptions());
                    // Transforms the scaled data back so the loops below read pixel-space
                    // magnitudes.
                    access.transform(false);

                    // stage 3 - extracting the filtered color information
                    // -------------------------------------------------------------------------------------------------------------------------

                    Rectangle writeRegion = resultRegion;
                    PixelSource pixels = source;
                    PixelArray<Complex> spectrum = data;

                    Complex[][] kernel = this.kernel;
                    int kdx = kernel.length;
                    // kdx is the kernel's first-dimension size (width) and kdy its second
                    // (height); they shift where the result is read in the band buffer.
                    int kdy = kernel[1].length;

                    int dx = writeRegion.getWidth();
                    int dy = writeRegion.getHeight();

                    // Writing stops once a target index reaches the source length, which can
                    // happen in the padded tail of the last band.
                    int n =  pixels.getLength();

                    if (this.getDeconvolutionOptions().getGrayscale())
                    {
                        rows:
                        for (int v = 0; v < dy; ++v)
                        {
                            int row0 = v * dx;
                            // The value for output row v is read kdy rows and kdx columns further
                            // into the band buffer, at (v + kdy) * dx + u + kdx.
                            int row1 = (v + kdy) * dx;

                            for (int u = 0; u < dx; ++u)
                            {
                                int k = row0 + u + offset;
                                if (k >= n)
                                {
                                    break rows;
                                }

                                double val = (spectrum.get(row1 + u + kdx)).getMagnitude();

                                // The grey level is the rounded square root of the magnitude,
                                // clamped to 255. For example, 400 gives 20, while 90000 gives
                                // 300, which is clamped to 255.
                                val = FloatMath.round(FloatMath.sqrt(val));

                                byte g = TypeHelper.toByte(FloatMath.min(val, 255.0));
                                // The same grey byte goes into red, green and blue, and alpha is
                                // forced to 0xFF.
                                pixels.setArgb(k, (int)0xFF000000 | (int)(g & 0xff) << 16 | (int)(g & 0xff) << 8 | (int)(g & 0xff));
                            }
                        }
                    }
                    else
                    {
                        rows:
                        for (int v = 0; v < dy; ++v)
                        {
                            int row0 = v * dx;
                            int row1 = (v + kdy) * dx;

                            for (int u = 0; u < dx; ++u)
                            {
                                int k = row0 + u + offset;
                                if (k >= n)
                                {
                                    break rows;
                                }

                                int argb = pixels.getArgb(k);

                                byte r0 = (byte)((argb >> 16) & 0xff);
                                byte g0 = (byte)((argb >> 8) & 0xff);
                                byte b0 = (byte)(argb & 0xff);
                                // The intensity is the integer mean of red, green and blue; for
                                // example, (90, 60, 30) gives 60.
                                byte i = (byte)(((r0 & 0xff) + (g0 & 0xff) + (b0 & 0xff)) / 3);
                                double val = (spectrum.get(row1 + u + kdx)).getMagnitude();
                                // val becomes the ratio of the deconvolved magnitude to the
                                // current intensity. For example, magnitude 120 over intensity 60
                                // gives 2, so (90, 60, 30) becomes (180, 120, 60).
                                val /= (i & 0xff);

                                // Each channel is scaled by the same ratio and clamped at 255,
                                // which keeps the hue while changing brightness; alpha is again
                                // forced opaque.
                                byte r1 = TypeHelper.toByte(FloatMath.min(val * (r0 & 0xff), 255.0));
                                byte g1 = TypeHelper.toByte(FloatMath.min(val * (g0 & 0xff), 255.0));
                                byte b1 = TypeHelper.toByte(FloatMath.min(val * (b0 & 0xff), 255.0));

                                pixels.setArgb(k, (int)0xFF000000 | (int)(r1 & 0xff) << 16 | (int)(g1 & 0xff) << 8 | (int)(b1 & 0xff));
                            }
                        }
                    }
                }
                finally
                {
                    data.dispose();
                }
            }
            finally
            {
                memoryScope.close();
            }

            // Runs after each band's child scope is closed, so memory from finished bands can be
            // reclaimed before the next band.
            this.getMemoryScope().collectGarbage();
        }

        // The ArgbBuffer check comes first; such sources yield tiles from the output's regions
        // using DefaultLayout.
        if (TypeHelper.isInstanceOf(source, ArgbBuffer.class))
        {
            return RegionEnumerables.enumerate(BufferRegion.class, this.getOutput().getRegions(true)).enumerate(PixelTile.class, DefaultLayout);
        }

        if (TypeHelper.isInstanceOf(source, Argb32PixelBuffer.class))
        {
            // A single tile covers the whole region and wraps the source's int[] pixel array.
            return ArrayHelper.of(new PixelTile[] { new PixelTile(region, (int[])source.getPixels()) });
        }

        // Any other source type gets no tiles, although its pixels were already changed in place
        // above.
        return ArrayHelper.of(new PixelTile[0]);
    }

    /// Deconvolves one work region and writes the result region back to the source.
    /// 
    /// <param name="source">Source color buffer.</param>
    /// <param name="workRegion">The region to transform.</param>
    /// <param name="resultRegion">The region to store the resultant pixels.</param>
    private void processRegion(PixelSource source, Rectangle workRegion, Rectangle resultRegion)
    {
        // These are the same length and offset rules as in processTiles: the buffer is padded, and
        // the offset is counted in source rows at the region's width.
        int workLength = ImagingHelper.getPaddedLength(workRegion.getHeight() * workRegion.getWidth());
        int offset = (workRegion.getTop() - this.getRegion().getTop()) * this.getRegion().getWidth();

        // The data buffer is disposed before the child scope is closed, and both happen even if a
        // step throws.
        MemoryScope memoryScope = this.getMemoryScope().createChildScope();
        try
        {
            ComplexBuffer data = new ComplexBuffer(workLength, BufferOptions.fromValue(-1));
            try
            {
                BufferAccess access = BufferLocks.lock(data);
                access.setCentered(true);
                access.load(source, offset);
                access.transform(true);

                if (this.spectrumCache != null && this.spectrumCache.getLength() != workLength)
                {
                    if (this.spectrumCache instanceof IDisposable)
                    {
                        this.spectrumCache.dispose();
                    }

                    this.spectrumCache = null;
                }

                if (this.spectrumCache == null)
                {
                    this.spectrumCache = DeconvolutionFilter.createKernelSpectrum(workLength, this.getMemoryScope(), this.getRegion(), this.kernel);
                    BufferAccess kernelAccess = BufferLocks.lock(this.spectrumCache);
                    kernelAccess.setCentered(false);
                    kernelAccess.transform(true);
                }

                // The cache is reused only if it matches workLength, as checked above, which lets
                // scaleSpectrum walk both buffers with the same index.
                DeconvolutionFilter.scaleSpectrum(data, this.spectrumCache, this.getDeconvolutionOptions());
                access.transform(false);

                // Only resultRegion is written; the extra kernel rows of workRegion are read but
                // stay unchanged in the source.
                this.writePixels(data, source, resultRegion, offset);
            }
            finally
            {
                data.dispose();
            }
        }
        finally
        {
            memoryScope.close();
        }
    }

    /// Writes the filtered color information from the spectrum into the pixels.
    /// 
    /// <param name="spectrum">The inverse-transformed data.</param>
    /// <param name="pixels">The pixels to write to.</param>
    /// <param name="writeRegion">The region to store the resultant pixels.</param>
    /// <param name="offset">The index of the first pixel to write.</param>
    private void writePixels(PixelArray<Complex> spectrum, PixelSource pixels, Rectangle writeRegion, int offset)
    {
        Complex[][] kernel = this.kernel;
        int kdx = kernel.length;
        // kdx and kdy shift the read position by the kernel's width and height, the same way as in
        // processTiles.
        int kdy = kernel[1].length;

        int dx = writeRegion.getWidth();
        int dy = writeRegion.getHeight();

        int n = pixels.getLength();

        if (this.getDeconvolutionOptions().getGrayscale())
        {
            for (int v = 0; v < dy; ++v)
            {
                int row0 = v * dx;
                int row1 = (v + kdy) * dx;

                for (int u = 0; u < dx; ++u)
                {
                    int k = row0 + u + offset;
                    // Returning here ends both loops, just like the labelled break in
                    // processTiles.
                    if (k >= n)
                    {
                        return;
                    }

                    double val = spectrum.get(row1 + u + kdx).getMagnitude();

                    // The grayscale value is the rounded square root of the magnitude, so a
                    // magnitude of 2500 becomes 50, and any result above 255 is clamped.
                    val = FloatMath.round(FloatMath.sqrt(val));

                    byte g = TypeHelper.toByte(FloatMath.min(val, 255.0));
                    pixels.setArgb(k, (int)0xFF000000 | (int)(g & 0xff) << 16 | (int)(g & 0xff) << 8 | (int)(g & 0xff));
                }
            }
        }
        else
        {
            for (int v = 0; v < dy; ++v)
            {
                int row0 = v * dx;
                int row1 = (v + kdy) * dx;

                for (int u = 0; u < dx; ++u)
                {
                    int k = row0 + u + offset;
                    if (k >= n)
                    {
                        return;
                    }

                    int argb = pixels.getArgb(k);

                    byte r0 = (byte)((argb >> 16) & 0xff);
                    byte g0 = (byte)((argb >> 8) & 0xff);
                    byte b0 = (byte)(argb & 0xff);
                    byte i = (byte)(((r0 & 0xff) + (g0 & 0xff) + (b0 & 0xff)) / 3);
                    double val = spectrum.get(row1 + u + kdx).getMagnitude();
                    // Dividing by the mean intensity makes the ratio multiply each channel. For
                    // example, magnitude 90 with intensity 30 scales (40, 30, 20) to (120, 90,
                    // 60).
                    val /= (i & 0xff);

                    byte r1 = TypeHelper.toByte(FloatMath.min(val * (r0 & 0xff), 255.0));
                    byte g1 = TypeHelper.toByte(FloatMath.min(val * (g0 & 0xff), 255.0));
                    byte b1 = TypeHelper.toByte(FloatMath.min(val * (b0 & 0xff), 255.0));

                    pixels.setArgb(k, (int)0xFF000000 | (int)(r1 & 0xff) << 16 | (int)(g1 & 0xff) << 8 | (int)(b1 & 0xff));
                }
            }
        }
    }

    /// Gets the kernel matrix.
    @Override
    public Object getKernel()
    {
        // This returns the same array as getKernelMatrix, typed as Object for the ComplexKernel
        // contract.
        return this.kernel;
    }
}
