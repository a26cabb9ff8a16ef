/*
 * Prepares image bytes for embedding: data whose detected format code is 5 or 7 passes through
 * unchanged, and anything else is decoded into a RasterImage2 and re-encoded. A decoded raster
 * whose pixel format code is 5 or 7 is saved in that same format, any other as JPEG at the given
 * quality. A SystemException2 while decoding or converting yields an empty byte array instead of
 * an exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageFormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class ImageConverter {
    /**
     * Only static members; the private constructor blocks instances.
     */
    private ImageConverter() {
    }

    public static byte[] convertImage(byte[] buffer, int jpegQuality) {
        if (isDirectFormat(buffer)) {
            return buffer;
        } else {
            try {
                RasterImage2 raster = new RasterImage2(buffer);
                // The raster is disposed even when conversion throws.
                try {
                    return convertRaster(raster, jpegQuality);
                }
                finally {
                    if (raster != null)
                        raster.dispose();
                }
            } catch (SystemException2 ex) {
                return ConversionUtils2.emptyBytes();
            }
        }
    }

    private static byte[] convertRaster(RasterImage2 raster, int jpegQuality) {
        MemoryStream2 targetStream = new MemoryStream2();
        switch (raster.getPixelFormatCode()) {
            // formats that are kept as they are
            case 5:
            case 7:
                raster.saveAs(targetStream, raster.getPixelFormatCode());
                break;
            default:
                raster.saveAsJpeg(targetStream, jpegQuality);
                break;
        }
        return ConversionUtils2.toByteArray(targetStream);
    }

    private static boolean isDirectFormat(byte[] imageData) {
        switch (ImageFormatDetector.detectFormat(imageData)) {
            case 5:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
