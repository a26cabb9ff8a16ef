/*
 * Chooses the concrete decoder for a bitmap header: it first rejects compression codes the
 * decoders cannot handle, then picks the decoder class by bits per pixel. Only the indexed
 * decoders receive the palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Bgr24Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Bgra32Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Indexed4Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Indexed8Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.IndexedBit1Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Rgb16Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class RasterImageFactory {
    /**
     * Has no instances; it is used only through the static createImage.
     */
    private RasterImageFactory() {
    }

    /**
     * Creates a BMP image with lazily initialized raw data for the specified source.
     *
     * @param streamContainer The stream container.
     * @param header          The header
     * @param palette         The color palette
     * @param loadOptions     The source data.
     * @return The BMP image.
     */
    public static RasterImage2 createImage(StreamContainer2 streamContainer, BitmapHeader header, ColorPalette3 palette, ImageLoadOptions loadOptions) {
        long compression = header.getCompression();
        // Codes 0, 1, 2 and 3 are accepted, as is any code the header itself reports as
        // compressed; everything else fails before a decoder is built.
        if (compression != 0L && compression != 3L && compression != 1L && compression != 2L && !header.isCompressed()) {
            throw new NotSupportedException("Compression other than RGB or Bitfields or RLE8 or DXT1 currently is not supported.");
        }

        RasterImage2 bitmap;
        // 32, 24 and 16 bits map to direct-colour decoders, and 8, 4 and 1 bits to palette-based
        // ones.
        switch (header.getBitsPerPixel()) {
            case 32:
                bitmap = new Bgra32Decoder(header, streamContainer, loadOptions);
                break;

            case 24:
                bitmap = new Bgr24Decoder(header, streamContainer, loadOptions);
                break;
            case 16:
              bitmap = new Rgb16Decoder(header, streamContainer, loadOptions);
                break;

            case 8:
                bitmap = new Indexed8Decoder(header, streamContainer, palette, loadOptions);
                break;
            case 4:
                bitmap = new Indexed4Decoder(header, streamContainer, palette, loadOptions);
                break;
            case 1:
                bitmap = new IndexedBit1Decoder(header, streamContainer, palette, loadOptions);
                break;

            default:
                // Any other bit count throws, so no decoder is created for it.
                throw new NotSupportedException(StringUtils.format("The requested {0} bits count is not supported.", new Object[]{header.getBitsPerPixel()}));
        }

        return bitmap;
    }

}
