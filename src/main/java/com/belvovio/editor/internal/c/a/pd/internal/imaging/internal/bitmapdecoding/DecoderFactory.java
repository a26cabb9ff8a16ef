/*
 * Chooses a row decoder for a bitmap from its header. It first rejects headers whose compression
 * is outside the accepted set, then picks a writer class by bits per pixel. Palette depths (1, 4
 * and 8) are given the color palette, while 16, 24 and 32 read pixel values from the stream alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.EightBitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.FourBitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.OneBitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.Rgb24Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.Rgb32Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters.Rgb555Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class DecoderFactory {
    public static RowDecoder createDecoder(StreamContainer2 stream, BitmapHeader bitmapHeader, ColorPalette3 colors) {
        final long compression = bitmapHeader.getCompression();
        // 0 = RGB, 3 = bitfields
        if (compression != 0L
                && !bitmapHeader.isRleCompressed()
                && compression != 3L
                && !bitmapHeader.isCompressed()) {
            throw new NotSupportedException(
                    "Compression other than RGB, RLE4, Bitfields, RLE8 and DXT1 currently is not supported at the moment.");
        }

        // The compression check runs first, so a header with an unsupported compression fails even
        // when its depth is listed here.
        switch (bitmapHeader.getBitsPerPixel()) {
            case 1:
                return new OneBitWriter(bitmapHeader, stream, colors);
            case 4:
                return new FourBitWriter(bitmapHeader, stream, colors);
            case 8:
                return new EightBitWriter(bitmapHeader, stream, colors);
            // For this depth and the two below, the colors argument goes unused.
            case 16:
                return new Rgb555Writer(bitmapHeader, stream);
            case 24:
                return new Rgb24Writer(bitmapHeader, stream);
            case 32:
                return new Rgb32Writer(bitmapHeader, stream);
            // Any other depth, such as 2 or 0, throws instead of returning null, so callers always
            // get a decoder or an exception.
            default:
                throw new NotSupportedException(StringUtils.format("The requested {0} bits count is not supported.",
                        new Object[]{Integer.valueOf(bitmapHeader.getBitsPerPixel())}));
        }
    }

    /**
     * The class is never instantiated and is used only through the static method.
     */
    private DecoderFactory() {
    }
}
