/*
 * Holds one TIFF frame as a cached raster image and writes it to a stream. A frame is built either
 * from a wrapped raster image or from options plus bare dimensions, with pixels supplied later
 * through a pixel source or a copier. Writing goes through writeFrame: the image's rows are pulled
 * into StripWriter, whose encoder hands bytes to StripLayout, which places them after the space
 * reserved for the directory and records where each strip starts and how long it is. Only after
 * all pixels are written are those strip values copied into the options and the directory written
 * back at the starting position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorReplaceFilter;
import com.belvovio.editor.internal.c.a.pd.internal.raster.FramePixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffframes.TiffFrameBase;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

/**
 * A single TIFF frame.
 */
public final class TiffFrame2 extends CachedRasterImage {
    /**
     * Passed by reference to writeFrame during assignStream, so writing a frame clears and
     * rewrites the tags held by this object.
     */
    private TiffOptions2 options;
    private int height;
    private int width;
    /**
     * Optional source tags whose base and extra tag sets are merged into the directory when the
     * frame is written.
     */
    private TiffFrameBase tags;

    /**
     * Initializes a new instance of the {@link TiffFrame2} class.
     *
     * @param image The image.
     */
    public TiffFrame2(RasterImage2 image) {
        // Delegates with a new TiffOptions2 built from the argument 0.
        this(image, new TiffOptions2(0));
    }

    /**
     * Initializes a new instance of the {@link TiffFrame2} class.
     *
     * @param image   The image.
     * @param options The options.
     * @throws ArgumentNullException2 options is null.
     */
    public TiffFrame2(RasterImage2 image, TiffOptions2 options) {
        if (options == null) {
            throw new ArgumentNullException2("options");
        }
        // Width, height and color model are taken from the wrapped image rather than passed in.
        this.initialize(new ImageWrapper(image), options);
    }

    /**
     * Initializes a new instance of the {@link TiffFrame2} class.
     *
     * @param options The options.
     * @param width   The width.
     * @param height  The height.
     * @throws ArgumentNullException2 options is null.
     */
    public TiffFrame2(TiffOptions2 options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException2("options");
        }

        // No image is wrapped here and the dimensions are stored unchecked, so pixels must arrive
        // by another route, such as the copier that copyFrame points at the new frame.
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * TiffFrame(TiffOptions2, int, int) constructor with handler
     *
     * @param options options
     * @param width   width
     * @param height  height
     * @param handler frame handler
     * @throws ArgumentNullException2 options is null.
     */
    public TiffFrame2(TiffOptions2 options, int width, int height, FrameHandler handler) {
        if (options == null) {
            throw new ArgumentNullException2("options");
        }

        this.options = options;
        this.width = width;
        this.height = height;
        // A null handler is accepted and simply leaves the frame without a pixel source.
        if (handler != null) {
            this.setPixelSource(handler);
        }
    }

    /**
     * Gets the bit depth.
     *
     * @return The bit depth.
     */
    @Override
    public int getBitDepth() {
        {
            throwIfDisposed();
            // The bit depth is the sum of bits per sample across all samples in the options, not a
            // per-sample value.
            return this.getOptions().getBitsPerSampleSum();
        }
    }

    /**
     * Gets the options.
     *
     * @return The options.
     */
    public TiffOptions2 getOptions() {
        {
            throwIfDisposed();
            return this.options;
        }
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        // Unlike getOptions and getBitDepth, the dimension getters skip the disposal check and
        // return the stored fields.
        return this.height;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    public TiffFrameBase getTags() {
        return this.tags;
    }

    public void setTags(TiffFrameBase value) {
        this.tags = value;
    }

    public static TiffFrame2 copyFrame(TiffFrame2 tiffFrame) {
        if (tiffFrame == null) {
            throw new ArgumentNullException2("tiffFrame");
        }

        // The options go through TiffOptions2's copy constructor, so the new frame gets its own
        // options object rather than the source's.
        TiffOptions2 options = new TiffOptions2(((tiffFrame.options)));
        TiffFrame2 newTiffFrame = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);
        // With source tags present, the new frame receives them and no pixels are copied by this
        // method; without them, the source's rows are pulled through its frame handler into a
        // copier that fills the new frame.
        if (tiffFrame.getSourceTags() != null) {
            newTiffFrame.setTags(tiffFrame.getSourceTags());
        } else {
            tiffFrame.fetchFrames(tiffFrame.getPixelFormat().getFrameHandler(), new FramePixelCopier(newTiffFrame));
        }

        return newTiffFrame;
    }

    public static TiffFrame2 copyFrame(TiffFrame2 tiffFrame, TiffOptions2 options) {
        if (tiffFrame == null) {
            throw new ArgumentNullException2("tiffFrame");
        }

        if (options == null) {
            throw new ArgumentNullException2("options");
        }


        // The given options object is used directly by the new frame, and pixels are always
        // copied, whether or not the source has tags.
        TiffFrame2 newTiffFrame = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);
        tiffFrame.fetchFrames(tiffFrame.getPixelFormat().getFrameHandler(), new FramePixelCopier(newTiffFrame));
        return newTiffFrame;
    }

    public static void writeFrame(RasterImage2 image, BitStreamWriter writer, boolean isLeaf, TiffOptions2 options, TiffFrameBase sourceTags) {
        // Works on the caller's options in place; the tags are cleared first and then rebuilt from
        // this image and the writer's progress.
        options.clearTags();
        options.setPhotometric(TypeHelper.convertTo(Integer.valueOf(image.getWidth()), 9));
        options.setImageHeight(TypeHelper.convertTo(Integer.valueOf(image.getHeight()), 9));

        if (options.getCompression() == 7) {
            options.hasTag(TypeHelper.convertTo(Integer.valueOf(image.getHeight()), 9));

            TiffShortArrayValue inkSet = new TiffShortArrayValue(530);
            short[] inkSetValue = new short[2];
            inkSetValue[0] = 2;
            inkSetValue[1] = 2;
            inkSet.setShorts(inkSetValue);

            ShortField extraSamples = new ShortField(284);
            extraSamples.setValues(new int[]{1});

            options.addTag(inkSet);
            options.addTag(extraSamples);
        }

        // One-element zero arrays are set now and overwritten after the pixel data is written,
        // because the directory is built before any strip position is known.
        options.setStripOffsets(new long[]{0L});
        options.setStripByteCounts(new long[]{0L});
        // The value 4294967295 is set only when tag 278 is absent; StripLayout divides the row
        // count by it, so any image with fewer rows gets exactly one strip.
        if (!options.hasTag(278)) {
            options.setRowsPerStrip(4294967295L);
        }

        PropertyValue[] tags = null;
        PropertyValue[] extraTags = null;
        // With no source tags, the directory is built from the options' tags alone.
        if (sourceTags != null) {
            tags = sourceTags.getBaseTags();
            extraTags = sourceTags.getExtraTags();
        }

        TiffDirectory root = new TiffDirectory(options.getTags(), tags, extraTags);

        // The directory will later be written at this position, and its data length is the space
        // held back for it before any pixels.
        long dataOffset = writer.getPosition();
        long dataLength = root.getDataLength();

        // Pixel data starts right after the reserved directory bytes: with dataOffset 8 and
        // dataLength 150, the first strip begins at 158.
        StripWriter stripWriter = new TiffFrame2.StripWriter(options, TypeHelper.convertTo(
                        TypeHelper.convertTo(TypeHelper.convertTo(dataOffset, 11), 10)
                                + TypeHelper.convertTo(dataLength, 10),
                        10), writer, image.getWidth(), image.getHeight());

        // Images with alpha have their rows routed through a ColorReplaceFilter built from the
        // palette index and background color before reaching the strip writer; other images feed
        // it directly.
        if (image.hasAlpha()) {
            ColorReplaceFilter colorReplaceFilter = new ColorReplaceFilter(image.getPaletteIndex(), image.getBackgroundColor(), stripWriter);
            image.fetchFrames(image.getPixelFormat().getFrameHandler(), colorReplaceFilter);
        }else
            image.fetchFrames(image.getPixelFormat().getFrameHandler(), stripWriter);

        // commit layout
        options.setStripOffsets(stripWriter.getLayout().getStripOffsets());
        // At this point every row has been processed, so the layout's arrays hold the final strip
        // offsets and byte counts.
        options.setStripByteCounts(stripWriter.getLayout().getStripByteCounts());
        options.setRowsPerStrip(stripWriter.getLayout().getRowsPerStrip());

        // Only these three entries are swapped in the directory, so it carries the real strip
        // layout while all other entries stay as built.
        root.replaceEntries(new PropertyValue[] {
                options.getTag(278),
                options.getTag(279),
                options.getTag(273)
        });

        // The layout's offset has advanced past the last byte written, so the end of the pixel
        // data becomes the next directory offset.
        long nextDirectoryOffset = stripWriter.getLayout().getOffset();

        // write
        writer.seek(dataOffset, 0);
        // The directory is written last, into the space reserved at dataOffset; written earlier,
        // it would hold the zero strip arrays.
        root.write(writer, nextDirectoryOffset, isLeaf);
    }

    @Override
    protected void releaseManaged() {
        // The options reference is dropped before the base class releases its own resources.
        this.options = null;
        super.releaseManaged();
    }

    /**
     * Assigns the stream.
     *
     * @param to The target stream.
     */
    @Override
    public void assignStream(Stream to) {
        {
            throwIfDisposed();

            // 0x4949 ("II"), little-endian, unless the parent image defines the byte order
            int byteOrder = 18761;
            if (TypeHelper.isInstance(this.getParent(), TiffImage.class)) {
                byteOrder = TypeHelper.as(this.getParent(), TiffImage.class).getByteOrder();
            }
            // The frame writes itself as a leaf using its own options, which writeFrame modifies
            // in place.
            writeFrame(this, BitStreamWriterFactory.create(to, byteOrder), true, this.options, this.tags);
        }
    }

    @Override
    protected void resize(int newWidth, int newHeight) {
        // Only the stored dimensions change; this method does no pixel work.
        this.width = newWidth;
        this.height = newHeight;
    }

    private void initialize(ImageWrapper image, TiffOptions2 options) {
        this.setImageWrapper(image);
        this.options = options;
        // Dimensions are read once from the wrapped image; later they change only through resize.
        this.width = image.getImage().getWidth();
        this.height = image.getImage().getHeight();
        this.setColorModel(image.getImage().getColorModel2());
    }

    /**
     * Encodes incoming pixel blocks and forwards the encoded bytes to a StripLayout that tracks
     * where each strip lands.
     */
    private static class StripWriter implements IndexedRowConverter {
        private final StripLayout layout;
        private final TiffTiledImage encoder;

        public StripWriter(TiffOptions2 options, long baseOffset, BitStreamWriter writer, int width, int height) {
            this.encoder = TiffImageFactory.create(options, width, height);
            long rowsPerStrip = options.getRowsPerStrip();
            // The layout's row count comes from the encoder rather than the height argument, and
            // byte swapping is on only when the encoder's photometric value equals 2.
            this.layout = new TiffFrame2.StripLayout(writer, baseOffset, TypeHelper.convertTo(this.encoder.getRowCount(), 9), rowsPerStrip, this.encoder.getOptions().getPhotometric() == 2);
        }

        public StripLayout getLayout() {
            return this.layout;
        }

        /**
         * Converts the specified data.
         *
         * @param bounds  The bounds.
         * @param scanned The scanned.
         * @param columns The columns.
         * @param rows    The rows.
         */
        @Override
        public void convert(Rectangle2 bounds, int[] scanned, Point2 columns, Point2 rows) {
            try {
                // The encoder gets its own copy of the bounds, and an OutOfMemoryError is rethrown
                // as OutOfMemoryException2 with the original as its cause.
                this.encoder.decodeTiles(scanned, bounds.copy(), this.layout);
            } catch (OutOfMemoryError ex) {
                throw new OutOfMemoryException2("FrameworkException: Fatal error", ex);
            }
        }
    }

    /**
     * Writes encoded rows sequentially from a base offset and splits them into strips of
     * rowsPerStrip rows, recording each strip's start offset and byte count.
     */
    private static class StripLayout implements RowProcessor {
        private final BitStreamWriter output;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long imageHeight;
        private final boolean swapBytes;

        /**
         * Running state: offset is the next write position, rowCount the rows finished so far, and
         * stripIndex and stripByteCount belong to the strip being filled.
         */
        private long offset;
        private long rowCount;
        private long stripIndex;
        private long stripByteCount;

        public StripLayout(BitStreamWriter output, long baseOffset, long imageHeight, long rowsPerStrip, boolean swapBytes) {
            this.swapBytes = swapBytes;
            this.output = output;
            this.offset = baseOffset;

            // A rows-per-strip of zero is replaced by the full row count, which yields a single
            // strip.
            if (TypeHelper.convertTo(Long.valueOf(rowsPerStrip), 10) == 0L) {
                rowsPerStrip = imageHeight;
            }

            this.rowsPerStrip = rowsPerStrip;
            // Strip count is the ceiling of rows over rows per strip: 10 rows at 4 per strip give
            // 2 remainder 2, so 3 strips.
            long strips = TypeHelper.convertTo(TypeHelper.convertTo(imageHeight, 10) / TypeHelper.convertTo(rowsPerStrip, 10), 10);
            if (TypeHelper.convertTo(Long.valueOf(TypeHelper.convertTo(Long.valueOf(imageHeight), 10) % TypeHelper.convertTo(Long.valueOf(rowsPerStrip), 10)), 10) != 0L) {
                ++strips;
            }

            this.stripOffsets = new long[(int) TypeHelper.convertTo(strips, 10)];
            this.stripByteCounts = new long[(int) TypeHelper.convertTo(strips, 10)];
            // The first strip starts at the base offset; each later start is filled in when the
            // previous strip closes.
            this.stripOffsets[0] = baseOffset;
            this.imageHeight = imageHeight;
        }

        public long[] getStripOffsets() {
            return this.stripOffsets;
        }

        public long[] getStripByteCounts() {
            return this.stripByteCounts;
        }

        public long getRowsPerStrip() {
            return this.rowsPerStrip;
        }

        public long getOffset() {
            return this.offset;
        }

        @Override
        public void process(byte[] data, int length) {
            // When enabled, the bytes are reversed in the caller's array itself before being
            // written.
            if (this.swapBytes) {
                ByteReverser.reverseBytes(data, 0, length);
            }

            // The write position comes from the tracked offset rather than wherever the writer
            // currently is, and both offset and the current strip's byte count then grow by
            // length.
            output.seek(TypeHelper.toUnsigned(Long.valueOf(offset), 10), 0);
            output.write(data, 0, length);
            offset = TypeHelper.convertTo(TypeHelper.convertTo(offset, 10) + TypeHelper.convertTo(TypeHelper.convertTo(length, 9), 10), 10);
            stripByteCount = TypeHelper.convertTo(TypeHelper.convertTo(stripByteCount, 10) + TypeHelper.convertTo(TypeHelper.convertTo(length, 9), 10), 10);
        }

        @Override
        public void reset() {
            // Each call finishes one row and closes the strip at a multiple of rowsPerStrip or at
            // the last row: with 10 rows and 4 per strip, strips close after rows 4, 8 and 10.
            ++this.rowCount;
            if (TypeHelper.convertTo(Long.valueOf(TypeHelper.convertTo(Long.valueOf(rowCount), 10) % TypeHelper.convertTo(Long.valueOf(rowsPerStrip), 10)), 10) == 0L
                    || TypeHelper.convertTo(Long.valueOf(rowCount), 10) == TypeHelper.convertTo(Long.valueOf(imageHeight), 10)) {
                stripByteCounts[(int) stripIndex++] = stripByteCount;
                // After the last strip closes, stripIndex equals the array length, so no further
                // start offset is recorded.
                if (TypeHelper.convertTo(stripIndex, 10) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = offset;
                }

                stripByteCount = 0L;
            }
        }

        /**
         * Skips the given number of rows.
         *
         * @param delta The delta.
         */
        @Override
        public void seek(int delta) {
            // Advances by delta rows at once, closing the current strip only if the new count
            // lands exactly on a strip boundary or on the last row.
            rowCount = TypeHelper.convertTo(TypeHelper.convertTo(rowCount, 10) + TypeHelper.convertTo(TypeHelper.convertTo(delta, 9), 10), 10);
            if (TypeHelper.convertTo(Long.valueOf(TypeHelper.convertTo(Long.valueOf(rowCount), 10) % TypeHelper.convertTo(Long.valueOf(rowsPerStrip), 10)), 10) == 0L
                    || TypeHelper.convertTo(Long.valueOf(rowCount), 10) == TypeHelper.convertTo(Long.valueOf(imageHeight), 10)) {
                stripByteCounts[(int) stripIndex++] = stripByteCount;
                if (TypeHelper.convertTo(stripIndex, 10) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = offset;
                }

                stripByteCount = 0L;
            }
        }
    }
}
