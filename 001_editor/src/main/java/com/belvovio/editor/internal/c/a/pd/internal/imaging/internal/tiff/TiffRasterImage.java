package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.DecoderModeImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.DecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.PackBitsImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.RasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils.ImageDataUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.Histogram;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.TiffFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * RAW image data descriptor for rendering data from a Stream.
 */
public class TiffRasterImage implements RawDataProvider {
    // Image dimensions. Constant and could be set only in constructor.
    private final int width;
    private final int height;
    private final Stream2 dataStream;
    private final ImageLoadOptions loader;
    /**
     * The codec is built once in the constructor. setDataOptions passes new options to it but
     * never rebuilds it, so changing the compression code does not switch the codec class.
     */
    private final CadEntity codec;
    // Data options; they can be replaced later using the setDataOptions method.
    private ImageInfo dataOptions;
    private TiffFrame2 sourceRectangle;
    private RawDataSettings2 rawDataSettings;
    private final Histogram disposables = new Histogram();

    /**
     * Initializes a new instance of the class.
     *
     * @param dataOptions - Data options descriptor.
     * @param width       - Image width.
     * @param height      - Image height.
     * @param dataStream  - Stream to store data for rendering. Input data start from the beginning of
     * stream.
     * @param loader      - Codec loading parameters loader.
     */
    public TiffRasterImage(ImageInfo dataOptions, int width, int height, Stream2 dataStream, ImageLoadOptions loader) {
        // Data options and stream are required. The loader is not checked here and is passed to
        // each codec as given.
        if ((dataOptions == null)) {
            throw new ArgumentNullException("dataOptions");
        }

        if ((dataStream == null)) {
            throw new ArgumentNullException("dataStream");
        }

        // Data options must be set first because buildRawDataSettings reads them.
        this.updateDataOptions(dataOptions);
        this.buildRawDataSettings();
        this.dataStream = dataStream;
        this.width = width;
        this.height = height;
        this.loader = loader;
        // This runs last because createCodec reads dataOptions, width and height from the fields,
        // so they must already be assigned.
        this.codec = this.createCodec(loader);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param dataOptions     - Data options descriptor.
     * @param dataStream      - Stream to store data for rendering. Input data start from the beginning
     *                        of stream.
     * @param loader          - Codec loading parameters loader.
     * @param codec           - The instance of codec for the rendering.
     * @param sourceRectangle - Source rectangle.
     * @param rawDataSettings - Raw data information.
     */
    private TiffRasterImage(ImageInfo dataOptions, Stream2 dataStream, ImageLoadOptions loader, CadEntity codec, TiffFrame2 sourceRectangle, RawDataSettings2 rawDataSettings, int width, int height) {
        // Only copy() uses this. The stream, options, codec and raw data settings are shared by
        // reference with the source instance, not duplicated.
        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.loader = loader;
        this.codec = codec;
        this.rawDataSettings = rawDataSettings;
        this.sourceRectangle = sourceRectangle;
        this.width = width;
        this.height = height;
    }

    /**
     * Sets the image data options and passes them to the codec.
     */
    public final void setDataOptions(ImageInfo value) {
        // Raw data settings are not rebuilt here, so they keep describing the options given to the
        // constructor.
        this.updateDataOptions(value);
        this.codec.setInfo(this.dataOptions);
    }

    /**
     * Gets a value indicating whether raw data is available.
     */
    @Override
    public final boolean isRawDataAvailable() {
        // This is true only when buildRawDataSettings found a pixel format for the photometric
        // interpretation and bit layout.
        return this.rawDataSettings.getPixelDataFormat() != null;
    }

    /**
     * Gets raw data settings.
     */
    @Override
    public final RawDataSettings2 getRawDataSettings() {
        return this.rawDataSettings;
    }

    /**
     * Gets or sets the source rectangle.
     */
    public final TiffFrame2 getSourceRectangle() {
        return this.sourceRectangle;
    }

    public final void setSourceRectangle(TiffFrame2 value) {
        // This is a reference comparison, so passing the same instance again neither updates the
        // codec nor recomputes the line size. Copies share the codec and raw data settings, so
        // this change reaches them as well.
        if (this.sourceRectangle != value) {
            this.sourceRectangle = value;
            this.codec.setSourceRectangle(this.sourceRectangle);
            // Line size is the bits in a row rounded up to whole bytes. For 1 bpp and width 10
            // this is (10 + 7) / 8 = 2, and for 24 bpp and width 3 it is 79 / 8 = 9. A null
            // rectangle throws here.
            this.rawDataSettings.setLineSize((this.dataOptions.getBitsPerPixel() * this.sourceRectangle.getWidth() + 7) / 8);
        }
    }

    /**
     * Gets the codec.
     */
    public final CadEntity getCodec() {
        return this.codec;
    }

    /**
     * Loads the part of decoder data to the Image Processor. The method should provide high
     * performance conversion losing access to decoder internals.
     *
     * @param rectangle - part of image to load.
     * @param processor - Data processor to be used only within this method.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
        // Copies share one stream, so reads are serialized on its sync root. The seek to 0 is
        // needed because the data starts at the stream beginning and an earlier call may have
        // moved the position.
        synchronized (SharedStream.syncRootOf(this.dataStream)) {
            this.dataStream.seek(0L, 0);
            StreamContainer2 dataBuff = new StreamContainer2(this.dataStream);
            try {
                DataReader ms = TiffFactory.createReader(dataBuff, this.dataOptions.getByteOrder());
                // Each call builds a new codec, gives it this instance's source rectangle and
                // copies state into it from the shared codec. The load then runs on this per-call
                // codec instead of the shared one.
                CadEntity codec = this.createCodec(this.loader);
                codec.setSourceRectangle(this.sourceRectangle);
                ImageDataUtils.copyData(codec, this.codec, null, null);
                codec.render(ms, rectangle, processor);
            }
            finally {
                dataBuff.close();
            }

        }
    }

    /**
     * Loads the part of decoder data to the IRegionProcessor. The method should provide high performance
     * conversion losing access to decoder internals.
     *
     * @param rectangle         - Part of image to load.
     * @param destRawDataFormat - Pixel data format of output.
     * @param processor         - Data processor to be used only within this method.
     */
    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 destRawDataFormat, RegionProcessor processor) {
        // This uses the same locking and rewind as loadPartialArgb32Pixels. Here the per-call
        // codec also gets the raw data settings before state is copied from the shared codec.
        synchronized (SharedStream.syncRootOf(this.dataStream)) {
            this.dataStream.seek(0L, 0);
            StreamContainer2 dataBuff = new StreamContainer2(this.dataStream);
            try {
                DataReader ms = TiffFactory.createReader(dataBuff, this.dataOptions.getByteOrder());
                CadEntity codec = this.createCodec(this.loader);
                codec.setSourceRectangle(this.sourceRectangle);
                codec.setRawSettings(this.rawDataSettings);
                ImageDataUtils.copyData(codec, this.codec, null, null);
                codec.render(ms, rectangle, destRawDataFormat, processor);
            }
            finally {
                dataBuff.close();
            }

        }
    }

    /**
     * Clones the current class instance.
     */
    public final TiffRasterImage copy() {
        // The copy shares the stream. If that stream is a SharedStream, its reference count is
        // raised and the copy registers it to release on its own dispose.
        synchronized (SharedStream.syncRootOf(this.dataStream)) {
            TiffRasterImage newImage = new TiffRasterImage(this.dataOptions, this.dataStream, this.loader, this.codec, this.sourceRectangle, this.rawDataSettings, this.width, this.height);
            SharedStream sharedStream = this.getStreamCache();
            if (sharedStream != null) {
                sharedStream.addRef();
                newImage.disposables.add(sharedStream);
            }
            return newImage;
        }
    }

    /**
     * Release owned resources.
     */
    public final void dispose() {
        // Only a SharedStream is released here. For any other stream dispose does nothing, and the
        // disposables are disposed only in this branch.
        SharedStream sharedStream = this.getStreamCache();
        if (sharedStream != null) {
            StreamManager.getInstance().release(sharedStream);
            this.disposables.clear();
        }
    }

    /**
     * Chooses the decoder by TIFF compression code. Any code not listed throws
     * ArgumentOutOfRangeException naming it.
     */
    private CadEntity createCodec(ImageLoadOptions loader) {
        CadEntity codec = null;
        switch (this.dataOptions.getCompression()) {
            // CCITT modified Huffman RLE encoding
            case 2:
                // CCITT(group 3) encoding
            case 3:
                // CCITT(group 4) encoding
            case 4:
                codec = new RasterRenderer(this.dataOptions, this.width, this.height, loader);
                break;
            // No compression
            case 1:
                codec = new TileRegionRenderer(this.dataOptions, this.width, this.height, loader);
                break;
            // LZW encoding
            case 5:
                DecoderModeImage lzwCodec = new DecoderModeImage(this.dataOptions, this.width, this.height, loader);
                lzwCodec.setPlanarConfiguration(this.dataOptions.getPlanarConfig());
                // Tag values are 16-bit, and masking with 0xFFFF reads them as unsigned. Only the
                // first bits-per-sample entry is used, and an empty array throws an index
                // exception here.
                lzwCodec.setSamplesPerPixel(this.dataOptions.getSamplesPerPixel() & 0xFFFF);
                lzwCodec.setBitsPerSample(this.dataOptions.getBitsPerSample()[0] & 0xFFFF);
                // Samples per row is width times samples per pixel: 100 pixels of 3 samples gives
                // 300.
                lzwCodec.setSamplesPerRow(this.width * (this.dataOptions.getSamplesPerPixel() & 0xFFFF));
                lzwCodec.setMode(8);
                codec = lzwCodec;
                break;
            // JPEG encoding
            case 6:
                codec = new TiffTagImage(this.dataOptions, this.width, this.height, loader);
                break;
            // JPEG encoding
            case 7:
                codec = new ByteDataImage(this.dataOptions, this.width, this.height, loader);
                break;
            // Deflate encoding
            case 8:
                // Flate encoding
            case 32946:
                DecodingImage flateCodec = new DecodingImage(this.dataOptions, this.width, this.height, loader, true);
                flateCodec.setPlanarConfiguration(this.dataOptions.getPlanarConfig());
                flateCodec.setSamplesPerPixel(this.dataOptions.getSamplesPerPixel() & 0xFFFF);
                flateCodec.setBitsPerSample(this.dataOptions.getBitsPerSample()[0] & 0xFFFF);
                flateCodec.setSamplesPerRow(this.width * (this.dataOptions.getSamplesPerPixel() & 0xFFFF));
                codec = flateCodec;
                break;
            // PackBits encoding
            case 32773:
                PackBitsImage packBitsCodec = new PackBitsImage(this.dataOptions, this.width, this.height, loader);
                packBitsCodec.setPlanarConfiguration(this.dataOptions.getPlanarConfig());
                packBitsCodec.setSamplesPerPixel(this.dataOptions.getSamplesPerPixel() & 0xFFFF);
                packBitsCodec.setBitsPerSample(this.dataOptions.getBitsPerSample()[0] & 0xFFFF);
                packBitsCodec.setSamplesPerRow(this.width * (this.dataOptions.getSamplesPerPixel() & 0xFFFF));
                codec = packBitsCodec;
                break;
            default:
                throw new ArgumentOutOfRangeException(StringUtils.concat(new String[]{"codec not supported - Codec #", EnumBase.getName(Compression2.class, this.dataOptions.getCompression())}));
        }
        return codec;
    }

    private void updateDataOptions(ImageInfo value) {
        this.dataOptions = value;
    }

    /**
     * Maps photometric interpretation and bits per sample to a pixel format. Any combination not
     * matched below leaves no format set, and isRawDataAvailable then returns false.
     */
    private void buildRawDataSettings() {
        RawDataSettings2 settings = new RawDataSettings2();
        // The palette is set first because the palette branch tests it and the dithering choice at
        // the end depends on it.
        settings.setColorPalette(this.dataOptions.getPalette());
        int photometric = this.dataOptions.getPhotometric();
        int[] bits = this.dataOptions.getBitsPerSample();
        int sampleFormat = this.dataOptions.getSampleFormats()[0];
        switch (photometric) {
            // Case 0 falls through to case 1, so both are treated as grayscale. Two bit counts
            // mean gray plus alpha.
            case 0:
                // WhiteIsZero interpretation
                // BlackIsZero interpretation
            case 1:
                if (bits.length == 2) {
                    // Apply alpha
                    settings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha(bits[0] & 0xFFFF, bits[1] & 0xFFFF));
                } else if (bits.length == 1) {
                    // A 1-bit gray image becomes 1-bpp indexed with a monochrome palette,
                    // replacing any palette from the options. That palette also turns dithering on
                    // below.
                    if ((bits[0] & 0xFFFF) == 1) {
                        settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed1Bpp());
                        settings.setColorPalette(PaletteHelper.createMonochrome());
                    } else {
                        settings.setPixelDataFormat(PixelDataFormat.getGrayscale(bits[0] & 0xFFFF));
                    }
                }
                break;
            case 2:
                // RGB interpretation
                if (bits.length >= 4) {
                    // Apply alpha
                    settings.setPixelDataFormat(PixelDataFormat.getRgba(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF, bits[3] & 0xFFFF));
                } else if (bits.length == 3) {
                    settings.setPixelDataFormat(PixelDataFormat.getRgb(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF));
                }
                break;
            case 3:
                // Palette color interpretation
                if (bits.length == 1 && settings.getColorPalette() != null) {
                    settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed(bits[0] & 0xFFFF));
                }
                break;
            case 5:
                // Use CMYK image type only when 'inkset' tag is unspecified.
                if (this.dataOptions.getInkSet() == null) {
                    // CMYK interpretation
                    if (bits.length >= 5) {
                        // Apply alpha
                        settings.setPixelDataFormat(PixelDataFormat.getCmyka(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF, bits[3] & 0xFFFF, bits[4] & 0xFFFF));
                    } else if (bits.length == 4) {
                        settings.setPixelDataFormat(PixelDataFormat.getCmyk(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF, bits[3] & 0xFFFF));
                    }
                }
                break;
            case 6:
                // YCbCr interpretation
                if (bits.length >= 3 && sampleFormat == 0) {
                    settings.setPixelDataFormat(PixelDataFormat.getYCbCr(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF));
                }
                break;
            case 8:
                // CIELab interpretation
                if (bits.length >= 3 && sampleFormat == 0) {
                    // No alpha
                    settings.setPixelDataFormat(PixelDataFormat.getCieLab(bits[0] & 0xFFFF, bits[1] & 0xFFFF, bits[2] & 0xFFFF));
                }
                break;
            default:
                break;
        }
        // Dithering method is 1 whenever a palette is present and 0 otherwise.
        settings.setDitheringMethod((settings.getColorPalette() != null) ? 1 : 0);
        this.rawDataSettings = settings;
    }

    private SharedStream getStreamCache() {
        return TypeHelper.cast(this.dataStream, SharedStream.class);
    }
}
