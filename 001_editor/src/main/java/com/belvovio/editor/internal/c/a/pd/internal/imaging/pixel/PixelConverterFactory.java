/*
 * Chooses the RasterConverter for a pixel format by switching on PixelFormatInfo.getFormatCode and
 * passing the image and format info to the chosen constructor. Most codes map directly to a single
 * class. Two cases also inspect the image's BufferedImage: one chooses by color space and the
 * other by data buffer type. Any code without a case raises ArgumentException2 instead of
 * returning null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Argb1555Writer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Argb64Writer;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.ArgbEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.BgraPixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.CmykRasterReader;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Gray16Writer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Indexed1bppWriter;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Indexed4bppWriter;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Indexed8bppWriter;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Pargb64Writer;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.RasterConverter;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Rgb24Writer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Rgb48Writer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Rgb555Writer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.Rgb565Writer;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.YcckRasterReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;

public class PixelConverterFactory {
    /**
     * Each call builds a new converter, and the factory holds no fields.
     */
    public RasterConverter create(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        switch (pixelFormatInfo.getFormatCode()) {
            case 8207:
                // A color space of type ColorTransformer selects YcckRasterReader; any other color
                // space falls back to CmykRasterReader.
                if (bitmapImage.getBufferedImage().getColorModel().getColorSpace() instanceof ColorTransformer) {
                    return new YcckRasterReader(bitmapImage, pixelFormatInfo);
                }
                return new CmykRasterReader(bitmapImage, pixelFormatInfo);
            case 135173:
                return new Rgb555Writer(bitmapImage, pixelFormatInfo);
            case 135174:
                return new Rgb565Writer(bitmapImage, pixelFormatInfo);
            case 137224:
                return new Rgb24Writer(bitmapImage, pixelFormatInfo);
            // Three codes share one branch. A byte-typed data buffer, where DataBuffer.TYPE_BYTE
            // is 0, goes to BgraPixelCopier, and any other buffer type goes to ArgbEncoder.
            case 139273:
            case 925707:
            case 2498570:
                if (bitmapImage.getBufferedImage().getRaster().getDataBuffer().getDataType() == 0) {
                    return new BgraPixelCopier(bitmapImage, pixelFormatInfo);
                }
                return new ArgbEncoder(bitmapImage, pixelFormatInfo);
            case 196865:
                return new Indexed1bppWriter(bitmapImage, pixelFormatInfo);
            case 197634:
                return new Indexed4bppWriter(bitmapImage, pixelFormatInfo);
            case 198659:
                return new Indexed8bppWriter(bitmapImage, pixelFormatInfo);
            case 397319:
                return new Argb1555Writer(bitmapImage, pixelFormatInfo);
            case 1052676:
                return new Gray16Writer(bitmapImage, pixelFormatInfo);
            case 1060876:
                return new Rgb48Writer(bitmapImage, pixelFormatInfo);
            case 1851406:
                return new Pargb64Writer(bitmapImage, pixelFormatInfo);
            case 3424269:
                return new Argb64Writer(bitmapImage, pixelFormatInfo);
            // Every converter returned above comes from the converters or pixelcodec packages, so
            // none of the converter classes in this package is produced here.
            default:
                throw new ArgumentException2("Parameter is not valid");
        }
    }
}
