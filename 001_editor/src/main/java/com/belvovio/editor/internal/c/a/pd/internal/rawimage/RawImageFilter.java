package com.belvovio.editor.internal.c.a.pd.internal.rawimage;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.ByteDecoder;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RawImageFilter implements StreamFilter {
    private static final Logger logger = DebugUtil.createLogger(RawImageFilter.class.getName());

    /// <summary>
/// Gets filter code to identify it's type
/// </summary>
    @Override
    public int getFilterType() {
        return 8;
    }

    /// <summary>
/// Decodes input stream to output using encoding params and filter index in pipeline
/// </summary>
/// <param name="input">Input stream.</param>
/// <param name="output">Decoded stream.</param>
/// <param name="filterIndex">Index of the filter in pipeline.</param>
/// <param name="args">Decoding params - instance of PdfDictionary with optional arguments.</param>
    @Override
    public void decode(Stream input, Stream output, int filterIndex, Object... args) {
        input.seek(0, 0);
        output.seek(0, 0);
        try {
            ByteDecoder byteDecoder = new ByteDecoder(input);
            byteDecoder.initialize();

            int readByte = 0;
            do {
                readByte = byteDecoder.readNext();
                output.writeByte((byte) readByte);
            }
                        while(readByte != -1);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur", ex);

            try {
                // Read the input as a bitmap and write its pixel data to the output stream.
                BitmapImage bitmapImage = new BitmapImage(input);
                BitmapBuffer bitmapData = bitmapImage.lockPixels(new Rectangle3(0, 0, bitmapImage.getWidth(), bitmapImage.getHeight()), 3, bitmapImage.getPixelFormat());

                int bytesPerPixel = bitmapData.getStride() / bitmapData.getWidth();
                Handle scan0 = bitmapData.getBuffer();
                int bytes = bitmapData.getStride() * bitmapImage.getHeight();

                byte[] rgbValues = new byte[bytes];
                MarshalUtil.readArray(scan0, rgbValues, 0, bytes);

                byte[] bytesRgb = new byte[bitmapData.getWidth() * bitmapData.getHeight() * bytesPerPixel];

                for (int counter = 0; counter < bitmapImage.getHeight(); ++counter) {
                    Array2.copyElements(Array2.wrap(rgbValues), counter * bitmapData.getStride(), Array2.wrap(bytesRgb), counter * bitmapData.getWidth() * bytesPerPixel, bitmapData.getWidth() * bytesPerPixel);
                }

                // invert the bytes for this pixel format
                if (bitmapImage.getPixelFormat() == 8207) {
                    for (int i1 = 0; i1 < bytesRgb.length; i1++) {
                        int val = bytesRgb[i1] & 255;
                        bytesRgb[i1] = (byte) (255 - val);
                    }
                }

                if (bytesPerPixel == 3) {
                    // swap R and B
                    for (int i = 0; i < bitmapData.getWidth() * bitmapData.getHeight(); i++) {
                        byte t = bytesRgb[i * 3];
                        bytesRgb[i * 3] = bytesRgb[i * 3 + 2];
                        bytesRgb[i * 3 + 2] = t;
                    }
                }

                output.write(bytesRgb, 0, bytesRgb.length);
                bitmapImage.dispose();
            } catch (ArgumentException2 argumentException) {
                logger.log(Level.INFO, "Exception occur", argumentException);
            }
        }
    }

    /// <summary>
/// Returns output decoded stream using encoding params and filter index in pipeline
/// </summary>
/// <param name="input">Input stream.</param>
/// <param name="filterIndex">Index of the filter in pipeline.</param>
/// <param name="args">Decoding params - instance of PdfDictionary with optional arguments.</param>
    @Override
    public Stream createStream(Stream input, int filterIndex, Object... args) {
        throw new NotSupportedException3();
    }

    /// <summary>
/// Gets a value indicating whether this filter is enabled.
/// </summary>
/// <value>
/// <c>true</c> if this filter is enabled; otherwise, <c>false</c>.
/// </value>
    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
