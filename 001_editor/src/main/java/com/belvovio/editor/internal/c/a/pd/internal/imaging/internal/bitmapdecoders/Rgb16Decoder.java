package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Rgb16bpp (RGB 555 or RGB 565)
/// </summary>
public class Rgb16Decoder extends RasterImage2 {
    /// <summary>
    /// If true, uses RGB565 format. Otherwise, RGB555.
    /// </summary>
    private final boolean flipped;

    /// <summary>
    /// Initializes a new instance of the <see cref="Rgb16Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="loadOptions">Image load options</param>
    public Rgb16Decoder(BitmapHeader header, StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        super(header, streamContainer, null, loadOptions);

        // The branch choice in decodePixels depends only on this header flag.
        flipped = header.isTopDown();
    }

    /// <summary>
    /// Gets a value indicating whether the RGB565 format is used.
    /// </summary>
    /// <value>If true, uses RGB565 format. Otherwise, RGB555.</value>
    public boolean isFlipped() {
        return flipped;
    }

    /// <summary>
    /// Decodes the 16-bit pixels of the given rectangle into ARGB pixels.
    /// </summary>
    /// <param name = "pixels" > The output pixels collection.< /param>
    /// <param name = "rawData" > The raw data loaded from stream.< /param>
    /// <param name = "rectangle" > The rectangle which we have read from<paramref name = "rawData" /> data.< /param>
    /// <param name = "bytesPerLine" > The bytes line - count of bytes needed to encode single row of the bitmap image.< /param>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        // Both paths read two little-endian bytes per pixel and write opaque pixels.
        if (!flipped) {
            decode555(pixels, rawData, rectangle, bytesPerLine);
        } else {
            decode565(pixels, rawData, rectangle, bytesPerLine);
        }
    }

    /// <summary>
    /// Decodes the image data from <paramref name="rawData" /> as RGB16 format.
    /// RGB(5-6-5)
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image.</param>
    private static void decode565(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        int pixelIdx = 0;
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        for (int y = 0; y < height; y++) {
            // Each row starts at bytesPerLine * y, which skips any row padding. Output stays
            // packed at width per row.
            int idx = bytesPerLine * y;
            for (int x = 0; x < width; x++) {
                // The low byte comes first. Bytes 0x1F, 0xF8 give 0xF81F.
                int pixel = (rawData[idx++] & 0xFF) | (((rawData[idx++] & 0xFF) << 8));

                // The top 5 bits go to the red byte, the middle 6 to green and the low 5 to blue.
                int r5 = (pixel & 0xF800) >> 11;
                int g6 = (pixel & 0x7E0) >> 5;
                int b5 = (pixel & 0x1F);

                // Each field is scaled to 0..255 and rounded. A 5-bit 31 gives 255, 16 gives about
                // 131.6, which rounds to 132. A 6-bit 32 gives about 129.5.
                int argb = ((0xFF) << 24) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 31.0 * r5)) << 16) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 63.0 * g6)) << 8) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 31.0 * b5)));

                pixels[pixelIdx++] = argb;
            }
        }
    }

    /// <summary>
    /// Decodes the image data from <paramref name="rawData" /> as RGB15 format.
    /// RGB(5-5-5)
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image.</param>
    private static void decode555(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        int pixelIdx = 0;
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        for (int y = 0; y < height; y++) {
            int idx = bytesPerLine * y;
            for (int x = 0; x < width; x++) {
                int pixel = (rawData[idx++] & 0xFF) | (((rawData[idx++] & 0xFF) << 8)); // 2 bytes corresponds to 1 color (1 pixel)

                // Bit 15 is ignored. Bits 10..14 go to the red byte and bits 0..4 to the blue
                // byte, whatever the local names say.
                int b5 = (pixel & 0x7C00) >> 10;
                int g5 = (pixel & 0x3E0) >> 5;
                int r5 = (pixel & 0x1F);

                // Every channel here uses the 5-bit scale 255 / 31. Alpha is always 0xFF.
                int argb = ((0xff) << 24) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 31.0 * b5)) << 16) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 31.0 * g5)) << 8) |
                        (TypeHelper.toInt(ExtendedMath.roundToEven(255 / 31.0 * r5)));

                pixels[pixelIdx++] = argb;
            }
        }
    }
}
