/*
 * Loads a PNG by checking the signature, then reading chunks one after another until the end
 * chunk, building a PngImage2 from them. Header, palette, transparency, background and
 * physical-size chunks are copied into a shared PngHeaderSource as they arrive. All recognised
 * chunks, in file order, go to PngImageSource, which receives the header source and the load
 * options. Chunks the registry does not recognise are skipped by their length, and a stream that
 * ends without an end chunk yields null.
 */
package com.belvovio.editor.internal.c.a.i.internal.imagecodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.imageloading.ImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.png2.PngImage2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngchunkreaders.ChunkReader;
import com.belvovio.editor.internal.imaging.internal.chunkreaders.ChunkRegistry;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngchunks.Chunk;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngchunks.DecodingStream;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngchunks.EndChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.ImageDataChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PaletteChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngexceptions.ChunkDataException;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.pngimage.PngImageSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PngLoader2 implements ImageLoader
{
    /**
     * The standard eight-byte PNG file signature.
     */
    private static final byte[] PNG_SIGNATURE =
        new byte[] { (byte)0x89, 0x50, 0x4e, 0x47, 0xd, 0xa, 0x1a, 0xa };
    /**
     * Divides pixels per meter to give pixels per inch.
     */
    private static final double INCHES_PER_METER = 39.3701d;

    public static byte[] getPngSignature()
    {
        return PNG_SIGNATURE;
    }

    /**
     * Reads the next eight bytes, advancing the stream, and compares them with the signature,
     * stopping at the first mismatch. The caller must position the stream at the signature first.
     */
    public static boolean isPngSignature(OffsetStream input)
    {
        boolean result = true;
        byte[] header = new byte[8];
        input.readInto(header, 0, header.length);
        byte[] signature = getPngSignature();

        for (int i = 0; i < 8; i++)
        {
            if (header[i] != signature[i])
            {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public RasterLayer loadImage(OffsetStream input, LoadOptions options)
    {
        // Rewinds so the signature check reads from offset 0 whatever earlier reads did.
        input.rewind();

        if (!isPngSignature(input))
        {
            throw new ImageDataException("Not a valid png image.");
        }

        // Chunks are read through this wrapper over the base stream, while the loop bound is
        // checked on the input stream.
        PngDataStream pngStream = new PngDataStream(input.getBaseStream());
        List<Chunk> chunks = new List<Chunk>();
        List<ImageDataChunk> imageDataChunks = new List<ImageDataChunk>();
        PngHeaderSource headerSource = new PngHeaderSource();

        while (input.getPosition() < input.getLength())
        {
            // A null reader means the registry does not recognise the chunk.
            ChunkReader reader = ChunkRegistry.readChunk(pngStream);
            if (reader != null)
            {
                Chunk chunk = reader.read(pngStream);
                // Every recognised chunk is kept in file order and later passed whole to
                // PngImageSource.
                chunks.addItem(chunk);

                if (TypeHelper.isInstanceOf(chunk, HeaderChunk2.class))
                {
                    HeaderChunk2 headerChunk = (HeaderChunk2)chunk;
                    headerSource.setColorType(headerChunk.getColorType());
                    headerSource.setBitDepth(headerChunk.getBitDepth());

                    headerSource.setWidth(headerChunk.getWidth());
                    headerSource.setHeight(headerChunk.getHeight());
                    headerSource.setInterlaceMethod(headerChunk.getInterlaceMethod());
                }

                if (TypeHelper.isInstanceOf(chunk, PaletteChunk2.class))
                {
                    PaletteChunk2 palette = (PaletteChunk2)chunk;
                    headerSource.setPalette(palette.getPalette());
                }

                // Transparency is handled only for colour types 0 and 2, using the colour type
                // recorded from the header chunk read so far; for other types the chunk is only
                // kept in the list.
                if (TypeHelper.isInstanceOf(chunk, DecodingStream.class) && (headerSource.getColorType() == 0 || headerSource.getColorType() == 2))
                {
                    DecodingStream transpChunk = (DecodingStream)chunk;
                    headerSource.setHasTransparency(true);
                    switch (headerSource.getColorType())
                    {
                        case 0:
                            byte[] values1 = transpChunk.getValues();
                            if (values1.length != 2)
                            {
                                throw new ImageLoadException(
                                    StringHelper.EMPTY,
                                    new ChunkDataException("Corrupt transparency chunk."));
                            }

                            // One 16-bit big-endian grey sample used for all three channels; the
                            // bytes 0x01 0x02 give 258. Samples above 32767 become negative in the
                            // short.
                            short v1 = (short)(((values1[0] & 255) << 8) | (values1[1] & 255));
                            headerSource.setTransparentColor(ImageAllocator.packRgb(v1, v1, v1));
                            break;

                        case 2:
                            byte[] values2 = transpChunk.getValues();
                            if (values2.length != 6)
                            {
                                throw new ImageLoadException(
                                    StringHelper.EMPTY,
                                    new ChunkDataException("Corrupt transparency chunk."));
                            }

                            // Three 16-bit big-endian samples taken in the order red, green, blue
                            // from the six bytes.
                            headerSource.setTransparentColor(
                                ImageAllocator.packRgb(
                                    (short)(((values2[0] & 255) << 8) | (values2[1] & 255)),
                                    (short)(((values2[2] & 255) << 8) | (values2[3] & 255)),
                                    (short)(((values2[4] & 255) << 8) | (values2[5] & 255))));
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                }

                if (TypeHelper.isInstanceOf(chunk, BackgroundColorChunk.class))
                {
                    BackgroundColorChunk bkgChunk = (BackgroundColorChunk)chunk;
                    headerSource.setHasBackgroundColor(true);
                    headerSource.setBackgroundColor(bkgChunk.getColor());
                }

                if (TypeHelper.isInstanceOf(chunk, PhysicalDimensionsChunk.class))
                {
                    PhysicalDimensionsChunk physChunk = TypeHelper.asType(
                        chunk,
                        PhysicalDimensionsChunk.class);

                    headerSource.setHasResolution(true);
                    // Converts pixels per meter to pixels per inch and rounds; 2835 per meter
                    // gives 2835 / 39.3701 ≈ 72.0, so 72.
                    headerSource.setHorizontalResolution(MathUtils.round(physChunk.getPixelsPerUnitX() / INCHES_PER_METER));
                    headerSource.setVerticalResolution(MathUtils.round(physChunk.getPixelsPerUnitY() / INCHES_PER_METER));
                }

                if (TypeHelper.isInstanceOf(chunk, ImageDataChunk.class))
                {
                    // Image data chunks are also gathered into their own list; decoding works from
                    // the full chunk array.
                    imageDataChunks.addItem((ImageDataChunk)chunk);
                }

                // The end chunk finishes the load: the image is built from everything read so far
                // and returned at once.
                if (TypeHelper.isInstanceOf(chunk, EndChunk.class))
                {
                    PngImageSource baseImage = new PngImageSource(
                        headerSource,
                        chunks.toArray(new Chunk[] {}),
                        options);

                    PngImage2 pngImage = new PngImage2(headerSource, baseImage);
                    pngImage.setHeader(headerSource);

                    return pngImage;
                }
            }
            else
            {
                // Unknown chunk: skip its data
                pngStream.seek(pngStream.readInt32() + 8, 1);
            }
        }

        // The input ended without an end chunk.
        return null;
    }
}
