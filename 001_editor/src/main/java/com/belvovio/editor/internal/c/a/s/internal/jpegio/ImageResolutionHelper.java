/*
 * Works out an image's resolution in dots per inch from a parsed JPEG and attaches it, with a
 * pixel-format marker, as properties on the decoded BufferedImage. applyResolution asks
 * getHorizontalDpi and getVerticalDpi for the two axes. Each of those tries the resolution from
 * getFilter before the JFIF density from getConverter, and converts centimetre units by 2.54. The
 * two isTransform checks combine the registry's CMYK output switch with a channel code, and the
 * reader shares them to choose its output type.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegio;

import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.tiff5.TiffWriter;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class ImageResolutionHelper {

    public static BufferedImage applyResolution(BufferedImage bufferedImage, JpegImage2 jpegImage2) {
        float xDensity = getHorizontalDpi(jpegImage2);
        float yDensity = getVerticalDpi(jpegImage2);

        if (xDensity == 0 && yDensity != 0) { // Imposing vertical DPI on horizontal if vertical exist
            xDensity = yDensity;
        }
        if (yDensity == 0 && xDensity != 0) { // Imposing horizontal DPI on vertical if horizontal exist
            yDensity = xDensity;
        }

        Hashtable properties = new Hashtable();
        // The product is nonzero only when both axes are, so after the mirroring above the dpi
        // keys are added as a pair or not at all.
        if (xDensity * yDensity != 0) {
            properties.put("dpiX", xDensity);
            properties.put("dpiY", yDensity);
        }
        
        // The pixelFormat key is added only when the registry's CMYK output is on and the channel
        // code is 2 or 3, the same cases in which the reader keeps the image's own pixel format.
        if (isTransformRgb(jpegImage2.getSurface().getChannels()) || isTransformYcck(jpegImage2.getSurface().getChannels()))
            properties.put("pixelFormat", 0x200F);
                
        if (bufferedImage.getPropertyNames() != null) {
            // Source properties are copied after the computed ones, so a dpiX or dpiY already on
            // the source image replaces the value worked out here.
            for (String key : bufferedImage.getPropertyNames()) { // Copy properties 
                properties.put(key, bufferedImage.getProperty(key));
            }
        }

        // A new image is built because BufferedImage takes properties only through its
        // constructor; it reuses the source's color model and raster. When nothing was added or
        // copied, the source image is returned unchanged.
        if (!properties.isEmpty()) {
            BufferedImage bmp2 = new BufferedImage(bufferedImage.getColorModel(), bufferedImage.getRaster(), bufferedImage.isAlphaPremultiplied(), properties);
            return bmp2;
        } else {
            return bufferedImage;
        }
    }

    public static float getHorizontalDpi(JpegImage2 image) {
        // check EXIF first
        TiffWriter exifData = image.getFilter();
        // The filter's resolution is used only when both X and Y values exist; a unit other than 2
        // or 3 falls through to the JFIF density. For example, an X resolution of 118 with unit 3
        // returns 118 × 2.54 = 299.72.
        if (exifData != null && exifData.getXResolution() != null && image.getFilter().getYResolution() != null) {
            float xDensity = image.getFilter().getXResolution().toFloat();
            if (exifData.getResolutionUnit() == 2) // inches per density unit
            {
                return xDensity;
            } else if (exifData.getResolutionUnit() == 3) // convert from dpcm to dpi
            {
                return xDensity * 2.54f;
            }
        }

        // otherwise use JFIF density data
        JfifHeader JfifData = image.getConverter();
        if (JfifData != null) {
            float xDensity = JfifData.getXDensity();
            if (JfifData.getDensityUnits() == 1) // dpi
            {
                return xDensity;
            } else if (JfifData.getDensityUnits() == 2) // dpcm
            {
                return xDensity * 2.54f;
            }
        }
        // 0 means no usable resolution was found, and applyResolution treats it as a missing axis.
        return 0;
    }

    public static float getVerticalDpi(JpegImage2 image) {
        // check EXIF first
        TiffWriter exifData = image.getFilter();
        if (exifData != null && exifData.getXResolution() != null && image.getFilter().getYResolution() != null) {
            float yDensity = image.getFilter().getYResolution().toFloat();
            if (exifData.getResolutionUnit() == 2) // inches per density unit
            {
                return yDensity;
            } else if (exifData.getResolutionUnit() == 3) // convert from dpcm to dpi
            {
                return yDensity * 2.54f;
            }
        }

        // otherwise use JFIF density data
        JfifHeader JfifData = image.getConverter();
        if (JfifData != null) {
            float yDensity = JfifData.getYDensity();
            if (JfifData.getDensityUnits() == 1) // dpi
            {
                return yDensity;
            } else if (JfifData.getDensityUnits() == 2) // dpcm
            {
                return yDensity * 2.54f;
            }
        }
        return 0;
    }

    public static boolean isTransformRgb(int channels) {
        return com.belvovio.editor.internal.imageio.CodecRegistry.isCmykOutputEnabled() && channels == 2;
    }
    
    public static boolean isTransformYcck(int channels) {
        return com.belvovio.editor.internal.imageio.CodecRegistry.isCmykOutputEnabled() && channels == 3;
    }
}
