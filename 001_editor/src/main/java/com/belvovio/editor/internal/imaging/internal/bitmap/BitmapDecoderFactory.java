/*
 * Chooses the pixel writer for a bitmap from its header's bits per pixel, after rejecting
 * compression settings it cannot handle. Only the 1-, 4- and 8-bit writers receive the palette.
 * The 16-, 24- and 32-bit writers work from the header and stream alone. Any other depth throws
 * NotSupportedException, so a caller always gets a writer matched to the header or an exception.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Bgr24Saver;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Bgr32Saver;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Indexed1BitSaver;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Indexed4BitSaver;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Indexed8BitSaver;
import com.belvovio.editor.internal.c.a.i.internal.pixelsavers.Rgb16Saver;

public final class BitmapDecoderFactory {

    private BitmapDecoderFactory()
    {
    }

    public static RasterDecoder createDecoder(StreamContainer stream, BitmapFile metadata, IColorPalette palette) {
        long compression = metadata.getCompression();

        // Compression passes if it is 0 or 3, or if the header reports RLE or compressed data; the
        // exception is thrown only when none of these four holds.
        if ((compression != 0) && !metadata.isRleCompressed() && (compression != 3) && !metadata.isCompressed()) {
            throw new NotSupportedException("Compression other than RGB, RLE4, Bitfields, RLE8 and DXT1 currently is not supported at the moment.");
        }

        RasterDecoder decoder;
        // The depth alone picks the class; compression has no further part in the choice once the
        // check above passes.
        switch (metadata.getBitsPerPixel()) {
            case 1:
                decoder = new Indexed1BitSaver(metadata, stream, palette);
                break;
            case 4:
                decoder = new Indexed4BitSaver(metadata, stream, palette);
                break;
            case 8:
                decoder = new Indexed8BitSaver(metadata, stream, palette);
                break;
            case 16:
                decoder = new Rgb16Saver(metadata, stream);
                break;
            case 24:
                decoder = new Bgr24Saver(metadata, stream);
                break;
            case 32:
                decoder = new Bgr32Saver(metadata, stream);
                break;
            default:
                throw new NotSupportedException(StringHelper.format("The requested {0} bits count is not supported.",
                        new Object[]{Integer.valueOf(metadata.getBitsPerPixel())}));
        }

        return decoder;
    }
}
