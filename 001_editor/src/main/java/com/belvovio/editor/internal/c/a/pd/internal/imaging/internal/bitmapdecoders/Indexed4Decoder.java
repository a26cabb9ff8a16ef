package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Indexed -> 4 bits
/// </summary>
public class Indexed4Decoder extends RasterImage2 {
    /// <summary>
    /// Initializes a new instance of the <see cref="Indexed4Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="palette">The palette.</param>
    /// <param name="loadOptions">The load options.</param>
    public Indexed4Decoder(BitmapHeader header, StreamContainer2 streamContainer, ColorPalette3 palette,
                           ImageLoadOptions loadOptions) {
        super(header, streamContainer, palette, loadOptions);
    }

    /// <summary>
    /// Gets a value indicating whether there is raw data available.
    /// </summary>
    /// <value>
    ///   Always <c>false</c> for this decoder.
    /// </value>
    @Override
    public boolean isRawDataAvailable() {
        // Always reports no raw data, so callers cannot use this decoder's raw bytes.
        return false;
    }

    /// <summary>
    /// Decodes the 4-bit palette indices of the given rectangle into ARGB pixels.
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image.</param>
    /// <exception cref="NotSupportedException">Required palette is missing. Image data loading failed.</exception>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        // Without a palette, 4-bit indices cannot become colors.
        ColorPalette3 palette = getPalette();
        if (palette == null) {
            throw new NotSupportedException("Required palette is missing. Image data loading failed.");
        }

        int height = rectangle.getHeight();
        int width = rectangle.getWidth();
        for (int y = 0; y < height; y++) {
            int pixIdx = y * width;
            // Input rows start bytesPerLine apart. Output rows are packed at width.
            int rawIdx = y * bytesPerLine;
            // 1 when the rectangle starts on the low nibble of a byte, otherwise 0.
            int mask = rectangle.getX() % 2;
            for (int x = 0; x < width; x++) {
                int p = x / 2;
                int rawPos = rawIdx + p;
                // The high nibble is the left pixel. With an even X, x = 0 gives shift 4 and x = 1
                // gives shift 0. With an odd X the negative result wraps to 4.
                int shift = 4 * (1 - x % 2 - mask);
                if (shift < 0) {
                    shift += 8;
                }

                // The byte is masked before the shift so that a high nibble of 8 or more does not
                // sign-extend.
                pixels[pixIdx + x] = palette.getArgb32Color((int) ((rawData[rawPos] & 0xFF) >> shift & 0x0F));
            }
        }
    }
}
