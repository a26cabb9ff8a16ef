/*
 * Writes a raster image as a JPEG stream in a fixed order: start marker, density in EXIF or JFIF,
 * metadata, colour-mode-specific ICC and Adobe markers, pixel data by one of three routes, and
 * finally the end marker. Segments are emitted as the calls run, so reordering steps reorders
 * markers in the output. For colour mode 3 the caller's export options object is changed, so
 * afterwards it holds a new source and possibly an RGB profile.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegEncoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.AdobeMarker;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegEncoderBase;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegWriteContext;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.ColorMap2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.PaletteIndexRemapper;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ImageSaver {
    /**
     * image is cast to JpegImage2 below, so any other RasterImage3 type fails with
     * ClassCastException.
     */
    public static void save(RasterImage3 image, Stream jpegStream, JfifHeader jfifHeader, ExifWriter exifWriter, JpegOptions2 exportOptions) {
        JpegStreamWriter writer = new JpegStreamWriter(jpegStream);
        JpegImage2.writeStart(writer);
        if (exportOptions.getDensity() != null) {
            // With an EXIF writer, density goes only into EXIF resolution tags as x/1 rationals
            // and no JFIF header is created here; otherwise a JFIF header is made if missing and
            // given the densities as shorts.
            if (exifWriter != null) {
                exifWriter.setXResolution(new UnsignedRational(TypeHelper.toLong(exportOptions.getDensity().getX()), 1L));
                exifWriter.setYResolution(new UnsignedRational(TypeHelper.toLong(exportOptions.getDensity().getY()), 1L));
                exifWriter.setResolutionUnit(2);
            } else {
                if (jfifHeader == null)
                    jfifHeader = new JfifHeader();
                jfifHeader.setXDensity(TypeHelper.toShort(exportOptions.getDensity().getX()));
                jfifHeader.setYDensity(TypeHelper.toShort(exportOptions.getDensity().getY()));
            }
        }
        if (jfifHeader != null) {
            JfifHeader.write(jfifHeader, writer);
        }
        JpegImage2.writeMetadata(writer, exifWriter);
        // CMYK output embeds its ICC profile and an Adobe marker
        if (exportOptions.getColorMode() == 3) {
            // A custom CMYK profile takes precedence; the chosen stream is first written as ICC
            // chunks and then wrapped as the export source.
            Stream input;
            if (exportOptions.getCmykProfile() != null) {
                input = exportOptions.getCmykProfile().getStream();
            }
            else {
                input = ColorProfiles.loadRswopProfile().getStream();
            }
            // ICC chunks and Adobe markers are written straight to jpegStream rather than through
            // writer.
            IccProfile.writeIccChunks(input, jpegStream);
            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            marker.setTransform((byte)2);
            AdobeMarker.write(jpegStream, marker);
            exportOptions.setSource(new StreamSource2(input));
            // Fills in the RGB profile only when the caller left it unset.
            if (exportOptions.getRgbProfile() == null)
                exportOptions.setRgbProfile(ColorProfiles.loadSystemProfile());
        }
        // Colour mode 4 gets an Adobe marker with transform 0 but no ICC profile.
        if (exportOptions.getColorMode() == 4)
        {
            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            marker.setTransform((byte)0);
            AdobeMarker.write(jpegStream, marker);
        }
        RawDataSettings2 settings = new RawDataSettings2();

        PixelFormat2 colorType = JpegImage2.getColorType(exportOptions.getColorMode());
        JpegEncoder encoder = new JpegEncoder(image.getLayerSet().getLayerIndex(), exportOptions, writer, colorType);
        JpegWriteContext context = new JpegWriteContext(writer, exportOptions, image, colorType, encoder);
        settings.setColorModel(colorType);

        JpegEncoderBase pixelLoader = null;
        // Picks the loader for the indexed and encoded routes; the raw-data route below writes to
        // the context and never uses it.
        if (JpegImageWriter.isCmykMode((JpegImage2)image)) {
            pixelLoader = new ArgbByteWriter(context, PixelFormat2.getCmyk());
        } else if (JpegImageWriter.isYcckMode((JpegImage2)image)) {
            pixelLoader = new ArgbByteWriter(context, PixelFormat2.getYcck());
        } else {
            pixelLoader = JpegEncoderBase.create(context, exportOptions);
        }

        // Mode 3 always bypasses raw data. Row bytes are width times channel count, so 100 pixels
        // with 3 channels give 300.
        if (image.supportsRawData() && (exportOptions.getColorMode() != 3)) {
            settings.setColorMap((ColorMap2) null);
            settings.setColorMap(image.getColorMap());
            settings.setBitsPerPixel(image.getBitsPerPixel());
            settings.setPalette(image.getPalette());
            settings.setRowBytes(image.getWidth() * settings.getColorModel().getChannelCount());
            image.writeRawData(image.getLayerSet().getLayerIndex(), settings, context);
        } else if (image.isIndexed()) {
            // The remapper receives the layer count and transparent index and feeds the chosen
            // loader.
            PaletteIndexRemapper remapper = new PaletteIndexRemapper(image.getLayerCount(), image.getTransparentIndex(), pixelLoader);
            image.writeRemapped(image.getLayerSet().getLayerIndex(), remapper);
        } else {
            image.writeEncoded(image.getLayerSet().getLayerIndex(), pixelLoader);
        }
        // The end marker has to follow all pixel data.
        JpegImage2.writeEoi(writer);
    }
}
