/*
 * Decodes old-style JPEG-compressed TIFF images. setTags reads the JPEG interchange offset and
 * length, restart interval, table offsets, width and rows per strip out of the TIFF tags, and
 * decodeStrip hands each requested area to either a tile renderer or a strip renderer. The tile
 * renderer builds a JPEG stream for each tile from the strip offsets and the three table-offset
 * arrays, then decodes it into the sink. The strip renderer loads the JPEG at the interchange
 * offset. If loading fails because no scan segment is present, it builds a new segment from all
 * strip bytes and splices it in after the interchange bytes. setTags must run before decoding,
 * because both renderers read the fields it fills.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegTileReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.JpegDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpegerrors.MarkerErrorInfo;
import com.belvovio.editor.internal.render.internal.jpeg.JpegStream2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.pixels3.BitMasks;
import com.belvovio.editor.internal.pixels3.CompositeStream;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.PixelSink;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RegionRenderer;
import com.belvovio.editor.internal.c.a.s.internal.tiff.JpegLoader2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileProvider;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds the JPEG values parsed from the TIFF tags and picks a renderer for each decode; both
 * nested renderers read its fields directly.
 */
public class RecordTable extends TiffStripImage
{
    /**
     * Passed on to every JpegTileReader the tile renderer creates.
     */
    private final PageState pageState;
    /**
     * Offset of the JPEG interchange stream within the file, kept as an unsigned 32-bit value.
     */
    private long jpegOffset;
    /**
     * These three arrays are handed to JpegStream2 together as one three-row array, in the order
     * quantization, DC, AC.
     */
    private long[] quantTableOffsets;
    private long[] dcTableOffsets;
    private long[] acTableOffsets;
    /**
     * Also the position at which the rebuilt scan data is inserted into the interchange stream.
     */
    private int jpegLength;
    /**
     * Zero means the tag was absent; the rebuild then uses the MCU count of one strip instead.
     */
    private int restartInterval;
    private int imageWidth;
    private int imageLength;
    private int rowsPerStrip;
    private TiffDataType2[] tags;

    public RecordTable(TiffOptions2 options, int tileWidth, int tileHeight, PageState pageState)
    {
        super(options, tileWidth, tileHeight);
        this.pageState = pageState;
    }

    public final TiffDataType2[] getTags() {
        return RecordTable.this.tags;
    }

    /**
     * Stores the array and scans it once. Tags not listed are ignored. A value that is not of the
     * expected array type leaves its field unchanged, and if a tag appears twice the later one
     * wins. Only the first element of each scalar value is used.
     */
    public final void setTags(TiffDataType2[] value) {
        this.tags = value;
        for (int i = 0; i < this.tags.length; i++)
        {
            switch (this.tags[i].getTag())
            {
                case 513 :
                {
                    // JPEGInterchangeFormat
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        // The mask drops any sign extension, so a stored -1 reads as 4294967295
                        // rather than a negative offset.
                        this.jpegOffset = (val64bit[0] & 0xFFFFFFFFl);
                    }
                    break;
                }

                case 514 :
                {
                    // JPEGInterchangeFormatLength
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        // The cast keeps only the low 32 bits of the 64-bit value.
                        this.jpegLength = (int) val64bit[0];
                    }
                    break;
                }

                case 515 :
                {
                    // JPEGRestartInterval
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        this.restartInterval = (int) val64bit[0];
                    }
                    break;
                }

                case 519 :
                {
                    // JPEGQTables
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        // Each table tag gets a new array sized to its value, one offset per
                        // table.
                        this.quantTableOffsets = new long[val64bit.length];
                        ArrayHelper2.copy(val64bit ,  this.quantTableOffsets ,  this.quantTableOffsets.length);
                    }
                    break;
                }

                case 520 :
                {
                    // JPEGDCTables
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        this.dcTableOffsets = new long[val64bit.length];
                        ArrayHelper2.copy(val64bit ,  this.dcTableOffsets ,  this.dcTableOffsets.length);
                    }
                    break;
                }

                case 521 :
                {
                    // JPEGACTables
                    long[] val64bit = TypeHelper.asType(this.tags[i].getValue(), long[].class);
                    if (val64bit != null)
                    {
                        this.acTableOffsets = new long[val64bit.length];
                        ArrayHelper2.copy(val64bit ,  this.acTableOffsets ,  this.acTableOffsets.length);
                    }
                    break;
                }

                case 256: 
                {
                    // ImageWidth
                    int[] integerValue = TypeHelper.asType(this.tags[i].getValue(), int[].class);
                    if (integerValue != null)
                    {
                        // Masked to 16 bits, so a width of 70000 held in the int reads as 4464.
                        this.imageWidth = integerValue[0] & 0xFFFF;
                    }
                    break;
                }

                case 257: 
                {
                    // ImageLength
                    int[] integerValue = TypeHelper.asType(this.tags[i].getValue(), int[].class);
                    if (integerValue != null)
                    {
                        this.imageLength = integerValue[0] & 0xFFFF;
                    }
                    break;
                }

                case 278: 
                {
                    // RowsPerStrip
                    int[] integerValue = TypeHelper.asType(this.tags[i].getValue(), int[].class);
                    if (integerValue != null)
                    {
                        this.rowsPerStrip = integerValue[0] & 0xFFFF;
                    }
                    break;
                }

            }
        }
    }

    public final int getImageWidth() {
        return this.imageWidth;
    }

    public final int getRowsPerStrip() {
        return this.rowsPerStrip;
    }

    public final int getJpegLength() {
        return (int)this.jpegLength;
    }

    /**
     * Narrowed to int; rebuildJpegStream only checks this value for zero.
     */
    public final int getJpegOffset() {
        return (int)this.jpegOffset;
    }

    public final int getRestartInterval() {
        return this.restartInterval;
    }

    /**
     * The inherited useTiledRenderer flag picks the renderer, which
     * InterlaceTileSplitter.processArea receives as the callback for the area in bounds.
     */
    @Override
    public void decodeStrip(BinaryReader2 reader, Rectangle2 bounds, PixelSink sink)
    {
        RegionRenderer renderer;
        if (useTiledRenderer)
        {
            renderer = new TileRenderer(reader, sink, jpegOffset, this);
        }
        else
        {
            renderer = new StripRenderer(reader, sink, jpegOffset, this);
        }

        InterlaceTileSplitter.processArea(bounds.getRect() , renderer);
    }

    /**
     * Decodes tiled data: render drives a TiledImageRenderer, and fetchTile decodes one tile
     * straight into the sink.
     */
    static class TileRenderer implements RegionRenderer, TileProvider
    {
        private final PixelSink sink;

        private final RecordTable table;

        private final long offset;

        private final BinaryReader2 reader;

        public TileRenderer(BinaryReader2 reader, PixelSink outputSink, long jpegOffset, RecordTable recordTable)
        {
            this.reader = reader;
            this.sink = outputSink;
            this.offset = jpegOffset;
            this.table = recordTable;
        }

        @Override
        public final void render(Rectangle2 region)
        {
            // Passes this object as the TileProvider that supplies tiles of the table's tile size.
            new TiledImageRenderer(table.getSink(), table.tileWidth, table.tileHeight, sink).renderRegion(region.getRect() , this);
        }

        @Override
        public final int[] fetchTile(int tileIdx, int tx, int ty, Rectangle2 rect)
        {
            // Tile origin in pixels: tile (2,1) with 256x256 tiles starts at (512,256).
            int left = tx * table.tileWidth;
            int top = ty * table.tileHeight;
            // The strip arrays are indexed by tile number, and their values are cast to int.
            int scanDataOffset = (int)table.stripOffsets[tileIdx];
            int scanDataLength = (int)table.stripByteCounts[tileIdx];
            int colorType = BitMasks.getColorTypeIndex(table.getOptions().getPhotometricInterpretation());

            // The sub-stream starts at 0, so scanDataOffset is treated as an absolute file
            // position.
            MarkerWriter mStream = new MarkerWriter(reader.getSubStream(0L).getBaseStream());
            try
            {
                BufferedStreamReader br = new BufferedStreamReader(mStream);
                TokenizerBase tokenizer = new TokenizerBase(br);
                // The writer receives the scan location and all three table-offset arrays, from
                // which it assembles a complete JPEG stream for this tile.
                tokenizer.setWriter(new JpegStream2(mStream, table.getOptions(), table.tileWidth, table.tileHeight, scanDataOffset, scanDataLength, new long[][] { table.quantTableOffsets, table.dcTableOffsets, table.acTableOffsets }));

                RenderSettings renderSettings = new RenderSettings();
                // The palette follows the photometric interpretation, mapped through
                // pixelFormatFor.
                renderSettings.setPalette(pixelFormatFor(colorType));

                JpegDecoder decoder = new JpegDecoder();
                decoder.setTokenizer(tokenizer);
                decoder.setRenderSettings(renderSettings);

                // This local variable hides the reader field for the rest of the method; the field
                // was already used above.
                JpegTileReader reader = new JpegTileReader(decoder, table.pageState);
                reader.setRecordTable(table);
                // Setting the origin places the decoded pixels at the tile's position in the
                // image.
                reader.setOrigin(new Vector2(left, top));

                reader.readRegion(rect.getRect() , sink);
            }
            finally
            {
                // The marker stream is disposed even when decoding throws.
                if (mStream != null)
                    mStream.dispose();
            }

            // readRegion writes the pixels to the sink, so no array is returned.
            return null;
        }

        /**
         * Indexes 0 to 3 select grayscale, YCbCr, CMYK and YCCK; any other index falls back to
         * 24-bit RGB.
         */
        private PixelFormat2 pixelFormatFor(int photometricIx)
        {
            switch (photometricIx)
            {
                case 0:
                    return PixelFormat2.getGrayscale();
                case 1:
                    return PixelFormat2.getYCbCr();
                case 2:
                    return PixelFormat2.getCmyk32Bpp();
                case 3:
                    return PixelFormat2.getYcck();
            }
            return PixelFormat2.getRgb24Bpp();
        }
    }

    /**
     * Decodes strip data as a single JPEG interchange stream read from the stored offset.
     */
    static class StripRenderer implements RegionRenderer
    {
        private final PixelSink sink;

        private final long offset;

        private final BinaryReader2 reader;

        private final RecordTable table;

        public StripRenderer(BinaryReader2 reader, PixelSink outputSink, long jpegOffset, RecordTable tbl)
        {
            this.reader = reader;
            this.sink = outputSink;
            this.offset = jpegOffset;
            this.table = tbl;
        }

        @Override
        public final void render(Rectangle2 region)
        {
            // Loads the JPEG at offset and copies the requested region to the sink. It retries
            // once with a rebuilt stream only for a MarkerErrorInfo of kind 1 when the loader
            // recorded no SOS offset. Any other failure, or a failed rebuild, rethrows the
            // original exception.
            JpegLoader2 loader = new JpegLoader2();
            JpegImage2 jpg = null;
            try
            {
                StreamContainer2 substream = reader.getSubStream(offset);
                try
                {
                    jpg = (JpegImage2) loader.loadImage(substream, null);
                    int[] block = jpg.readRegionPixels(region.getRect());
                    // The region's position and size are passed as separate vectors.
                    sink.writePixels(region.getRect() , block, new Vector2(region.getX(), region.getY()), new Vector2(region.getWidth(), region.getHeight()));
                }
                catch(XmpException2 err)
                {
                    Object innerException = err.getInnerException();
                    if (TypeHelper.isInstance2( innerException ,  MarkerErrorInfo.class))
                    {
                        MarkerErrorInfo info = TypeHelper.asType(err.getInnerException(), MarkerErrorInfo.class);
                        switch (info.getErrorKind())
                        {
                            case 1 :
                            {
                                // Looks up the SOS (0xda) offsets that the failed loader recorded
                                // while scanning markers.
                                List offsets = JpegLoader2.getOffsets((byte) 0xda, loader.getMarkerOffsets());

                                // Rebuild the stream only when it holds no SOS marker
                                if (offsets == null || offsets.size() == 0)
                                {
                                    // null when the table holds no JPEG or strip data
                                    StreamContainer2 corrected = rebuildJpegStream(substream, (byte) 0xda, info.getComponents());
                                    if (corrected != null)
                                    {
                                        try
                                        {
                                            // A fresh loader reads the corrected stream; assigning
                                            // jpg lets the outer finally dispose this image as
                                            // well.
                                            jpg = (JpegImage2) new JpegLoader2().loadImage(corrected, null);
                                            int[] block = jpg.readRegionPixels(region.getRect());
                                            sink.writePixels(region.getRect() , block, new Vector2(region.getX(), region.getY()), new Vector2(region.getWidth(), region.getHeight()));
                                            // Returning skips the rethrow below; the finally
                                            // blocks still dispose the corrected stream and the
                                            // substream.
                                            return;
                                        }
                                        finally
                                        {
                                            if (corrected != null)
                                                corrected.dispose();
                                        }
                                    }
                                }

                                // Falls through to rethrow when the rebuild was not possible.
                                break;
                            }
                        }
                    }
                    // Rethrows the original exception unchanged, so callers see the first failure.
                    throw err;
                }
                finally
                {
                    if (substream != null)
                        substream.dispose();
                }
            }
            finally
            {
                if (jpg != null)
                    jpg.dispose();
            }
        }

        /**
         * Returns null unless marker is 0xda and the offset, length and both strip arrays are
         * present. Otherwise it writes a restart segment and every strip's bytes into a memory
         * buffer and returns the original stream with that buffer inserted at jpegLength.
         */
        private StreamContainer2 rebuildJpegStream(StreamContainer2 stream, byte marker, FrameHeader[] components)
        {
            CompositeStream concat = null;

            switch (marker)
            {
                case (byte)0xda:
                    if (table.getJpegOffset() == 0 || table.getJpegLength() == 0 || table.stripOffsets == null || table.stripByteCounts == null)
                        break;
                    StreamContainer2 container  = new StreamContainer2(new MemoryStream2(), true);

                    BigEndianWriter writer = new BigEndianWriter(container);

                    // The maximum sampling factors are built as least common multiples; sampling
                    // factors 2 and 1 give 2, while 2 and 3 give 6.
                    int hmax = 1, vmax = 1;
                    if (components != null)
                    {
                        for (FrameHeader component : components)
                        {
                            hmax = MathHelper.lcm(component.getHorizontalSampling(), hmax);
                            vmax = MathHelper.lcm(component.getVerticalSampling(), vmax);
                        }
                    }

                    // Restart Markers implementation
                    int columns = IntMath.ceilDiv(table.getImageWidth() , (hmax * 8));
                    int rows = IntMath.ceilDiv(table.getRowsPerStrip() , (vmax * 8));
                    int restartInterval = table.getRestartInterval() == 0 ? columns * rows : table.getRestartInterval();

                    // Restart interval segment
                    writer.writeBytes(new byte[] {});

                    // Length
                    writer.writeUInt16(4);

                    // Masked because the interval field holds only two bytes.
                    writer.writeUInt16(restartInterval & 0xffff);

                    List restartMarkers = new List();
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});
                    restartMarkers.addItem(new byte[] {});

                    long[] stripOffsets = table.stripOffsets;
                    long[] stripSizes = table.stripByteCounts;

                    // rIndex steps through the eight list entries and wraps back to 0 after 7.
                    int rIndex = 0;
                    int restartMax = 7;
                    int length = stripOffsets.length;
                    StreamContainer2 mainStream = reader.getSubStream(0L);
                    for (int i = 0; i < length; i++)
                    {
                        // Bounds are checked before the int casts; this exception escapes from
                        // render's catch block and replaces the original error.
                        if (stripOffsets[i] < 0 || stripOffsets[i] > Integer.MAX_VALUE || stripSizes[i] < 0 || stripSizes[i] > Integer.MAX_VALUE)
                            throw new XmpException2(StringHelper.format("Invalid strip data. Offset = {0}, size = {1}", new Object[] { stripOffsets[i], stripSizes[i] }), new XmpBadValueException("Failed to reconstruct JPEG scan data segment"));
                        int o = (int)stripOffsets[i];
                        int c = (int)stripSizes[i];
                        // Seeking and reading on the shared stream must not interleave with other
                        // users, so both happen under its lock.
                        synchronized (mainStream.synchronizedStream()) {
                            mainStream.setPosition(o);
                            int total = 0;
                            while (total < c)
                            {
                                // Copies in chunks of at most 81920 bytes; a 200000-byte strip is
                                // read as 81920, 81920 and 36160.
                                byte[] scanData = new byte[Math.min(c - total, 81920)];
                                int readLen = mainStream.readInto(scanData, 0, scanData.length);
                                // A short read is treated as an error and is not retried.
                                if (readLen != scanData.length)
                                    throw new XmpException2(StringHelper.format("Failed to read strip data. Bytes read = {0} from {1}", new Object[] { total + Math.max(readLen, 0), c }), new XmpBadValueException("Failed to reconstruct JPEG scan data segment"));
                                writer.writeBytes(scanData);
                                total += readLen;
                            }
                        }

                        // Three strips get two separators, taken from list entries 0 and 1.
                        if (i != length - 1) // the last segment should not have RSTm marker
                        {
                            // Writes the restart marker between segments
                            writer.writeBytes((byte[])restartMarkers.get_Item(rIndex));
                        }

                        // increments restart counter
                        rIndex = rIndex == restartMax ? 0 : rIndex + 1;
                    }

                    concat = new CompositeStream(stream, true);
                    // The buffer is inserted at jpegLength, an offset relative to the stream that
                    // starts at the interchange offset.
                    concat.insertStream(table.jpegLength, container, true);
                    return concat;
            }

            // Null here, because no case built a stream.
            return concat;
        }
    }
}
