/*
 * Decodes the pixel data of a parsed PNG image into a caller's scanline decoder. The constructor
 * keeps only the compressed data chunks, in the order given. decodePixels joins and inflates them,
 * then either undoes row filtering, widens or narrows samples, and crops to the requested
 * rectangle for plain images, or hands the raw inflated bytes to the Adam7 pass decoder for
 * interlaced ones. When the requested output format differs from the header's, the target decoder
 * is wrapped in a converting decoder. The header's color type picks both the output transform in
 * createInfo and the pixel decoder in decode, and the header's interlace value picks the branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.errors.DecoderException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.DataChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.GrayDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.PaletteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.PixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.Rgb16Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.Rgb24Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.Rgb32Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.filters.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.checksum.InflaterStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * PNG chunks reader/parser
 */
public class PngImageReader
    implements FrameHandler
{
    private final PngSettings header;
    private final ColorSettings listener;
    /**
     * Holds the chunks in the order passed in; inflateData joins their payloads in this same
     * order, so reordering them would corrupt the zlib stream.
     */
    private final GenericList<DataChunk2> dataChunks;
    /**
     * Set by inflateData to the negation of the inflater's enabled flag.
     */
    private boolean inputExhausted;

    /**
     * Ctor
     */
    public PngImageReader(PngSettings _header, ChunkWriter[] chunks,
                          ColorSettings provider)
    {
        this.header = _header;
        this.listener = provider;
        this.dataChunks = new GenericList<>();
        for (ChunkWriter chunk : chunks)
        {
            // Chunks of any other kind are dropped, so an image with no data chunks inflates an
            // empty stream.
            if (TypeHelper.isInstanceOf(chunk, DataChunk2.class))
            {
                this.dataChunks.addItem(TypeHelper.cast(chunk, DataChunk2.class));
            }

        }
    }

    @Override
    public boolean isInterlaced() { return false; }

    public PngSettings getHeader() { return this.header; }

    @Override
    public RenderSettings createInfo()
    {
        RenderSettings rv = new RenderSettings();
        rv.setPalette(this.getHeader().getPalette());
        rv.setBlockConverter((BlockConverter) null);
        rv.setDpiX(0);
        rv.setTransformer((Transformer2) null);
        // The Y slot receives the byte length of one full-width row rather than a resolution; the
        // X slot stays 0.
        rv.setDpiY(this.getHeader().getBytesPerRow(TypeHelper.toInt(Long.valueOf(this.header.getWidth()), 10)));

        // PNG color types 0, 2, 3, 4 and 6 map to gray, RGB, indexed, gray with alpha and RGBA;
        // any other value fails here before decoding starts.
        switch (this.getHeader().getColorType())
        {
            case 2:
                rv.setTransform(ColorType3.rgb());
                break;
            case 6:
                rv.setTransform(ColorType3.rgba());
                break;
            case 0:
                rv.setTransform(ColorType3.grayscale());
                break;
            case 4:
                rv.setTransform(ColorType3.grayscaleAlpha());
                break;
            case 3:
                rv.setTransform(ColorType3.indexed());
                break;
            default:
                throw new DecoderException("Unsupported color mode.",
                        new ArgumentOutOfRangeException2("Unsupported color mode."));
        }

        return rv;
    }

    @Override
    public void decode(Rectangle2 bounds,
                       IndexedRowConverter rowConverter)
    {
        PixelDecoder decoder;
        // Uses the same color-type cases as createInfo; type 4, gray with alpha, goes to the
        // two-channel 16-bit decoder.
        switch (this.getHeader().getColorType())
        {
            case 2:
                decoder = new Rgb24Decoder(rowConverter, this.header);
                break;
            case 6:
                decoder = new Rgb32Decoder(rowConverter, this.header);
                break;
            case 0:
                decoder = new GrayDecoder(rowConverter, this.header);
                break;
            case 4:
                decoder = new Rgb16Decoder(rowConverter, this.header);
                break;
            case 3:
                decoder = new PaletteDecoder(rowConverter,
                        this.getHeader().getPalette(), this.header);
                break;
            default:
                throw new DecoderException("Unsupported color mode.",
                        new ArgumentOutOfRangeException2("Unsupported color mode."));
        }

        // Both the target info and the source info in decodePixels come from createInfo for the
        // same color type, so on this path the transforms compare equal and no converting wrapper
        // is added.
        decodePixels(bounds.copy(), this.createInfo(), decoder);
    }

    @Override
    public void decodePixels(Rectangle2 bounds,
                             RenderSettings info,
                             ScanlineDecoder decoder)
    {
        boolean needsConversion = true;

        RenderSettings source = this.createInfo();
        // Only components, depth and format are compared; a mismatch in any of them turns on
        // conversion.
        if (source.getTransform().getComponents() ==
                info.getTransform().getComponents()
                && source.getTransform().getDepth() ==
                info.getTransform().getDepth()
                && source.getTransform().getFormat() ==
                info.getTransform().getFormat())
        {
            needsConversion = false;
        }

        ScanlineDecoder d = decoder;
        if (needsConversion)
        {
            // The target stride is the requested width times the target bit depth over 8; for
            // example a 100-pixel-wide box at 24 bits per pixel gives 300 bytes per row.
            PixelConverter converter = ConverterFactory.createConverter(TypeHelper.toInt(this.getHeader().getWidth(), 10),
                    TypeHelper.toInt(this.getHeader().getHeight(), 10),
                    this.header.getBytesPerRow(
                    TypeHelper.toInt(Long.valueOf(this.header.getWidth()), 10)),
                    this.getHeader().getPalette(), source.getTransform(),
                    bounds.copy(), info.getFilter(), info.getTransform(),
                    bounds.getWidth() * info.getTransform().getDepth() / 8,
                    info.getQuality(), info.getEncoder(), info.getPalette(),
                    info.getDpiX());
            d = new ConvertingDecoder(converter, decoder);
        }

        // The whole image is inflated before decoding, even when only a sub-rectangle is asked
        // for.
        MemoryStream2 ms = new MemoryStream2(this.inflateData());

        switch (this.getHeader().getInterlace())
        {
            case 0:
                // Undoes the per-row filter bytes, using the header's row length, bit depth and
                // channel count.
                PredictorDecoder predictor = new PredictorDecoder(
                        this.header.getBytesPerRow(
                                TypeHelper.toInt(Long.valueOf(this.getHeader().getWidth()), 10)),
                        TypeHelper.toInt(this.getHeader().getBitDepth(), 6),
                        this.header.getChannels());
                byte[] input = predictor.decode(ms.toArray());
                // Depths 1, 2 and 4 are unpacked to one byte per sample and depth 16 is narrowed;
                // for depth 8 the factory returns null and the unfiltered bytes are used as they
                // are. Indexed images keep raw index values instead of scaled gray levels.
                SampleConverter pixels = PixelReaderFactory.create(
                                        TypeHelper.toInt(this.header.getBitDepth(), 6),
                                        TypeHelper.toInt(this.header.getWidth(), 10),
                                        TypeHelper.toInt(this.header.getHeight(), 10),
                                        this.header.getColorType() == 3);
                if (pixels != null)
                {
                    input = pixels.convert(input);
                }

                int desiredDataSize = (int) bounds.getWidth() * (int) bounds.getHeight() *
                                      this.header.getChannels();

                // Only a box that starts at the origin and has the image's full size skips
                // cropping; this is the only branch that passes the color listener to the decoder.
                if (bounds.getHeight() ==
                    TypeHelper.toInt32(Long.valueOf(this.header.getHeight()), 10) &&
                    bounds.getWidth() ==
                            TypeHelper.toInt32(Long.valueOf(this.header.getWidth()), 10) &&
                    bounds.getLeft() == 0 &&
                    bounds.getTop() == 0)
                {
                    d.decodeRow(bounds.copy(), input,
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getRight(), bounds.getBottom()),
                            this.listener);
                }
                else
                {
                    // Copy only the requested sub-rectangle out of the full decoded image
                    byte[] trimmedBuffer = ByteArrays.allocate((long) desiredDataSize);
                    // Starting offset of the box in the full buffer; for a 10-pixel-wide,
                    // 3-channel image and a box at left 2, top 1, this is 3*2 + 1*10*3 = 36.
                    int sourcePosition =
                            TypeHelper.toInt((this.header.getChannels() * bounds.getLeft()) +
                                             (bounds.getTop() *
                        TypeHelper.toUnsigned(this.header.getWidth(), 10) *
                        this.header.getChannels()), 11);

                    int targetPosition = 0;

                    // Each pass copies one cropped row of channels times box-width bytes, then
                    // moves the source on by a full image row and the target by a cropped row.
                    for (int yRowIndex = 0; yRowIndex < bounds.getHeight();
                         yRowIndex++)
                    {
                        System.arraycopy(input, sourcePosition,
                                trimmedBuffer, targetPosition,
                                this.header.getChannels() * bounds.getWidth());
                        sourcePosition += (TypeHelper.toInt(this.header.getWidth(), 10) * this.header.getChannels());
                        targetPosition += this.header.getChannels() * bounds.getWidth();
                    }

                    d.decodeRow(bounds.copy(), trimmedBuffer,
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getRight(), bounds.getBottom()));
                }

                break;
            case 1:
                // Receives the inflated bytes with no predictor step here, along with the possibly
                // wrapped decoder.
                Adam7PassDecoder interlaceDecoder = new Adam7PassDecoder(d, this.getHeader());
                interlaceDecoder.decode(bounds.copy(), ms.toArray(),
                        bounds.getLocation().copy(),
                        new Point2(bounds.getRight(), bounds.getBottom()));
                break;
            default:
                throw new ImageDataException(StringUtil.format(
                        "This interlace {0} method is not supported yet.",
                        new Object[]{TypeHelper.box(Byte.valueOf(this.header.getInterlace()))}),
                        new NotSupportedException2());
        }
    }

    /**
     * Gives the inflated byte count expected for the header's interlace mode, which sizes the
     * inflate buffer in inflateData; interlace values other than 0 and 1 throw.
     */
    private int getUncompressedSize()
    {
        if (TypeHelper.toInt(Byte.valueOf(this.getHeader().getInterlace()), 6) == 0)
        {
            // One filter-type byte precedes every row
            int lengthOfFile = TypeHelper.toInt(TypeHelper.toInt32(TypeHelper.toUnsigned(this.getHeader().getHeight(), 10) *
                    (this.header.getBytesPerRow(TypeHelper.toInt(Long.valueOf(this.header.getWidth()), 10)) + 1), 11), 11);
            // For example, 4 rows of 30 bytes give 4 * (30 + 1) = 124 bytes.
            return lengthOfFile;
        }

        if (TypeHelper.toInt(Byte.valueOf(this.getHeader().getInterlace()), 6) == 1)
        {
            int size = 0;
            for (int index = 0; index < 7; index++)
            {
                int height = Adam7PassDecoder.getPassHeight(TypeHelper.toInt(
                        Long.valueOf(this.getHeader().getWidth()), 10), index);
                // Adds, for each of the seven passes, getPassWidth of the image height times one
                // more than the row bytes for getPassHeight of the image width, so that each
                // counted row carries its filter byte.
                size = size + (Adam7PassDecoder.getPassWidth(
                        TypeHelper.toInt(Long.valueOf(this.getHeader().getHeight()), 10),
                        index) *
                        ((this.header.getBytesPerRow(height)) + 1));
            }

            return size;
        }

        throw new ImageDataException("Interlace not supported.",
                new DecoderException(StringUtil.format(
                        "Interlace {0} method is not supported.",
                        new Object[]{TypeHelper.box(Byte.valueOf(this.getHeader().getInterlace()))})));
    }

    /**
     * Joins the data-chunk payloads into one zlib stream and inflates it into a buffer sized from
     * getUncompressedSize.
     */
    private byte[] inflateData()
    {
        MemoryStream2 nested = new MemoryStream2();
        for (int i = 0; i < this.dataChunks.size(); i++)
        {
            DataChunk2 chunk = this.dataChunks.get_Item(i);
            Stream stream = chunk.getStream();
            // Each chunk's payload is read from its own stream at the stored offset; getFlags
            // supplies the byte count to read.
            stream.seek(chunk.getOffset(), 0);
            byte[] data = new byte[chunk.getFlags()];
            int read = stream.read(data, 0, chunk.getFlags());
            // Only the bytes actually read are appended, so a short read shrinks the joined stream
            // instead of padding it.
            nested.write(data, 0, read);
        }
        nested.seek(0L, 0);

        MemoryStream2 result = new MemoryStream2();
        byte[] buffer;

        ByteArrayDataSource src = new ByteArrayDataSource(nested.toArray());
        // Wraps the joined bytes as an image provider so the inflater can read them.
        InflaterStream inflater = new InflaterStream(src, true);

        int uncompressedSize = this.getUncompressedSize();
        buffer = new byte[uncompressedSize];
        ImageSettings enabled = inflater.read(buffer, 0, buffer.length).getSettings();
        this.inputExhausted = !enabled.enabled;
        // When the result is enabled, only its level count of bytes is kept; otherwise the full
        // expected size is kept and inputExhausted is set.
        int toWrite = enabled.enabled ? enabled.level : uncompressedSize;
        result.write(buffer, 0, toWrite);

        return result.toArray();
    }
}
