package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.ExifTags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ImageLoader;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexReplacer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterImageHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Frame that keeps its own TiffOptions2 and size and writes itself as a TIFF IFD followed by its
 * strips.
 */
public final class TiffFrame2 extends CachedRasterImage {

    private TiffOptions2 options;
    private int height;
    private int width;
    private ExifTags dataSource;

    /**
     * Initializes a new instance of the <see cref="TiffFrame2" /> class.
     *
     * @param image A child image.
     */
    public TiffFrame2(ImageBase image)
            {
                // The frame gets a fresh TiffOptions2(0) rather than options taken from the image.
                this(image, new TiffOptions2(0));
    }

    /**
     * Initializes a new instance of the <see cref="TiffFrame2" /> class.
     *
     * @param image   A child image.
     * @param options The options.
     * @exception ArgumentNullException  options
     */
    public TiffFrame2(ImageBase image, TiffOptions2 options)
    {
        if (options == null)
            throw new ArgumentNullException("options");

        // Size and color model are copied from the image. Later changes to the image's size are
        // not reflected in width and height.
        initFromReader(new RasterImageHolder(image), options);
    }

    /**
     * Initializes a new instance of the <see cref="TiffFrame2"/> class.
     * </summary>
     * <param name="options">The options.</param>
     * <param name="width">The width.</param>
     * <param name="height">The height.</param>
     * <exception cref="ArgumentNullException">options</exception>
     */
    public TiffFrame2(TiffOptions2 options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // A frame built this way has a size but no pixel data until some is read into it.
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Initializes a new instance of the <see cref="TiffFrame2" /> class.
     *
     * @param options    The options.
     * @param width      The width.
     * @param height     The height.
     * @param cacheImage
     * @exception ArgumentNullException  options
     */
    public TiffFrame2(TiffOptions2 options, int width, int height, CacheImage2 cacheImage) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.options = options;
        this.width = width;
        this.height = height;
        // A null cache is allowed and leaves the cache untouched.
        if (cacheImage != null) {
            setCacheImage(cacheImage);
        }
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return Number of bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        // Throws once the frame is disposed, because options are released then; getWidth and
        // getHeight do not check.
        checkNotDisposed();
        return getOptions().getBitsPerPixel();
    }

    /**
     * Gets the options.
     *
     * @return The options.
     */
    public TiffOptions2 getOptions() {
        checkNotDisposed();
        return options;
    }

    /**
     * Gets a value indicating the height of the image.
     *
     * @return The height in pixels.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Gets a value indicating the width of the image.
     *
     * @return The width in pixels.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Gets data source for saving internal streams data.
     *
     * @return Data source for saving internal streams data
     */
    public ExifTags getDataSource() {
        return dataSource;
    }

    /**
     * Sets data source for saving internal streams data.
     *
     * @param value Data source for saving internal streams data
     */
    public void setDataSource(ExifTags value) {
        dataSource = value;
    }

    /**
     * Sets the parent of the <see cref="TiffFrame2" /> to another.
     *
     * @param tiffFrame The <see cref="TiffFrame2" /> to act as the parent.
     * @return new parent.
     * @exception ArgumentNullException  tiffFrame
     */
    public static TiffFrame2 setParent(TiffFrame2 tiffFrame)
            {
        if (tiffFrame == null)
            throw new ArgumentNullException("tiffFrame");

        // The options are copied, so the new frame does not share them with the source. When a
        // cached data source exists, it is handed over instead of copying pixels.
        TiffOptions2 newOptions = new TiffOptions2(tiffFrame.options);
        TiffFrame2 newParent = new TiffFrame2(newOptions, tiffFrame.width, tiffFrame.height);

        if (tiffFrame.getCachedDataSource() != null)
            newParent.setDataSource(tiffFrame.getCachedDataSource());
        else
            tiffFrame.readData(tiffFrame.getCache().getKey(), new RasterDataSource(newParent));
        return newParent;
    }

    /**
     * Sets the parent of the <see cref="TiffFrame2" /> to another and copies all pixels using the specified options.
     *
     * @param tiffFrame The <see cref="TiffFrame2" /> to act as the parent.
     * @param options   The <see cref="TiffOptions2" /> for the frame.
     * @return new parent.
     * @exception ArgumentNullException  tiffFrame
     */
    public static TiffFrame2 copyWithOptions(TiffFrame2 tiffFrame, TiffOptions2 options)
            {
        if (tiffFrame == null)
            throw new ArgumentNullException("tiffFrame");
        if (options == null)
            throw new ArgumentNullException("options");

        // Pixels are always copied here. The options object is used as given, not copied, so later
        // changes to it affect the new frame.
        TiffFrame2 newParent = new TiffFrame2(options, tiffFrame.width, tiffFrame.height);

        tiffFrame.readData(tiffFrame.getCache().getKey(), new RasterDataSource(newParent));
        return newParent;
    }

    /**
     * Writes the IFD at the stream's current position and the strips right after it, then seeks
     * back and rewrites the IFD with the real strip tags. The options are modified; dataSource may
     * be null.
     */
    public static void writeFrame(ImageBase image, ByteSource stream, boolean last, TiffOptions2 options, ExifTags dataSource)
    {
        // Validate the options.
        options.validate();

        // Set the basic properties
        options.setImageWidth((long) image.getWidth());
        options.setImageLength((long) image.getHeight());

        // JPEG compression uses a single strip with fixed subsampling and planar configuration.
        if (options.getCompression() == 7) {
            options.setRowsPerStrip((long) image.getHeight());
            SShortArrayTagValue subsampling = new SShortArrayTagValue((int)530);
            subsampling.setValues(new short[] {2, 2});
            ShortArrayTagValue planar = new ShortArrayTagValue((int)284);
            planar.setValues(new int[] {(int)1});
            options.addTag(subsampling);
            options.addTag(planar);
        }

        // Store placeholder strip byte counts and offsets
        options.setStripByteCounts(new long[] {0});
        // Placeholders give the IFD entries for these tags, so its length can be computed before
        // any strip is written.
        options.setStripOffsets(new long[] {0});

        // resolve unspecified rows per strip.
        if (!options.hasTag((int)278)) {
            // 278 is RowsPerStrip. The maximum unsigned 32-bit value puts every row in one strip,
            // e.g. 100 rows / 4294967295 = 0 remainder 100, giving 1 strip.
            options.setRowsPerStrip(4294967295L);
        }

        TiffDataType2[] dscTags = null;
        TiffDataType2[] dscPrivateTags = null;
        if (dataSource != null) {
            dscTags = dataSource.getEntries1();
            dscPrivateTags = dataSource.getEntries2();
        }

        TiffIfdWriter ifd = new TiffIfdWriter(options.getTags(), dscTags, dscPrivateTags);
        long currentPosition = stream.getPosition();
        long ifdSize = ifd.getIfdLength();

        // Strips start right after the IFD, e.g. position 8 with a 150-byte IFD gives 158.
        long rowDumpOffset = TypeHelper.toUnsignedLong(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(currentPosition), 11)), 10) + TypeHelper.toUnsignedLong(Long.valueOf(ifdSize), 10)), 10);
        RowDecoder ret = new RowDecoder(options, rowDumpOffset, stream, image.getWidth(), image.getHeight());

        // use it as row sink
        if (image.isPalettized()) {
            // Palette indices are replaced by colors before the rows reach the encoder.
            IndexReplacer encoder = new IndexReplacer(image.getPalette(), image.getBackgroundColor(), ret);
            image.readData(image.getCache().getKey(), encoder);
        } else {
            image.readData(image.getCache().getKey(), ret);
        }

        // Write the strip byte counts, strip offsets and rows per strip to the tags.
        options.setStripByteCounts(ret.getStrips().getStripByteCounts());
        options.setStripOffsets(ret.getStrips().getStripOffsets());
        options.setRowsPerStrip(ret.getStrips().getRowsPerStrip());

        // 278, 279 and 273 are RowsPerStrip, StripByteCounts and StripOffsets; only these entries
        // are refreshed in the IFD.
        TiffDataType2[] ifdEntries = new TiffDataType2[] {
                options.getTag((int)278),
                options.getTag((int)279),
                options.getTag((int)273),
        };

        ifd.updateEntries(ifdEntries);
        long offset = ret.getStrips().getOffset();

        // The IFD goes back to where it was measured. The offset passed is the position just past
        // the last strip byte.
        stream.seek(currentPosition, 0);
        ifd.write(stream, offset, last);
    }

    /**
     * Releases all resources used by this object. Implementations of this method must ensure that all allocated resources are released.
     */
    @Override
    protected void releaseResources() {
        // Options are released first; getOptions and getBitsPerPixel throw after disposal.
        options = null;
        super.releaseResources();
    }

    /**
     * The fast method to save the image.
     *
     * @param stream The stream.
     */
    @Override
    public void loadFrom(Stream2 stream) {
        checkNotDisposed();

        // "II" byte-order marker, which is little-endian in TIFF; a TiffImage3 parent supplies its
        // own byte order instead.
        int byteOrder = 0x4949;
        if (TypeHelper.isInstanceOf(getParent(), TiffImage3.class)) {
            byteOrder = TypeHelper.cast(getParent(), TiffImage3.class).getByteOrder();
        }

        // Written as the last frame of the file.
        writeFrame(this, ImageLoader.load(stream, byteOrder), true, options, dataSource);
    }

    /**
     * Sets the size of the frame.
     *
     * @param newWidth  The new width.
     * @param newHeight The new height.
     */
    @Override
    protected void setSize(int newWidth, int newHeight) {
        // Only the stored size changes; no pixel data is touched.
        width = newWidth;
        height = newHeight;
    }

    private void initFromReader(RasterImageHolder reader, TiffOptions2 options) {
        initFrom(reader);
        this.options = options;
        this.width = reader.getImage().getWidth();
        this.height = reader.getImage().getHeight();
        this.setColorModel(reader.getImage().getColorModel());
    }

    private static class RowDecoder implements PixelWriter {

        private final StripWriter strips;
        private final TiffImageBase encoder;

        public RowDecoder(TiffOptions2 options, long offset, ByteSource stream, int width, int height) {
            // The factory can change RowsPerStrip (JPEG), so it must run before that value is read
            // on the next line.
            this.encoder = TiffCodecFactory.create(options, width, height);
            long rowsPerStrips = options.getRowsPerStrip();

            // Bits are reversed when the pixel format reports a channel count of 2
            strips = new StripWriter(stream, offset, this.encoder.getTotalRows(), rowsPerStrips,
                    this.encoder.getPixelFormat().getChannelCount() == 2);
        }

        public StripWriter getStrips() {
            return strips;
        }

        @Override
        public void write(Rectangle2 bounds, int[] src, Point2 tileTopLeft, Point2 imageTopLeft) {
            try {
                // encode some rows
                encoder.decode(src, bounds.getHeight(), strips);
            } catch (OutOfMemoryError e) {
                // Out-of-memory during encoding is wrapped in ImageException2 with the original
                // error as its cause.
                throw new ImageException2("Fatal error", e);
            }
        }
    }

    /**
     * Collects encoded rows into consecutive strips and records each strip's offset and byte
     * count.
     */
    private static class StripWriter implements RowEncoder {
        private final ByteSource stream;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long totalRows;
        private final boolean reverseBits;
        private long offset;
        private long rowIndex;
        private long stripIndex;
        private long stripBytes;

        public StripWriter(ByteSource stream, long offset, long totalRows, long rowsPerStrip, boolean reverseBits) {
            this.reverseBits = reverseBits;
            this.stream = stream;
            this.offset = offset;
            if (rowsPerStrip == 0)
                rowsPerStrip = totalRows;
            this.rowsPerStrip = rowsPerStrip;

            // Strip count rounds up, e.g. 100 rows at 16 per strip give 7 strips, the last holding
            // 4 rows.
            long count = totalRows / rowsPerStrip;
            if ((totalRows % rowsPerStrip) != 0)
                count++;
            stripOffsets = new long[(int) count];
            stripByteCounts = new long[(int) count];
            // Later entries are filled as strips close.
            stripOffsets[0] = offset;
            this.totalRows = totalRows;
        }

        public long[] getStripOffsets() {
            return stripOffsets;
        }

        public long[] getStripByteCounts() {
            return stripByteCounts;
        }

        public long getRowsPerStrip() {
            return rowsPerStrip;
        }

        public long getOffset() {
            return offset;
        }

        @Override
        public void writeRow(byte[] data, int size) {
            if (reverseBits) {
                // Bits are reversed in place, so the caller's buffer is changed.
                IfdInfo.reverseBits(data, 0, size);
            }
            // Seeks before every write so strip data stays contiguous even if the stream was moved
            // in between.
            stream.seek(offset, 0);
            stream.write(data, 0, size);
            offset += size;
            stripBytes += size;
        }

        @Override
        public void flush() {
            // Called once per encoded row. A strip closes on a multiple of rowsPerStrip or on the
            // final row, so the last strip may be short.
            rowIndex++;
            if (((rowIndex % rowsPerStrip) == 0) || (rowIndex == totalRows)) {
                stripByteCounts[(int) stripIndex++] = stripBytes;
                // After the final strip there is no next strip offset to record.
                if (stripIndex < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = offset;
                }
                stripBytes = 0;
            }
        }

        @Override
        public void skipRows(int count) {
            // Counts skipped rows without writing bytes. A strip closes only if the new row index
            // lands exactly on a boundary or on the final row.
            rowIndex += count;
            if (((rowIndex % rowsPerStrip) == 0) || (rowIndex == totalRows)) {
                stripByteCounts[(int) stripIndex++] = stripBytes;
                if (stripIndex < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = offset;
                }
                stripBytes = 0;
            }

        }
    }

}
