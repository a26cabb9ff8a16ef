package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Indexed -> 1bit
/// </summary>
public class IndexedBit1Decoder extends RasterImage2 {
    /// <summary>
    /// Initializes a new instance of the <see cref="IndexedBit1Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="palette">The palette.</param>
    /// <param name="loadOptions">Image load options</param>
    public IndexedBit1Decoder(BitmapHeader header, StreamContainer2 streamContainer, ColorPalette3 palette,
                              ImageLoadOptions loadOptions) {
        super(header, streamContainer, palette, loadOptions);
    }

    /// <summary>
    /// Decodes the 1-bit palette indices of the given rectangle into ARGB pixels.
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image.</param>
    /// <exception cref="NotSupportedException">Required palette is missing. Image data loading failed.</exception>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        // Without a palette, 1-bit indices cannot become colors.
        if (getPalette() == null) {
            throw new NotSupportedException("Required palette is missing. Image data loading failed.");
        }

        int height = rectangle.getHeight();
        int width = rectangle.getWidth();
        ColorPalette3 palette = getPalette();

        for (int y = 0; y < height; y++) {
            // The output is packed width per row, while the input rows are bytesPerLine apart, so
            // row padding is skipped.
            int pixIdx = y * width;
            int rawIdx = y * bytesPerLine;
            // The bit offset of the rectangle's left edge within its first byte.
            int mask = rectangle.getX() % 8;
            for (int x = 0; x < width; x++) {
                int p = x / 8;
                int rawPos = rawIdx + p;
                // Bit 7 is the leftmost pixel. With an X that is a multiple of 8, x = 0 gives
                // shift 7 and x = 7 gives shift 0.
                int shift = 7 - x % 8 - mask;
                if (shift < 0) {
                    shift += 8;
                }

                // The & 0xFF stops a byte at or above 0x80 from sign-extending before the shift.
                pixels[pixIdx + x] = palette.getArgb32Color(((rawData[rawPos] & 0xFF) >> shift) & 0x01);
            }
        }
    }
}
