/*
 * Loads a PNG image by checking the eight-byte signature, then reading chunks one at a time
 * through a big-endian reader over the section's base stream. Header, gamma, transparency,
 * background and physical-size chunks are folded into one shared ImageHeader, and every recognized
 * chunk is also collected in file order. At the first image-data chunk, the header and the chunks
 * collected so far go to an ImageDataDecoder, which is wrapped in a PngImage2 and returned at
 * once, so chunks after that point are never read. If the stream ends before any image-data chunk,
 * null is returned.
 */
package com.belvovio.editor.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageFilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.BackgroundChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.GammaChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.HeaderChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.ImageDataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TextChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2.PngChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2.PngChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec.ImageDataDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class PngLoader2 implements ImageFilterFactory {
    /**
     * Dividing pixels per meter by this factor gives pixels per inch; for example 3937 / 39.3701
     * is about 99.9997, which rounds up to 100.
     */
    private static final double inchesPerMeter = 39.3701;
    /**
     * The eight bytes every PNG stream starts with; isPngSignature compares what it reads against
     * this array.
     */
    private static final byte[] signature = new byte[] {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};

    public static byte[] getSignature() {
        return signature;
    }

    /**
     * Reads eight bytes from the current position and compares them in order, stopping at the
     * first mismatch; the stream moves past those bytes, so load relies on this call to leave the
     * stream at the first chunk.
     */
    public static boolean isPngSignature(Section2 stream) {
        boolean result = true;
        byte[] buffer = new byte[8];

        stream.readBlock(buffer, 0, buffer.length);
        byte[] sign = PngLoader2.getSignature();
        for (int i = 0; i < 8; i++) {
            if (buffer[i] != sign[i]) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public Image2 load(Section2 stream, ImageLoadOptions options) {
        // Rewinding makes the signature check start at byte 0 wherever the caller left the stream.
        stream.rewind();

        if (!isPngSignature(stream)) {
            throw new ImageDataException("Not a valid png image.");
        }

        BigEndianStream reader = new BigEndianStream(stream.getBaseStream());
        ObjectList chunks = new ObjectList();
        ObjectList textChunks = new ObjectList();
        ImageHeader imageHeader = new ImageHeader();

        // Each pass consumes one chunk, either loaded or skipped, until the section position
        // reaches its length.
        while (stream.getPosition() < stream.getLength()) {
            PngChunk2 chunk = PngChunkReader.readChunk(reader);

            if (chunk != null) {
                Chunk ch = chunk.load(reader);
                // Every recognized chunk is kept, including kinds not folded into the header,
                // because the decoder later receives the whole list.
                chunks.addItem(ch);

                if (TypeHelper.isInstance(ch, HeaderChunk2.class)) {
                    HeaderChunk2 header = (HeaderChunk2) ch;
                    imageHeader.setColorType(header.getColorType());
                    imageHeader.setBitDepth(header.getBitDepth());
                    imageHeader.setHeight(header.getHeight());
                    imageHeader.setInterlaceMethod(header.getInterlaceMethod());
                    imageHeader.setDataOffset(header.getDataOffset());
                }

                if (TypeHelper.isInstance(ch, GammaChunk2.class)) {
                    GammaChunk2 gamma = (GammaChunk2) ch;
                    imageHeader.setGamma(gamma.getGamma());
                }

                // Transparency is applied only for color types 0 and 2 as already recorded in the
                // header; for other types the chunk stays in the list but is not applied here.
                if (TypeHelper.isInstance(ch, TransparencyChunk2.class)
                        && (imageHeader.getColorType() == 0 || imageHeader.getColorType() == 2)) {
                    TransparencyChunk2 transparencyChunk = (TransparencyChunk2) ch;
                    imageHeader.setHasTransparency(true);
                    switch (imageHeader.getColorType()) {
                        case 0:
                            byte[] data = transparencyChunk.getData();
                            // A grayscale transparency chunk must hold exactly one 16-bit sample,
                            // which is two bytes.
                            if (data.length != 2) {
                                throw new ImageException2(
                                        StringUtils.errorCode,
                                        new PngImageException("Corrupt transparency chunk.")
                                );
                            }
                            // Masking with 0xff stops sign extension, and the bytes are combined
                            // big-endian: 0x01, 0x02 gives 0x0102, which is 258, used for red,
                            // green and blue alike.
                            short bt = (short) ((data[0] & 0xff) << 8 | data[1] & 0xff);
                            imageHeader.setBufferSize(ColorConverter2.fromRgb(bt, bt, bt));
                            break;
                        case 2:
                            data = transparencyChunk.getData();
                            // A truecolor transparency chunk must hold three 16-bit samples, red,
                            // green and blue, in six bytes.
                            if (data.length != 6) {
                                throw new ImageException2(
                                        StringUtils.errorCode,
                                        new PngImageException("Corrupt transparency chunk.")
                                );
                            }
                            imageHeader.setBufferSize(ColorConverter2.fromRgb(
                                    (short) ((data[0] & 0xff) << 8 | data[1] & 0xff),
                                    (short) ((data[2] & 0xff) << 8 | data[3] & 0xff),
                                    (short) ((data[4] & 0xff) << 8 | data[5] & 0xff)
                                )
                            );
                            break;
                        // The enclosing condition admits only color types 0 and 2, so this branch
                        // is reached only if the color type changes between that check and the
                        // switch.
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                }

                if (TypeHelper.isInstance(ch, BackgroundChunk2.class)) {
                    BackgroundChunk2 backgroundChunk = (BackgroundChunk2) ch;
                    imageHeader.setHasBackground(true);
                    imageHeader.setBackgroundColor(backgroundChunk.getBackgroundColor());
                }

                if (TypeHelper.isInstance(ch, PhysicalDimensionsChunk.class)) {
                    PhysicalDimensionsChunk phs = TypeHelper.cast(ch, PhysicalDimensionsChunk.class);
                    imageHeader.setPhysicalDimensionsSet(true);
                    // Rounding up means that any fractional pixels per inch raise the stored
                    // resolution by one.
                    imageHeader.setResolutionX(ExtendedMath.ceiling(phs.getPixelsPerUnitX() / inchesPerMeter));
                    imageHeader.setResolutionY(ExtendedMath.ceiling(phs.getPixelsPerUnitY() / inchesPerMeter));
                }

                if (TypeHelper.isInstance(ch, TextChunk2.class)) {
                    // Text chunks are gathered in their own list, in addition to the full chunk
                    // list.
                    textChunks.addItem((TextChunk2) ch);
                }

                if (TypeHelper.isInstance(ch, ImageDataChunk.class)) {
                    // The decoder is built from a snapshot array of the chunks read so far, this
                    // image-data chunk included.
                    ImageDataDecoder decoder = new ImageDataDecoder(
                            imageHeader,
                            (Chunk[]) chunks.toArray(new Chunk[0]),
                            options);
                    PngImage2 image = new PngImage2(imageHeader, decoder);
                    // The same header object goes to both the constructor and the setter.
                    image.setHeader(imageHeader);
                    return image;
                }
            } else {
                // Unknown chunk: skip its data and CRC
                reader.seek(reader.readInt32() + 8, 1);
            }
        }

        // Reached only when no image-data chunk was found, so callers must handle a null image.
        return null;
    }
}
