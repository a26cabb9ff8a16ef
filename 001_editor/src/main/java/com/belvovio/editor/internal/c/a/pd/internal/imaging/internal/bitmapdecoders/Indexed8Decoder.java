package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Indexed -> 8 bits
/// </summary>
public class Indexed8Decoder extends RasterImage2 {
    /// <summary>
    /// Initializes a new instance of the <see cref="Indexed8Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="palette">The palette.</param>
    /// <param name="loadOptions">The load options.</param>
    public Indexed8Decoder(BitmapHeader header, StreamContainer2 streamContainer, ColorPalette3 palette,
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
        // Always reports no raw data for indexed 8-bit images.
        return false;
    }

    /// <summary>
    /// Decodes the 8-bit palette indices of the given rectangle into ARGB pixels.
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image.</param>
    /// <exception cref="NotSupportedException">Required palette is missing. Image data loading failed.</exception>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        // Without a palette, 8-bit indices cannot become colors.
        ColorPalette3 palette = getPalette();
        if (palette == null) {
            throw new NotSupportedException("Required palette is missing. Image data loading failed.");
        }

        int pixIdx = 0;

        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        for (int y = 0; y < height; y++) {
            // Each row starts at y * bytesPerLine, which skips the padding after width bytes. The
            // output index simply runs on.
            int rawIdx = y * bytesPerLine;
            for (int x = 0; x < width; x++) {
                // The & 0xFF yields an index from 0 to 255. The byte 0xC8 gives 200, not -56.
                pixels[pixIdx++] = palette.getArgb32Color(rawData[rawIdx++] & 0xFF);
            }
        }
    }
}
