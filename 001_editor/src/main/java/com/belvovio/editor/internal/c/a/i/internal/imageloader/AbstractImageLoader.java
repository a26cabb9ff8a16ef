/*
 * Converts packed int pixels from a source pixel format to 24-bit RGB using a CachedColorConverter
 * that is configured once in the constructor. Subclasses supply the source format, the packing of
 * ints into raw bytes and the stream check. When the stream is null or fails that check, the
 * constructor returns early with every field null and isValid false. transform packs the pixels
 * with toBytes, runs them through the decoder and unpacks the RGB triples back into the same int
 * array. dispose releases both stream containers.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloader;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.CachedColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class AbstractImageLoader implements ColorTransform {

    /**
     * Null when the constructor rejected the stream, so transform needs a valid loader.
     */
    private final CachedColorConverter decoder;
    private final StreamContainer stream;

    /**
     * Wraps the sRGB v4 ICC profile stream and is handed to the decoder alongside the image
     * stream.
     */
    private final StreamContainer workStream;
    /**
     * Starts as the result of the stream check and is cleared again if a transform throws.
     */
    private boolean valid;

    protected AbstractImageLoader(Stream stream, LoadOptions loadOptions, Rectangle size, boolean cached) {
        // isStreamSupported is a subclass method called from the super constructor, so it runs
        // before any subclass fields are assigned.
        valid = stream != null && isStreamSupported(stream);
        if (!valid) {
            decoder = null;
            this.stream = null;
            workStream = null;
            return;
        }

        Stream cmyk2srgbStream = IccProfiles.getSrgbV4Profile().getStream();

        decoder = new CachedColorConverter();
        Object converterOption = null;
        // Without load options the converter gets a null option and zero flags.
        int converterFlags = 0;
        if (loadOptions != null) {
            converterOption = loadOptions.getConverterOption();
            converterFlags = loadOptions.getConverterFlags();
        }
        // The source stride is width times the subclass channel count and the destination stride
        // is width times the RGB channel count; a 100-pixel-wide CMYK region gives 400 and 300
        // bytes.
        decoder.initialize(
                size.getWidth(),
                size.getHeight(),
                size.getWidth() * getPixelFormat().getChannelsCount(),
                null,
                getPixelFormat(),
                size,
                null,
                PixelDataFormat.getRgb24Bpp(),
                size.getWidth() * PixelDataFormat.getRgb24Bpp().getChannelsCount(),
                0,
                null,
                null,
                0,
                converterOption,
                converterFlags);

        this.stream = new StreamContainer(stream);
        this.workStream = new StreamContainer(cmyk2srgbStream);
        // Both boolean arguments are true only when the subclass format is CMYK.
        decoder.attachStreams(this.stream,
                this.workStream,
                PixelDataFormat.op_Equality(getPixelFormat(), PixelDataFormat.getCmyk()),
                PixelDataFormat.op_Equality(getPixelFormat(), PixelDataFormat.getCmyk()));
        decoder.setCached(cached);
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    protected abstract PixelDataFormat getPixelFormat();

    @Override
    public final void transform(int[] pixels, Rectangle region) {
        try {
            // Holds pixels.length times the source channel count bytes.
            byte[] rawInPixels = toBytes(pixels);
            PixelDataFormat rgb24BppPixelFormat = PixelDataFormat.getRgb24Bpp();
            // Three bytes per pixel, so 10 pixels need 30 bytes.
            byte[] rawOutPixels = new byte[pixels.length * rgb24BppPixelFormat.getChannelsCount()];

            decoder.convert(region, rawInPixels, 0, rawOutPixels, 0);
            unpackPixels(pixels, rawOutPixels, rgb24BppPixelFormat.getChannelsCount());
        } catch (RuntimeException ex) {
            // Marks the loader invalid so later isValid calls see the failure, then rethrows the
            // same exception.
            valid = false;
            throw ex;
        }
    }

    @Override
    public final void transform64(long[] out, Rectangle r) {
        throw new NotImplementedException();
    }

    @Override
    public final void dispose() {
        // stream is null only for a rejected loader, and then workStream is null too, so one check
        // covers both releases.
        if (stream != null) {
            StreamCache2.releaseContainer(stream);
            StreamCache2.releaseContainer(workStream);
        }
    }

    /**
     * Must produce the channel-count bytes per pixel that getPixelFormat describes.
     */
    protected abstract byte[] toBytes(int[] pixels);

    protected abstract boolean isStreamSupported(Stream stream);

    /**
     * Reads the RGB triples bytesPerPixel apart and forces alpha to 0xFF; the bytes 0x12, 0x34,
     * 0x56 become 0xFF123456.
     */
    protected void unpackPixels(int[] pixels, byte[] rawPixels, int bytesPerPixel) {
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = 0xFF000000
                    | ((rawPixels[i * bytesPerPixel] & 0xFF) << 16)
                    | ((rawPixels[i * bytesPerPixel + 1] & 0xFF) << 8)
                    | (rawPixels[i * bytesPerPixel + 2] & 0xFF);
        }
    }
}
