package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpInfoHeader;

/// <summary>
/// Bgra32bpp
/// </summary>
public class Bgra32Decoder extends RasterImage2 {
    /// <summary>
    /// Initializes a new instance of the <see cref="Bgra32Decoder" /> class.
    /// </summary>
    /// <param name="header">The header.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="loadOptions">Image load options</param>
    public Bgra32Decoder(BitmapHeader header, StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        super(header, streamContainer, null, loadOptions);
    }

    /// <summary>
    /// Decodes the BGRA quadruplets of the given rectangle into ARGB pixels.
    /// </summary>
    /// <param name = "pixels" > The output pixels collection.< /param>
    /// <param name = "rawData" > The raw data loaded from stream.< /param>
    /// <param name = "rectangle" > The rectangle which we have read from<paramref name = "rawData" /> data.< /param>
    /// <param name = "bytesPerLine" > The bytes line - count of bytes needed to encode single row of the bitmap image.< /param>
    @Override
    public void decodePixels(int[] pixels, byte[] rawData, Rectangle2 rectangle, int bytesPerLine) {
        // The input is read as one continuous run. Four bytes per pixel never need row padding, so
        // bytesPerLine is not used.
        int pixelCount = rectangle.getWidth() * rectangle.getHeight();
        int inputOffset = 0;
        int outputOffset = 0;

        // The header size is compared as an unsigned 32-bit value. Only an uncompressed
        // BmpInfoHeader of 40 bytes takes the opaque path.
        if ((getHeader().getCompression() == 0) &&
                (TypeResolver.getTypeOf(getHeader().getInfoHeader()) == TypeHelper.getType(BmpInfoHeader.class))
                && (getHeader().getInfoHeader().getHeaderSize() & 0xFFFFFFFFL) == 40) {
            // BI_RGB compression with a 40-byte info header: the alpha byte is ignored and pixels are opaque.
            for (int i = 0; i < pixelCount; i++) {
                byte b = rawData[inputOffset++]; // Blue
                byte g = rawData[inputOffset++]; // Green 
                byte r = rawData[inputOffset++]; // Red
                // The fourth byte is skipped, not trusted, in this mode.
                inputOffset++; // Alpha

                pixels[outputOffset++] = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
            }
        } else {
            for (int i = 0; i < pixelCount; i++) {
                byte b = rawData[inputOffset++]; // Blue
                byte g = rawData[inputOffset++]; // Green 
                byte r = rawData[inputOffset++]; // Red
                // In every other case the stored alpha byte is kept as is.
                int a = rawData[inputOffset++] & 0xFF; // Alpha

                pixels[outputOffset++] = a << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
            }
        }
    }

    /// <summary>
    /// Fills every 4th (alpha) byte with 0xFF for BI_RGB bitmaps with a 40-byte info header.
    /// </summary>
    /// <param name="binaryData">The binary data to be rewritten.</param>
    @Override
    public void onRawDataLoaded(byte[] binaryData){
        // This must match the condition in decodePixels, so that raw data and decoded pixels agree
        // on opacity.
        if ((getHeader().getCompression() == 0) &&
                (TypeResolver.getTypeOf(getHeader().getInfoHeader()) == TypeHelper.getType(BmpInfoHeader.class))
                && (getHeader().getInfoHeader().getHeaderSize() & 0xFFFFFFFFL) == 40)
        {
            // Index 3, 7, 11 and so on are the alpha bytes of consecutive BGRA pixels.
            for (int i = 3; i < binaryData.length; i += 4)
            {
                binaryData[i] = (byte)0xFF;
            }
        }
    }
}
