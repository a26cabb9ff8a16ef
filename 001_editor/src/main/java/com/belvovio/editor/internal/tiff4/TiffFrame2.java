/*
 * Holds one TIFF frame's options, size and directory metadata, and writes a raster image as one
 * TIFF directory plus strip data. writeFrame reserves room for the directory at the current stream
 * position and pushes the image's pixels through FrameEncoder, which encodes rows and hands the
 * bytes to StripWriter. It then copies the recorded strip offsets, byte counts and rows per strip
 * back into the options and writes the directory over the reserved space. writeFrame changes the
 * options object in place, so after a save a frame's options hold its latest dimensions and strip
 * layout. A frame is copied either by handing over cached metadata or by streaming pixels into a
 * new frame.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.common.api.imaging.internal.errors.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.exif.ImageFileDirectory;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.PixelSource;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.RowSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PaletteIndexRemapper;
import com.belvovio.editor.internal.common.api.imaging.internal.resample.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImageProxy;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.TiffStreamFactory2;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.tiff.value.SShortArrayTagValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 *  Represents a single frame of a TIFF file.
 */
public final class TiffFrame2 extends RasterImage2
{


    /**
     * Options for the frame; writeFrame overwrites their dimension and strip tags on every save,
     * and release sets this field to null.
     */
    private TiffOptions2 options;
    private int height;
    private int width;
    /**
     * Directory metadata written with the frame's own tags on save; it is set through setCache,
     * which duplicate also uses to hand cached metadata to a copy.
     */
    private ImageFileDirectory metadata;


    public TiffFrame2(RasterImage3 image)
    {

        // Delegates with a newly built TiffOptions2(0), so each frame made this way gets its own
        // options object.
        this(image, new TiffOptions2(0));
    }

    public TiffFrame2(RasterImage3 image, TiffOptions2 options)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }


        // The image is wrapped in a proxy that becomes the pixel source; width, height and color
        // space are read from it once, in initFrom.
        initFrom(new RasterImageProxy(image), options);
    }

    public TiffFrame2(TiffOptions2 options, int width, int height)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }


        // Creates a frame with no pixel source of its own; pixels arrive later, for example
        // through the Pen2 that duplicate pushes regions into.
        this.options = options;
        this.width = width;
        this.height = height;
    }

    public TiffFrame2(TiffOptions2 options, int width, int height, PixelSource source)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }


        this.options = options;
        this.width = width;
        this.height = height;
        // A null source is allowed and leaves the delegate unset, as in the three-argument
        // constructor.
        if (source != null)
        {
            setDelegate(source);
        }
    }

    /**
     *  Gets the color depth of the frame (number of bits per pixel).
     */
    @Override
    public int getChannelCount()
    {
        checkDisposed();
        // Reports the options' total bits per pixel as the channel count; checkDisposed runs
        // first, so a released frame fails before its null options would be read.
        return getOptions().getTotalBitsPerPixel();
    }

    /**
     *  Gets the TIFF options which are associated with the frame.
     */
    public TiffOptions2 getOptions()
    {
        checkDisposed();
        return options;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    public ImageFileDirectory getMetadata()
    {
        return metadata;
    }

    public void setCache(ImageFileDirectory value)
    {
        metadata = value;
    }

    /**
     * Makes a copy whose options are cloned through the copy constructor, so changing them on the
     * copy leaves the source untouched. When the source has cached metadata, only that metadata is
     * attached and no pixel region is streamed. Otherwise the source's full bounds are pushed
     * through a Pen2 that writes into the new frame.
     */
    public static TiffFrame2 duplicate(TiffFrame2 tiffFrame)
    {
        if (tiffFrame == null)
        {
            throw new ArgumentNullException("tiffFrame");
        }


        TiffOptions2 tiffOptions = new TiffOptions2(tiffFrame.options);
        TiffFrame2 tiffFrame2 = new TiffFrame2(tiffOptions, tiffFrame.width, tiffFrame.height);
        if (tiffFrame.getCachedMetadata() != null)
        {
            tiffFrame2.setCache(tiffFrame.getCachedMetadata());
        }
        else
        {
            tiffFrame.setRegionSource(tiffFrame.getBounds().toIntRect(), new Pen2(tiffFrame2));
        }

        return tiffFrame2;
    }

    /**
     * Unlike duplicate, the supplied options object is attached as it is, not copied, and pixels
     * are always streamed from the whole source bounds whether or not cached metadata exists.
     */
    public static TiffFrame2 duplicateWithOptions(TiffFrame2 tiffFrame, TiffOptions2 tiffOptions)
    {
        if (tiffFrame == null)
        {
            throw new ArgumentNullException("tiffFrame");
        }

        if (tiffOptions == null)
        {
            throw new ArgumentNullException("options");
        }


        TiffFrame2 tiffFrame2 = new TiffFrame2(tiffOptions, tiffFrame.width, tiffFrame.height);
        tiffFrame.setRegionSource(tiffFrame.getBounds().toIntRect(), new Pen2(tiffFrame2));
        return tiffFrame2;
    }

    public static void writeFrame(RasterImage3 image, BinaryStream output, boolean isLastFrame, TiffOptions2 options, ImageFileDirectory metadata)
    {
        // Writes one directory and its strips starting at the stream's current position; options
        // must be non-null, and isLastFrame is only passed on to the directory writer.
        options.validate();
        options.setImageWidth((long) image.getWidth());
        options.setImageLength((long) image.getHeight());
        // With compression 7 the whole image becomes one strip, because rows per strip is set to
        // the height, and two small array tag values are stored through setColorSpace.
        if (options.getCompression() == 7)
        {
            options.setRowsPerStrip((long) image.getHeight());
            SShortArrayTagValue SShortArrayTagValue = new SShortArrayTagValue(530);
            SShortArrayTagValue.setValues(new short[]{ 2, 2 });
            ShortArrayTagValue ShortArrayTagValue = new ShortArrayTagValue(284);
            ShortArrayTagValue.setValues(new int[]{ 1 });
            options.setColorSpace(SShortArrayTagValue);
            options.setColorSpace(ShortArrayTagValue);
        }


        // Single-element placeholders make the strip tags present when the directory is built and
        // measured below; the real arrays replace them after encoding.
        options.setStripByteCounts(new long[]{ 0L });
        options.setStripOffsets(new long[]{ 0L });
        // Without tag 278, rows per strip becomes 2^32 - 1, so StripWriter makes a single strip: a
        // height of 100 gives 100 / 4294967295 = 0 with remainder 100, hence one strip.
        if (!options.containsTag(278))
        {
            options.setRowsPerStrip(4294967295L);
        }


        TiffTag[] tagEntries = null;
        TiffTag[] extraTagEntries = null;
        tagEntries = (metadata != null) ? metadata.getTagEntries() : null;
        extraTagEntries = (metadata != null) ? metadata.getExtraTagEntries() : null;
        TiffDirectory tiffDirectory = new TiffDirectory(options.getTags(), tagEntries, extraTagEntries);
        // Position where the directory is finally written; the stream seeks back here after the
        // pixel data is out.
        long num = output.getPosition();
        long length = tiffDirectory.getLength();
        // Pixel data is placed after the space taken by the directory, which is written last at the current position
        long imageContentOffset = TypeHelper.alignUp(TypeHelper.alignUp(TypeHelper.alignUp(num, 11), 10) + TypeHelper.alignUp(length, 10), 10);
        FrameEncoder frameEncoder = new FrameEncoder
        (
                options
                ,
                imageContentOffset
                ,
                output
                ,
                image.getWidth()
                ,
                image.getHeight()
        );

        // setRegionSource feeds the regions of the image's bounds to the handler, and the strip
        // arrays are read back right after it returns. Indexed images pass through a
        // PaletteIndexRemapper, built from the layer count and background color, before they reach
        // the encoder.
        if (image.isIndexed())
        {
            PaletteIndexRemapper paletteIndexRemapper = new PaletteIndexRemapper(image.getLayerCount(), image.getBackgroundColor(), frameEncoder);
            image.setRegionSource(image.getBounds().toIntRect(), paletteIndexRemapper);
        }
        else
        {
            image.setRegionSource(image.getBounds().toIntRect(), frameEncoder);
        }

        // Copies the encoder's final strip layout into the options, then refreshes tags 278, 279
        // and 273 in the directory from those options, so the directory carries the real values in
        // place of the placeholders.
        options.setStripByteCounts(frameEncoder.getStrips().getStripByteCounts());
        options.setStripOffsets(frameEncoder.getStrips().getStripOffsets());
        options.setRowsPerStrip(frameEncoder.getStrips().getRowsPerStrip());
        tiffDirectory.updateEntries(new TiffTag[]{ options.getTag(278), options.getTag(279), options.getTag(273) });
        // Position just past the last strip byte written; it goes to the directory writer after
        // the stream seeks back to the reserved position.
        long offset = frameEncoder.getStrips().getOffset();
        output.seek(num, 0);
        tiffDirectory.write(output, offset, isLastFrame);
    }

    @Override
    protected void release()
    {
        options = null;
        super.release();
    }

    @Override
    public void save(Stream imageStream)
    {
        checkDisposed();
        // 0x4949, the little-endian 'II' byte order mark
        int byteOrder = 18761;

        // The default byte order is kept unless the parent is a TiffImage2, for example when the
        // frame stands alone.
        if (TypeHelper.isInstance(getParent(), TiffImage2.class))
        {
            byteOrder = TypeHelper.castTo(getParent(), TiffImage2.class).getByteOrder();
        }


        // Saves this frame alone, marked as the last frame, with its own options and metadata;
        // writeFrame updates those options in place.
        writeFrame(this,
                TiffStreamFactory2.create(imageStream, byteOrder)
                ,
                true
                ,
                options
                ,
                metadata);
    }

    @Override
    protected void resetCache(int width, int height)
    {
        // Only the stored width and height change; the options get the new dimensions on the next
        // writeFrame.
        this.width = width;
        this.height = height;
    }

    private void initFrom(RasterImageProxy proxy, TiffOptions2 tiffOptions)
    {
        // The proxy is installed as source before the size and color space are read through its
        // raster image.
        setSource(proxy);
        options = tiffOptions;
        width = proxy.getRasterImage().getWidth();
        height = proxy.getRasterImage().getHeight();
        setColorSpace(proxy.getRasterImage().getColorSpace());
    }

    /**
     *  Encodes incoming pixel regions and writes them as strips.
     */
    private static class FrameEncoder implements InputHandler
    {
        /**
         * Receives the encoder's bytes and row ends and tracks the strip layout; writeFrame reads
         * it back through getStrips once encoding is done.
         */
        private final StripWriter strips;
        private final TiffEncoder encoder;

        public FrameEncoder(TiffOptions2 options, long startOffset, BinaryStream output, int width, int height)
        {
            // The codec is chosen by CodecFactory from the options and size; its own height, not
            // the height argument, sets StripWriter's row count, and byte swapping is on only when
            // its settings report color space 2.
            this.encoder = CodecFactory.create(options, width, height);
            long num = options.getRowsPerStrip();
            this.strips = new StripWriter
            (
                    output
                    ,
                    startOffset
                    ,
                    this.encoder.getHeight()
                    ,
                    num
                    ,
                    this.encoder.getSettings().getColorSpace() == 2
            );
        }

        public StripWriter getStrips()
        {
            return this.strips;
        }

        @Override
        public void write(IntRectangle source, int[] data, Point2 region, Point2 offset)
        {
            try
            {
                // Each incoming region is encoded and its rows are written straight into the strip
                // writer.
                this.encoder.write(data, source.toIntRect(), this.strips);
            }
            catch (OutOfMemoryError error)
            {
                {
                    // Running out of memory while encoding is reported as an ImageException that
                    // carries the original error.
                    throw new ImageException("Fatal error", error);
                }
            }
        }
    }

    /**
     *  Writes encoded rows to the output and records the offset and byte count of each strip.
     */
    private static class StripWriter implements RowSink
    {
        private final BinaryStream output;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long height;
        private final boolean swapBytes;
        /**
         * Absolute stream position of the next byte; every write seeks here first, so data lands
         * in sequence even if the stream position was moved elsewhere.
         */
        private long offset;
        /**
         * Rows finished so far, advanced by both endRow and skipRows.
         */
        private long rowCount;
        /**
         * Index of the strip being filled; stripBytes counts the bytes written into it.
         */
        private long stripIndex;
        private long stripBytes;

        public StripWriter(BinaryStream output, long initialStripOffset, long numRows, long numRowsPerStrip, boolean swapBytes)
        {
            this.swapBytes = swapBytes;
            this.output = output;
            this.offset = initialStripOffset;
            // A rows-per-strip of zero means one strip that covers every row.
            if (numRowsPerStrip == 0L)
            {
                numRowsPerStrip = numRows;
            }


            this.rowsPerStrip = numRowsPerStrip;
            // The strip count is numRows / rowsPerStrip rounded up: 100 rows at 16 per strip gives
            // 6 with remainder 4, so 7 strips.
            long num = numRows / numRowsPerStrip;
            if (numRows % numRowsPerStrip != 0L)
            {
                num++;
            }


            this.stripOffsets = new long[(int) num];
            this.stripByteCounts = new long[(int) num];
            // The first strip starts at the initial offset; each later start is recorded when the
            // strip before it closes.
            this.stripOffsets[0] = initialStripOffset;
            this.height = numRows;
        }

        public long[] getStripOffsets()
        {
            return this.stripOffsets;
        }

        public long[] getStripByteCounts()
        {
            return this.stripByteCounts;
        }

        public long getRowsPerStrip()
        {
            return this.rowsPerStrip;
        }

        public long getOffset()
        {
            return this.offset;
        }

        @Override
        public void endRow()
        {
            ++this.rowCount;
            // A strip closes every rowsPerStrip rows and at the final row: a height of 40 at 16
            // rows per strip closes strips after rows 16, 32 and 40. The next start offset is
            // stored only while another strip slot exists, so closing the last strip writes
            // nothing past the array.
            if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.height)
            {
                this.stripByteCounts[(int) this.stripIndex++] = this.stripBytes;
                if (this.stripIndex < this.stripOffsets.length)
                {
                    this.stripOffsets[(int) this.stripIndex] = this.offset;
                }


                this.stripBytes = 0L;
            }

        }

        @Override
        public void writeBytes(byte[] data, int count)
        {
            if (this.swapBytes)
            {
                // Bytes are swapped in place, so the caller's buffer holds the swapped bytes
                // afterwards.
                ByteSwapper.swap(data, 0, count);
            }


            this.output.seek(this.offset, 0);
            this.output.writeFrom(data, 0, count);
            this.offset += (long) count;
            this.stripBytes += (long) count;
        }

        @Override
        public void skipRows(int rowCount)
        {
            // The boundary test runs once, on the new total, so a skip that passes a multiple of
            // rowsPerStrip without landing on it closes no strip.
            this.rowCount += (long) rowCount;
            if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.height)
            {
                this.stripByteCounts[(int) this.stripIndex++] = this.stripBytes;
                if (this.stripIndex < this.stripOffsets.length)
                {
                    this.stripOffsets[(int) this.stripIndex] = this.offset;
                }


                this.stripBytes = 0L;
            }

        }
    }
}
