/*
 * Decodes a single-frame PNG image from its header and chunk list. The constructor keeps only the
 * image data chunks, in their original order. decodeWithParams concatenates and inflates their
 * payloads. For non-interlaced images it then unfilters and unpacks all scanlines at once; for
 * Adam7 images it hands the still-filtered bytes to InterlacedWriter. Output goes through a
 * ConvertingWriter when the caller's pixel format differs from the one derived from the header.
 * decode picks a PixelReader for the colour type and decodes with the native parameters.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.PixelConverter;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.exceptions.ImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.lzw2.DxfEntity;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorMap3;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorPalette;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.InputHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.PixelSource;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.ImageDataChunk;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.Argb32Reader;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.GrayAlphaReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.GrayReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.IndexedReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.Rgb24Reader;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resample.ProgressReporter;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngImage2 implements PixelSource
{
    /**
     * Image data chunks in the order they appeared; together their payloads form one compressed
     * stream.
     */
    private final List<ImageDataChunk> dataChunks;
    private final PngHeaderSource header;
    private final ProgressReporter progress;
    /**
     * Set by inflateData from the inflate snapshot: true when snapshot.enabled is false.
     */
    private boolean incomplete;

    public PngImage2(PngHeaderSource header, Chunk[] chunks, ProgressReporter progress)
    {
        this.header = header;
        this.progress = progress;
        dataChunks = new List<>();
        for (Chunk chunk : chunks)
        {
            if (TypeHelper.isInstanceOf(chunk, ImageDataChunk.class))
            {
                dataChunks.addItem(TypeHelper.cast(chunk, ImageDataChunk.class));
            }
        }
    }

    @Override
    public boolean isAnimated()
    {
        return false;
    }

    public PngHeaderSource getHeader()
    {
        return header;
    }

    @Override
    public RawDataSettings2 createImageParams()
    {
        RawDataSettings2 imageParams = new RawDataSettings2();
        imageParams.setPalette(header.palette());
        imageParams.setPalette((ColorPalette)null);
        imageParams.setBitsPerPixel(0);
        imageParams.setColorMap((ColorMap3)null);
        imageParams.setRowBytes(header.rowBytes((int)header.width()));

        // Maps PNG colour types 0 (grey), 2 (RGB), 3 (palette), 4 (grey plus alpha) and 6 (RGBA)
        // to pixel formats; any other value is rejected.
        switch(header.colorType())
        {
            case 0:
                imageParams.setColorModel(PixelFormat2.grayscale());
                return imageParams;
            case 2:
                imageParams.setColorModel(PixelFormat2.rgb24Bpp());
                return imageParams;
            case 3:
                imageParams.setColorModel(PixelFormat2.rgbIndexed8Bpp());
                return imageParams;
            case 4:
                imageParams.setColorModel(PixelFormat2.grayscaleAlpha16Bpp());
                return imageParams;
            case 6:
                imageParams.setColorModel(PixelFormat2.rgba32Bpp());
                return imageParams;
            default:
                throw new ImageFormatException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }
    }

    @Override
    public void decode(IntRectangle bounds, InputHandler reader)
    {
        PixelReader pixels;
        // Each reader receives pixels in the native layout of its colour type, and the indexed
        // reader is also given the palette.
        switch(header.colorType())
        {
            case 0:
                pixels = new GrayReader(reader, header);
                break;
            case 2:
                pixels = new Rgb24Reader(reader, header);
                break;
            case 3:
                pixels = new IndexedReader(reader, header.palette(), header);
                break;
            case 4:
                pixels = new GrayAlphaReader(reader, header);
                break;
            case 6:
                pixels = new Argb32Reader(reader, header);
                break;
            default:
                throw new ImageFormatException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        // Passing the native parameters means the format comparison in decodeWithParams finds no
        // difference, so the reader receives the data without a conversion step.
        decodeWithParams(bounds.getRegion(), createImageParams(), pixels);
    }

    @Override
    public void decodeWithParams(IntRectangle bounds, RawDataSettings2 imageParams, ColorData out) {
        ColorData out2;
        RawDataSettings2 fmt = createImageParams();
        // Only colour type, bits per pixel and channel count are compared; other settings in
        // imageParams do not by themselves trigger conversion.
        if (fmt.getColorModel().getColorType() != imageParams.getColorModel().getColorType() || fmt.getColorModel().getBitsPerPixel() != imageParams.getColorModel().getBitsPerPixel() || fmt.getColorModel().getChannelCount() != imageParams.getColorModel().getChannelCount())
        {
            // The requested pixel format differs from the native one, so convert while writing.
            PixelConverter converter = PixelConverterFactory.create(
                    TypeHelper.toInt(header.width(),10),
                    TypeHelper.toInt(header.height(), 10),
                    header.rowBytes(TypeHelper.toInt(header.width(), 10)),
                    header.palette(), fmt.getColorModel(), bounds.getRegion(), imageParams
                    .getFormat(), imageParams.getColorModel(), bounds.getWidth() * imageParams.getColorModel()
                    .getBitsPerPixel() / 8, imageParams.getPixelOffset(), imageParams.getColorMap(),
                    imageParams.getBitsPerPixel(), imageParams.getConversionOptions()
            );
            out2 = new ConvertingWriter(converter, out);
        }
        else
        {
            out2 = out;
        }
        // The whole image is inflated into memory up front, at the size predicted by
        // getRawDataSize.
        MemoryStream stream = new MemoryStream(inflateData());
        switch(header.interlaceMethod())
        {
            case 0:
                // Non-interlaced data is one filtered sequence of full-width scanlines, so a
                // single decoder unfilters the whole image.
                byte[] scanlines = new PngFilterDecoder(
                        header.rowBytes(TypeHelper.toInt(header.width(),10)),
                        TypeHelper.toInt(header.bitDepth(),6),
                        header.bytesPerPixel()).unfilter(stream.toArray());
                // Depths 1, 2, 4 and 16 get an unpacker. For depth 8 the factory returns null and
                // the unfiltered bytes are used unchanged.
                PixelUnpacker unpacker = BitDepthUnpackerFactory.createUnpacker(TypeHelper.toInt(header.bitDepth(),6), TypeHelper.toInt(header.width(),10), TypeHelper.toInt(header.height(),10), header.colorType() == 3);

                if (unpacker != null)
                {
                    scanlines = unpacker.unpack(scanlines);
                }

                // Any region other than the full image at origin 0,0 takes the cropping path. The
                // full image goes straight to writeWithProgress with the progress reporter.
                if (bounds.getHeight() != TypeHelper.toIntChecked(header.height(), 10) || bounds.getWidth() != TypeHelper.toIntChecked(header.width(), 10) || bounds.getX() != 0 || bounds.getY() != 0)
                {
                    // Copy only the requested region out of the full-size scanlines.
                    byte[] croppedScanline = MemoryAllocator.allocateBytes(bounds.getHeight() * bounds.getWidth() * header.bytesPerPixel());
                    // This is the start of the region in the unpacked image. With width 100, 3
                    // bytes per pixel and bounds at x 10, y 2, it is 10*3 + 2*100*3 = 630. Each
                    // later line adds 300, and 15 bytes are copied per line for a region width of
                    // 5.
                    int scanlineOffset = TypeHelper.toInt(bounds.getX() * header.bytesPerPixel() + bounds.getY() * (header.width() & 0xFFFFFFFFL) * header.bytesPerPixel(), 11);
                    int croppedOffset = 0;

                    // Source and destination advance by different strides: a full image row in the
                    // source and a region row in the destination.
                    for(int line = 0; line < bounds.getHeight(); ++line)
                    {
                        System.arraycopy(scanlines, scanlineOffset, croppedScanline, croppedOffset, header.bytesPerPixel() * bounds.getWidth());
                        scanlineOffset += TypeHelper.toInt(header.width(),10) * header.bytesPerPixel();
                        croppedOffset += header.bytesPerPixel() * bounds.getWidth();
                    }

                    // The region origin and its right/bottom corner are passed as the two Point2
                    // arguments.
                    out2.write(bounds.getRegion(), croppedScanline, new Point2(bounds.getX(), bounds.getY()), new Point2(bounds.getRight(), bounds.getBottom()));
                }
                else
                {
                    out2.writeWithProgress(bounds.getRegion(), scanlines, new Point2(bounds.getX(), bounds.getY()), new Point2(bounds.getRight(), bounds.getBottom()), progress);
                }
                break;
            // Interlaced data is passed still filtered; InterlacedWriter splits it into passes,
            // unfilters each one and places the pixels itself.
            case 1:
                (new InterlacedWriter(out2, header)).write(bounds.getRegion(), stream.toArray(), bounds.getOrigin(), new Point2(bounds.getRight(), bounds.getBottom()));
                break;
            default:
                throw new ImagingException(StringHelper.format("This interlace {0} method is not supported yet.", new Object[]{header.interlaceMethod()}), new NotSupportedException());
        }
    }

    /**
     * Predicts the exact inflated length from the header so inflateData can allocate its target
     * once. It rejects any dimension or total that does not fit in an int.
     */
    private int getRawDataSize()
    {
        // Width and height are read as unsigned 32-bit values.
        long width = header.width() & 0xFFFFFFFFL;
        long height = header.height() & 0xFFFFFFFFL;
        if (width > Integer.MAX_VALUE || height > Integer.MAX_VALUE)
        {
            throw new ImageFormatException("Image dimensions are too large.", new ArgumentOutOfRangeException("Image dimensions are too large."));
        }

        long size;
        if (header.interlaceMethod() == 0)
        {
            // Each scanline carries one extra filter-type byte.
            long rowBytes = header.rowBytes((int) width);
            // A negative row byte count is treated as an image that is too large.
            if (rowBytes < 0)
            {
                throw new ImageFormatException("Image dimensions are too large.", new ArgumentOutOfRangeException("Image dimensions are too large."));
            }
            // For example, 10 rows whose rowBytes is 30 need 10 * 31 = 310 bytes.
            size = height * (rowBytes + 1);
        }
        else
        {
            if (header.interlaceMethod() != 1)
            {
                throw new ImagingException("Interlace not supported.", new ImageFormatException(StringHelper.format("Interlace {0} method is not supported.", new Object[]{header.interlaceMethod()})));
            }

            size = 0;

            for(int pass = 0; pass < 7; ++pass)
            {
                // Each pass is its own sub-image with a filter byte on every one of its rows, so
                // the pass sizes are summed.
                int passColumns = InterlacedWriter.countPassColumns((int) width, pass);
                int passRows = InterlacedWriter.countPassRows((int) height, pass);
                long passRowBytes = header.rowBytes(passColumns);
                if (passColumns < 0 || passRows < 0 || passRowBytes < 0)
                {
                    throw new ImageFormatException("Image dimensions are too large.", new ArgumentOutOfRangeException("Image dimensions are too large."));
                }
                size += (long) passRows * (passRowBytes + 1);
            }
        }

        // The total is summed in a long so the limit can be checked before narrowing to int.
        if (size > Integer.MAX_VALUE)
        {
            throw new ImageFormatException("Image dimensions are too large.", new ArgumentOutOfRangeException("Image dimensions are too large."));
        }

        return (int) size;
    }

    private byte[] inflateData()
    {
        MemoryStream buffer = new MemoryStream();

        // Concatenate the payloads of all image data chunks before inflating them.
        for(int i = 0; i < dataChunks.size(); ++i)
        {
            ImageDataChunk idat = dataChunks.get_Item(i);
            Stream src = idat.getSource();
            // The source stream is positioned at the chunk's getLength value, and then getPosition
            // bytes are read. Only the count actually read is appended.
            src.seek(idat.getLength(), 0);
            byte[] data = new byte[idat.getPosition()];
            buffer.write(data, 0, src.read(data, 0, idat.getPosition()));
        }

        buffer.seek(0L, 0);
        MemoryStream imageDataStream = new MemoryStream();
        // The joined payloads are handed to DxfEntity as one compressed stream.
        DxfEntity stream = new DxfEntity(new ByteArrayDataSource(buffer.toArray()), true);
        int expectedLength = this.getRawDataSize();
        // Java zero-fills a new array, so any bytes the inflate step does not produce stay 0.
        byte[] imageData = new byte[expectedLength];
        StateSnapshot snapshot = stream.inflate(imageData, 0, imageData.length);
        this.incomplete = !snapshot.enabled;
        // When snapshot.enabled is set, only snapshot.level bytes are kept. Otherwise the full
        // expected length is returned with any part not inflated left as zero, and incomplete is
        // set.
        imageDataStream.write(imageData, 0, snapshot.enabled ? snapshot.level : expectedLength);
        return imageDataStream.toArray();
    }
}
