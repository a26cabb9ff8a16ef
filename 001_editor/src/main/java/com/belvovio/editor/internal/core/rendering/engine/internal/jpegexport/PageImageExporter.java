/*
 * Writes a full JPEG stream for a render context: the start marker, an optional JFIF header, an
 * EXIF block from the TIFF directory, ICC and Adobe markers chosen by options.getSampling(), the
 * scan data and the end marker. When options.getWhitePoint() is set, its X and Y values become
 * TIFF resolution if a directory is given, and JFIF density otherwise. Scan data takes one of
 * three paths: a ready context encodes straight through a ScanEncoder, a paletted one goes through
 * a ValueReplaceFilter, and any other is processed by the JpegFilter chosen below.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.jpegexport;

import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.core.rendering.engine.internal.imaging.RectI2;
import com.belvovio.editor.internal.core.rendering.engine.internal.imaging.RenderContext2;
import com.belvovio.editor.internal.imaging.ValueReplaceFilter;
import com.belvovio.editor.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.jpeg.IccProfileWriter;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegFilter;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.jpeg.JpegSegmentWriter;
import com.belvovio.editor.internal.jpeg.ScanEncoder;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;
import com.belvovio.editor.internal.core.rendering.engine.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.JpegEncoder;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class PageImageExporter {

    /**
     * Segments are appended in a fixed order, with the start marker first and the end marker last.
     * For sampling 3 the options object is changed in place, so callers see the new ICC and color
     * profiles after the call. context must be a JpegImage2, or the casts below throw
     * ClassCastException.
     */
    public static void writeImage(RenderContext2 context, Stream stream, JfifHeader jfif, TiffDirectoryWriter tiff, PngSaveOptions options) {
        JpegSegmentWriter writer = new JpegSegmentWriter(stream);
        JpegImage2.writeSoi(writer);

        if (options.getWhitePoint() != null) {
            if (tiff != null){
                tiff.setXResolution(new LongRational(TypeConverter.toLongRational(options.getWhitePoint().getX(), 14), 1L));
                tiff.setYResolution(new LongRational(TypeConverter.toLongRational(options.getWhitePoint().getY(), 14), 1L));
                tiff.setResolutionUnit(2);
            }
            else {
                // A JFIF header is created here when none was passed, so density is still written
                // when the caller supplied neither a header nor a directory.
                if (jfif == null)
                    jfif = new JfifHeader();

                jfif.setXDensity(TypeConverter.toDensity(options.getWhitePoint().getX(), 14));
                jfif.setYDensity(TypeConverter.toDensity(options.getWhitePoint().getY(), 14));
            }
        }

        if (jfif != null) {
            JfifHeader.writeHeader(jfif, writer);
        }

        JpegImage2.writeExif(writer, tiff);

        if (options.getSampling() == 3) {
            // Color type 3: embed the ICC profile and an Adobe marker with transform 2
            Stream profile = options.getChromaTable() != null ? options.getChromaTable().getStream() : IccProfileLoader.loadRswopProfile().getStream();
            IccProfileWriter.writeChunks(profile, stream);
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 2);
            AdobeMarker.write(stream, adobeMarker);
            // Only sampling 3 records the embedded profile back on options. sRGB becomes the color
            // profile only when options has no luma table.
            options.setIccProfile(new StreamWrapper(profile));
            if (options.getLumaTable() == null)
                options.setColorProfile(IccProfileLoader.loadSrgbProfile());
        }

        if (options.getSampling() == 4) {
            // Color type 4: Adobe marker with transform 0
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 0);
            AdobeMarker.write(stream, adobeMarker);
        }

        RectI2 area = new RectI2();
        PixelFormat2 format = JpegImage2.toColorType(options.getSampling());

        JpegEncoder jpegEncoder = new JpegEncoder(context.getBounds().getArea(), options, writer, format);
        ScanEncoder scanEncoder = new ScanEncoder(writer, options, context, format, jpegEncoder);

        area.setPixelFormat(format);

        JpegFilter jpgFilter = null;
        // CMYK and YCCK sources get a ScanRowEncoder fixed to that pixel format. Every other
        // source uses the encoder that JpegFilter builds from options.
        if (ImageCache.isCmyk((JpegImage2) context)) {
            jpgFilter = new ScanRowEncoder(scanEncoder, PixelFormat2.cmyk());
        } else if (ImageCache.isYcck((JpegImage2) context)) {
            jpgFilter = new ScanRowEncoder(scanEncoder, PixelFormat2.ycck());
        } else {
            jpgFilter = JpegFilter.createEncoder(scanEncoder, options);
        }

        // Sampling 3 is kept off the direct path so that its rows go through jpgFilter. Otherwise
        // a ready context hands its data to scanEncoder, and jpgFilter goes unused.
        if (context.isReady() && options.getSampling() != 3) {
            area.setSource(null);
            area.setColorMap(context.getColorMap());
            area.setWidth(context.getDepth());
            area.setPalette(context.getPalette());
            area.setHeight(context.getWidth() * area.getPixelFormat().getChannelCount());
            context.encode(context.getBounds().getArea(), area, scanEncoder);
        } else if (context.isPaletted()) {
            // Palette indices pass through a ValueReplaceFilter, built from the palette size and
            // background RGB, before they reach jpgFilter.
            ValueReplaceFilter replacing = new ValueReplaceFilter(context.getPaletteSize(), context.getBackgroundRgb(), jpgFilter);
            context.process(context.getBounds().getArea(), replacing);
        } else {
            context.process(context.getBounds().getArea(), jpgFilter);
        }

        JpegImage2.writeEoi(writer);

    }

}
