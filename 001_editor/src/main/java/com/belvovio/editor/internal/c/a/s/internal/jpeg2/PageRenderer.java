/*
 * Encodes a raster image into a marker-based stream. renderPage writes the start marker, then
 * resolution and metadata segments, then an optional ICC profile and Adobe marker chosen by
 * channel count, then the pixel data, then the end marker. The restart-interval setting selects
 * one of three renderers: a multi-pass path using JpegEncoder and ScanProcessor, a single-pass
 * path using PngEncoder and CoefficientDecoder, or a path driven by a ContextModel and
 * PacketEncoder. Each renderer feeds rows in one of two ways: raw bytes are copied when the
 * image's bits per pixel already match the target format, and otherwise rows pass through a
 * consumer chain built around createFilter.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.pixels3.AlphaBlendPainter;
import com.belvovio.editor.internal.pixels3.ColorReplacer;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.InterlacedRowDecoder;
import com.belvovio.editor.internal.pixels3.InterlacedRowProcessor;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.SafeStream;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.codec.CoefficientDecoder;
import com.belvovio.editor.internal.c.a.s.internal.codec.ContextModel;
import com.belvovio.editor.internal.c.a.s.internal.codec.IccProfile;
import com.belvovio.editor.internal.c.a.s.internal.codec.PacketEncoder;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.AdobeMarker;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanProcessor;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.PngEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.colorconversion.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion.PixelConverter;
import com.belvovio.editor.internal.c.a.s.internal.histogram.QuantizationTables;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.resource.StreamReleaser;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds only static methods and no fields, so no state is shared between calls.
 */
public class PageRenderer
{
    /**
     * Requires non-null settings and frame, because both are dereferenced before any null check
     * that would guard them. The MarkerWriter wraps the caller's stream and is released in the
     * finally block whether rendering returns or throws.
     */
    public static void renderPage(RasterImage2 image, SeekableStream stream, JfifHeader jfif, TiffWriter tiff, XmpDocument xmp, EncoderSettings settings, Rectangle2 frame)
    {
        MarkerWriter writer = new MarkerWriter(stream);
        try
        {
            JpegImage2.writeStartOfImage(writer);

            // Resolution comes from the quality's X and Y offsets. It goes into the TIFF block
            // when one is supplied. Otherwise it goes into a JFIF header, which is created here if
            // the caller passed none, so density is still written.
            if (settings.getQuality() != null)
            {
                if (tiff != null)
                {
                    tiff.setXResolution(new Rational3(TypeHelper.toUnsignedLong(settings.getQuality().getOffsetX(), 14), 1L));
                    tiff.setYResolution(new Rational3(TypeHelper.toUnsignedLong(settings.getQuality().getOffsetY(), 14), 1L));
                    // The resolution unit is set to 2 only on the TIFF path; the JFIF header gets
                    // densities alone.
                    tiff.setResolutionUnit(2);
                }
                else
                {
                    if (jfif == null) jfif = new JfifHeader();
                    jfif.setXDensity(TypeHelper.toShort(settings.getQuality().getOffsetX(), 14));
                    jfif.setYDensity(TypeHelper.toShort(settings.getQuality().getOffsetY(), 14));
                }
            }

            // jfif can still be null here only when no quality was set and the caller passed none;
            // in that case no JFIF segment is written.
            if (jfif != null)
            {
                JfifHeader.write(jfif, writer);
            }

            // The EXIF and XMP writers are called even when tiff or xmp is null.
            JpegImage2.writeExif(writer, tiff);
            JpegImage2.writeXmp(writer, xmp);

            if (settings != null)
                if (!StringHelper.isNullOrEmpty(settings.getLabel()))
                    JpegImage2.writeComment(writer, settings.getLabel());

            // Channel count decides the extra markers. With 2 channels nothing is added. With 3,
            // ICC chunks are written plus an Adobe marker with transform 2. With 4, only an Adobe
            // marker with transform 0 is written. Any other count adds nothing.
            if (settings.getChannels() == 2)
            {
            }
            else if (settings.getChannels() == 3)
            {
                // This first choice only picks which cached stream to lock: the mask's node, or
                // the CMYK profile's node when there is no mask.
                SeekableStream profile = settings.getMask() != null ? settings.getMask().getNode() : IccProfiles.loadCmykProfile().getNode();
                // acquire is paired with release in the finally block, so the cache entry is
                // returned even if writing the chunks throws.
                SafeStream syncProfile = StreamCache.getInstance().acquire(profile);
                try
                {
                    synchronized (syncProfile.getSyncRoot())
                    {
                        // The profile is chosen again inside the lock, and it can now come from a
                        // JpegImage2 preview. So the stream written may differ from the one whose
                        // sync root is held.
                        profile = settings.getMask() != null
                            ? settings.getMask().getNode()
                            : ((TypeHelper.asType(image, JpegImage2.class) != null)
                            && (((JpegImage2) TypeHelper.asType(image, JpegImage2.class)).getPreview() != null)
                                ? ((JpegImage2) TypeHelper.asType(image, JpegImage2.class)).getPreview().getNode()
                                : IccProfiles.loadCmykProfile().getNode());
                        IccProfile.writeIccChunks(profile, stream);

                        AdobeMarker marker = new AdobeMarker();
                        marker.setVersion(100);
                        marker.setFlags0(0);
                        marker.setFlags1(0);
                        marker.setTransform((byte)2);
                        AdobeMarker.writeAdobeMarker(stream, marker);

                        // Storing the chosen profile back as the mask means a later call with the
                        // same settings takes the mask branch and skips the preview lookup. A
                        // missing source profile defaults to sRGB.
                        settings.setMask(new ValueHolder(profile));
                        if (settings.getSource() == null)
                        {
                            settings.setSource(IccProfiles.loadSrgbProfile());
                        }
                    }
                }
                finally
                {
                    StreamCache.getInstance().release(syncProfile);
                }
            }
            else if (settings.getChannels() == 4)
            {
                AdobeMarker marker = new AdobeMarker();
                marker.setVersion(100);
                marker.setFlags0(0);
                marker.setFlags1(0);
                marker.setTransform((byte)0);
                AdobeMarker.writeAdobeMarker(stream, marker);
            }

            // Restart interval 0 or 1 selects the multi-pass renderer, 2 the direct renderer, and
            // 3 the raster renderer. Any other value throws before the end marker is written.
            switch (settings.getRestartInterval())
            {
                case 0:
                case 1:
                {
                    // Each renderer receives its own copy of frame, so the caller's rectangle is
                    // not shared with the renderer.
                    renderTiled(image, settings, writer, frame.copy());
                    break;
                }
                case 2:
                {
                    renderDirect(image, settings, writer, frame.copy());
                    break;
                }
                case 3:
                {
                    renderRaster(image, settings, writer, frame.copy());
                    break;
                }
                default:
                {
                    throw new ArgumentException();
                }
            }

            // The end marker is written only when rendering completes; an exception skips it, but
            // the finally block still releases the writer.
            JpegImage2.writeEndOfImage(writer);
        }
        finally
        {
            StreamReleaser.release(writer);
        }
    }

    /**
     * Encodes the image once per pass and carries each pass's results into the next. The pass that
     * reports mode 2 yields quantization tables, a pass reporting 0 yields encoder segments, and a
     * pass reporting 1 ends the loop. If the processor echoes the pass it was given, a normal run
     * is 2 then 1, two passes, and a high-precision run is 2, 0, 1, three passes.
     */
    private static void renderTiled(RasterImage2 image, EncoderSettings settings, MarkerWriter writer, Rectangle2 frame)
    {
        RenderSettings renderSettings = new RenderSettings();
        // The precision is masked with 255, so only its low byte, read as 0 to 255, selects the
        // DCT pixel format.
        PixelFormat2 palette = JpegImage2.getDctPixelFormat(settings.getChannels(), settings.getPrecision() & 255);

        // The encoder works in frame-relative coordinates: the origin is 0,0 and the size is the
        // frame's, e.g. a frame at (50,20) of 640×480 becomes (0,0) 640×480.
        Rectangle2 bounds = new Rectangle2(0, 0, frame.getWidth(), frame.getHeight());
        List segments = null;
        QuantizationTables tables = null;
        // Starts at 2 so the first pass produces the tables that later passes need.
        int pass = 2;
        // Kept outside the loop so one converter serves every pass; it is reset once after all
        // passes.
        ColorConverter2 target = null;
        boolean run = true;
        try
        {
            // Renders the image once per pass until the scan processor reports the final pass.
            while (run)
            {
                // A fresh encoder is built each pass. It gets the segments from a pass-0 run, and
                // these stay null until such a pass has finished.
                JpegEncoder encoder = new JpegEncoder(bounds.copy(), settings, writer, palette, pass, segments);
                try
                {
                    ScanProcessor processor = new ScanProcessor(writer, settings, bounds.copy(), palette, encoder, pass, tables);
                    renderSettings.setPalette(palette);
                    // Only the overlap of the image and the frame is read. When they do not
                    // overlap, no rows are fed, but processLines still runs for the pass.
                    Rectangle2 clip = Rectangle2.intersect(image.getBounds(), frame.copy()).copy();
                    if (clip.getWidth() > 0 && clip.getHeight() > 0)
                    {
                        // Fast path: when the image surface is ready and the target format's bits
                        // per pixel equal the image's, bytes are copied raw and no colour
                        // conversion happens.
                        if (image.isSurfaceReady() && renderSettings.getPalette().getBitsPerPixel() == image.createPixelSettings().getBitsPerPixel())
                        {
                            renderSettings.setReader((Palette) null);
                            renderSettings.setCodec(image.getMetadataSink());
                            renderSettings.setWidth(image.getBitDepth());
                            renderSettings.setWriter(image.getSourceFormat());
                            // The height field is set to frame width times channel count, e.g. 640
                            // × 3 = 1920.
                            renderSettings.setHeight(frame.getWidth() * renderSettings.getPalette().getChannelCount());

                            InterlacedRowDecoder target2 = new InterlacedRowDecoder(image, renderSettings, frame.copy(), processor);
                            try
                            {
                                image.writeRawRegion(clip.copy(), clip.copy(), renderSettings, target2);
                            }
                            finally
                            {
                                if (target2 != null) target2.dispose();
                            }
                        }
                        else
                        {
                            // The converter is created on the first slow-path pass and afterwards
                            // only retargeted to that pass's new ScanProcessor.
                            if (target == null)
                            {
                                target = createFilter(processor, image, settings);
                            }
                            else
                            {
                                target.setTransform(processor);
                            }

                            InterlacedRowProcessor processor2 = new InterlacedRowProcessor(image, frame.copy(), target, image.getOptions());
                            try
                            {
                                RowConsumer processor3 = processor2;
                                // Here ColorReplacer is added whenever regions are supported. The
                                // other two renderers also require the image to be read-only.
                                if (image.supportsRegions())
                                {
                                    processor3 = new ColorReplacer(image.getDefaultPixelFormat().toArgb(), image.getAlphaFormat().toArgb(), processor3);
                                }
                                // Each wrapper takes the previous consumer as its downstream, and
                                // renderRows is given the outermost one. When both conditions
                                // hold, rows go to AlphaBlendPainter, whose downstream is
                                // ColorReplacer, whose downstream is the row processor.
                                if (image.supportsCaching() && settings.isEnabled())
                                {
                                    processor3 = new AlphaBlendPainter(
                                        Color2.getWhite().toArgb(),
                                        processor3);
                                }

                                image.renderRows(clip.copy(), processor3);
                            }
                            finally
                            {
                                if (processor2 != null) processor2.dispose();
                            }
                        }
                    }

                    if (processor != null)
                    {
                        // Flushes the pass, then replaces pass with the mode the processor
                        // reports. The branches below therefore act on that mode, not on the value
                        // passed in.
                        processor.processLines(true);
                        pass = processor.getMode();
                    }

                    // After the table-gathering pass, high-precision settings detour through pass
                    // 0 to collect segments; other settings go straight to pass 1.
                    if (pass == 2)
                    {
                        tables = processor.getState();
                        pass = JpegEncoder.isHighPrecision(settings) ? 0 : 1;
                    }
                    else if (pass == 0)
                    {
                        segments = encoder.getSegments();
                        pass = 1;
                    }
                    else if (pass == 1)
                    {
                        // If the reported mode is neither 0, 1 nor 2, none of these branches runs
                        // and the loop repeats with that mode.
                        run = false;
                    }
                }
                finally
                {
                    // The encoder is disposed after every pass, including one that throws.
                    if (encoder != null) encoder.dispose();
                }
            }
        }
        finally
        {
            if (target != null) target.reset();
        }
    }

    /**
     * Single-pass renderer. Unlike renderTiled, it passes the precision unmasked to
     * getLosslessPixelFormat, builds one encoder and processor, and needs no loop.
     */
    private static void renderDirect(RasterImage2 image, EncoderSettings settings, MarkerWriter writer, Rectangle2 frame)
    {
        RenderSettings renderSettings = new RenderSettings();
        PixelFormat2 palette = JpegImage2.getLosslessPixelFormat(settings.getChannels(), settings.getPrecision());

        // Frame-relative bounds, as in renderTiled: origin 0,0 with the frame's size.
        Rectangle2 bounds = new Rectangle2(0, 0, frame.getWidth(), frame.getHeight());
        PngEncoder encoder = new PngEncoder(bounds.copy(), settings, writer);
        try
        {
            CoefficientDecoder processor = new CoefficientDecoder(writer, palette, encoder);
            renderSettings.setPalette(palette);

            Rectangle2 clip = Rectangle2.intersect(image.getBounds(), frame.copy()).copy();
            if (clip.getWidth() > 0 && clip.getHeight() > 0)
            {
                if (image.isSurfaceReady() && renderSettings.getPalette().getBitsPerPixel() == image.createPixelSettings().getBitsPerPixel())
                {
                    renderSettings.setReader((Palette) null);
                    renderSettings.setCodec(image.getMetadataSink());
                    renderSettings.setWidth(image.getBitDepth());
                    renderSettings.setWriter(image.getSourceFormat());
                    renderSettings.setHeight(frame.getWidth() * renderSettings.getPalette().getChannelCount());

                    InterlacedRowDecoder target = new InterlacedRowDecoder(image, renderSettings, frame.copy(), processor);
                    try
                    {
                        image.writeRawRegion(clip.copy(), clip.copy(), renderSettings, target);
                    }
                    finally
                    {
                        if (target != null) target.dispose();
                    }
                }
                else
                {
                    // A new converter is created for this single pass and reset in the same
                    // finally block that disposes the row processor.
                    ColorConverter2 target = createFilter(processor, image, settings);
                    InterlacedRowProcessor processor2 = new InterlacedRowProcessor(image, frame.copy(), target, image.getOptions());
                    try
                    {
                        RowConsumer processor3 = processor2;
                        // ColorReplacer is added only when the image supports regions and is
                        // read-only.
                        if (image.supportsRegions() && image.isReadOnly())
                        {
                            processor3 = new ColorReplacer(image.getDefaultPixelFormat().toArgb(), image.getAlphaFormat().toArgb(), processor3);
                        }
                        if (image.supportsCaching() && settings.isEnabled())
                        {
                            processor3 = new AlphaBlendPainter(
                                Color2.getWhite().toArgb(),
                                processor3);
                        }

                        image.renderRows(clip.copy(), processor3);
                    }
                    finally
                    {
                        if (processor2 != null) processor2.dispose();
                        if (target != null) target.reset();
                    }
                }
            }
        }
        finally
        {
            // The encoder is disposed even when the clip is empty and no rows were fed.
            if (encoder != null) encoder.dispose();
        }
    }

    /**
     * Unlike the other renderers, the bounds here are the clipped overlap of image and frame, not
     * a frame-sized rectangle at the origin. So the model's width and height describe only the
     * visible part. An empty overlap still builds and prepares the model and processor but feeds
     * no rows.
     */
    private static void renderRaster(RasterImage2 image, EncoderSettings settings, MarkerWriter writer, Rectangle2 frame)
    {
        PixelFormat2 palette = JpegImage2.getJpegLsPixelFormat(settings.getChannels(), settings.getPrecision());
        Rectangle2 bounds = Rectangle2.intersect(image.getBounds(), frame.copy()).copy();
        ContextModel model = new ContextModel();
        model.setWidth(bounds.getWidth());
        model.setHeight(bounds.getHeight());
        model.setRowStart(settings.getRowStart());
        model.setRowEnd(settings.getRowEnd());
        model.setProgress(settings.getProgress());
        model.setPrecision(settings.getPrecision() & 255);
        model.setComponentCount(palette.getChannelCount());
        // Per-component values are copied from settings, or default to 1 when the settings array
        // is null. A non-null array must hold at least getComponentCount() entries. For example,
        // with 3 components and a null table array, tableData becomes {1,1,1}.
        byte[] t1 = settings.getBuffer();
        byte[] t2 = settings.getTableData();
        byte[] buffer = new byte[model.getComponentCount()];
        byte[] tableData = new byte[model.getComponentCount()];
        for (int i = 0; i < model.getComponentCount(); i++)
        {
            buffer[i] = t1 == null ? (byte)(1) : t1[i];
            tableData[i] = t2 == null ? (byte)(1) : t2[i];
        }
        model.setBuffer(buffer);
        model.setTableData(tableData);
        // prepare runs after every setter, so the model is fully configured before PacketEncoder
        // receives it.
        model.prepare();

        PacketEncoder processor = new PacketEncoder(writer, model);
        RenderSettings renderSettings = new RenderSettings();
        renderSettings.setPalette(palette);

        if (bounds.getWidth() > 0 && bounds.getHeight() > 0)
        {
            if (image.isSurfaceReady() && renderSettings.getPalette().getBitsPerPixel() == image.createPixelSettings().getBitsPerPixel())
            {
                renderSettings.setReader((Palette) null);
                renderSettings.setCodec(image.getMetadataSink());
                renderSettings.setWidth(image.getBitDepth());
                renderSettings.setWriter(image.getSourceFormat());
                renderSettings.setHeight(frame.getWidth() * renderSettings.getPalette().getChannelCount());

                InterlacedRowDecoder target = new InterlacedRowDecoder(image, renderSettings, frame.copy(), processor);
                try
                {
                    // The clipped bounds serve as both the source region and the destination
                    // region.
                    image.writeRawRegion(bounds.copy(), bounds.copy(), renderSettings, target);
                }
                finally
                {
                    if (target != null) target.dispose();
                }
            }
            else
            {
                ColorConverter2 target = createFilter(processor, image, settings);
                InterlacedRowProcessor processor2 = new InterlacedRowProcessor(image, frame.copy(), target, image.getOptions());
                try
                {
                    RowConsumer processor3 = processor2;
                    if (image.supportsRegions() && image.isReadOnly())
                    {
                        processor3 = new ColorReplacer(image.getDefaultPixelFormat().toArgb(), image.getAlphaFormat().toArgb(), processor3);
                    }
                    if (image.supportsCaching() && settings.isEnabled())
                    {
                        processor3 = new AlphaBlendPainter(
                            Color2.getWhite().toArgb(),
                            processor3);
                    }

                    image.renderRows(bounds.copy(), processor3);
                }
                finally
                {
                    if (processor2 != null) processor2.dispose();
                    // The converter is reset in the same finally block as the row processor's
                    // disposal, so it is released even if renderRows throws.
                    if (target != null) target.reset();
                }
            }
        }
    }

    /**
     * Casts image to JpegImage2, so it must be one. With CodecRegistry available, a surface with 2
     * channels gets a CMYK 32bpp converter and one with 3 gets a YCCK converter. Every other case,
     * including an unavailable registry, falls back to ColorConverter2.create.
     */
    private static ColorConverter2 createFilter(RawRowSink writer, RasterImage2 image, EncoderSettings settings)
    {
        if (isModeTwo(((JpegImage2) image).getSurface()))
        {
            return new PixelConverter(writer, PixelFormat2.getCmyk32Bpp());
        }
        else
        {
            if (isModeThree(((JpegImage2) image).getSurface()))
            {
                return new PixelConverter(writer, PixelFormat2.getYcck());
            }
            else
            {
                return ColorConverter2.create(writer, settings);
            }
        }
    }

    /**
     * True only when CodecRegistry is available and the settings report exactly 2 channels.
     */
    public static boolean isModeTwo(EncoderSettings settings)
    {
        return CodecRegistry.isAvailable() && settings.getChannels() == 2;
    }

    /**
     * True only when CodecRegistry is available and the settings report exactly 3 channels.
     */
    public static boolean isModeThree(EncoderSettings settings)
    {
        return CodecRegistry.isAvailable() && settings.getChannels() == 3;
    }
}
