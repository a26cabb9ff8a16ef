/*
 * Builds a BMP image from a stream. load reads the file header into an h object, and readPalette
 * derives a palette from that header and the bytes that follow it. A raster loader from e.a then
 * gets new h(bitmap) and ColorPalette.copyPalette(palette), and BmpImage.a builds the image over
 * the original pair. The raster loader is linked to the image only after the image exists.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.imaging.internal.bitmap.d;
import com.belvovio.editor.internal.imaging.internal.bitmap.e;
import com.belvovio.editor.internal.c.a.i.internal.iL.h;

/// <summary>
/// Represents a Bmp image loader.
/// </summary>
public class BmpImageLoader implements IImageLoader {
    /// <summary>
    /// Loads the image.
    /// </summary>
    /// <param name="streamContainer">The RasterStream container.</param>
    /// <param name="options">The loading options.</param>
    /// <returns>Loaded image object.</returns>
    @Override
    public Image load(StreamContainer streamContainer, LoadOptions options) {
        // read bitmap file header
        h bitmap = new h();
        bitmap.b(streamContainer);
        IColorPalette palette = readPalette(streamContainer, bitmap);
        d rasterLoader = e.a(streamContainer,
                new h(bitmap), ColorPalette.copyPalette(palette), options);
        // create the bitmap
        BmpImage bmpImage = BmpImage.a(bitmap, palette, rasterLoader);

        rasterLoader.a(bmpImage);

        if (options != null && options.a() != null) {
            bmpImage.a(options.a());
        }
        return bmpImage;
    }

    private static IColorPalette readPalette(StreamContainer streamContainer, h bitmap) {
        BitmapInfoHeader infoHeader = bitmap.b();
        // The method returns null (no palette) only when no colour count is set, the compression
        // is not the listed constant, and bits per pixel are 0 or above 8. A set colour count or
        // that compression always goes on to read entries.
        if ((((double) infoHeader.getBitmapColorsUsed()) == 0.0)
                && (infoHeader.getBitmapCompression() != 827611204L)) {
            if (infoHeader.getBitsPerPixel() != 0) {
                if (((double) infoHeader.getBitsPerPixel()) <= 8.0) {
                    // paletted image
                }
                else
                {
                    return null;
                }
            } else {
                return null;
            }
        }
        IColorPalette palette = null;
        // read the palette
        int iPaletteStart = 14
                + bitmap.a().b()
                + (int) (infoHeader
                        .getHeaderSize() & 4294967295L);

        int bytevalue = 4;
        // A 12-byte info header uses 3-byte palette entries, and any other size uses 4 bytes.
        if (((double) (infoHeader.getHeaderSize() & 4294967295L)) == 12.0) {
            bytevalue = 3;
        }
        // The difference e() minus start is masked to 32 bits, cast to int and then divided. With
        // e() = 1078 and start 54 this gives 1024 / 4 = 256 entries, and it is zero or negative
        // when e() is at or before the start.
        int iPaletteLength = (int) ((bitmap.e() & 4294967295L)
                - iPaletteStart & 4294967295L) / bytevalue;
        if (bitmap.h() == 1 && iPaletteLength <= 0) {

            // e() moves forward two entries and a monochrome palette is used. The count stays
            // non-positive, so the read below is skipped and this palette is returned.
            bitmap.a(bitmap.e() + (bytevalue * 2));
            palette = ColorPaletteHelper.createMonochrome();
        }

        // The count is capped at the whole entries that fit before the stream end, or at 0 when
        // the start lies past it, so a truncated file gives a shorter palette.
        long availableEntries = (streamContainer.getLength() - iPaletteStart) / bytevalue;
        if (iPaletteLength > availableEntries) {
            iPaletteLength = (int) Math.max(0L, availableEntries);
        }

        if (iPaletteLength > 0) {
            int[] paletteBytes = new int[iPaletteLength];
            streamContainer.seek(iPaletteStart, 0);
            byte[] buffer = new byte[bytevalue];
            for (int i = 0; i < iPaletteLength; i++) {
                streamContainer.read(buffer);
                // Bytes come in blue, green, red order and become opaque ARGB, so 0x10, 0x20, 0x30
                // gives 0xFF302010. The fourth byte of a 4-byte entry is ignored.
                paletteBytes[i] = (int) (0xFF << 24 | (buffer[2] & 0xFF) << 16 | (buffer[1] & 0xFF) << 8
                        | buffer[0] & 0xFF);
            }
            palette = new ColorPalette(paletteBytes);
        }
        return palette;
    }
}
