package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Bgr24bpp
/// </summary>
public class Bgr24Decoder extends RasterImage2 {
    /// <summary>
    /// Initializes a new instance of the <see cref="Bgr24Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="loadOptions">Image load options.</param>
    public Bgr24Decoder(BitmapHeader header, StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        super(header, streamContainer, null, loadOptions);
    }

    /// <summary>
    /// Decodes the BGR triplets of the given rectangle into opaque ARGB pixels.
    /// </summary>
    /// <param name="pixels">The output pixels collection.</param>
    /// <param name="rawData">The raw data loaded from stream.</param>
    /// <param name="rectangle">The rectangle which we have read from <paramref name="rawData"/> data.</param>
    /// <param name="bytesPerLine">The bytes line - count of bytes needed to encode single row of the bitmap image. Actually this value equals to <paramref>
    ///   <name>rectangle.Width* 3</name>
    /// </paramref> 
    /// rounded to the nearest 4-byte boundary.</param>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        int pixelIdx = 0;

        int width = rectangle.getWidth();
        int height = rectangle.getHeight();

        for (int y = 0; y < height; y++) {
            // The row start is recomputed from bytesPerLine to skip padding. For width 5, 15 data
            // bytes sit in a 16-byte line.
            int idx = bytesPerLine * y;

            for (int x = 0; x < width; x++) {
                // Pixels are stored blue, green, red. The bytes are reordered into ARGB below.
                byte b = rawData[idx++]; // Blue
                byte g = rawData[idx++]; // Green
                byte r = rawData[idx++]; // Red

                // The & 0xFF masks keep bytes at or above 0x80 from sign-extending into the other
                // channels.
                int argb = ((0xFF) << 24) |
                        ((r & 0xFF) << 16) |
                        ((g & 0xFF) << 8) |
                        ((b & 0xFF));

                pixels[pixelIdx++] = argb;
            }
        }
    }
}
