/*
 * Turns either a decoded raster or one or more encoded image byte arrays into a PDF image XObject,
 * choosing a compression filter and writing the pixels, an optional palette and an optional soft
 * mask. The raster constructor keeps the source and resolves an Auto filter inside writeContent by
 * trial-encoding the top quarter of the image. The byte-array constructors first pass each array
 * through applyPredictor and resolve Auto at once with selectFilter. Encoding into the object's
 * data stream fills dimensions, colorModel, bitsPerComponent, paletteSize, palette and softMask,
 * and writeDictionary and createFilter read those fields, so they must be filled before either
 * runs. The filter field is swapped briefly during size trials and restored afterwards, because
 * createFilter builds its encoder from whatever filter is current.
 */
package com.belvovio.editor.internal.image.filters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.lib.core.image.internal.buffers.BufferedStream;
import com.belvovio.editor.internal.lib.core.image.internal.codecs.CodecProvider;
import com.belvovio.editor.internal.lib.core.image.internal.codecs.ColorKeyMask;
import com.belvovio.editor.internal.lib.core.image.internal.codecs.ImageFormatDetector;
import com.belvovio.editor.internal.lib.core.image.internal.codecs.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.lib.core.image.internal.decoding.DecodeResult;
import com.belvovio.editor.internal.lib.core.image.internal.export.ImageExportOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.lib.core.image.internal.memory.StreamAllocator;
import com.belvovio.editor.internal.lib.core.image.internal.raster.ImageCodec;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.lib.core.image.internal.transparency.TransparencyInfo;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class PdfImage extends PdfObject {
    /**
     * Optional source of codecs; createCodec uses it only when it is non-null and enabled,
     * otherwise it builds a plain ImageCodec.
     */
    private final CodecProvider codecProvider;
    /**
     * Color-key range written as the /Mask array by writeDictionary; null leaves /Mask out.
     */
    private final ColorKeyMask mask;
    /**
     * Decoded image for the raster path; null when a byte-array constructor was used, in which
     * case writeContent encodes data instead. Disposed after writeContent and in dispose.
     */
    private RasterImage2 source;
    /**
     * Encoded images for the byte-array path, one per element, after applyPredictors; encodeData
     * writes them one after another into the same data stream.
     */
    private byte[][] data;

    /**
     * A CompressionFilterType constant. Auto is only a request: it must be replaced by a concrete
     * type before createFilter runs, since createFilter throws on Auto.
     */
    private int filter;
    private SoftMaskObject softMask;
    /**
     * Palette bytes as R,G,B triples, written as its own object after this image and referenced
     * from /ColorSpace.
     */
    private LookupTable palette;
    private ColorSpaceType colorModel;
    private int bitsPerComponent;

    /**
     * Width, height and resolution; the height is overwritten in writeContent with the total row
     * count, and createFilter reads the width for LZW and CCITT.
     */
    private ImageInfo dimensions;
    /**
     * Number of palette entries; writeDictionary writes it minus one as the highest index.
     */
    private int paletteSize;

    PdfImage(final PdfContext context, final CodecProvider codecProvider, final ColorKeyMask mask,
             final RasterImage2 raster) {
        // Passes a size estimate to the base class before any encoding happens.
        super(context, estimateRawSize(raster));
        this.codecProvider = codecProvider;
        // Compression from the context options; for this constructor an Auto value is resolved
        // later, in writeContent, because the raster is not probed here.
        this.filter = this.context.getOptions().getCompression();
        this.mask = mask;
        this.source = raster;
    }

    private static long estimateRawSize(final RasterImage2 raster) {
        // The product is formed in long so large rasters cannot overflow int: 50000 by 20000 gives
        // 4,000,000,000, beyond Integer.MAX_VALUE. A null raster or one without pixel data yields
        // 0.
        return raster != null && raster.hasPixelData()
                ? (long) raster.getWidth() * (long) raster.getHeight() * (long) 4
                : 0;
    }

    PdfImage(final PdfContext context, final byte[] rawData,
             final CodecProvider codecProvider, final ColorKeyMask mask,
             final ImageExportOptions options) {
        super(context);
        // Wraps the single array so both byte-array constructors share the multi-image path.
        this.data = new byte[1][];
        this.data[0] = rawData;
        // applyPredictors must run before selectFilter, which reads the transformed first element.
        this.data = this.applyPredictors(this.data);
        this.codecProvider = codecProvider;
        this.filter = this.context.getOptions().getCompression();
        this.mask = mask;

        // Per-image export options override the context compression when given.
        if (options != null) {
            this.filter = options.getCompression();
        }

        // Resolved now by trial encoding, so for this constructor getFilterType never reports
        // Auto.
        if (this.filter == CompressionFilterType.Auto) {
            this.filter = this.selectFilter();
        }
    }

    PdfImage(final PdfContext context, final byte[][] rawData,
             final CodecProvider codecProvider, final ColorKeyMask mask,
             final ImageExportOptions options) {
        super(context);
        this.data = this.applyPredictors(rawData);
        this.codecProvider = codecProvider;
        this.filter = this.context.getOptions().getCompression();
        this.mask = mask;

        if (options != null) {
            this.filter = options.getCompression();
        }

        // rawData needs at least one element when Auto is requested, because selectFilter reads
        // element zero.
        if (this.filter == CompressionFilterType.Auto) {
            this.filter = this.selectFilter();
        }
    }

    private byte[] applyPredictor(final byte[] rawData) {
        final ImageOptions preOpts = getContext().getOptions();
        final ImageOptions imOpts = getContext().getOptions();

        // Only when transforms are enabled and a transform is set is the image decoded,
        // transformed and re-encoded; otherwise the input array itself is returned.
        if (preOpts.isImageTransformEnabled() && imOpts.getImageTransform() != null) {
            final ImageCodec processor = new ImageCodec(rawData);

            try {
                processor.applyTransform(imOpts.getImageTransform());
                final MemoryStream ms = new MemoryStream();

                try {
                    // A codec whose format is 4 is saved back as 4; every other format is saved as
                    // 5.
                    if (processor.getFormat() == 4) {
                        processor.save(ms, 4);
                    } else {
                        processor.save(ms, 5);
                    }

                    // The result array is taken before the finally blocks dispose the stream and
                    // then the codec.
                    return ms.toArray();
                } finally {
                    ms.dispose();
                }
            } finally {
                processor.dispose();
            }
        }
        return rawData;
    }

    private byte[][] applyPredictors(final byte[][] data) {
        // Each element is transformed on its own; the result keeps the input order and length, and
        // elements may be the very input arrays when no transform applies.
        final byte[][] result = new byte[data.length][];
        for (int i = 0; i < data.length; i++) {
            result[i] = this.applyPredictor(data[i]);
        }
        return result;
    }

    // Picks the filter that yields the smallest encoded output for the first image.
    private int selectFilter() {
        // Only the first element decides the filter for all elements. Ties keep the earlier
        // candidate, so the order of preference is JPEG, then Flate, then LZW with baseline
        // predictor.
        final byte[] snapshot = this.data[0];
        // With transparency restricted no trial encoding runs: a detected format of 4 selects Jpeg
        // and any other selects Flate.
        if (context.isTransparencyRestricted()) {
            final int format = ImageFormatDetector.detect(snapshot);
            return format == 4 ? CompressionFilterType.Jpeg : CompressionFilterType.Flate;
        }

        final ImageCodec codec = this.createCodec(snapshot);

        try {
            // These fields are saved because createFilter configures LZW from dimensions,
            // colorModel and bitsPerComponent, which are set here from the decoded image and put
            // back before returning.
            final ImageInfo savedDimensions = this.dimensions;
            final ColorSpaceType savedModel = this.colorModel;
            final int savedBitsPerComponent = this.bitsPerComponent;

            this.dimensions = ImageInfo.create(codec.getWidth(), codec.getHeight(),
                    codec.getHorizontalResolution(), codec.getVerticalResolution());
            final DecodeResult regions = codec.decode(false, false);
            this.colorModel = ColorSpaceType.fromValue(regions.getColorSpace());
            this.bitsPerComponent = regions.getBitsPerComponent();
            int chosenFilter = CompressionFilterType.Jpeg;
            long chosenSize;

            final MemoryStream sample = new MemoryStream();
            try {
                codec.saveJpeg(sample, context.getOptions().getJpegQuality());
                // The JPEG candidate is measured as the codec's JPEG bytes passed through the Jpeg
                // filter encoder, while Flate and LZW below are measured on the decoded pixels.
                // Example: 9000 for JPEG, 7000 for Flate and 7000 for LZW gives Flate, because
                // 7000 is not strictly below 7000.
                chosenSize = this.measureEncodedLength(sample.toArray(), chosenFilter);
            } finally {
                sample.dispose();
            }

            long candidateSize = this.measureEncodedLength(regions.getPixels(), CompressionFilterType.Flate);
            if (candidateSize < chosenSize) {
                chosenSize = candidateSize;
                chosenFilter = CompressionFilterType.Flate;
            }

            candidateSize = this.measureEncodedLength(regions.getPixels(), CompressionFilterType.LzwBaselinePredictor);
            if (candidateSize < chosenSize) {
                // chosenSize is not updated here because no candidate follows.
                chosenFilter = CompressionFilterType.LzwBaselinePredictor;
            }

            this.dimensions = savedDimensions;
            this.colorModel = savedModel;
            this.bitsPerComponent = savedBitsPerComponent;
            return chosenFilter;
        } finally {
            codec.dispose();
        }
    }

    // Temporarily switches to the candidate filter to measure the encoded size.
    private long measureEncodedLength(final byte[] content, final int candidate) {
        // createFilter reads this.filter, so the candidate is installed briefly and the earlier
        // value is restored in finally even if encoding throws. The candidate must not be None,
        // for which createFilter returns null.
        final int previous = this.filter;
        this.filter = candidate;
        final CompressionFilter preEncoder = this.createFilter();

        try {
            final MemoryStream ms = new MemoryStream();
            try {
                final Stream wrapped = preEncoder.createEncoder(ms);

                try {
                    wrapped.write(content, 0, content.length);
                    // The size is the length the encoder stream reports after all content has been
                    // written; the target stream is then discarded.
                    return wrapped.getLength();
                } finally {
                    wrapped.dispose();
                }
            } finally {
                ms.dispose();
            }
        } finally {
            this.filter = previous;
        }
    }

    /**
     * Encodes the image into the data stream, writes this object through the base class, then
     * writes the palette and soft mask objects. On the raster path the filter decides the encoder:
     * JPEG keeps 8-bit RGB or gray and runs a detect-only pass for transparency, CCITT types write
     * through DirectFilter, all others through RasterFilter. On the byte path encodeData sums the
     * heights of all buffers.
     */
    @Override
    public void writeContent(final PdfDictionaryWriter dictWriter) {
        int conversion;

        try {
            if (this.source != null) {
                // probeBestFilter also sets dimensions, colorModel and bitsPerComponent for its
                // sample; the assignments below replace them.
                if (this.filter == CompressionFilterType.Auto) {
                    this.filter = this.probeBestFilter(this.source);
                }

                this.dimensions = ImageInfo.create(
                        this.source.getWidth(),
                        this.source.getHeight(),
                        this.source.getHorizontalResolution(),
                        this.source.getVerticalResolution());

                boolean mayHaveTransparency = false;
                switch (this.filter) {
                    case CompressionFilterType.Jpeg: {
                        final RasterImage2 bmp = this.source;
                        bmp.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                        this.colorModel = bmp.isColor() ? ColorSpaceType.getRgb() : ColorSpaceType.getGray();
                        this.bitsPerComponent = 8;

                        if (!context.isTransparencyRestricted()) {
                            // With no stream and detect-only set, this pass serves solely to learn
                            // whether any pixel is transparent; the JPEG bytes are already
                            // written.
                            final RasterFilter transparencyCensor = new RasterFilter(null, null, false);
                            transparencyCensor.setDetectOnly(true);
                            bmp.writePixels(transparencyCensor);
                            mayHaveTransparency = transparencyCensor.hasTransparency();
                        }
                        break;
                    }
                    case CompressionFilterType.Ccitt3:
                    case CompressionFilterType.Ccitt4:
                        mayHaveTransparency = this.encodeRaster(this.source, true);
                        break;
                    default:
                        mayHaveTransparency = this.encodeRaster(this.source, false);
                }

                // The soft mask is built from the whole source, not from the encoded bytes.
                final boolean skipSoftMask = context.isTransparencyRestricted();
                if (mayHaveTransparency && !skipSoftMask) {
                    this.softMask = new SoftMaskObject(context, this.source);
                }

                // The raster path reports the source height as the row count.
                conversion = this.source.getHeight();

                if (this.colorModel == ColorSpaceType.getIndexed()) {
                    final int[] indexed = this.source.getPalette();
                    if (indexed != null) {
                        this.palette = new LookupTable(this.getContext());
                        // Each int entry yields its bits 16-23, 8-15 and 0-7 as red, green and
                        // blue; 0x336699 gives 0x33, 0x66, 0x99.
                        for (final int rgb : indexed) {
                            this.palette.append((byte) (rgb >> 16));
                            this.palette.append((byte) (rgb >> 8));
                            this.palette.append((byte) rgb);
                        }
                    }
                }
            } else {
                // Returns the summed heights of all buffers, 0 when data is empty.
                conversion = this.encodeData();
            }

            // Zero rows means nothing is written for this object; the finally block still disposes
            // the source.
            if (conversion == 0) {
                return;
            }

            // Only the height changes: for several buffers the width and resolution are those of
            // the last one and the height is the sum, e.g. 100 and 50 rows give 150.
            this.dimensions = ImageInfo.create(
                    this.dimensions.getWidth(),
                    conversion,
                    this.dimensions.getHorizontalResolution(),
                    this.dimensions.getVerticalResolution());

            // The palette and soft mask references are used by writeDictionary, but their own
            // objects are written after this one.
            super.writeContent(dictWriter);

            if (this.palette != null) {
                this.palette.writeContent(dictWriter);
                // Cleared once written, so neither object is written twice from these fields.
                this.palette.dispose();
                this.palette = null;
            }

            if (this.softMask != null) {
                this.softMask.writeContent(dictWriter);
                this.softMask = null;
            }
        } finally {
            // The source is disposed whether or not encoding succeeded, including after the
            // zero-row return.
            if (this.source != null) {
                this.source.dispose();
            }
        }
    }

    /**
     * Runs the same sequence as writeContent: resolve Auto, encode the raster or the byte buffers,
     * set the row count, write through the base class and then the palette and soft mask,
     * disposing the source at the end.
     */
    private void writeFiltered(final PdfDictionaryWriter dictWriter) {
        int conversion;

        try {
            if (this.source != null) {
                if (this.filter == CompressionFilterType.Auto) {
                    this.filter = this.probeBestFilter(this.source);
                }

                this.dimensions = ImageInfo.create(
                        this.source.getWidth(),
                        this.source.getHeight(),
                        this.source.getHorizontalResolution(),
                        this.source.getVerticalResolution());

                boolean mayHaveTransparency = false;
                switch (this.filter) {
                    case CompressionFilterType.Jpeg: {
                        final RasterImage2 bmp = this.source;
                        bmp.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                        this.colorModel = bmp.isColor() ? ColorSpaceType.getRgb() : ColorSpaceType.getGray();
                        this.bitsPerComponent = 8;

                        if (!context.isTransparencyRestricted()) {
                            final RasterFilter transparencyCensor = new RasterFilter(null, null, false);
                            transparencyCensor.setDetectOnly(true);
                            bmp.writePixels(transparencyCensor);
                            mayHaveTransparency = transparencyCensor.hasTransparency();
                        }
                        break;
                    }
                    case CompressionFilterType.Ccitt3:
                    case CompressionFilterType.Ccitt4:
                        mayHaveTransparency = this.encodeRaster(this.source, true);
                        break;
                    default:
                        mayHaveTransparency = this.encodeRaster(this.source, false);
                }

                final boolean skipSoftMask = context.isTransparencyRestricted();
                if (mayHaveTransparency && !skipSoftMask) {
                    this.softMask = new SoftMaskObject(context, this.source);
                }

                conversion = this.source.getHeight();

                if (this.colorModel == ColorSpaceType.getIndexed()) {
                    final int[] indexed = this.source.getPalette();
                    if (indexed != null) {
                        this.palette = new LookupTable(this.getContext());
                        for (final int rgb : indexed) {
                            this.palette.append((byte) (rgb >> 16));
                            this.palette.append((byte) (rgb >> 8));
                            this.palette.append((byte) rgb);
                        }
                    }
                }
            } else {
                conversion = this.encodeData();
            }

            if (conversion == 0) {
                return;
            }

            this.dimensions = ImageInfo.create(
                    this.dimensions.getWidth(),
                    conversion,
                    this.dimensions.getHorizontalResolution(),
                    this.dimensions.getVerticalResolution());

            super.writeContent(dictWriter);

            if (this.palette != null) {
                this.palette.writeContent(dictWriter);
                this.palette.dispose();
                this.palette = null;
            }

            if (this.softMask != null) {
                this.softMask.writeContent(dictWriter);
                this.softMask = null;
            }
        } finally {
            if (this.source != null) {
                this.source.dispose();
            }
        }
    }

    /**
     * A provider that is present but disabled is ignored, as is a null provider.
     */
    private ImageCodec createCodec(final byte[] payload) {
        if (this.codecProvider != null && this.codecProvider.isEnabled()) {
            return this.codecProvider.createCodec(payload);
        }

        return new ImageCodec(payload);
    }

    private void buildPalette(final Color2[] colors) {
        // Sets paletteSize from the color array so the highest index in writeDictionary matches;
        // each channel value is cast to a byte, keeping its low 8 bits.
        this.palette = new LookupTable(this.context);
        this.paletteSize = colors.length;

        for (int i = 0; i < this.paletteSize; i++) {
            this.palette.append((byte) colors[i].getRed());
            this.palette.append((byte) colors[i].getGreen());
            this.palette.append((byte) colors[i].getBlue());
        }
    }

    /**
     * Builds the encoder for the current filter. The LZW cases depend on bitsPerComponent,
     * dimensions and colorModel being set first, and the baseline flag is true only for
     * LzwBaselinePredictor. None returns null, and Auto or any unknown value throws
     * InvalidOperationException.
     */
    @Override
    CompressionFilter createFilter() {
        switch (this.filter) {
            case CompressionFilterType.None:
                return null;

            case CompressionFilterType.Rle:
                return new RleFilter();

            case CompressionFilterType.Flate:
                return new FlateFilter();

            case CompressionFilterType.LzwBaselinePredictor:
            case CompressionFilterType.LzwOptimizedPredictor:
                final LzwFilter filter = new LzwFilter();
                filter.setBitsPerComponent(this.bitsPerComponent);
                filter.setColumns(this.dimensions.getWidth());
                filter.setColors(this.colorModel.getComponentCount());
                filter.setBaseline(this.filter == CompressionFilterType.LzwBaselinePredictor);
                return filter;

            case CompressionFilterType.Jpeg:
                return new JpegFilter();

            case CompressionFilterType.Ccitt3:
            case CompressionFilterType.Ccitt4:
                return new CcittFilter(this.filter, this.dimensions);

            default:
                throw new InvalidOperationException("Unknown image compression filter type.");
        }
    }

    /**
     * Writes the image dictionary entries from the fields filled during encoding.
     */
    @Override
    void writeDictionary(final PdfDictionaryWriter dictWriter) {
        dictWriter.putValue("/Type", "/XObject");
        dictWriter.putValue("/Subtype", "/Image");
        dictWriter.putInt("/Width", this.dimensions.getWidth());
        dictWriter.putInt("/Height", this.dimensions.getHeight());

        // The color key goes out as min,max pairs per channel in red, green, blue order: min
        // (10,20,30) and max (40,50,60) give [10 40 20 50 30 60].
        if (this.mask != null) {
            dictWriter.putIntArray("/Mask", new int[]{
                    this.mask.getMin().getRed(), this.mask.getMax().getRed(),
                    this.mask.getMin().getGreen(), this.mask.getMax().getGreen(),
                    this.mask.getMin().getBlue(), this.mask.getMax().getBlue()});
        }

        // An indexed image writes an array of the color model name, the DeviceRGB base, the
        // highest index and the palette reference; with 16 entries the highest index is 15. Other
        // models write just their name.
        if (this.colorModel == ColorSpaceType.getIndexed()) {
            dictWriter.putValue("/ColorSpace", StringFormatter.format("[/{0}/DeviceRGB {1} {2}]",
                    new Object[]{this.colorModel.getName(), this.paletteSize - 1, this.palette.getReference()}));
        } else {
            dictWriter.putValue("/ColorSpace", StringFormatter.format("/{0}", new Object[]{this.colorModel.getName()}));
        }

        dictWriter.putInt("/BitsPerComponent", this.bitsPerComponent);

        // Set only when encoding found transparency and transparency is not restricted.
        if (this.softMask != null) {
            dictWriter.putValue("/SMask", this.softMask.getReference());
        }
    }

    /**
     * Each buffer is decoded by its own codec and its encoded bytes are appended to the same data
     * stream. The returned value counts rows, not bytes: it sums each buffer's height.
     */
    private int encodeData() {
        int totalBytes = 0;

        for (byte[] buffer : this.data) {
            final ImageCodec codec = this.createCodec(buffer);

            try {
                totalBytes += codec.getHeight();
                // Overwritten for every buffer, so after the loop dimensions hold the last
                // buffer's size; the encoders below also read them for the soft mask and for LZW
                // or CCITT.
                this.dimensions = ImageInfo.create(
                        codec.getWidth(),
                        codec.getHeight(),
                        codec.getHorizontalResolution(),
                        codec.getVerticalResolution());

                // For color model 1 the palette is taken from the codec, and a Jpeg filter becomes
                // Flate, because the JPEG branch accepts only color models 0 and 2 and would
                // throw. The switch stays in effect for later buffers.
                if (codec.getColorModel() == 1) {
                    this.buildPalette(codec.getPalette());

                    if (this.filter == CompressionFilterType.Jpeg) {
                        this.filter = CompressionFilterType.Flate;
                    }
                }

                switch (this.filter) {
                    case CompressionFilterType.Jpeg: {
                        codec.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                        final boolean skipSoftMask = context.isTransparencyRestricted();

                        // Decoded again after saving only to obtain alpha for a soft mask; the
                        // JPEG bytes are already in the data stream.
                        final DecodeResult regions = codec.decode(false, skipSoftMask);
                        if (regions.hasAlpha() && !skipSoftMask) {
                            this.softMask = new SoftMaskObject(this.context, regions.getAlpha(),
                                    this.dimensions.getWidth(), this.dimensions.getHeight());
                        }

                        // Model 0 maps to gray and 2 to RGB, both at 8 bits per component; any
                        // other model throws.
                        switch (codec.getColorModel()) {
                            case 0:
                                this.colorModel = ColorSpaceType.getGray();
                                this.bitsPerComponent = 8;
                                break;

                            case 2:
                                this.colorModel = ColorSpaceType.getRgb();
                                this.bitsPerComponent = 8;
                                break;

                            default:
                                throw new InvalidOperationException("Unexpected color model.");
                        }
                        break;
                    }

                    case CompressionFilterType.Ccitt3:
                    case CompressionFilterType.Ccitt4:
                        this.encodeWith(codec, true);
                        break;

                    default:
                        this.encodeWith(codec, false);
                }
            } finally {
                // Each codec is disposed before the next buffer is read, even when encoding
                // throws.
                codec.dispose();
            }
        }

        return totalBytes;
    }

    /**
     * Applies the per-buffer encoding of encodeData to a single codec, without palette handling or
     * the Jpeg-to-Flate switch, so a codec with color model 1 throws under Jpeg.
     */
    private void configureFilter(final ImageCodec codec) {
        switch (this.filter) {
            case CompressionFilterType.Jpeg: {
                codec.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                final boolean skipSoftMask = context.isTransparencyRestricted();

                final DecodeResult regions = codec.decode(false, skipSoftMask);
                if (regions.hasAlpha() && !skipSoftMask) {
                    this.softMask = new SoftMaskObject(this.context, regions.getAlpha(),
                            this.dimensions.getWidth(), this.dimensions.getHeight());
                }

                switch (codec.getColorModel()) {
                    case 0:
                        this.colorModel = ColorSpaceType.getGray();
                        this.bitsPerComponent = 8;
                        break;

                    case 2:
                        this.colorModel = ColorSpaceType.getRgb();
                        this.bitsPerComponent = 8;
                        break;

                    default:
                        throw new InvalidOperationException("Unexpected color model.");
                }
                break;
            }

            case CompressionFilterType.Ccitt3:
            case CompressionFilterType.Ccitt4:
                this.encodeWith(codec, true);
                break;

            default:
                this.encodeWith(codec, false);
        }
    }

    /**
     * Performs only the JPEG branch: saves JPEG, builds a soft mask from decoded alpha unless
     * restricted, and sets gray or RGB at 8 bits, throwing for other models.
     */
    private void configureColorModel(final ImageCodec codec) {
        codec.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
        final boolean skipSoftMask = context.isTransparencyRestricted();
        final DecodeResult regions = codec.decode(false, skipSoftMask);

        if (regions.hasAlpha() && !skipSoftMask) {
            this.softMask = new SoftMaskObject(this.context, regions.getAlpha(),
                    this.dimensions.getWidth(), this.dimensions.getHeight());
        }

        switch (codec.getColorModel()) {
            case 0:
                this.colorModel = ColorSpaceType.getGray();
                this.bitsPerComponent = 8;
                break;

            case 2:
                this.colorModel = ColorSpaceType.getRgb();
                this.bitsPerComponent = 8;
                break;

            default:
                throw new InvalidOperationException("Unexpected color model.");
        }
    }

    /**
     * Writes the decoded pixels and takes the color model and bit depth from the decode result, so
     * createFilter sees values matching the bytes. The soft mask is sized from dimensions, which
     * must be set first.
     */
    private void encodeWith(final ImageCodec codec, final boolean preferLosslessMask) {
        final boolean fullMaskMode = context.isTransparencyRestricted();

        final DecodeResult regions = codec.decode(preferLosslessMask, fullMaskMode);
        this.writeData(regions.getPixels(), 0, regions.getPixels().length);
        this.colorModel = ColorSpaceType.fromValue(regions.getColorSpace());
        this.bitsPerComponent = regions.getBitsPerComponent();

        if (regions.hasAlpha() && !fullMaskMode) {
            this.softMask = new SoftMaskObject(this.context, regions.getAlpha(),
                    this.dimensions.getWidth(), this.dimensions.getHeight());
        }
    }

    /**
     * Same filter swap as measureEncodedLength, but reading from a stream. The position is
     * restored in finally so probeBestFilter can measure the same raw stream with a second
     * candidate. The scratch stream is sized to the input length, and createEncoder must return a
     * FilterStream here or the cast throws ClassCastException.
     */
    private long measureStreamLength(final Stream data, final int candidate) {
        final long marker = data.getPosition();
        final int previous = this.filter;
        this.filter = candidate;
        final CompressionFilter preEncoder = this.createFilter();

        try {
            final Stream scratch = StreamAllocator.allocate(data.getLength(), false);
            try {
                final FilterStream encoder = (FilterStream) preEncoder.createEncoder(scratch);

                try {
                    encoder.copyFrom(data);
                    return encoder.getLength();
                } finally {
                    encoder.dispose();
                }
            } finally {
                scratch.dispose();
            }
        } finally {
            this.filter = previous;
            data.setPosition(marker);
        }
    }

    // Compares JPEG, Flate and LZW sizes on the top quarter of the image.
    private int probeBestFilter(final RasterImage2 bitmap) {
        // With transparency restricted the choice rests only on the format name: jpeg keeps Jpeg,
        // anything else uses Flate.
        if (context.isTransparencyRestricted()) {
            return "jpeg".equals(bitmap.getFormatName()) ? CompressionFilterType.Jpeg : CompressionFilterType.Flate;
        }

        // The sample is the top quarter of the rows, at least one: height 10 gives 2 rows, heights
        // 1 to 3 give 1.
        final int segmentHeight = bitmap.getHeight() / 4;
        final int actualHeight = segmentHeight == 0 ? 1 : segmentHeight;
        final Rectangle segment = new Rectangle(0, 0, bitmap.getWidth(), actualHeight);
        int champion = CompressionFilterType.Jpeg;
        long championSize;

        final BufferedStream sample = new BufferedStream();
        try {
            // JPEG is measured as the length of the sample saved directly, without a filter
            // encoder.
            bitmap.saveJpeg(sample, segment, context.getOptions().getJpegQuality());
            championSize = sample.getLength();
        } finally {
            sample.dispose();
        }

        // Sized as segment width times height times 4, in long to avoid int overflow.
        final Stream raw = StreamAllocator.allocate(
                (long) segment.getHeight() * (long) segment.getWidth() * (long) 4,
                true);

        try {
            final RasterFilter collector = new RasterFilter(raw, bitmap.getPalette(), bitmap.isColor());
            bitmap.writePixels(collector, segment);

            raw.setPosition(0L);
            // These fields describe the sample and are read by createFilter for the LZW trial;
            // writeContent replaces them afterwards.
            this.dimensions = ImageInfo.create(bitmap.getWidth(), actualHeight,
                    bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
            this.bitsPerComponent = collector.getBitsPerComponent();
            this.colorModel = collector.getColorModel();

            long candidateSize = this.measureStreamLength(raw, CompressionFilterType.Flate);
            if (candidateSize < championSize) {
                championSize = candidateSize;
                champion = CompressionFilterType.Flate;
            }

            candidateSize = this.measureStreamLength(raw, CompressionFilterType.LzwBaselinePredictor);
            // Ties keep the earlier choice, so JPEG wins over Flate and Flate over LZW at equal
            // sizes.
            if (candidateSize < championSize) {
                champion = CompressionFilterType.LzwBaselinePredictor;
            }
        } finally {
            raw.dispose();
        }

        return champion;
    }

    /**
     * Encodes the raster source like the raster branch of writeContent and returns the source
     * height as the row count, also building the palette for indexed output. source must be
     * non-null.
     */
    private int prepareSource() {
        if (this.filter == CompressionFilterType.Auto) {
            this.filter = this.probeBestFilter(this.source);
        }

        this.dimensions = ImageInfo.create(
                this.source.getWidth(),
                this.source.getHeight(),
                this.source.getHorizontalResolution(),
                this.source.getVerticalResolution());

        boolean mayHaveTransparency = false;
        switch (this.filter) {
            case CompressionFilterType.Jpeg: {
                final RasterImage2 bmp = this.source;
                bmp.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                this.colorModel = bmp.isColor() ? ColorSpaceType.getRgb() : ColorSpaceType.getGray();
                this.bitsPerComponent = 8;

                if (!context.isTransparencyRestricted()) {
                    final RasterFilter transparencyCensor = new RasterFilter(null, null, false);
                    transparencyCensor.setDetectOnly(true);
                    bmp.writePixels(transparencyCensor);
                    mayHaveTransparency = transparencyCensor.hasTransparency();
                }
                break;
            }
            case CompressionFilterType.Ccitt3:
            case CompressionFilterType.Ccitt4:
                mayHaveTransparency = this.encodeRaster(this.source, true);
                break;
            default:
                mayHaveTransparency = this.encodeRaster(this.source, false);
        }

        final boolean skipSoftMask = context.isTransparencyRestricted();
        if (mayHaveTransparency && !skipSoftMask) {
            this.softMask = new SoftMaskObject(this.context, this.source);
        }

        if (this.colorModel == ColorSpaceType.getIndexed()) {
            final int[] indexed = this.source.getPalette();
            if (indexed != null) {
                this.palette = new LookupTable(this.getContext());
                for (final int rgb : indexed) {
                    this.palette.append((byte) (rgb >> 16));
                    this.palette.append((byte) (rgb >> 8));
                    this.palette.append((byte) rgb);
                }
            }
        }

        return this.source.getHeight();
    }

    /**
     * Encodes the given bitmap by the current filter and attaches a soft mask built from it when
     * transparency was found and is not restricted; it sets neither dimensions nor the palette.
     */
    private void applySourceFilter(final RasterImage2 bitmap) {
        boolean mayHaveTransparency = false;
        switch (this.filter) {
            case CompressionFilterType.Jpeg: {
                final RasterImage2 bmp = bitmap;
                bmp.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
                this.colorModel = bmp.isColor() ? ColorSpaceType.getRgb() : ColorSpaceType.getGray();
                this.bitsPerComponent = 8;

                if (!context.isTransparencyRestricted()) {
                    final RasterFilter transparencyCensor = new RasterFilter(null, null, false);
                    transparencyCensor.setDetectOnly(true);
                    bmp.writePixels(transparencyCensor);
                    mayHaveTransparency = transparencyCensor.hasTransparency();
                }
                break;
            }
            case CompressionFilterType.Ccitt3:
            case CompressionFilterType.Ccitt4:
                mayHaveTransparency = this.encodeRaster(bitmap, true);
                break;
            default:
                mayHaveTransparency = this.encodeRaster(bitmap, false);
        }

        final boolean skipSoftMask = context.isTransparencyRestricted();
        if (mayHaveTransparency && !skipSoftMask) {
            this.softMask = new SoftMaskObject(this.context, bitmap);
        }
    }

    /**
     * The JPEG branch alone: writes the JPEG, sets 8-bit RGB or gray, and reports transparency
     * from a detect-only pass; restricted transparency skips the pass and returns false.
     */
    private boolean needsTransparency(final RasterImage2 bitmap) {
        bitmap.saveJpeg(this.getDataStream(), context.getOptions().getJpegQuality());
        this.colorModel = bitmap.isColor() ? ColorSpaceType.getRgb() : ColorSpaceType.getGray();
        this.bitsPerComponent = 8;

        if (!context.isTransparencyRestricted()) {
            final RasterFilter transparencyCensor = new RasterFilter(null, null, false);
            transparencyCensor.setDetectOnly(true);
            bitmap.writePixels(transparencyCensor);
            return transparencyCensor.hasTransparency();
        }

        return false;
    }

    /**
     * Writes the pixels straight into the data stream through the chosen ImageFilter and copies
     * its color model and bit depth. DirectFilter serves the CCITT bitmap mode, RasterFilter all
     * others with the palette and color flag. Both must implement TransparencyInfo, since the
     * result is cast to it.
     */
    private boolean encodeRaster(final RasterImage2 bitmap, final boolean encodeAsBitmap) {
        final int[] indexed = bitmap.getPalette();
        final ImageFilter outputFilter = encodeAsBitmap
                ? new DirectFilter(this.getDataStream())
                : new RasterFilter(this.getDataStream(), indexed, bitmap.isColor());

        bitmap.writePixels(outputFilter);
        this.colorModel = outputFilter.getColorModel();
        // paletteSize is 0 when the bitmap has no palette.
        this.paletteSize = indexed != null ? indexed.length : 0;
        this.bitsPerComponent = outputFilter.getBitsPerComponent();

        return ((TransparencyInfo) outputFilter).hasTransparency();
    }

    private void buildPaletteFrom(final RasterImage2 bitmap) {
        final int[] indexed = bitmap.getPalette();
        // A bitmap without a palette leaves palette unchanged; paletteSize is not set here.
        if (indexed == null) return;

        this.palette = new LookupTable(this.getContext());
        for (final int rgb : indexed) {
            this.palette.append((byte) (rgb >> 16));
            this.palette.append((byte) (rgb >> 8));
            this.palette.append((byte) rgb);
        }
    }

    /**
     * Stays Auto for the raster constructor until writeContent resolves it.
     */
    public int getFilterType() {
        return this.filter;
    }

    /**
     * Releases the source bitmap, if any, before the base class resources.
     */
    @Override
    public void dispose() {
        if (this.source != null) {
            this.source.dispose();
        }

        super.dispose();
    }
}
