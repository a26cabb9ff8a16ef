/*
 * Encodes a raster image, or a rectangular part of it, as a PNG stream. save runs the whole
 * sequence: createPixelState turns the options and the image's transparent and background colors
 * into a RasterImageSettings, writeHeaders emits the signature and every chunk that precedes the
 * pixels, writePixels converts and emits the pixel rows, and an end chunk closes the output. The
 * settings object is state shared by all these steps, and writeHeaders may clear its read-only
 * flag, so writePixels has to run after writeHeaders on the same settings. Color types 0, 2, 3, 4
 * and 6 choose the branches throughout, and the switches raise ArgumentOutOfRangeException for any
 * other value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.PaletteException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RawDataRowWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ReplaceColorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.GrayBackgroundChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundIndexChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PaletteChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.TerminationChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.TextChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.XmpChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ArgbToGrayAlphaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ArgbToGrayConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ArgbToIndexedConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ArgbToRgb24Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ArgbToRgba32Converter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.IntToByteConverter;
import com.belvovio.editor.internal.c.a.s.internal.png4.PngSignature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngColorType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class PngWriter {
    private PngWriter() {
    }

    /**
     * Chunks before the pixels go straight to the big-endian wrapper, pixel data goes through a
     * ChecksummedBlockStream layered on that same wrapper, and the end chunk is written to the
     * wrapper again once writePixels returns. The PartialStream around the caller's stream is
     * closed in the finally block even when a step throws.
     */
    public static void save(Stream2 stream, RasterImage4 image, PngOptions2 options, Rectangle2 bounds, boolean isSizeOnly, String password) {
        RasterImageSettings settings = createPixelState(options, image, bounds);

        PartialStream stream2 = new PartialStream(stream);
        try {
            BigEndianStream bigEndianStream = new BigEndianStream(stream2);

            writeHeaders(bigEndianStream, settings, password);

            ChecksummedBlockStream chunkStream = new ChecksummedBlockStream(bigEndianStream);
            writePixels(chunkStream, image, settings, bounds, isSizeOnly);

            TerminationChunk eof = new TerminationChunk();
            eof.write(bigEndianStream);
        } finally {
            stream2.close();
        }
    }

    /**
     * options.validate() runs before anything else, so invalid options fail here rather than after
     * some output has been written.
     */
    public static RasterImageSettings createPixelState(PngOptions2 options, RasterImage4 image, Rectangle2 bounds) {
        options.validate();
        RasterImageSettings settings = new RasterImageSettings(options);

        // The read-only flag records whether the image has a transparent color, and only then is
        // that color kept as the default transform matrix; writeHeaders later reads both to decide
        // on a tRNS chunk.
        settings.setReadOnly(image.hasTransparentColor());
        if (settings.isReadOnly()) {
            settings.setDefaultTransformMatrix(image.getTransparentColor());
        }

        // In the same way the interlaced flag records whether the image has a background color,
        // and writeHeaders uses it to decide on a bKGD chunk.
        settings.setInterlaced(image.hasBackgroundColor());
        if (settings.isInterlaced()) {
            settings.setTransformMatrix(image.getBackgroundColor());
        }

        // Width and height are widened to long as unsigned 32-bit values, so a width of -1 would
        // be stored as 4294967295 rather than as a negative number.
        settings.setBufferOffset(bounds.getWidth() & 0xffffffffL);
        settings.setDataLength(bounds.getHeight() & 0xffffffffL);
        return settings;
    }

    /**
     * Writes, in this order, the signature, the header, an optional XMP chunk, an optional text
     * chunk, the palette chunks for color type 3, an optional pHYs chunk, an optional tRNS chunk
     * for color types 0 and 2, and an optional bKGD chunk. All of these must come before the pixel
     * data that writePixels produces.
     */
    public static void writeHeaders(BigEndianStream stream, final RasterImageSettings pixelState, String password) {
        // Write PNG signature.
        byte[] signature = PngSignature.getSignature();
        stream.write(signature, 0, signature.length);

        // Write PNG header.
        HeaderChunk2 header = new HeaderChunk2(pixelState);
        header.write(stream);

        // Write XMP chunk.
        if (pixelState.getXmpData() != null) {
            XmpChunk xmp = new XmpChunk();
            xmp.setData(pixelState.getXmpData().toBytes());
            xmp.write(stream);
        }

        // A non-empty password string is parsed as a DateTimeValue and encoded, and the encoded
        // bytes become the data of a text chunk; a null or empty string writes no chunk.
        if (!StringUtils.isNullOrEmpty(password)) {
            DateTimeValue dateValue = DateTimeValue.fromString(password).encode();
            TextChunk textChunk = new TextChunk();
            textChunk.setData(dateValue.encode());
            textChunk.write(stream);
        }

        // Write palette
        if (pixelState.getColorType() == 3) {
            writePalette(stream, pixelState);
        }

        // Write pHYs chunk.
        if (pixelState.hasResolutionSettings()) {
            PhysicalDimensionsChunk physicalDimensionsChunk = new PhysicalDimensionsChunk();
            // Multiplying by 39.3701, the number of inches in a metre, turns a per-inch resolution
            // into the per-metre count that unit specifier 1 denotes in PNG; 72 per inch becomes
            // about 2835 per metre.
            physicalDimensionsChunk.setPixelsPerUnitX(NumberConverter2.toInt32(pixelState.getHorizontalResolution() * 39.3701d));
            physicalDimensionsChunk.setPixelsPerUnitY(NumberConverter2.toInt32(pixelState.getVerticalResolution() * 39.3701d));
            physicalDimensionsChunk.setUnitSpecifier(1);
            physicalDimensionsChunk.write(stream);
        }

        // Write tRNS chunk.
        if (pixelState.isReadOnly() && (pixelState.getColorType() == 0 || pixelState.getColorType() == 2)) {
            byte[] data = null;

            TransparencyChunk trns = new TransparencyChunk();

            // Only the red, green and blue bytes of the transparent color are used; its alpha byte
            // is ignored.
            int transparent = pixelState.getDefaultTransformMatrix().toArgb();
            byte red = (byte) ((transparent >> 16) & 0xFF);
            byte green = (byte) ((transparent >> 8) & 0xFF);
            byte blue = (byte) ((transparent >> 0) & 0xFF);
            if (pixelState.getColorType() == 0) {
                data = new byte[2]; // Just skip the first byte.
                // The gray sample is the integer mean of the three channels: red 30, green 60 and
                // blue 91 give 181 / 3 = 60.
                data[1] = (byte) (((red & 0xFF) + (green & 0xFF) + (blue & 0xFF)) / 3);
            }

            if (pixelState.getColorType() == 2) {
                data = new byte[6]; // Only the low bytes of the red, green and blue samples are set.
                data[1] = red;
                data[3] = green;
                data[5] = blue;
            }

            trns.setData(data);
            trns.write(stream);
        } else {
            // Clearing the flag here means writePixels skips the transparent-color filter whenever
            // no tRNS chunk was written, which covers color types 3, 4 and 6 as well as images
            // without a transparent color.
            pixelState.setReadOnly(false);
        }

        // Write bKGD chunk.
        if (pixelState.isInterlaced()) {
            BackgroundChunk backgroundColor;
            switch (pixelState.getColorType()) {
                case 0:
                case 4:
                    GrayBackgroundChunk solidBkgd = new GrayBackgroundChunk();

                    // Gray types 0 and 4 get the same integer channel mean used for tRNS, masked
                    // to 16 bits; a background of red 255, green 0 and blue 0 yields 85.
                    int backColor = pixelState.getTransformMatrix().toArgb();
                    byte red = (byte) ((backColor >> 16) & 0xFF);
                    byte green = (byte) ((backColor >> 8) & 0xFF);
                    byte blue = (byte) ((backColor >> 0) & 0xFF);
                    int average = ((red & 0xFF) + (green & 0xFF) + (blue & 0xFF)) / 3;
                    solidBkgd.setGray(average & 0xFFFF);
                    backgroundColor = solidBkgd;
                    break;
                case 2:
                case 6:
                    // RGB types 2 and 6 hand the full ARGB value to the chunk unchanged.
                    BackgroundColorChunk rgbBkgd = new BackgroundColorChunk();
                    rgbBkgd.setColor(pixelState.getTransformMatrix().toArgb());
                    backgroundColor = rgbBkgd;
                    break;
                case 3:
                    BackgroundIndexChunk idxBkgd = new BackgroundIndexChunk();

                    ColorPalette3 palette = pixelState.getPalette();
                    if (palette == null) {
                        throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE,
                                new PaletteException("You need to specify color palette."));
                    }

                    // For indexed images the background is stored as the palette index that
                    // getNearestColorIndex returns for the background color, not as the color
                    // itself.
                    int index = palette.getNearestColorIndex(pixelState.getTransformMatrix().toArgb());
                    idxBkgd.setPaletteIndex(index);
                    backgroundColor = idxBkgd;
                    break;
                default:
                    throw new ArgumentOutOfRangeException(
                            StringUtils.format("Unexpected color type: {0}",
                                    new Object[]{EnumBase.getName(PngColorType2.class, pixelState.getColorType())}));
            }

            backgroundColor.write(stream);
        }
    }

    /**
     * Pixels go through an InterlacedImageWriter over the given stream. When the image has raw
     * data and is set to use it, rows come from loadRawData in the target format; otherwise ARGB
     * pixels are loaded and converted by a converter chosen from the color type. In both paths
     * nothing is loaded when the image bounds and the requested bounds do not overlap, but the row
     * processor is still flushed and closed and writer.finish still runs, and writer.close runs in
     * the finally block even when conversion throws.
     */
    public static void writePixels(Stream2 stream, final RasterImage4 image, RasterImageSettings pixelState, Rectangle2 bounds, boolean isSizeOnly) {
        InterlacedImageWriter writer = new InterlacedImageWriter(stream, pixelState, isSizeOnly, image.getCacheFactory());
        try {
            // Find an intersection between the specified area and the image's bounding rectangle.
            Rectangle2 intersection = Rectangle2.intersect(image.getBounds(), bounds);

            // Write pixels into the specified stream.
            if (image.isRawDataAvailable() && image.getUseRawData()) {
                // Each color type maps to the raw pixel format with the matching sample layout,
                // and only type 3 also attaches the palette from the settings.
                RawDataSettings2 rawSettings = new RawDataSettings2();
                switch (pixelState.getColorType()) {
                    case 0:
                        rawSettings.setPixelDataFormat(PixelDataFormat.getGrayscale());
                        break;
                    case 4:
                        rawSettings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha());
                        break;
                    case 2:
                        rawSettings.setPixelDataFormat(PixelDataFormat.getRgb24BppPng());
                        break;
                    case 6:
                        rawSettings.setPixelDataFormat(PixelDataFormat.getRgba32Bpp());
                        break;
                    case 3:
                        rawSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                        rawSettings.setColorPalette(pixelState.getPalette());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }

                // The custom converter, the dithering method and the fallback index are copied
                // from the image's own raw settings.
                rawSettings.setCustomColorConverter(image.getRawDataSettings().getCustomColorConverter());
                rawSettings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
                rawSettings.setFallbackIndex(image.getRawDataSettings().getFallbackIndex());
                // The line size is the byte width of one row of the intersection: 100 pixels at 24
                // bits give 100 * 24 / 8 = 300 bytes, and at 8 bits they give 100 bytes; integer
                // division drops any partial byte.
                rawSettings.setLineSize(intersection.getWidth() * rawSettings.getPixelDataFormat().getBitsPerPixel() / 8);

                // Attach row conversion algorithm.
                RawDataRowWriter rowConversion = new RawDataRowWriter(image, rawSettings, bounds, writer, true);
                // Both this row writer and the windowed processor in the other branch receive the
                // requested bounds, while loading uses the intersection.
                try {
                    // Load data into the processor.
                    if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                        image.loadRawData(intersection, intersection, rawSettings, rowConversion);
                    }

                    // Flush all accumulated data.
                    rowConversion.flush();
                } finally {
                    rowConversion.close();
                }
            } else {
                // Attach pixels conversion algorithm.
                IntToByteConverter pixelConversion;
                // Each converter turns ARGB ints into the bytes of the chosen color type, and type
                // 3 also takes the palette from the settings.
                switch (pixelState.getColorType()) {
                    case 0:
                        pixelConversion = new ArgbToGrayConverter(writer);
                        break;
                    case 4:
                        pixelConversion = new ArgbToGrayAlphaConverter(writer);
                        break;
                    case 2:
                        pixelConversion = new ArgbToRgb24Converter(writer);
                        break;
                    case 6:
                        pixelConversion = new ArgbToRgba32Converter(writer);
                        break;
                    case 3:
                        pixelConversion = new ArgbToIndexedConverter(writer, pixelState.getPalette());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }

                // Attach row conversion algorithm.
                WindowedProcessor rowConversion = new WindowedProcessor(image, bounds, pixelConversion, image.getPalette(), true);
                try {
                    // Load data into the processor.
                    if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                        // Load pixels into the converter.
                        if (image.hasTransparentColor() && pixelState.isReadOnly()) {
                            // The replace filter is used only while the read-only flag has
                            // survived writeHeaders, that is, when a tRNS chunk was written for
                            // the transparent color; the filter gets that color's ARGB value as
                            // both of its first two arguments.
                            image.loadPartialArgb32Pixels(intersection,
                                    new ReplaceColorFilter(image.getTransparentColor().toArgb(),
                                            image.getTransparentColor().toArgb(),
                                            rowConversion));
                        } else {
                            image.loadPartialArgb32Pixels(intersection, rowConversion);
                        }
                    }

                    // Flush all accumulated data.
                    rowConversion.flushRemainingRows();
                } finally {
                    rowConversion.close();
                }
            }

            // Flush all remaining data.
            writer.finish();
        } finally {
            writer.close();
        }
    }

    /**
     * Writes the PLTE chunk and then a tRNS chunk holding one alpha byte per palette entry; a null
     * palette raises ArgumentFormatException with a PaletteException cause.
     */
    private static void writePalette(BigEndianStream stream, RasterImageSettings pixelState) {
        ColorPalette3 palette = pixelState.getPalette();
        if (palette == null) {
            throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE,
                    new PaletteException("You need to specify color palette."));
        }

        // Write pLTE chunk
        PaletteChunk pltePng = new PaletteChunk(palette);
        pltePng.write(stream);

        // Write palette alpha
        int entries2 = palette.getEntriesCount();
        byte[] alpha = new byte[entries2];
        int[] entries = palette.getArgb32Entries();
        for (int i = 0; i < entries2; i++) {
            // The alpha is the top byte of each ARGB entry, so 0x80FF0000 yields 0x80, which is
            // 128.
            alpha[i] = (byte) ((entries[i] >> 24) & 0xFF);
        }

        // Write tRNS chunk
        TransparencyChunk trns = new TransparencyChunk(alpha);
        trns.write(stream);
    }
}
