/*
 * Represents a PNG raster image and writes any RasterImage3 out as a PNG stream. Its size, color
 * type, bit depth, resolution, palette, transparent color and background color all live in one
 * PngHeaderSource, which the property getters and setters read and write directly. The
 * constructors and setHeader install that header and copy its palette into the image. writeImage
 * builds a fresh header from DeflateOptions plus the image's flags, writes the signature and
 * chunks in the order PNG requires, then streams pixels through a TileAssembler into a
 * PngStreamWriter, either from raw data or through a PixelWriter chosen by color type. save
 * rebuilds DeflateOptions from the current header and delegates to writeImage.
 */
package com.belvovio.editor.internal.c.a.i.internal.png2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.GrayBackgroundChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundIndexChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.TerminationChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PaletteChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.core.ResolutionPair;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.PngLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.faults.ResourceException;
import com.belvovio.editor.internal.tiff3.DeflateOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.Argb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.GrayAlphaWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.GrayWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.IndexedWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.PixelWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat2.Rgb24Writer;
import com.belvovio.editor.internal.c.a.i.internal.raster.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.raster.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.streaming.PngImage2Source;
import com.belvovio.editor.internal.imaging.internal.png.PngStreamWriter;
import com.belvovio.editor.internal.imaging.internal.png.TileAssembler;
import com.belvovio.editor.internal.c.a.i.internal.text.TextConstants;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngImage2 extends RasterImage2 {
    /**
     * Holds all PNG metadata; every accessor below goes through it, and every constructor sets it
     * before returning.
     */
    private PngHeaderSource header;

    /**
     * Defaults the color type to 2, which PNG defines as truecolor RGB, with the 8-bit depth that
     * initialize applies.
     */
    public PngImage2(int width, int height) {
        this(width, height, 2);
    }

    /**
     * The third argument becomes the header's color type, not its bit depth; initialize rejects
     * sizes of zero or below with ImageException.
     */
    public PngImage2(int width, int height, int format) {
        initialize(width, height, format);
    }

    /**
     * Takes the header's other settings from the options; resetHeader then reinstalls the header
     * so the image picks up its palette.
     */
    public PngImage2(DeflateOptions options, int width, int height) {
        setHeader(new PngHeaderSource(options));
        getHeader().setWidth((long) width);
        getHeader().setHeight((long) height);
        resetHeader(getHeader());
    }

    /**
     * Uses the given header as is, without the size checks that initialize performs.
     */
    public PngImage2(PngHeaderSource header, PixelSource source) {
        setPixelSource(source);
        resetHeader(header);
    }

    /**
     * Returns bit depth times samples per pixel for the PNG color type: 1 for gray, 3 for RGB, 2
     * for gray with alpha, 4 for RGBA, and 1 for palette indices or any other type. For RGBA at
     * depth 8 that gives 8 * 4 = 32.
     */
    @Override
    public int getChannelCount() {
        int channels;
        switch (header.getColorType()) {
            case 0: {
                // The mask reads the stored byte as unsigned, so the depth is always in 0 to 255.
                return getHeader().getBitDepth() & 0xFF;
            }

            case 2: {
                channels = 3;
                break;
            }

            case 4: {
                return (getHeader().getBitDepth() & 0xFF) * 2;
            }

            case 6: {
                channels = 4;
                break;
            }

            default: {
                channels = 1;
                break;
            }
        }

        return (getHeader().getBitDepth() & 0xFF) * channels;
    }

    @Override
    public int getHeight() {
        return TypeHelper.toInt32(Long.valueOf(getHeader().getHeight()), 10);
    }

    /**
     * Falls back to the base class value until the header's resolution flag is set, which either
     * resolution setter does.
     */
    @Override
    public double getHorizontalResolution() {
        if (getHeader().isResolutionSet()) {
            return getHeader().getHorizontalResolution();
        }

        return super.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(double value) {
        // Raising the flag makes both resolution getters and writeImage use header values, so the
        // other axis then reports whatever the header already held for it.
        getHeader().setHorizontalResolution(value);
        getHeader().setResolutionSet(true);
    }

    /**
     * Maps the PNG color type to its pixel format, the same mapping writeImageData uses; any type
     * outside 0, 2, 3, 4 and 6 throws ArgumentOutOfRangeException.
     */
    @Override
    public PixelFormat2 getDefaultColorModel() {
        switch (getHeader().getColorType()) {
            case 0: {
                return PixelFormat2.grayscale();
            }

            case 2: {
                return PixelFormat2.rgb24Bpp();
            }

            case 3: {
                return PixelFormat2.rgbIndexed8Bpp();
            }

            case 4: {
                return PixelFormat2.grayscaleAlpha16Bpp();
            }

            case 6: {
                return PixelFormat2.rgba32Bpp();
            }

            default: {
                throw new ArgumentOutOfRangeException();
            }
        }
    }

    @Override
    public double getVerticalResolution() {
        return getHeader().isResolutionSet() ? getHeader().getVerticalResolution() : super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        getHeader().setVerticalResolution(value);
        getHeader().setResolutionSet(true);
    }

    @Override
    public int getWidth() {
        return (int) getHeader().getWidth();
    }

    /**
     * Reports the header's transparent-color flag; writeImage reads this through the image to
     * decide whether a tRNS chunk is written.
     */
    @Override
    public boolean isIndexed() {
        return header.hasTransparentColor();
    }

    @Override
    public void setIndexed(boolean value) {
        header.setHasTransparentColor(value);
    }

    /**
     * Returns the header's transparent color value; the setter below stores into the same field.
     */
    @Override
    public int getLayerCount() {
        return header.getTransparentColor();
    }

    @Override
    public void setLayerCount(int value) {
        header.setTransparentColor(value);
    }

    /**
     * Reports the header's background-color flag, which writeImage reads to decide whether a bKGD
     * chunk is written; setTransparencyEnabled sets the same flag.
     */
    @Override
    public boolean isPalettized() {
        return header.hasBackgroundColor();
    }

    @Override
    public void setTransparencyEnabled(boolean value) {
        header.setHasBackgroundColor(value);
    }

    /**
     * Packed ARGB value; writeImage reduces it to a gray level, an RGB color or a palette index
     * depending on the color type.
     */
    @Override
    public int getBackgroundColor() {
        return header.getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(int value) {
        header.setBackgroundColor(value);
    }

    PngHeaderSource getHeader() {
        return header;
    }

    /**
     * Also copies the header's palette into the image, so the value must not be null; every
     * constructor reaches this method.
     */
    public void setHeader(PngHeaderSource value) {
        header = value;
        setPalette(header.getPalette());
    }

    /**
     * Writes a complete PNG: signature, IHDR, PLTE for indexed images, pHYs, tRNS, bKGD, pixel
     * data and IEND. This is the order PNG needs, since PLTE must come before tRNS, bKGD and the
     * image data. The options are validated first, so bad settings fail before any byte reaches
     * the stream.
     */
    public static void writeImage(Stream stream, RasterImage3 image, DeflateOptions deflateOptions) {
        deflateOptions.validate();
        // A fresh header seeded from the options, not the image's own header; only flags, colors
        // and sizes are copied from the image below.
        PngHeaderSource header = new PngHeaderSource(deflateOptions);
        header.setHasTransparentColor(image.isIndexed());

        if (header.hasTransparentColor()) {
            // The transparent color is fixed at 0 here, and the tRNS samples below are derived
            // from it, except the palette alphas.
            header.setTransparentColor(0);
        }

        header.setHasBackgroundColor(image.isPalettized());
        if (header.hasBackgroundColor()) {
            header.setBackgroundColor(image.getBackgroundColor());
        }

        // PNG stores width and height as unsigned 32-bit values, hence the conversion.
        header.setWidth(TypeHelper.toUInt32(Integer.valueOf(image.getWidth()), 9));
        header.setHeight(TypeHelper.toUInt32(Integer.valueOf(image.getHeight()), 9));

        PngDataStream dataStream = new PngDataStream(stream);
        // The PNG signature must precede every chunk.
        byte[] signature = PngLoader2.getSignature();
        dataStream.writeFrom(signature, 0, signature.length);

        new HeaderChunk2(header).writeTo(dataStream);

        // Color type 3 is palette-indexed and needs a PLTE chunk right after IHDR; writePalette
        // throws if the header has no palette.
        if (header.getColorType() == 3) {
            writePalette(dataStream, header);
        }

        if (header.isResolutionSet()) {
            PhysicalDimensionsChunk dimenionsChunk = new PhysicalDimensionsChunk();
            // Converts dots per inch to pixels per meter.
            double inchPerMeter = 39.3701;
            // For 96 dpi this gives 96 * 39.3701, about 3779.5 before the cast to int.
            dimenionsChunk.setPixelsPerUnitX(TypeHelper.castToInt32(header.getHorizontalResolution() * inchPerMeter));
            dimenionsChunk.setPixelsPerUnitY(TypeHelper.castToInt32(header.getVerticalResolution() * inchPerMeter));
            // The values above are in pixels per meter, which is unit 1.
            dimenionsChunk.setUnitSpecifier(1);
            dimenionsChunk.writeTo(dataStream);
        }

        // tRNS is written only for gray, RGB and indexed images; types 4 and 6 carry alpha in
        // every pixel instead.
        if (header.hasTransparentColor() && (header.getColorType() == 0 || header.getColorType() == 2 || header.getColorType() == 3)) {
            TransparencyChunk transparencyChunk = new TransparencyChunk();
            byte[] transparency = null;
            int transparentColorARGB = header.getTransparentColor();

            int red = (transparentColorARGB >> 16) & 0xFF;
            int green = (transparentColorARGB >> 8) & 0xFF;
            int blue = (transparentColorARGB) & 0xFF;

            // Gray tRNS is one two-byte sample, holding the average of the three channels in its
            // low byte.
            if (header.getColorType() == 0) {
                transparency = new byte[2];
                transparency[1] = (byte) ((red + green + blue) / 3);
            }

            // Three two-byte samples in red, green, blue order.
            if (header.getColorType() == 2) {
                transparency = new byte[6];
                // Each sample takes two bytes; only the low byte of each is filled
                transparency[1] = (byte) red;
                transparency[3] = (byte) green;
                transparency[5] = (byte) blue;
            }

            if (header.getColorType() == 3) {
                if (header.getPalette() == null) {
                    transparency = new byte[1];
                    transparency[0] = (byte) header.getTransparentColor();
                } else {
                    // One alpha byte per palette entry, taken from bits 24 to 31 of each ARGB
                    // color; an opaque entry 0xFF336699 gives 0xFF.
                    int[] colors = header.getPalette().getColors();
                    transparency = new byte[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        transparency[i] = (byte) ((colors[i] >> 24) & 0xFF);
                    }
                }
            }

            transparencyChunk.setData(transparency);
            transparencyChunk.writeTo(dataStream);
        }

        // bKGD takes a form chosen by color type: a gray level for 0 and 4, an RGB color for 2 and
        // 6, or a palette index for 3.
        if (header.hasBackgroundColor()) {
            Chunk bg;
            switch (header.getColorType()) {
                case 0:
                case 4: {
                    GrayBackgroundChunk chunk = new GrayBackgroundChunk();
                    int argb = header.getBackgroundColor();
                    // The gray level is the truncated RGB average: background 0xFF306090 gives (48
                    // + 96 + 144) / 3 = 96.
                    chunk.setGray(TypeHelper.toUInt16(Integer.valueOf(((((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / 3)), 9));
                    bg = chunk;
                    break;
                }

                case 2:
                case 6: {
                    BackgroundColorChunk colorChunk = new BackgroundColorChunk();
                    colorChunk.setColor(header.getBackgroundColor());
                    bg = colorChunk;
                    break;
                }

                case 3: {
                    BackgroundIndexChunk indexChunk = new BackgroundIndexChunk();
                    ColorMap2 colorMap = header.getPalette();
                    if (colorMap == null) {
                        throw new ResourceException(TextConstants.DEFAULT_MESSAGE,
                                new ImageException("You need to specify color palette."));
                    }

                    // The stored index is whatever indexOf returns for the exact ARGB background
                    // value.
                    indexChunk.setPaletteIndex(colorMap.indexOf(header.getBackgroundColor()));
                    bg = indexChunk;
                    break;
                }

                default: {
                    throw new ArgumentOutOfRangeException();
                }
            }

            bg.writeTo(dataStream);
        }

        // Pixel data follows all ancillary chunks, since pHYs, tRNS and bKGD must precede it; IEND
        // then closes the stream.
        writeImageData(dataStream, image, header);

        new TerminationChunk().writeTo(dataStream);
    }

    /**
     * Only the color type, the resolution when set, and interlacing are carried from the current
     * header into the save options.
     */
    @Override
    protected void save(Stream stream) {
        DeflateOptions deflateOptions = new DeflateOptions();
        deflateOptions.setColorType(getHeader().getColorType());

        if (getHeader().isResolutionSet()) {
            deflateOptions.setResolution(new ResolutionPair(getHeader().getHorizontalResolution(), getHeader().getVerticalResolution()));
        }
        // Interlace method 1 is Adam7, which the options call progressive.
        deflateOptions.setProgressive(getHeader().getInterlaceMethod() == 1);

        writeImage(stream, this, deflateOptions);
    }

    @Override
    protected void resetCache(int width, int height) {
        getHeader().setHeight(TypeHelper.toUInt32(Integer.valueOf(height), 9));
        getHeader().setWidth(TypeHelper.toUInt32(Integer.valueOf(width), 9));
    }

    /**
     * PLTE is mandatory for color type 3, so a missing palette throws ResourceException wrapping
     * an ImageException before this chunk is written.
     */
    private static void writePalette(PngDataStream dataStream, PngHeaderSource header) {
        ColorMap2 colorMap = header.getPalette();
        if (colorMap == null) {
            throw new ResourceException(TextConstants.DEFAULT_MESSAGE,
                    new ImageException("You need to specify color palette."));
        }

        PaletteChunk2 chunk = new PaletteChunk2(colorMap);
        chunk.writeTo(dataStream);
    }

    /**
     * Streams the pixels through a TileAssembler into a PngStreamWriter built on the same header,
     * then finishes the writer.
     */
    private static void writeImageData(PngDataStream dataStream, RasterImage3 image, PngHeaderSource header) {
        PngStreamWriter pngWriter = new PngStreamWriter(dataStream, header);
        PixelWriter pixelWriter;
        // Images that offer raw data are loaded straight into the target pixel format; others
        // deliver pixels through a PixelWriter chosen by color type.
        if (image.isRawDataAvailable()) {
            RawDataSettings2 imageSettings = new RawDataSettings2();
            switch (header.getColorType()) {
                case 0: {
                    imageSettings.setColorModel(PixelFormat2.grayscale());
                    break;
                }

                case 2: {
                    imageSettings.setColorModel(PixelFormat2.rgb24Bpp());
                    break;
                }

                case 3: {
                    imageSettings.setColorModel(PixelFormat2.rgbIndexed8Bpp());
                    // Indexed output needs the header palette so that raw pixels can be mapped to
                    // its entries.
                    imageSettings.setPalette(header.getPalette());
                    break;
                }

                case 4: {
                    imageSettings.setColorModel(PixelFormat2.grayscaleAlpha16Bpp());
                    break;
                }

                case 6: {
                    imageSettings.setColorModel(PixelFormat2.rgba32Bpp());
                    break;
                }

                default: {
                    throw new ArgumentOutOfRangeException();
                }
            }

            // Dithering and converter choices are carried over from the image's own raw data
            // settings.
            imageSettings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
            imageSettings.setCustomColorConverter(image.getRawDataSettings().getCustomColorConverter());
            imageSettings.setIndexedColorConverter(image.getRawDataSettings().getIndexedColorConverter());
            // Bytes per row: width 100 with a 24-bit model gives 100 * 24 / 8 = 300, and the
            // integer division truncates any partial byte.
            imageSettings.setLineSize(image.getWidth() * imageSettings.getColorModel().getBitsPerPixel() / 8);

            TileAssembler pixelAssembler = new TileAssembler(header, pngWriter);
            image.loadRawData(image.getBounds(), imageSettings, pixelAssembler);
        } else {
            // Each writer packs pixels in the layout of its color type; the indexed one also takes
            // the palette.
            TileAssembler pixelAssembler = new TileAssembler(header, pngWriter);
            switch (header.getColorType()) {
                case 0: {
                    pixelWriter = new GrayWriter(pixelAssembler);
                    break;
                }

                case 2: {
                    pixelWriter = new Rgb24Writer(pixelAssembler);
                    break;
                }

                case 3: {
                    pixelWriter = new IndexedWriter(pixelAssembler, header.getPalette());
                    break;
                }

                case 4: {
                    pixelWriter = new GrayAlphaWriter(pixelAssembler);
                    break;
                }

                case 6: {
                    pixelWriter = new Argb32Writer(pixelAssembler);
                    break;
                }

                default: {
                    throw new ArgumentOutOfRangeException();
                }
            }

            image.loadPixels(image.getBounds(), pixelWriter);
        }

        // Must run after all pixels have been loaded and before the caller writes IEND.
        pngWriter.finish();
    }

    /**
     * A PngImage2Source already carries a PNG header, which is adopted as is; any other source
     * gets a fresh header of the requested size.
     */
    private void initFromSource(PixelSource pixelSource, int desiredWidth, int desiredHeight, int bitDepth) {
        setPixelSource(pixelSource);
        if (pixelSource instanceof PngImage2Source) {
            setHeader(((PngImage2Source) pixelSource).getHeader());
        } else {
            initialize(desiredWidth, desiredHeight, bitDepth);
        }
    }

    /**
     * Height is checked before width, so when both are invalid the height message is thrown; the
     * header starts at bit depth 8 and takes the third argument as its color type.
     */
    private void initialize(int desiredWidth, int desiredHeight, int bitDepth) {
        if (desiredHeight <= 0) {
            throw new ImageException("The height should be positive.");
        }
        if (desiredWidth <= 0) {
            throw new ImageException("The width should be positive.");
        }

        // setHeader runs before the fields are filled, copying the new header's palette at that
        // point.
        PngHeaderSource header = new PngHeaderSource();
        setHeader(header);
        header.setColorType(bitDepth);
        header.setHeight((long) desiredHeight);
        header.setWidth((long) desiredWidth);
        header.setBitDepth((byte) 8);
        resetHeader(getHeader());
    }

    /**
     * Delegates to setHeader, so the palette is copied again from the header.
     */
    private void resetHeader(PngHeaderSource newHeader) {
        setHeader(newHeader);
    }
}
