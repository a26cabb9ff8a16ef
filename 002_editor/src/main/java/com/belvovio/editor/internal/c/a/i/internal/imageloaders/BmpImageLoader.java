/*
 * Decodes BMP streams into images with one BmpStreamReader that parses the headers first.
 * readPalette then seeks back to the colour table and builds a palette when the header asks for
 * one, and createImage picks a pixel decoder by bit depth and builds the BmpImage. readPalette may
 * move the reader's data offset, and createImage builds a new reader from that same reader, so the
 * palette step must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.bytestream.Dxt1Codec;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpio.BmpPixelDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpio.BmpStreamReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp16BitDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp1BitDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp24BitDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp32BitDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp4BitDecoder;
import com.belvovio.editor.internal.bundled.imaging.core.internal.bmpdecoders.Bmp8BitDecoder;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class BmpImageLoader implements IImageLoader {
    @Override
    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        Image image;
        BmpStreamReader reader = new BmpStreamReader();
        reader.read(stream);
        IColorPalette palette = readPalette(stream, reader);
        image = createImage(stream, loadOptions, palette, reader);
        return image;
    }

    private static IColorPalette readPalette(StreamContainer stream, BmpStreamReader reader) {
        IColorPalette palette = null;
        BitmapInfoHeader bih = reader.getInfoHeader();
        int bitCount = bih.getBitsPerPixel() & 0xFFFF;
        // A palette is read when the header gives a colours-used count, the compression is the
        // DXT1 code, or the depth is 1 to 8 bits; the & 0xFFFF above treats the bit count as
        // unsigned.
        if (bih.getBitmapColorsUsed() != 0 || bih.getBitmapCompression() == 827611204L // "DXT1"
                || bitCount != 0 && bitCount <= 8) {
            // The colour table starts after the 14-byte file header, any extra header and the info
            // header; with a 40-byte info header and no extra header it starts at 54.
            int offsetPalette = 14 + reader.getExtraHeader().getSize() + (int) bih.getHeaderSize();
            // 12-byte core headers store 3-byte entries, and every other header size stores 4-byte
            // entries.
            int step = (bih.getHeaderSize() & 0xFFFFFFFFL) == 12L ? 3 : 4;
            // Entries are counted from the gap before the pixel data: a data offset of 1078 gives
            // (1078 - 54) / 4 = 256 colours, while a data offset of 54 with the table expected at
            // 62 gives -8 / 4 = -2, so no table is read.
            int numColours = (int) ((reader.getDataOffset() & 0xFFFFFFFFL) - offsetPalette & 0xFFFFFFFFL) / step;
            // 1-bit image without a colour table: move the data offset past a two-entry table
            if (reader.getBitsPerPixel() == 1 && numColours <= 0)
                reader.setDataOffset(reader.getDataOffset() + 2 * step);

            if (numColours > 0) {
                // If the stream ends before the table does, the count is cut to the whole entries
                // that fit, down to zero.
                long availableBytes = stream.getLength() - offsetPalette;
                if ((long) numColours * step > availableBytes) {
                    numColours = (int) Math.max(0L, availableBytes / step);
                }
                int[] colours = new int[numColours];
                // import colours
                stream.seek(offsetPalette, 0);
                byte[] argb = new byte[step];
                for (int i = 0; i < numColours; i++) {
                    stream.read(argb);
                    // Entries are stored blue, green, red, followed by an unused byte in 4-byte
                    // entries; alpha is always set to 255.
                    colours[i] = 255 << 24 | (argb[2] & 0xFF) << 16 | (argb[1] & 0xFF) << 8 | (argb[0] & 0xFF);
                }
                palette = new ColorPalette(colours);
            } else if (bitCount == 1) {
                /* auto-create monochrome palette */
                palette = ColorPaletteHelper.createMonochrome();
            }
        }
        return palette;
    }

    private static Image createImage(StreamContainer stream, LoadOptions loadOptions, IColorPalette palette,
            BmpStreamReader sourceReader) {
        // Decoders work from a new BmpStreamReader built from the source reader, while
        // BmpImage.create gets sourceReader and the palette as readPalette returned it; indexed
        // decoders get the result of copyPalette instead.
        BmpStreamReader reader = new BmpStreamReader(sourceReader);
        BmpPixelDecoder decoder;
        ColorPalette copyPalette = ColorPalette.copyPalette(palette);

        // Compression is checked before bit depth, so an unsupported compression fails even when
        // the depth is supported.
        if (!(reader.getCompression() == 0 || // BI_RGB;
                reader.getCompression() == 3 || // BI_BITFIELDS;
                reader.getCompression() == 1 || // BI_RLE8;
                reader.getCompression() == 2 || // BI_RLE4
                Dxt1Codec.isDxt1Compression(reader.getCompression()))) {
            throw new NotSupportedException("Compression other than RGB or Bitfields or RLE8 or DXT1 currently is not supported.");
        }

        int bitCount = reader.getBitsPerPixel();
        // Only depths 32, 24, 16, 8, 4 and 1 have decoders; the three indexed depths also get the
        // palette, and any other depth throws.
        switch (bitCount) {
            case 32:
                decoder = new Bmp32BitDecoder(reader, stream, loadOptions);
                break;
            case 24:
                decoder = new Bmp24BitDecoder(reader, stream, loadOptions);
                break;
            case 16:
                decoder = new Bmp16BitDecoder(reader, stream, loadOptions);
                break;
            case 8:
                decoder = new Bmp8BitDecoder(reader, stream, copyPalette, loadOptions);
                break;
            case 4:
                decoder = new Bmp4BitDecoder(reader, stream, copyPalette, loadOptions);
                break;
            case 1:
                decoder = new Bmp1BitDecoder(reader, stream, copyPalette, loadOptions);
                break;
            default:
                throw new NotSupportedException(StringFormatter.format("The requested {0} bits count is not supported.",
                        new Object[]{reader.getBitsPerPixel()}));
        }
        BmpImage image = BmpImage.create(sourceReader, palette, decoder);
        // The image and decoder refer to each other: the image is created with the decoder, and
        // only then is the decoder given the image.
        decoder.setImage(image);

        // Loader settings are applied last, and only when both the options and their settings are
        // non-null.
        if (loadOptions != null && loadOptions.getLoaderSettings() != null) {
            image.applyLoaderSettings(loadOptions.getLoaderSettings());
        }

        return image;
    }
}
