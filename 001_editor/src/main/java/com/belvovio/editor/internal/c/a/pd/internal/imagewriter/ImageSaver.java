/*
 * Writes a complete JPEG stream: SOI, an optional JFIF segment, the EXIF data, Adobe and ICC
 * segments chosen by param.getSubsampling(), the pixel scans, then EOI. Resolution from the
 * options goes into EXIF when EXIF data is given and into JFIF otherwise. Pixels go either
 * straight to a ScanWriter or through a ScanEncoder stage, optionally behind a ColorReplaceFilter,
 * that ends in the same ScanWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorReplaceFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exif2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.imagestream.ImageStreamAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.IccProfileSegments;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;

class ImageSaver {

    /**
     * param must not be null; jfif and exifData may be. image is cast to JpegImage2 for the mode
     * checks, so it must be one.
     */
    public static void saveImage(RasterImage2 image, Stream destination, JfifHeader jfif, TiffFrame2 exifData, JpegOptions2 param) {
        final JpegByteWriter imageWriter = new JpegByteWriter(destination);
        JpegImage2.writeSoi(imageWriter);

        // With EXIF data, each resolution becomes a rational over 1 and the unit is set to 2,
        // inches in TIFF terms; without it, the values go into JFIF density, creating a header if
        // none was passed.
        if (param.getResolution() != null) {
            if (exifData != null) {
                exifData.setXResolution(new Rational2(TypeHelper.approximateNumerator(Double.valueOf(param.getResolution().getX()), 14), 1L));
                exifData.setYResolution(new Rational2(TypeHelper.approximateNumerator(Double.valueOf(param.getResolution().getY()), 14), 1L));
                exifData.setResolutionUnit(2);
            } else {

                if (jfif == null) {
                    jfif = new JfifHeader();
                }

                jfif.setXDensity(TypeHelper.approximateDenominator(Double.valueOf(param.getResolution().getX()), 14));
                jfif.setYDensity(TypeHelper.approximateDenominator(Double.valueOf(param.getResolution().getY()), 14));
            }
        }

        // With no header passed and no resolution set, the stream gets no JFIF segment at all.
        if (jfif != null) {
            JfifHeader.write(jfif, imageWriter);
        }

        JpegImage2.writeExif(imageWriter, exifData);
        // Subsampling 3 is the CMYK case: the chroma-table profile, or a generated CMYK profile
        // when none is set, is written as ICC segments, then an Adobe marker with transform 2,
        // which the Adobe APP14 convention reads as YCCK. The profile stream is then stored back
        // as the chroma table.
        if (param.getSubsampling() == 3) {
            final Stream cmykProfile = (param.getChromaTable() != null) ? param.getChromaTable().getStream() : IccProfiles.createCmykProfile().getStream();
            IccProfileSegments.writeProfileSegments(cmykProfile, destination);
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 2);

            AdobeMarker.write(destination, adobeMarker);
            param.setChromaTable(new ImageStreamAdapter(cmykProfile));


            if (param.getLumaTable() == null) {
                param.setColorProfile(IccProfiles.createSrgbProfile());

            }
        }

        // Subsampling 4 writes only an Adobe marker, with transform 0 meaning no color transform,
        // and no ICC profile.
        if (param.getSubsampling() == 4) {
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 0);

            AdobeMarker.write(destination, adobeMarker);
        }
        final RenderSettings settings = new RenderSettings();
        // The color type derived from subsampling is shared by the encoder, the scan writer and
        // the render settings.
        final ColorType3 imageColorType = JpegImage2.colorTypeFor(param.getSubsampling());
        final JpegEncoder encoder = new JpegEncoder(image.getFrameSource().getFrameHandler(),
                param, imageWriter, imageColorType);
        final ScanWriter scanWriter = new ScanWriter(imageWriter, param, image, imageColorType, encoder);
        settings.setTransform(imageColorType);
        Object palette = null;

        // ARGB and CMYK modes both use ArgbPixelEncoder, differing only in color type; other
        // images get whatever ScanEncoder.createStage builds for param. Each ends in scanWriter.
        ScanEncoder scanEncoder = null;
        if (EncodedImageWriter.isArgbMode((JpegImage2) image)) {
            scanEncoder = new ArgbPixelEncoder(scanWriter, ColorType3.argb());
        } else if (EncodedImageWriter.isCmykMode((JpegImage2) image)) {
            scanEncoder = new ArgbPixelEncoder(scanWriter, ColorType3.cmyk());
        } else {
            scanEncoder = ScanEncoder.createStage(scanWriter, param);
        }


        // A supported image with no palette, outside the CMYK case, skips scanEncoder and streams
        // pixels straight to scanWriter with settings copied from the image. Otherwise an image
        // with alpha goes through a ColorReplaceFilter built from its palette index and background
        // color before reaching scanEncoder, and any other image goes to scanEncoder directly.
        if (image.isSupported() && image.getPalette() == null && param.getSubsampling() != 3) {
            settings.setFilter(null);
            settings.setEncoder(image.getColorMode());
            settings.setTransform(image.getBitsPerPixel());
            settings.setDpiX(image.getResolution());
            settings.setPalette(image.getColorSpace());
            // Set to the row width times the sample count of the transform just set, for example
            // 100 pixels with 3 samples gives 300.
            settings.setDpiY(image.getWidth() * settings.getTransform().getSampleCount());
            image.savePixelsWithSettings(image.getFrameSource().getFrameHandler(), settings, scanWriter);
        } else if (image.hasAlpha()) {
            final ColorReplaceFilter filter = new ColorReplaceFilter(image.getPaletteIndex(), image.getBackgroundColor(), scanEncoder);
            image.writeFilteredPixels(image.getFrameSource().getFrameHandler(), filter);
        } else {
            image.writeFilteredPixels(image.getFrameSource().getFrameHandler(), scanEncoder);
        }
        // EOI is written only after all pixels have been sent.
        JpegImage2.writeEoi(imageWriter);
    }

}
