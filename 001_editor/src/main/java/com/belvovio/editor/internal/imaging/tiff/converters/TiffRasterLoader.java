/*
 * Loads the pixels of one TIFF frame, either as ARGB32 or as raw data in a layout derived from the
 * TIFF options. At construction it keeps the options, computes RawDataSettings from the
 * photometric and bits-per-sample values, and builds a long-lived decoder chosen by compression.
 * Each load call holds the stream's sync root, rewinds the shared stream, and opens a fresh reader
 * and decoder. It passes the fresh and long-lived decoders to TiffAttributeApplier, then reads the
 * region, so calls sharing that sync root never interleave. copy and dispose keep the reference
 * count on a cached SynchronizedStream in step.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.common.api.imaging.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.common.api.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.tiffattributes.TiffAttributeApplier;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.common.api.imaging.internal.disposables.DisposableList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.tiff.decode.PackBitsDecoder;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;
import com.belvovio.editor.internal.tiff.decode.TiffRecoveringLoader;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;
import com.belvovio.editor.internal.tiff.decode.TiffTileLoader;

/**
 * Allows to load raw or ARGB32 pixel data of a TIFF frame
 */
public class TiffRasterLoader implements IRasterImageArgb32PixelLoader {

    /**
     * Options for data reading
     */
    private TiffOptions options;

    /**
     * Internal data stream
     */
    private final Stream stream;

    /**
     * Loading options
     */
    private final LoadOptions loadOptions;

    /**
     * The internal decoder
     */
    private final TiffRawDataReader decoder;

    /**
     * TIFF frame width
     */
    private final int width;

    /**
     * TIFF frame height
     */
    private final int height;

    /**
     * Currently selected frame
     */
    private TiffFrame frame;

    /**
     * Built by buildRawDataSettings; a null pixel format inside means raw loading is not
     * available.
     */
    private RawDataSettings rawDataSettings;

    /**
     * Cached-stream references that copy took for this instance; dispose frees them together.
     */
    private final DisposableList pendingCleanup = new DisposableList();

    /**
     * Used only by copy: it stores the given objects as they are, so the copy shares the decoder,
     * options, frame and settings objects with its source.
     */
    private TiffRasterLoader(TiffOptions dataSettings, Stream dataStream, LoadOptions options,
                             TiffRawDataReader pixelDataHandler, TiffFrame frame, RawDataSettings rawDataSettings,
                             int width, int height) {
        this.options = dataSettings;
        stream = dataStream;
        loadOptions = options;
        decoder = pixelDataHandler;
        this.rawDataSettings = rawDataSettings;
        this.frame = frame;
        this.width = width;
        this.height = height;
    }

    public TiffRasterLoader(TiffOptions dataSettings, int width, int height, Stream dataStream, LoadOptions options) {
        if (dataSettings == null) {
            throw new ArgumentNullException("dataOptions");
        }
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Order matters: options must be set before buildRawDataSettings reads them, and options,
        // width and height before createDecoder reads them through this.
        assignOptions(dataSettings);
        buildRawDataSettings();
        stream = dataStream;
        this.width = width;
        this.height = height;
        loadOptions = options;
        decoder = createDecoder(loadOptions);
    }

    public final void setOptions(TiffOptions options) {
        // The shared decoder gets the new options too, but rawDataSettings stays as it was built
        // in the constructor.
        assignOptions(options);
        decoder.setOptions(this.options);
    }

    @Override
    public final boolean isRawDataAvailable() {
        // False when buildRawDataSettings found no format for the photometric and sample layout.
        return this.rawDataSettings.getPixelDataFormat() != null;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return this.rawDataSettings;
    }

    public final TiffFrame getFrame() {
        return this.frame;
    }

    public final void setFrame(TiffFrame value) {
        // Only a different frame reference triggers work; passing the same frame again changes
        // nothing.
        if (this.frame != value) {
            this.frame = value;
            // The line size is then recomputed as whole bytes per row, rounded up. 1 bit per pixel
            // at width 10 gives (10 + 7) / 8 = 2; 24 bits at width 3 gives (72 + 7) / 8 = 9.
            decoder.setFrame(value);
            // coerce linesize
            rawDataSettings.setLineSize((options.getBitsPerPixel() * this.frame.getWidth() + 7) / 8);
        }
    }

    public final TiffRawDataReader getDecoder() {
        return this.decoder;
    }

    /**
     * Loads partial Argb32 Pixels for specific region
     *
     * @param region The region
     * @param loader The loader
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle region, IPartialArgb32PixelLoader loader) {
        // The lock spans the seek and the whole read, because every loader on the same stream
        // shares its position.
        synchronized (SynchronizedStream.syncRootOf(stream)) {
            stream.seek(0L, 0);
            StreamContainer container = new StreamContainer(this.stream);
            try {
                // A frame whose container is set but is not a TiffImage gets a reader opened with
                // the low-memory flag; a null container does not.
                boolean lowMemoryRequired = this.frame.getContainer() != null
                        && !(this.frame.getContainer() instanceof TiffImage);

                TiffStreamReader reader = TiffStreamFactory.getTiffReader(container, options.getByteOrder(),
                        lowMemoryRequired);
                // A new decoder is built for every call, and TiffAttributeApplier.apply receives
                // it and the shared decoder before reading; only the new decoder performs the
                // read.
                TiffRawDataReader tempDecoder = createDecoder(loadOptions);
                tempDecoder.setFrame(this.frame);
                TiffAttributeApplier.apply(tempDecoder, decoder, null, null);
                tempDecoder.readArgb32Pixels(reader, region, loader);
            } finally {
                // Closing the container in finally also runs when decoding throws.
                container.close();
            }
        }
    }

    /**
     * Loads raw data
     *
     * @param region The region
     * @param dataSettings The data settings
     * @param loader The loader
     */
    @Override
    public final void loadRawData(Rectangle region, RawDataSettings dataSettings, IPartialRawDataLoader loader) {
        synchronized (SynchronizedStream.syncRootOf(stream)) {
            stream.seek(0L, 0);
            StreamContainer container = new StreamContainer(this.stream);
            try {
                // Unlike the ARGB path, this reader is opened without a low-memory flag, and the
                // temporary decoder also receives this loader's raw data settings.
                TiffStreamReader reader = TiffStreamFactory.getTiffReader(container, options.getByteOrder());
                TiffRawDataReader tempDecoder = createDecoder(loadOptions);
                tempDecoder.setFrame(this.frame);
                tempDecoder.setRawDataSettings(this.rawDataSettings);
                TiffAttributeApplier.apply(tempDecoder, decoder, null, null);
                tempDecoder.readRawData(reader, region, dataSettings, loader);
            } finally {
                container.close();
            }
        }
    }

    public final TiffRasterLoader copy() {
        TiffRasterLoader res = null;
        synchronized (SynchronizedStream.syncRootOf(stream)) {
            // The copy shares the decoder, so setFrame or setOptions on either instance changes
            // the decoder both use.
            res = new TiffRasterLoader(options, stream, loadOptions, decoder, frame, rawDataSettings, width, height);
            SynchronizedStream lockedStream = this.getCachedStream();
            // When the stream is a cached SynchronizedStream, its reference count is raised and
            // the copy records it, so the copy's own dispose releases that reference.
            if (lockedStream != null) {
                lockedStream.addRef();
                res.pendingCleanup.add(lockedStream);
            }
        }

        return res;
    }

    public final void dispose() {
        SynchronizedStream lockedStream = this.getCachedStream();
        // Only a loader over a cached SynchronizedStream releases anything: the container goes
        // back to StreamCache2, then the references copy recorded are disposed. Without one,
        // dispose does nothing, pendingCleanup included.
        if (lockedStream != null) {
            StreamCache2.getInstance().releaseContainer(lockedStream);
            this.pendingCleanup.disposeAll();
        }
    }

    /**
     * Creates internal decoder
     *
     * @param loadOptions The loading options
     */
    private TiffRawDataReader createDecoder(LoadOptions loadOptions) {
        TiffRawDataReader decoder;
        // The decoder class is chosen by the options' compression code, using this.options,
        // this.width and this.height; the loadOptions argument goes to each decoder unchanged.
        switch (this.options.getCompression()) {
            case 1:
                decoder = new TiffImageReader(this.options, this.width, this.height, loadOptions);
                break;
            case 2:
            case 3:
            case 4:
                decoder = new TiffPixelLoader(this.options, this.width, this.height, loadOptions);
                break;
            case 5:
                // For codes 5, 8, 32946 and 32773 the decoder also gets the predictor, samples per
                // pixel, the first bits-per-sample entry and width times samples per pixel (300
                // for width 100 and 3 samples); only code 5 also gets setIndex(8).
                TiffTileLoader lzwLoader = new TiffTileLoader(this.options, this.width, this.height, loadOptions);
                lzwLoader.setPredictor(this.options.getPredictor());
                lzwLoader.setSamplesPerPixel(this.options.getSamplesPerPixel() & 0xffff);
                lzwLoader.setBitsPerSample(this.options.getBitsPerSample()[0] & 0xffff);
                lzwLoader.setLineBytes(this.width * (this.options.getSamplesPerPixel() & 0xffff));
                lzwLoader.setIndex(8);
                decoder = lzwLoader;
                break;
            case 6:
                decoder = new TiffTagLoader(this.options, this.width, this.height, loadOptions);
                break;
            case 7:
                decoder = new TiffRawLoader(this.options, this.width, this.height, loadOptions);
                break;
            case 8:
            case 32946:
                // The fifth constructor argument is true for both 8 and 32946.
                TiffRecoveringLoader zipDecoder = new TiffRecoveringLoader(this.options, this.width, this.height,
                        loadOptions, true);
                zipDecoder.setPredictor(this.options.getPredictor());
                zipDecoder.setSamplesPerPixel(this.options.getSamplesPerPixel() & 0xffff);
                zipDecoder.setBitsPerSample(this.options.getBitsPerSample()[0] & 0xffff);
                zipDecoder.setLineBytes(this.width * (this.options.getSamplesPerPixel() & 0xffff));
                decoder = zipDecoder;
                break;
            case 32773:
                PackBitsDecoder packbitDecoder = new PackBitsDecoder(this.options, this.width, this.height, loadOptions);
                packbitDecoder.setPredictor(this.options.getPredictor());
                packbitDecoder.setSamplesPerPixel(this.options.getSamplesPerPixel() & 0xffff);
                packbitDecoder.setBitsPerSample(this.options.getBitsPerSample()[0] & 0xffff);
                packbitDecoder.setLineBytes(this.width * (this.options.getSamplesPerPixel() & 0xffff));
                decoder = packbitDecoder;
                break;

            default:
                // Any other code throws, so a loader is never constructed without a decoder.
                throw new ArgumentOutOfRangeException(
                        StringHelper.concat(new String[]{"Compression codec is not supported: ",
                                TiffCompressions.toString(TiffCompressions.class, this.options.getCompression())}));
        }

        return decoder;
    }

    /**
     * Assigns options
     *
     * @param localOptions The options
     */
    private void assignOptions(TiffOptions localOptions) {
        this.options = localOptions;
    }

    private void buildRawDataSettings() {
        // Combinations not matched below leave the pixel format unset. The options' palette is the
        // default, and only the 1-bit single-sample case replaces it.
        RawDataSettings settings = new RawDataSettings();
        settings.setColorPalette(options.getPalette());

        int photometric = options.getPhotometric();
        int[] bitsPerSample = options.getBitsPerSample();
        int alphaStorage = options.getAlphaStorage();

        switch (photometric) {
            case 0:
            case 1:
                // Two samples give grayscale with alpha. One 1-bit sample gives 1-bit indexed with
                // a monochrome palette, and one wider sample gives grayscale of that depth; any
                // other count leaves no format.
                if (bitsPerSample.length == 2) {
                    settings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff));
                } else if (bitsPerSample.length == 1) {
                    if ((bitsPerSample[0] & 0xffff) == 1) {
                        settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed1Bpp());
                        settings.setColorPalette(ColorPaletteHelper.createMonochrome());
                    } else {
                        settings.setPixelDataFormat(PixelDataFormat.getGrayscale(bitsPerSample[0] & 0xffff));
                    }
                }
                break;
            case 2:
                // Four or more samples use the first four as RGBA, exactly three give RGB, and
                // fewer leave no format.
                if (bitsPerSample.length >= 4)
                    settings.setPixelDataFormat(PixelDataFormat.getRgba(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff, bitsPerSample[2] & 0xffff, bitsPerSample[3] & 0xffff));
                else if (bitsPerSample.length == 3)
                    settings.setPixelDataFormat(PixelDataFormat.getRgb(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff, bitsPerSample[2] & 0xffff));

                break;
            case 3:
                // An indexed format needs exactly one sample and a palette from the options.
                if (bitsPerSample.length == 1) {
                    if (settings.getColorPalette() != null) {
                        settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed(bitsPerSample[0] & 0xffff));
                    }
                }
                break;
            case 5:
                // Ink names in the options disable raw data here. Otherwise five or more samples
                // use the first five as CMYKA, and exactly four give CMYK.
                if (options.getInkNames() == null) {
                    if (bitsPerSample.length >= 5) {
                        settings.setPixelDataFormat(PixelDataFormat.getCmyka(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff, bitsPerSample[2] & 0xffff, bitsPerSample[3] & 0xffff, bitsPerSample[4] & 0xffff));
                    } else if (bitsPerSample.length == 4) {
                        settings.setPixelDataFormat(PixelDataFormat.getCmyk(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff, bitsPerSample[2] & 0xffff, bitsPerSample[3] & 0xffff));
                    }
                }
                break;
            case 6:
                // At least three samples and alpha storage 0 are required; samples beyond the
                // third are ignored, and photometric 8 below follows the same rule.
                if (bitsPerSample.length >= 3 && alphaStorage == 0) {
                    settings.setPixelDataFormat(PixelDataFormat.getYCbCr((bitsPerSample[0] & 0xffff), (bitsPerSample[1] & 0xffff), (bitsPerSample[2] & 0xffff)));
                }
                break;
            case 8:
                if (bitsPerSample.length >= 3 && alphaStorage == 0) {
                    settings.setPixelDataFormat(PixelDataFormat.getCieLab(bitsPerSample[0] & 0xffff, bitsPerSample[1] & 0xffff, bitsPerSample[2] & 0xffff));
                }
                break;
            default:
                break;
        }

        // The dithering method is 1 whenever a palette is present, including the monochrome one
        // set above, otherwise 0.
        settings.setDitheringMethod(settings.getColorPalette() != null ? 1 : 0);
        rawDataSettings = settings;
    }

    private SynchronizedStream getCachedStream() {
        // Null when no SynchronizedStream is found for this stream; copy and dispose check for
        // that before touching the cache.
        return TypeHelper.findOfType(this.stream, SynchronizedStream.class);

    }
}
