/*
 * Decodes the pixel data of a PNG image described by an ImageHeader. The constructor keeps the
 * header's data chunks, and each three-argument readPixels call joins them, inflates the result
 * into a buffer sized from the header, and then routes it one of two ways. Non-interlaced data is
 * unfiltered and unpacked here before reaching the sink; interlaced data is passed, still
 * filtered, to InterlacedPixelWriter. When the requested pixel format differs from the one
 * getColorTransform reports, the sink is wrapped in a converter. Nothing is cached, so every such
 * call re-reads and re-inflates all chunks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TextChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression.InflateStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.ScanlineUnfilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pipeline.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.Argb32Reader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.Gray16Reader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.GrayscaleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.IndexedReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.RasterReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.Rgb24Reader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents image decoder (PNG).
 */
public class ImageDataDecoder implements PixelSource
{
    /**
     * Load options reach the sink only when the whole image is written without cropping.
     */
    private final LoadOptions options;
    /**
     * Chunks of type TextChunk, kept in the given order, whose bytes are joined before inflating.
     */
    private final ObjectList<TextChunk> dataChunks;
    private final ImageHeader header;
    /**
     * Set by assembleData when the inflater's result has its enabled flag cleared.
     */
    private boolean needsMoreInput;

    /**
     * Initializes a new instance of the <see cref="ImageDataDecoder"/> class.
     * @param header The header.
     * @param chunks The chunks.
     * @param options The options.
     */
    public ImageDataDecoder(ImageHeader header, Chunk[] chunks, LoadOptions options)
    {
        this.header = header;
        this.options = options;
        this.dataChunks = new ObjectList<TextChunk>();
        // Filters the chunk array by runtime type and drops other kinds. The kept chunks stay in
        // order, which matters because their bytes form one compressed stream.
        for (Chunk chunk : chunks)
        {
            if (TypeHelper.isInstance(chunk, TextChunk.class))
            {
                dataChunks.addItem(TypeHelper.cast(chunk, TextChunk.class));
            }
        }
    }

    /**
     * Gets a value indicating whether the image data can be read in multiple requests.
     * @return Always false.
     */
    @Override
    public boolean isStreaming()
    {
        // The whole image is produced in a single readPixels call rather than over several
        // requests.
        return false;
    }

    /**
     * Gets the header.
     * @return The header.
     */
    public ImageHeader getHeader()
    {
        return this.header;
    }

    /**
     * Gets the color transform matching the original color mode of the image.
     * @return The color scheme.
     */
    @Override
    public ColorTransform getColorTransform()
    {
        // A fresh transform is built on every call, with level 0 and no compositor or blender.
        ColorTransform colorScheme = new ColorTransform();
        colorScheme.setPalette(this.getHeader().getPalette());
        colorScheme.setCompositor(null);
        colorScheme.setLevel(0);
        colorScheme.setBlender(null);
        // The stride is the header's row byte count for the pixel width the code reads through
        // getDataOffset.
        colorScheme.setStride(this.getHeader().getRowBytes((int)this.header.getDataOffset()));
        // Maps the PNG color types 0 (gray), 2 (RGB), 3 (palette), 4 (gray with alpha) and 6
        // (RGBA) to pixel formats; any other value raises PngImageException.
        switch (this.getHeader().getColorType())
        {
            case 0:
                colorScheme.setPixelFormat(PixelFormat2.grayscale8());
                break;
            case 2:
                colorScheme.setPixelFormat(PixelFormat2.rgbBytes24());
                break;
            case 3:
                colorScheme.setPixelFormat(PixelFormat2.indexed8());
                break;
            case 4:
                colorScheme.setPixelFormat(PixelFormat2.grayscaleAlpha16());
                break;
            case 6:
                colorScheme.setPixelFormat(PixelFormat2.rgba32());
                break;
            default:
                throw new PngImageException(
                    "Unsupported color mode.",
                    new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        return colorScheme;
    }

    /**
     * Reads the pixels.
     * @param region The pixels.
     * @param receiver The sink.
     */
    @Override
    public void readPixels(Rectangle region, PixelWriter receiver)
    {
        // Picks a reader sink for the color type and supplies the palette only for indexed images.
        // Unknown types are rejected the same way as in getColorTransform.
        RasterReader writer;
        switch (this.getHeader().getColorType())
        {
            case 0:
                writer = new GrayscaleReader(receiver, this.header);
                break;
            case 2:
                writer = new Rgb24Reader(receiver, this.header);
                break;
            case 3:
                writer = new IndexedReader(receiver, this.getHeader().getPalette(), this.header);
                break;
            case 4:
                writer = new Gray16Reader(receiver, this.header);
                break;
            case 6:
                writer = new Argb32Reader(receiver, this.header);
                break;
            default:
                throw new PngImageException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        // The header's own transform is passed as the target, so the format test in the other
        // overload compares the source format with one built the same way.
        this.readPixels(region.getOutput(), this.getColorTransform(), writer);
    }

    /**
     * Reads the pixels.
     * @param points The points.
     * @param options The options.
     * @param pixels The pixels.
     */
    @Override
    public void readPixels(Rectangle points, ColorTransform options, ByteRasterSink pixels)
    {
        ByteRasterSink raster;
        ColorTransform colorScheme = this.getColorTransform();
        // The formats count as equal only when color type, bits per pixel and channel count all
        // match; in that case the bytes go straight to the given sink.
        if ((colorScheme.getPixelFormat().getColorType() == options.getPixelFormat().getColorType()) && 
            (colorScheme.getPixelFormat().getBitsPerPixel() == options.getPixelFormat().getBitsPerPixel()) && 
            (colorScheme.getPixelFormat().getChannelCount() == options.getPixelFormat().getChannelCount()))
        {
            raster = pixels;
        }
        else
        {
            // The converter receives the source width, height, stride, palette and format, plus
            // the target's. The target stride is region width times target bits per pixel divided
            // by 8; for example, 10 pixels at 24 bits give 30 bytes.
            Disposable2 converter = PixelConverterFactory.createConverter(
                    TypeHelper.toInt(this.getHeader().getDataOffset(), 10), 
                    TypeHelper.toInt(this.getHeader().getHeight(), 10), 
                    this.header.getRowBytes(TypeHelper.toInt(this.header.getDataOffset(), 10)), 
                    this.getHeader().getPalette(), 
                    colorScheme.getPixelFormat(), 
                    points.getOutput(), 
                    options.getPalette(), 
                    options.getPixelFormat(), 
                    ((points.getWidth() * options.getPixelFormat().getBitsPerPixel()) / 8), 
                    options.getLevel(), 
                    options.getBlender(), 
                    options.getCompositor(), 
                    options.getFlags());
            raster = new BitDepthDecoder(converter, pixels);
        }

        // The inflated bytes are still filtered and carry one filter byte at the start of every
        // row.
        MemoryStream data = new MemoryStream(this.assembleData());
        switch (this.getHeader().getInterlaceMethod())
        {
            case 0:
                {
                    // Reverses the per-row filters, using the row byte count, the bit depth and
                    // the channel count.
                    byte[] pixelData = (new ScanlineUnfilter(
                        header.getRowBytes(TypeHelper.toInt(this.getHeader().getDataOffset(), 10)), 
                        TypeHelper.toInt(this.getHeader().getBitDepth(), 6), 
                        header.getChannelCount())).unfilter(data.toArray());
                    // color type 3 is indexed color
                    SampleUnpacker bitDepthDecoder = PixelCodecFactory.create(
                            TypeHelper.toInt(this.header.getBitDepth(), 6), 
                            TypeHelper.toInt(header.getDataOffset(), 10), 
                            TypeHelper.toInt(this.header.getHeight(), 10), 
                            header.getColorType() == 3);
                    // When the factory returns null, the unfiltered bytes are used unchanged.
                    if (bitDepthDecoder != null)
                    {
                        pixelData = bitDepthDecoder.unpack(pixelData);
                    }

                    // Any region other than the full image at the origin is first cropped into a
                    // new buffer.
                    if ((points.getHeight() != TypeHelper.toInt(this.header.getHeight(), 10)) || 
                        (points.getWidth() != TypeHelper.toInt(this.header.getDataOffset(), 10)) || 
                        (points.getX() != 0) || 
                        (points.getY() != 0))
                    {
                        byte[] dest = MemoryHelper.allocateBytes(
                            (long)((points.getHeight() * points.getWidth()) * this.header.getChannelCount()));
                        // Start of the region in the unpacked data, counting one byte per channel.
                        // With width 100, 3 channels, x 5 and y 2, the start is 15 + 600 = 615.
                        int srcOffset = TypeHelper.toInt(
                                ((this.header.getChannelCount() * points.getX()) + 
                                ((points.getY() * (this.header.getDataOffset() & 0xffffffffL)) * this.header.getChannelCount())), 
                                11);
                        int destOffset = 0;
                        for (int i = 0; i < points.getHeight(); i++)
                        {
                            System.arraycopy(
                                    pixelData, 
                                    srcOffset, 
                                    dest, 
                                    destOffset, 
                                    this.header.getChannelCount() * points.getWidth());
                            // Each step advances one full image row in the source but only one
                            // region row in the destination.
                            srcOffset += TypeHelper.toInt(this.header.getDataOffset(), 10) * this.header.getChannelCount();
                            destOffset += this.header.getChannelCount() * points.getWidth();
                        }

                        // Cropped data goes through write, which takes no load options.
                        raster.write(points.getOutput(), dest, new Point(points.getX(), points.getY()), new Point(points.getDestX(), points.getDestY()));
                    }
                    else
                    {
                        // The uncropped image uses writeWithOptions, so the load options reach the
                        // sink.
                        raster.writeWithOptions(points.getOutput(), pixelData, new Point(points.getX(), points.getY()), new Point(points.getDestX(), points.getDestY()), this.options);
                    }

                    break;
                }

            // Interlaced data is handed over still filtered, because InterlacedPixelWriter
            // unfilters each pass separately.
            case 1:
                {
                    (new InterlacedPixelWriter(raster, this.getHeader())).write(
                        points.getOutput(), 
                        data.toArray(), 
                        points.getOrigin(), 
                        new Point(points.getDestX(), points.getDestY()));
                    break;
                }

            // Interlace methods other than 0 and 1 are rejected with an ImageException.
            default:
                throw new ImageException(
                        StringUtils.format("This interlace {0} method is not supported yet.", new Object[] { this.header.getInterlaceMethod() }), 
                        new NotSupportedException());
        }
    }

    /**
     * Gives the expected size of the inflated data: each row holds its pixel bytes plus one filter
     * byte.
     */
    private int computeDataSize()
    {
        if (this.getHeader().getInterlaceMethod() == 0)
        {
            // Example: 4 rows of 30 bytes need 4 * 31 = 124 bytes.
            return toDataSize((long)this.getHeader().getHeight() * ((long)header.getRowBytes((int)this.header.getDataOffset()) + 1));
        }

        if (this.getHeader().getInterlaceMethod() == 1)
        {
            // Sums the seven interlace passes, each with its own width and height; a pass of zero
            // height adds nothing.
            long result = 0;
            int i = 0;
            while (i < 7)
            {
                int j = InterlacedPixelWriter.passWidth((int)this.getHeader().getDataOffset(), i);
                result += (long)InterlacedPixelWriter.passHeight((int)this.getHeader().getHeight(), i) * ((long)header.getRowBytes(j) + 1);
                i++;
            }

            return toDataSize(result);
        }

        throw new ImageException(
                "Interlace not supported.", 
                new PngImageException(
                StringUtils.format("Interlace {0} method is not supported.", new Object[] { this.getHeader().getInterlaceMethod() })));
    }

    /**
     * Converts a long size to int. A negative size, or one above Integer.MAX_VALUE, becomes an
     * ImageException.
     */
    private static int toDataSize(long size)
    {
        try
        {
            if (size < 0)
            {
                throw new ArithmeticException("Negative image data size.");
            }

            return Math.toIntExact(size);
        }
        catch (ArithmeticException ex)
        {
            throw new ImageException("Image data size is out of range.", ex);
        }
    }

    private byte[] assembleData()
    {
        MemoryStream data = new MemoryStream();
        for (int i = 0; i < dataChunks.size(); i++)
        {
            TextChunk item = dataChunks.get_Item(i);
            Stream iface = item.getStream();
            // Each chunk reads from its own stream at its own offset, so the stream position is
            // set before every read. Only the bytes actually read are appended.
            iface.seek(item.getOffset(), 0);
            byte[] data2 = new byte[item.getLength()];
            data.write(data2, 0, iface.read(data2, 0, item.getLength()));
        }

        data.seek(0L, 0);

        MemoryStream res = new MemoryStream();

        // The joined bytes are handed to the inflater through ByteArraySource.
        InflateStream inflater = new InflateStream(new ByteArraySource(data.toArray()), true);

        // The buffer is sized from the header, so the inflater writes no more than the image
        // layout calls for.
        int requiredBytesCount = computeDataSize();
        byte[] buffer = new byte[requiredBytesCount];
        ImageOptions readResult = inflater.read(buffer, 0, buffer.length);
        this.needsMoreInput = !readResult.enabled;
        // When the enabled flag is set, only the reported count of bytes is kept; otherwise the
        // whole buffer is written, including any part the inflater did not fill.
        res.write(buffer, 0, readResult.enabled ? readResult.count : requiredBytesCount);

        return res.toArray();
    }
}
