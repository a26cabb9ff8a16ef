/*
 * Derives resolution for a decoded JpegImage2 and attaches it to a BufferedImage as properties.
 * getDpiX and getDpiY prefer the EXIF resolution, which is used only when both X and Y values
 * exist, and fall back to the JFIF density. applyDpi fills a missing axis from the other and
 * merges in the image's own properties. isCmyk and isYcck test the sampling value, gated by
 * BitUtils.isEnabled().
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.jpegio;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegImage2;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class ImageDpiHelper {
    public static BufferedImage applyDpi(BufferedImage image, JpegImage2 jpegImage) {
        float dpiX = getDpiX(jpegImage);
        float dpiY = getDpiY(jpegImage);
        // A single known axis is copied to the other, so dpiX 0 and dpiY 72 give 72 for both; when
        // both are 0, no dpi entry is stored.
        if (dpiX == 0.0F && dpiY != 0.0F)
            dpiX = dpiY;
        if (dpiY == 0.0F && dpiX != 0.0F)
            dpiY = dpiX;
        Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
        if (dpiX * dpiY != 0.0F) {
            hashtable.put("dpiX", Float.valueOf(dpiX));
            hashtable.put("dpiY", Float.valueOf(dpiY));
        }
        // four-channel images get a dedicated pixel format marker
        if (isCmyk(jpegImage) || isYcck(jpegImage))
            hashtable.put("pixelFormat", Integer.valueOf(8207));
        // Existing properties are copied after the dpi entries, so a dpiX or dpiY already on the
        // image overrides the computed value.
        if (image.getPropertyNames() != null) {
            for (String propertyName : image.getPropertyNames())
                hashtable.put(propertyName, image.getProperty(propertyName));
        }
        // With nothing to add, the original image is returned; otherwise a new BufferedImage is
        // built on the same color model and raster with the property table.
        if (hashtable.isEmpty())
            return image;
        return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), hashtable);
    }

    public static float getDpiX(JpegImage2 jpegImage) {
        TiffDirectoryWriter tiffExifData = jpegImage.getExifData();
        // TIFF resolution unit 2 is inches and 3 is centimeters, so 118 per centimeter gives 118 ×
        // 2.54 = 299.72 dpi. Any other unit falls through to the JFIF header.
        if (tiffExifData != null && tiffExifData.getXResolution() != null && jpegImage.getExifData().getYResolution() != null) {
            float f = jpegImage.getExifData().getXResolution().toFloat();
            if (tiffExifData.getResolutionUnit() == 2)
                return f;
            // resolution given per centimeter
            if (tiffExifData.getResolutionUnit() == 3)
                return f * 2.54F;
        }
        JfifHeader jfifHeader = jpegImage.getJfifData();
        // JFIF density units 1 and 2 are dots per inch and dots per centimeter; unit 0 or a
        // missing header yields 0, which applyDpi treats as unknown.
        if (jfifHeader != null) {
            float f = jfifHeader.getXDensity();
            if (jfifHeader.getDensityUnits() == 1)
                return f;
            if (jfifHeader.getDensityUnits() == 2)
                return f * 2.54F;
        }
        return 0.0F;
    }

    public static float getDpiY(JpegImage2 jpegImage) {
        TiffDirectoryWriter tiffExifData = jpegImage.getExifData();
        // Same rules as getDpiX, reading the Y values.
        if (tiffExifData != null && tiffExifData.getXResolution() != null && jpegImage.getExifData().getYResolution() != null) {
            float f = jpegImage.getExifData().getYResolution().toFloat();
            if (tiffExifData.getResolutionUnit() == 2)
                return f;
            // resolution given per centimeter
            if (tiffExifData.getResolutionUnit() == 3)
                return f * 2.54F;
        }
        JfifHeader jfifHeader = jpegImage.getJfifData();
        if (jfifHeader != null) {
            float f = jfifHeader.getYDensity();
            if (jfifHeader.getDensityUnits() == 1)
                return f;
            if (jfifHeader.getDensityUnits() == 2)
                return f * 2.54F;
        }
        return 0.0F;
    }

    public static boolean isCmyk(JpegImage2 jpegImage) {
        return ( BitUtils.isEnabled() && jpegImage.getImageBuffer().getSampling() == 2);
    }

    public static boolean isYcck(JpegImage2 jpegImage) {
        return ( BitUtils.isEnabled() && jpegImage.getImageBuffer().getSampling() == 3);
    }
}
