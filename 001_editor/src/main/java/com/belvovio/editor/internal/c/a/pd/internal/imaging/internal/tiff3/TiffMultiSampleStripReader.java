/*
 * Turns a region of an uncompressed strip image with separately stored sample planes into 32-bit
 * or 64-bit ARGB pixels for an image processor. The constructor settles per-image choices once:
 * whether YCbCr data is upsampled, whether pixels use 16 bits a channel, the lookup tables and an
 * optional ICC colour converter. handleRegion walks the strips that overlap the region and decodes
 * each through a new pixel buffer into one pixel array, carrying a write position from strip to
 * strip. It then converts, post-processes and hands that array on, and the converter is disposed
 * with the rasterizer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Reads ARGB pixels of an uncompressed strip image whose samples are stored as separate planes:
 * the strips of every plane are interleaved into chunky rows and handed to the pixel buffer of the
 * image. In recovery mode the rows of a corrupt strip get the background colour.
 */
public class TiffMultiSampleStripReader extends RasterizerBase
{
    private final TileRegionRenderer image;
    private final ImageProcessor processor;
    private final PlanarStripSource source;
    /**
     * Built once from the colour-space parameters and given to every pixel buffer that
     * handleRegion creates.
     */
    private final int[][] tables;
    private final ImageLoadOptions loadOptions;
    private final ImageConverter converter;
    /**
     * Chooses long[] pixels of 8 bytes each over int[] pixels of 4; the memory estimate and
     * getBytesPerPixel both follow this flag.
     */
    private final boolean is16Bit;
    private final boolean upsampling;

    public TiffMultiSampleStripReader(TileRegionRenderer image, DataReader dataReader, ImageProcessor processor, Rectangle2 region, MemoryManager memory)
    {
        super(image.getInfo(), memory);
        this.image = image;
        this.processor = processor;
        // Photometric 6 is YCbCr; compressions 6 and 7 are excluded, so the strip source upsamples
        // YCbCr data only under other compressions.
        this.upsampling = getColorSpaceParams().photometric == 6 && image.getCompression() != 7 && image.getCompression() != 6;
        this.source = new PlanarStripSource(image, dataReader, getColorSpaceParams().bitsPerSampleArray,
                getColorSpaceParams().samplesPerPixel, this.upsampling);
        this.tables = image.createLookupTable(getColorSpaceParams());
        this.loadOptions = image.getLoadOptions();
        this.is16Bit = hasSixteenBitPalette(processor, image);
        // The converter is skipped only when load options exist and turn ICC conversion off; with
        // no options a converter is still created.
        if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion())
        {
            this.converter = null;
        }
        else
        {
            this.converter = createPixelConverter(getColorSpaceParams(), region, this.loadOptions);
        }
    }

    @Override
    public void handleRegion(Rectangle2 region)
    {
        // 16-bit pixels cannot be combined with YCbCr upsampling, so this case fails before any
        // memory is reserved.
        if (this.is16Bit && this.upsampling)
        {
            throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        }

        int pixelCount = region.getWidth() * region.getHeight();
        // The long product avoids overflow: 20000 x 20000 pixels at 8 bytes is 3,200,000,000
        // bytes, beyond the int range.
        long requiredBytes = (long) pixelCount * (this.is16Bit ? 8L : 4L);
        if (!this.is16Bit)
        {
            // A processor that is also a LongFunction is asked how many extra bytes it needs for
            // the base amount; this applies only to 32-bit pixels.
            LongFunction extraMemory = TypeHelper.as(this.processor, LongFunction.class);
            if (extraMemory != null)
            {
                requiredBytes += extraMemory.apply(requiredBytes);
            }
        }

        this.image.reserveMemory(requiredBytes);
        Object pixels = this.is16Bit ? (Object) new long[pixelCount] : (Object) new int[pixelCount];
        int background = this.loadOptions != null
                ? this.loadOptions.getDataBackgroundColor().toArgb()
                : Color2.getBlack().toArgb();
        int rowsPerStrip = this.source.getRowsPerStrip();
        // A one-element array lets copyBytes advance the shared write position; the loop stops
        // once it reaches pixelCount or the strips pass the image height.
        int[] positionRef = new int[] {0};
        // Starts at the strip that holds the region's top row: with 8 rows per strip and a top of
        // 10, this is strip 1, covering rows 8 to 15.
        for (int strip = region.getTop() / rowsPerStrip; positionRef[0] < pixelCount && strip * rowsPerStrip < this.image.getHeight(); strip++)
        {
            int stripTop = strip * rowsPerStrip;
            byte[] composite = this.source.readStrip(strip);
            if (this.source.getError() != null)
            {
                if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0)
                {
                    throw new CodedException(this.source.getError());
                }

                // The region rows of the corrupt strip get the background colour.
                int end = Math.min((stripTop + rowsPerStrip - region.getTop()) * region.getWidth(), pixelCount);
                // With a top of 10, a width of 100 and 8 rows per strip, strip 1 ends at (8 + 8 -
                // 10) * 100 = 600, which covers rows 10 to 15; the min keeps the last strip inside
                // the array.
                fill(pixels, positionRef[0], end, background);
                // Moving the position on keeps later strips aligned even though this strip was not
                // decoded.
                positionRef[0] = end;
                continue;
            }

            // The buffer starts at the strip's first row and skips what lies outside the region.
            PixelBuffer buffer = this.image.createPixelBuffer(getColorSpaceParams(), this.tables, region, this.is16Bit);
            buffer.setPadding(stripTop);
            buffer.copyBytes(composite, composite.length, pixels, pixelCount, positionRef);
        }

        if (this.is16Bit)
        {
            long[] longPixels = TypeHelper.castTo(pixels, long[].class);
            // Post-processing runs once over the whole region after all strips, so
            // background-filled rows are included.
            if (this.image.needsPostProcessing())
            {
                this.image.postProcess(longPixels, 0, longPixels.length);
            }

            ((IndexedImage) this.processor).process64(region, longPixels, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
        }
        else
        {
            int[] intPixels = TypeHelper.castTo(pixels, int[].class);
            // Conversion needs options that allow it and a converter that exists and reports
            // itself valid; it runs before post-processing.
            if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion())
                    && this.converter != null && this.converter.isValid())
            {
                this.converter.convert(intPixels, region.Clone());
                getMemoryManager().collectIfLowMemory();
            }

            if (this.image.needsPostProcessing())
            {
                this.image.postProcess(intPixels, 0, intPixels.length);
            }

            this.processor.process(region, intPixels, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
        }
    }

    @Override
    public long getBytesPerPixel()
    {
        // Must match the per-pixel sizes used for the memory estimate in handleRegion.
        return this.is16Bit ? 8 : 4;
    }

    @Override
    protected void releaseManagedResources()
    {
        // The converter is null when ICC conversion was turned off; it is disposed before the base
        // class releases its own resources.
        if (this.converter != null)
        {
            this.converter.dispose();
        }

        super.releaseManagedResources();
    }

    private static void fill(Object pixels, int start, int end, int argb)
    {
        // An array that is not int[] is taken to be the long[] of the 16-bit mode.
        int[] intPixels = TypeHelper.tryCast(pixels, int[].class);
        if (intPixels != null)
        {
            for (int i = start; i < end; i++)
            {
                intPixels[i] = argb;
            }
        }
        else
        {
            long[] longPixels = TypeHelper.castTo(pixels, long[].class);
            // The colour is widened to 16 bits a channel once, not once per pixel.
            long argb64 = ArgbColors.expandToLong(argb);
            for (int i = start; i < end; i++)
            {
                longPixels[i] = argb64;
            }
        }
    }
}
