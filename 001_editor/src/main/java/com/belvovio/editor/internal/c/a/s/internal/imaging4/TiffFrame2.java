/*
 * Writes one raster page as a TIFF image file directory plus strip data. writeFrame copies the
 * caller's options and fills in size, strip and JPEG tags. It then measures the directory at the
 * writer's current position and streams pixel rows through a chain of row consumers into
 * StripFrame, whose StripLayout writes encoded bytes and records strip offsets and byte counts.
 * Once all rows are in, the strip tags in the directory are replaced and the directory is written
 * back at the measured position. TiffFrame2 holds the options, size, source tags and XMP that
 * writeTo passes to writeFrame, and old-style JPEG uses OldJpegFrame with CapturingStripSink.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryStreamFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.pagewriting.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pecodec.CodecFactory;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.pixels3.AlphaBlendPainter;
import com.belvovio.editor.internal.pixels3.ColorReplacer;
import com.belvovio.editor.internal.pixels3.DisposableBase;
import com.belvovio.editor.internal.pixels3.InterlacedRowProcessor;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.RasterImageWriter;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ULongArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UndefinedByteArray;
import com.belvovio.editor.internal.c.a.s.internal.tiff.JpegLoader2;
import com.belvovio.editor.internal.tiff5.TagSet;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.tiff.tags.TagGroupBase;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.Codec;
import com.belvovio.editor.internal.writers.ContentWriterFactory;
import com.belvovio.editor.internal.writers.WriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * writeTo passes this object as the RasterImage2 source to writeFrame, so the alpha and background
 * getters below answer from the held options.
 */
public class TiffFrame2 extends RasterImageWriter {

    /**
     * Set non-null by both constructors and cleared on dispose; releaseSurface checks disposal
     * before handing it out.
     */
    private TiffOptions2 options;
    private int height;
    private int width;
    /**
     * Source tags whose primary and secondary groups are added to the written directory; when
     * null, neither group is added.
     */
    private TagSet sourceData;
    /**
     * XMP metadata, written as tag 700 when non-null.
     */
    private XmpDocument sink;

    public TiffFrame2(TiffOptions2 tiffOptions, int width, int height) {
        // A null options object is rejected at once because the accessors and writeTo all read it.
        if (tiffOptions == null) {
            throw new ArgumentNullException("options");
        }
        this.options = tiffOptions;
        this.width = width;
        this.height = height;
    }

    private TiffFrame2(TiffOptions2 tiffOptions, int width, int height, RasterSurface source) {
        if (tiffOptions == null) {
            throw new ArgumentNullException("options");
        }
        this.options = tiffOptions;
        this.width = width;
        this.height = height;
        // A null surface is allowed and leaves the surface unset.
        if (source != null) {
            setSurface(source);
        }
    }

    @Override
    public Color2 getBackgroundColor() {
        // The background colour is the options' data context, the same colour writeFrame blends
        // alpha pixels onto.
        return releaseSurface().getDataContext();
    }

    @Override
    public boolean hasAlphaChannel() {
        // Any nonzero ExtraSamples value counts as alpha. The value 1, associated alpha in TIFF,
        // also makes hasAssociatedAlpha true.
        return (releaseSurface().hasExtraSamples() && releaseSurface().getExtraSamples() != 0);
    }

    @Override
    public boolean hasAssociatedAlpha() {
        return (releaseSurface().hasExtraSamples() && releaseSurface().getExtraSamples() == 1);
    }

    @Override
    public XmpDocument getXmpDocument() {
        return sink;
    }

    @Override
    public void setXmpDocument(XmpDocument value) {
        sink = value;
    }

    /**
     * Checks disposal, then returns the held options object itself, so changes made through it
     * affect this frame's later writes.
     */
    public final TiffOptions2 releaseSurface() {
        checkNotDisposed();
        return options;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Returns the tag set stored by setLoadHandler; writeTo hands it to writeFrame.
     */
    public final TagSet clearSurface() {
        return sourceData;
    }

    public final void setLoadHandler(TagSet value) {
        sourceData = value;
    }

    /**
     * Factory for the private constructor, which also attaches an optional surface.
     */
    public static TiffFrame2 create(TiffOptions2 tiffOptions, int width, int height, RasterSurface source) {
        return new TiffFrame2(tiffOptions, width, height, source);
    }

    /**
     * Writes one page at the writer's current position. The directory comes first in the file but
     * is written last, once strip offsets and counts are known. All tag changes go to a copy of
     * the options that is disposed at the end.
     */
    public static void writeFrame(RasterImage2 source, BinaryWriter binaryWriter, boolean isLastPage, TiffOptions2 tiffOptions, TagSet sourceData, XmpDocument sink, Rectangle2 pageBounds) {
        TiffOptions2 options = null;
        // Copying under a lock on the caller's options keeps other code that locks the same object
        // from changing them mid-copy.
        synchronized (tiffOptions) {
            options = new TiffOptions2(tiffOptions);
        }
        try {
            options.reset();
            if (pageBounds.isEmpty()) {
                source.getRenderSettings().applyRegion(pageBounds);
            }
            // Sizes are masked to unsigned 32-bit values, the range of TIFF LONG fields.
            options.setImageWidth(pageBounds.getWidth() & 0xffffffffL);
            options.setImageLength(pageBounds.getHeight() & 0xffffffffL);
            // 0xffffffff marks RowsPerStrip as unset and is replaced by the page height, giving
            // one strip; a 300-row page gets 300.
            options.setRowsPerStrip(options.getRowsPerStrip() == 0xffffffffL ? pageBounds.getHeight() & 0xffffffffL : options.getRowsPerStrip());
            // Compression 7 is new-style JPEG. The page goes out as one strip, YCbCr (photometric
            // 6) defaults to 2×2 subsampling (tag 530) and other colour spaces to 1×1, and
            // PlanarConfiguration (tag 284) defaults to chunky (1) when not set.
            if (options.getCompression() == 7) {
                options.setRowsPerStrip(pageBounds.getHeight() & 0xffffffffL);
                if (options.getPhotometricInterpretation() == 6) {
                    if (!options.containsTag(530)) {
                        options.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else if (!options.containsTag(530)) {
                    options.setYCbCrSubsampling(new int[]{1, 1});
                }
                if (!options.containsTag(284)) {
                    options.setPlanarConfiguration(1);
                }
            }
            // Compression 6 is old-style JPEG: one strip, plus JPEGInterchangeFormat (513) and its
            // length (514) added with zero values that are set once the data is written.
            if (options.getCompression() == 6) {
                options.setRowsPerStrip(pageBounds.getHeight() & 0xffffffffL);
                ULongArray offsets = new ULongArray(513);
                offsets.setValues(new long[]{0});
                options.addTag(offsets);
                ULongArray counts = new ULongArray(514);
                counts.setValues(new long[]{0});
                options.addTag(counts);
            }
            // YCbCr output gets 2×2 subsampling by default under any compression.
            if (options.getPhotometricInterpretation() == 6 && !options.containsTag(530)) {
                options.setYCbCrSubsampling(new int[]{2, 2});
            }
            // One zero entry each gives the strip tags a single-strip size while the directory
            // length is measured; the real values are set after writing.
            options.setStripByteCounts(new long[]{0});
            options.setStripOffsets(new long[]{0});
            // With no RowsPerStrip tag (278), the unset value 0xffffffff is stored.
            if (!options.containsTag(278)) {
                options.setRowsPerStrip(0xffffffffL);
            }
            // The codec and content writer are built from the prepared options. PageWriter.write
            // is then given the options, and afterwards the options' tag list is replaced by the
            // items collected from the content writer.
            Codec writerOptions = WriterFactory.create(options);
            TagGroupBase tiffPageBase = ContentWriterFactory.create(options, source, pageBounds.copy());
            PageWriter pageWriter = new PageWriter(tiffPageBase, writerOptions, true);
            pageWriter.write(options);
            options.setTags(tiffPageBase.collectItems(false).toArray(new TiffDataType2[0]));
            TiffDataType2[] primary = null;
            TiffDataType2[] secondary = null;
            // Primary and secondary groups join the directory only when a source tag set was
            // given.
            if (sourceData != null) {
                primary = sourceData.getPrimaryTags();
                secondary = sourceData.getSecondaryTags();
            }
            TiffDataType2[] appSegments = null;
            // The XMP document goes into tag 700 as its serialized text in the default text
            // encoding.
            if (sink != null) {
                UndefinedByteArray appTag = new UndefinedByteArray(700);
                String xmpContent = sink.serialize();
                appTag.setValues(TextEncodings.getDefault().getBytes(xmpContent));
                appSegments = new TiffDataType2[]{appTag};
            }
            IfdDirectory imageData = new IfdDirectory(options.getTags(), primary, secondary, appSegments);
            // Pixel data starts right after the directory: a directory at 8 that is 200 bytes long
            // puts the first strip at 208, masked to 32 bits.
            long startPosition = binaryWriter.getPosition();
            long imageDataLength = imageData.getByteSize();
            StripFrame imageFrames = createStripFrame(options, ((startPosition + imageDataLength) & 0xffffffffL), binaryWriter, pageBounds.getWidth(), pageBounds.getHeight());
            try {
                // Only the overlap of the page bounds and the source's render region is read. An
                // empty overlap skips reading but still flushes below.
                Rectangle2 bounds = Rectangle2.intersect(pageBounds.copy(), source.getRenderSettings().getRegion()).getBounds();
                // The interlaced processor is the last consumer in the row chain and passes rows
                // on to StripFrame.
                InterlacedRowProcessor interlaced = new InterlacedRowProcessor(source, pageBounds.copy(), imageFrames, source.getPalette(), true);
                try {
                    if (bounds.getWidth() > 0 && bounds.getHeight() > 0) {
                        // Photometric interpretation 5 is CMYK (separated)
                        if (source.isSurfaceReady() && source.isVisible() && options.getPhotometricInterpretation() == 5 && source.createPixelSettings() != null && ((PixelFormat2.areEquivalent(source.createPixelSettings(), PixelFormat2.getCmyk40Bpp()) || PixelFormat2.areEquivalent(source.createPixelSettings(), PixelFormat2.getCmyk32Bpp())))) {
                            // CMYK sources in 32 or 40 bpp written as photometric 5 skip ARGB
                            // conversion: raw bytes go through RawPixelLoader with a CMYK 32 bpp
                            // format.
                            RenderSettings settings = new RenderSettings();
                            settings.setPalette(PixelFormat2.getCmyk32Bpp());
                            // Height is set to channel count times source width, e.g. 4 channels ×
                            // 100 pixels = 400.
                            settings.setHeight(settings.getPalette().getChannelCount() * source.getWidth());
                            RawPixelLoader loader = new RawPixelLoader(imageFrames, settings);
                            source.writeRawRows(source.getRenderSettings().getRegion(), settings, loader);
                        } else {
                            // Each wrapper is built around the previous sink, so rows pass through
                            // the optional AlphaBlendPainter, then the optional ColorReplacer,
                            // then the interlaced processor.
                            RowConsumer pixelSink = interlaced;
                            if (source.hasAssociatedAlpha()) {
                                pixelSink = new ColorReplacer(source.getDefaultPixelFormat().toArgb(), source.getBackgroundColor().toArgb(), pixelSink);
                            }
                            // Alpha is blended onto the options' data-context colour only when the
                            // output has no extra samples to carry it.
                            if (source.hasAlphaChannel() && options.getExtraSamples() == 0) {
                                pixelSink = new AlphaBlendPainter(options.getDataContext().toArgb(), pixelSink);
                            }
                            source.readRows(bounds.copy(), pixelSink);
                        }
                    }
                    // Runs even when nothing was read, so any pending rows reach the strips before
                    // the counts are read below.
                    interlaced.flushPending();
                } finally {
                    if (interlaced != null) interlaced.dispose();
                }
                // The results come from the strip frame; for old-style JPEG, OldJpegFrame shifts
                // the first strip onto the scan data.
                options.setStripByteCounts(imageFrames.getByteCounts());
                options.setStripOffsets(imageFrames.getOffsets());
                options.setRowsPerStrip(imageFrames.getLayout().getRowsPerStrip());
                // Only these strip entries are replaced in the directory measured earlier; all
                // other entries keep their values.
                List<TiffDataType2> currentTags = new List<TiffDataType2>();
                currentTags.addItem(options.getTag(278));
                currentTags.addItem(options.getTag(279));
                currentTags.addItem(options.getTag(273));
                if (options.getCompression() == 6) {
                    // Tag 513 points at the start of this page's data, where the captured JPEG
                    // stream begins.
                    long offset = ((startPosition + imageDataLength) & 0xffffffffL);
                    ULongArray baseline = TypeHelper.<ULongArray>asType(options.getTag(513), ULongArray.class);
                    if (baseline != null && baseline.getValues() != null) {
                        baseline.getValues()[0] = offset;
                    }
                    // Tag 514 spans the whole stream: the distance to the scan plus the scan's
                    // byte count. With data at 208, a scan 600 bytes in and 5000 raw bytes, the
                    // strip is 808/4400, so 514 = (808 − 208) + 4400 = 5000.
                    ULongArray tag514 = TypeHelper.<ULongArray>asType(options.getTag(514), ULongArray.class);
                    if (tag514 != null && tag514.getValues() != null) {
                        tag514.getValues()[0] = (((options.getStripOffsets()[0] & 0xffffffffL) - (offset & 0xffffffffL)) & 0xffffffffL) + (options.getStripByteCounts()[0] & 0xffffffffL) & 0xffffffffL;
                    }
                    currentTags.addItem(baseline);
                    currentTags.addItem(tag514);
                }
                imageData.replaceEntries((TiffDataType2[]) currentTags.toArray(new TiffDataType2[0]));
                // The layout's running offset after the last strip marks the end of this page's
                // data and is passed to the directory write.
                long endOffset = imageFrames.getLayout().getCurrentOffset();
                // Seeking back under the writer's lock writes the directory into the space
                // measured at the start position.
                synchronized (binaryWriter.getSyncRoot()) {
                    binaryWriter.seek(startPosition);
                    imageData.write(binaryWriter, (endOffset & 0xffffffffL), isLastPage);
                }
            } finally {
                if (imageFrames != null) imageFrames.dispose();
            }
        } finally {
            if (options != null) options.dispose();
        }
    }

    @Override
    protected void disposeManaged() {
        // Options are released on dispose; releaseSurface checks disposal before returning them.
        options = null;
        super.disposeManaged();
    }

    @Override
    protected void writeTo(SeekableStream stream) {
        checkNotDisposed();
        // 18761 (0x4949, "II") is the little-endian byte order mark
        int order = 18761;
        // A MultiFrameTiffImage source supplies the byte-order value through initState instead of
        // the default.
        if (TypeHelper.<MultiFrameTiffImage>isInstance2(getSourceImage(), MultiFrameTiffImage.class)) {
            order = TypeHelper.<MultiFrameTiffImage>asType(getSourceImage(), MultiFrameTiffImage.class).initState();
        }
        StreamContainer2 container = new StreamContainer2(stream);
        try {
            // Writes a single page, marked as the last, cropped to the render region, with this
            // frame's options, source tags and XMP.
            writeFrame(this, BinaryStreamFactory.createWriter(container, order), true, options, sourceData, getXmpDocument(), getRenderSettings().getRegion());
        } finally {
            if (container != null) container.dispose();
        }
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidate(true);
    }

    protected static StripFrame createStripFrame(TiffOptions2 tiffOptions, long startPosition, BinaryWriter binaryWriter, int width, int height) {
        StripFrame imageFrames;
        // Old-style JPEG (6) needs OldJpegFrame to shift the first strip onto the scan data; every
        // other compression uses StripFrame.
        switch (tiffOptions.getCompression()) {
            case 0x6:
                imageFrames = new OldJpegFrame(tiffOptions, startPosition, binaryWriter, width, height);
                break;
            default:
                imageFrames = new StripFrame(tiffOptions, startPosition, binaryWriter, width, height);
                break;
        }
        return imageFrames;
    }

    /**
     * Adapts raw CMYK row bytes to StripFrame.writeStrip.
     */
    private static class RawPixelLoader implements RawRowSink {

        private final StripFrame frame;

        private final RenderSettings pixelFormat;

        public RawPixelLoader(StripFrame frame, RenderSettings pixelFormat) {
            this.frame = frame;
            this.pixelFormat = pixelFormat;
        }

        @Override
        public final void writeBytes(Rectangle2 bounds, byte[] buffer, Point2 start, Point2 loadRows) {
            // The page state is null on this path.
            loadRaw(bounds.copy(), buffer, start.copy(), loadRows.copy(), null);
        }

        public final void loadRaw(Rectangle2 bounds, byte[] buffer, Point2 start, Point2 end, PageState pageState) {
            // Only CMYK 32 or 40 bpp formats are accepted; any other format throws
            // NotSupportedException before bytes are written.
            if (!PixelFormat2.areEquivalent(pixelFormat.getPalette(), PixelFormat2.getCmyk32Bpp()) && !PixelFormat2.areEquivalent(pixelFormat.getPalette(), PixelFormat2.getCmyk40Bpp())) {
                throw new NotSupportedException(StringHelper.format("PixelDataFormat {0} not supported the raw loader", new Object[]{pixelFormat.getPalette()}));
            }
            frame.writeStrip(bounds.copy(), buffer, pixelFormat, start.copy(), end.copy());
        }
    }

    /**
     * For old-style JPEG, the strip tags point at the scan data inside the captured JPEG stream,
     * while tags 513 and 514 describe the whole stream.
     */
    private static class OldJpegFrame extends StripFrame {

        /**
         * The adjustment is searched for until found, then cached; it stays -1 until then.
         */
        private boolean adjustmentLoaded = false;
        private int adjustment = -1;

        public OldJpegFrame(TiffOptions2 tiffOptions, long startPosition, BinaryWriter binaryWriter, int width, int height) {
            super(tiffOptions, startPosition, binaryWriter, width, height);
        }

        @Override
        public long[] getOffsets() {
            // A shifted copy is returned, so repeated calls never add the adjustment to the
            // layout's own array twice.
            long[] newOffsets = new long[getLayout().getOffsets().length];
            ArrayHelper2.copy(getLayout().getOffsets(), 0, newOffsets, 0, newOffsets.length);
            // Example: data at 208 with the scan 600 bytes in gives 808.
            newOffsets[0] = (newOffsets[0] & 0xffffffffL) + (loadAdjustment() & 0xffffffffL) & 0xffffffffL;
            return newOffsets;
        }

        @Override
        public long[] getByteCounts() {
            long[] newByteCounts = new long[getLayout().getByteCounts().length];
            ArrayHelper2.copy(getLayout().getByteCounts(), 0, newByteCounts, 0, newByteCounts.length);
            // The first count shrinks by the same amount, so offset plus count still ends where
            // the data ends: 5000 − 600 = 4400.
            newByteCounts[0] = (newByteCounts[0] & 0xffffffffL) - (loadAdjustment() & 0xffffffffL) & 0xffffffffL;
            return newByteCounts;
        }

        // Offset of the first start-of-scan marker (0xDA) in the captured JPEG data
        private int loadAdjustment() {
            // Only a CapturingStripSink layout holds the bytes; with any other layout nothing is
            // cached and the current value is returned.
            if (!adjustmentLoaded) {
                try {
                    CapturingStripSink sink = TypeHelper.<CapturingStripSink>asType(getLayout(), CapturingStripSink.class);
                    if (sink != null) {
                        JpegLoader2 loader = new JpegLoader2();
                        // The captured stream sits at its end after writing, so it is rewound
                        // before parsing.
                        sink.getBuffer().setPosition(0);
                        StreamContainer2 container = null;
                        try {
                            container = new StreamContainer2(sink.getBuffer());
                            JpegImage2 image = null;
                            try {
                                image = (JpegImage2) loader.loadImage(container, null);
                                // Marker offsets recorded by the loader are filtered by marker
                                // byte. With no match, nothing is cached and the search is
                                // repeated on the next call.
                                List<Integer> offsets = JpegLoader2.getOffsets((byte) -38, loader.getMarkerOffsets());
                                if (offsets != null && offsets.size() != 0) {
                                    adjustment = (offsets.get_Item(0));
                                    adjustmentLoaded = true;
                                }
                            } finally {
                                if (image != null) image.dispose();
                            }
                        } finally {
                            ((StreamCache) StreamCache.getInstance()).releaseSource(container);
                        }
                    }
                } catch (RuntimeException ex) {
                    throw new XmpException2("Failed to load JPEG image with old-style compression", ex);
                }
            }
            return adjustment;
        }
    }

    /**
     * Final row consumer: each batch of rows goes to the codec, which writes through the
     * StripLayout that tracks strips.
     */
    public static class StripFrame extends DisposableBase implements RowConsumer {

        private final StripLayout layout;
        private StripReader2 stripLoader;

        public StripFrame(TiffOptions2 tiffOptions, long startPosition, BinaryWriter binaryWriter, int width, int height) {
            // The codec is built from the options and page size, and its row count sets the
            // layout's total rows.
            stripLoader = CodecFactory.createCodec(tiffOptions, width, height);
            long rowsPerStrip = tiffOptions.getRowsPerStrip();
            // A codec image source format of 2 turns on the layout's BufferFiller.fill pass on
            // every write.
            layout = StripLayout.create(tiffOptions, binaryWriter, startPosition, stripLoader.getRowCount() & 0xffffffffL, rowsPerStrip, stripLoader.getImage().getSourceFormat() == 2);
        }

        public long[] getOffsets() {
            return layout.getOffsets();
        }

        public long[] getByteCounts() {
            return layout.getByteCounts();
        }

        public final StripLayout getLayout() {
            return layout;
        }

        @Override
        public final void pushRows(Rectangle2 bounds, int[] buffer, Point2 start, Point2 loadRows) {
            try {
                stripLoader.decodeStrip(buffer, bounds.copy(), layout);
            } catch (OutOfMemoryError ex) {
                throw new XmpException2("Fatal error", ex);
            }
        }

        public final void writeStrip(Rectangle2 bounds, byte[] buffer, RenderSettings pixelFormat, Point2 sourceOffset, Point2 targetOffset) {
            try {
                stripLoader.decodeStrip(buffer, bounds.copy(), layout, pixelFormat);
            } catch (OutOfMemoryError ex) {
                throw new XmpException2("Fatal error", ex);
            }
        }

        @Override
        protected void disposeManaged() {
            // The codec is disposed and dropped only if it is IDisposable; otherwise the reference
            // is kept.
            IDisposable disposable = TypeHelper.<IDisposable>asType(stripLoader, IDisposable.class);
            if (disposable != null) {
                disposable.dispose();
                stripLoader = null;
            }
            super.disposeManaged();
        }
    }

    /**
     * Writes like StripLayout and also keeps every byte in memory, so OldJpegFrame can parse the
     * JPEG markers.
     */
    private static class CapturingStripSink extends StripLayout {

        private final MemoryStream2 buffer = new MemoryStream2();

        public CapturingStripSink(TiffOptions2 tiffOptions, BinaryWriter binaryWriter, long startPosition, long bufferLength, long rowsPerStrip, boolean saveData) {
            super(tiffOptions, binaryWriter, startPosition, bufferLength, rowsPerStrip, saveData);
        }

        final SeekableStream getBuffer() {
            return buffer;
        }

        @Override
        public final void write(byte[] data, int count) {
            // super.write runs first, so any BufferFiller.fill change is already applied to data
            // and the copy matches the bytes in the file.
            super.write(data, count);
            buffer.write(data, 0, count);
        }
    }

    /**
     * ByteSink that places encoded bytes at consecutive file offsets and splits them into strips
     * by row count, recording each strip's start offset and length.
     */
    public static class StripLayout implements ByteSink {

        private final BinaryWriter stream;
        private final long rowsPerStrip;
        private final long[] offsets;
        private final long[] byteCounts;
        private final long totalRows;
        /**
         * When set, each write runs BufferFiller.fill over the bytes in place before writing them.
         */
        private final boolean applyPredictor;
        private long currentOffset;
        private long rowIndex;
        private long stripIndex;
        private long stripBytes;

        public StripLayout(TiffOptions2 tiffOptions, BinaryWriter binaryWriter, long startPosition, long bufferLength, long rowsPerStrip, boolean saveData) {
            applyPredictor = saveData;
            stream = binaryWriter;
            currentOffset = startPosition;
            // A RowsPerStrip of 0 puts all rows in one strip.
            if ((rowsPerStrip & 0xffffffffL) == 0) {
                rowsPerStrip = bufferLength;
            }
            this.rowsPerStrip = (rowsPerStrip);
            // The strip count is rows divided by rows per strip, rounded up. 100 rows at 16 per
            // strip is 6 remainder 4, so 7; the unset 0xffffffff gives 0 remainder 100, so 1.
            long count = (bufferLength & 0xffffffffL) / (rowsPerStrip & 0xffffffffL) & 0xffffffffL;
            if (((bufferLength & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) != 0) {
                count += 1;
            }
            // PlanarConfiguration 1 (chunky) keeps that count; any other value multiplies it by
            // samples per pixel, e.g. 7 × 3 = 21.
            long stripCount = tiffOptions.getPlanarConfiguration() == 1 ? count : (count & 0xffffffffL) * (tiffOptions.getSamplesPerPixel() & 0xFFFF) & 0xffffffffL;
            offsets = new long[(int) (stripCount & 0xffffffffL)];
            byteCounts = new long[(int) (stripCount & 0xffffffffL)];
            // Only the first offset is known now; later ones are filled in as strips close.
            offsets[0] = startPosition;
            totalRows = bufferLength;
        }

        public final long[] getOffsets() {
            return offsets;
        }

        public final long[] getByteCounts() {
            return byteCounts;
        }

        public final long getRowsPerStrip() {
            return rowsPerStrip;
        }

        public final long getCurrentOffset() {
            return currentOffset;
        }

        static StripLayout create(TiffOptions2 tiffOptions, BinaryWriter binaryWriter, long startPosition, long bufferLength, long rowsPerStrip, boolean saveData) {
            StripLayout stripSink;
            switch (tiffOptions.getCompression()) {
                case 0x6:
                    stripSink = new CapturingStripSink(tiffOptions, binaryWriter, startPosition, bufferLength, rowsPerStrip, saveData);
                    break;
                default:
                    stripSink = new StripLayout(tiffOptions, binaryWriter, startPosition, bufferLength, rowsPerStrip, saveData);
                    break;
            }
            return stripSink;
        }

        @Override
        public void write(byte[] data, int count) {
            if (applyPredictor) {
                BufferFiller.fill(data, 0, count);
            }
            // Seeking to the tracked offset under the writer's lock before each write puts the
            // bytes in place even if other writes moved the shared writer.
            synchronized (stream.getSyncRoot()) {
                stream.seek(currentOffset & 0xffffffffL);
                stream.writeBytes(data, 0, count);
            }
            // Both counters wrap at 32 bits, like TIFF LONG values.
            currentOffset = (currentOffset & 0xffffffffL) + (count & 0xffffffffL) & 0xffffffffL;
            stripBytes = (stripBytes & 0xffffffffL) + (count & 0xffffffffL) & 0xffffffffL;
        }

        @Override
        public final void flush() {
            // Called once per row. A strip closes when the row count reaches a multiple of rows
            // per strip or of total rows: with 16 per strip and 100 rows, at 16, 32, …, 96, and at
            // 100 for the last strip of 4 rows.
            rowIndex++;
            if (((rowIndex & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) == 0 || ((rowIndex & 0xffffffffL) % (totalRows & 0xffffffffL) & 0xffffffffL) == 0) {
                byteCounts[(int) (stripIndex++)] = stripBytes;
                // After the last strip there is no next slot, so no offset is written past the
                // array.
                if ((stripIndex & 0xffffffffL) < offsets.length) {
                    offsets[(int) stripIndex] = currentOffset;
                }
                stripBytes = 0;
            }
        }

        @Override
        public final void consume(int advance) {
            // Uses the same closing rule as flush, tested only at the row reached after the
            // jump.
            rowIndex = (rowIndex & 0xffffffffL) + (advance & 0xffffffffL) & 0xffffffffL;
            // Example: from row 10, an advance of 10 reaches 20, not a multiple of 16, so the
            // strip stays open; one advance closes at most one strip.
            if (((rowIndex & 0xffffffffL) % (rowsPerStrip & 0xffffffffL) & 0xffffffffL) == 0 || ((rowIndex & 0xffffffffL) % (totalRows & 0xffffffffL) & 0xffffffffL) == 0) {
                byteCounts[(int) (stripIndex++)] = stripBytes;
                if ((stripIndex & 0xffffffffL) < offsets.length) {
                    offsets[(int) stripIndex] = currentOffset;
                }
                stripBytes = 0;
            }
        }
    }
}
