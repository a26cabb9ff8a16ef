/*
 * Wraps a PNG image's header values in a PngSettings object, exposes them through the raster image
 * properties, and writes any RasterImage2 out as a PNG stream. The constructors and setSettings
 * install the settings and copy their palette into the color model. Every getter and setter
 * afterwards reads or changes that same object, so edits made through getSettings show up in later
 * calls. writeImage builds fresh settings from the options and the image, then emits the
 * signature, header, optional palette, physical-size, transparency and color-key chunks, the pixel
 * rows and the end chunk, in that order. saveTo turns this image's own settings back into options
 * and calls writeImage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.io;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.DoublePoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.chunks.BackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ColorHeaderChunk;
import com.belvovio.editor.internal.c.a.pd.internal.chunks.EndChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.HeaderChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.png4.PaletteChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.png4.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.TransparencyChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ValueChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png2.InterlacedPngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.png2.PngImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.Argb32Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.GrayAlphaEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.GrayEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.PaletteEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.PixelEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs.Rgb24Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.PngOptions2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PngImage2 extends CachedRasterImage {

    /**
     * Null until a constructor installs settings; every overridden getter dereferences it, so it
     * must be set before any property is read.
     */
    private PngSettings settings;

    public PngImage2(int width, int height) {
        // Defaults to truecolor, so the result is 8-bit RGB once initialize has run.
        this(width, height, ColorType2.TRUECOLOR);
    }

    public PngImage2(int width, int height, int colorType) {
        // initialize rejects a zero or negative width or height before any settings exist.
        initialize(width, height, colorType);
    }

    /**
     * Sizes are taken as given, cast to unsigned 32-bit values and stored on settings already
     * built from the options; applySettings then reinstalls that same object.
     */
    public PngImage2(PngOptions2 options, int width, int height) {
        setSettings(new PngSettings(options));
        getSettings().setWidth(TypeHelper.castToUInt32(Integer.valueOf(width), 9));
        getSettings().setHeight(TypeHelper.castToUInt32(Integer.valueOf(height), 9));
        applySettings(getSettings());
    }

    public PngImage2(PngSettings settings, FrameHandler source) {
        // The pixel source is attached before the settings, so it is already in place when
        // setSettings pushes the palette into the color model.
        setPixelSource(source);
        applySettings(settings);
    }

    /**
     * Returns bits per pixel: the per-sample depth times 3 for truecolor, 2 for gray with alpha
     * and 4 for truecolor with alpha; gray, indexed and unknown types return the depth alone. For
     * example, 8-bit truecolor with alpha gives 32.
     */
    @Override
    public int getBitDepth() {
        switch (getSettings().getColorType()) {
            case ColorType2.GRAYSCALE:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6);
            case ColorType2.TRUECOLOR:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6) * 3;
            case ColorType2.INDEXED_COLOR:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6);
            case ColorType2.GRAYSCALE_WITH_ALPHA:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6) * 2;
            case ColorType2.TRUECOLOR_WITH_ALPHA:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6) * 4;
            default:
                return TypeHelper.castToInt32(getSettings().getBitDepth(), 6);
        }
    }

    @Override
    public int getHeight() {
        return TypeHelper.castToInt32(getSettings().getHeight(), 10);
    }

    /**
     * Resolution is stored in the white-point fields of the settings; while their flag is off, the
     * base class value is returned instead.
     */
    @Override
    public double getHorizontalResolution() {
        if (getSettings().hasWhitePoint()) {
            return getSettings().getWhitePointX();
        }

        return super.getHorizontalResolution();
    }

    /**
     * Setting either axis turns on the shared flag, so after setting only the horizontal value the
     * vertical getter returns whitePointY, which stays 0.0 unless it was set or came from options.
     */
    @Override
    public void setHorizontalResolution(double value) {
        getSettings().setWhitePointX(value);
        getSettings().setHasWhitePoint(true);
    }

    /**
     * Maps the numeric PNG color type to ColorType3; an unknown value throws
     * ArgumentOutOfRangeException2 rather than falling back as getBitDepth does.
     */
    @Override
    public ColorType3 getColorType() {
        switch (getSettings().getColorType()) {
            case ColorType2.GRAYSCALE:
                return ColorType3.grayscale();
            case ColorType2.TRUECOLOR:
                return ColorType3.truecolor();
            case ColorType2.INDEXED_COLOR:
                return ColorType3.indexed();
            case ColorType2.GRAYSCALE_WITH_ALPHA:
                return ColorType3.grayscaleWithAlpha();
            case ColorType2.TRUECOLOR_WITH_ALPHA:
                return ColorType3.truecolorWithAlpha();
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    @Override
    public double getVerticalResolution() {
        return getSettings().hasWhitePoint() ? getSettings().getWhitePointY() : super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        getSettings().setWhitePointY(value);
        getSettings().setHasWhitePoint(true);
    }

    @Override
    public int getWidth() {
        return TypeHelper.castToInt32(getSettings().getWidth(), 10);
    }

    /**
     * The alpha, palette index, indexed and background properties map onto the transparency flag,
     * transparent color, color-key flag and color key of the settings respectively; writeImage
     * reads them back through these same properties.
     */
    @Override
    public boolean hasAlpha() {
        return getSettings().hasTransparency();
    }

    @Override
    public void setHasAlpha(boolean value) {
        getSettings().setHasTransparency(value);
    }

    @Override
    public int getPaletteIndex() {
        return getSettings().getTransparentColor();
    }

    @Override
    public void setPaletteIndex(int value) {
        getSettings().setTransparentColor(value);
    }

    @Override
    public boolean isIndexed() {
        return getSettings().hasColorKey();
    }

    @Override
    public void setIndexed(boolean value) {
        getSettings().setColorKeyEnabled(value);
    }

    @Override
    public int getBackgroundColor() {
        return getSettings().getColorKey();
    }

    @Override
    public void setBackgroundColor(int value) {
        getSettings().setColorKey(value);
    }

    PngSettings getSettings() {
        return settings;
    }

    /**
     * Replacing the settings also pushes their palette into the color model; later changing the
     * palette on the same settings object does not, so a palette change needs another setSettings
     * call.
     */
    public void setSettings(PngSettings value) {
        settings = value;
        setColorModel(
                getSettings().getPalette());
    }

    public static void writeImage(Stream stream, RasterImage2 image, PngOptions2 options) {
        // Validation runs before any byte reaches the stream.
        options.validate();
        PngSettings settings = new PngSettings(options);
        // The image's alpha flag becomes the transparency flag, and the transparent color is reset
        // to 0 whatever the image's palette index is, so the transparency data below is built from
        // color 0.
        settings.setHasTransparency(image
                .hasAlpha());
        if (settings.hasTransparency()) {
            settings.setTransparentColor(0);
        }

        // The image's indexed flag and background color become the color key, which is written as
        // a background-style chunk further down.
        settings.setColorKeyEnabled(image.isIndexed());
        if (settings.hasColorKey()) {
            settings.setColorKey(image.getBackgroundColor());
        }

        settings.setWidth(TypeHelper.castToUInt32(Integer.valueOf(image.getWidth()), 9));
        settings.setHeight(TypeHelper.castToUInt32(Integer.valueOf(image.getHeight()), 9));
        // Every chunk below goes through this big-endian wrapper, matching PNG's byte order for
        // multi-byte fields.
        BigEndianStream out = new BigEndianStream(stream);
        byte[] signature = PngDecoder.getSignature();
        out.write(signature, 0, signature.length);
        new HeaderChunk2(settings).writeTo(out);
        // PNG requires the palette chunk after the header and before transparency, background and
        // image data; writePalette throws if the options gave no palette.
        if (settings.getColorType() == ColorType2.INDEXED_COLOR) {
            writePalette(out, settings);
        }

        if (settings.hasWhitePoint()) {
            PhysicalDimensionsChunk dimensions = new PhysicalDimensionsChunk();
            // Resolution values are multiplied by this factor and marked as per-metre: a value of
            // 96 becomes 3779.5296 before castToInt32 turns it into an integer.
            final double METER_TO_INCH = 39.3701;
            dimensions.setPixelsPerUnitX(TypeHelper.castToInt32(Double.valueOf(settings.getWhitePointX() * METER_TO_INCH), 14));
            dimensions.setPixelsPerUnitY(TypeHelper.castToInt32(Double.valueOf(settings.getWhitePointY() * METER_TO_INCH), 14));
            // unit 1: pixels per metre
            dimensions.setUnit(1);
            dimensions.writeTo(out);
        }

        // Transparency data is written only for gray, truecolor and indexed types; the alpha types
        // carry transparency in their pixels.
        if (settings.hasTransparency() &&
                (settings.getColorType() == ColorType2.GRAYSCALE || settings
                        .getColorType() == ColorType2.TRUECOLOR || settings
                        .getColorType() == ColorType2.INDEXED_COLOR)) {
            TransparencyChunk2 chunk = new TransparencyChunk2();
            byte[] data = null;
            int color = settings.getTransparentColor();
            // The color is split as 0xRRGGBB; its top byte is ignored here.
            byte r = TypeHelper.castToByte(Integer.valueOf((color >> 16) & 255), 9);
            byte g = TypeHelper.castToByte(Integer.valueOf((color >> 8) & 255), 9);
            byte b = TypeHelper.castToByte(Integer.valueOf(color & 255), 9);
            // Gray stores one 16-bit sample: a zero high byte and the average of the three
            // channels, so 0x102030 gives (16+32+48)/3 = 32.
            if (settings.getColorType() == ColorType2.GRAYSCALE) {
                data = new byte[] { 0, TypeHelper.castToByte(Integer.valueOf((TypeHelper
                        .castToInt32(Byte.valueOf(r), 6) + TypeHelper
                        .castToInt32(Byte.valueOf(g), 6) + TypeHelper.castToInt32(Byte.valueOf(b), 6)) /
                        3), 9) };
            }

            if (settings.getColorType() == ColorType2.TRUECOLOR) {
                // Truecolor stores three 16-bit samples, each with a zero high byte.
                data = new byte[] { 0, r, 0, g, 0, b };
            }

            if (settings.getColorType() == ColorType2.INDEXED_COLOR) {
                // Without a palette, a single byte holds the low byte of the transparent color;
                // with one, each palette entry contributes its top byte (bits 24 to 31).
                if (settings.getPalette() == null) {
                    data = new byte[] { (byte) (settings.getTransparentColor()) };
                } else {
                    int[] indices = settings.getPalette().getPaletteIndices();
                    data = new byte[indices.length];
                    for (int i = 0; i < indices.length; i++) {
                        data[i] = (byte) ((indices[i] >> 24) & 255);
                    }
                }
            }

            chunk.setData(data);
            chunk.writeTo(out);
        }

        // The key is written per color type: gray types get the channel average as a 16-bit value
        // (0xFF102030 gives 32), truecolor types get the whole int, and indexed gets the palette
        // position of the key color, which needs a palette.
        if (settings.hasColorKey()) {
            ChunkWriter chunk = null;
            int color;
            int r;
            int g;
            int b;
            switch (settings.getColorType()) {
                case ColorType2.GRAYSCALE:
                case ColorType2.GRAYSCALE_WITH_ALPHA:
                    color = settings.getColorKey();
                    r = (color >> 16);
                    g = (color >> 8);
                    b = (color >> 0);
                    chunk = new BackgroundChunk();
                    ((BackgroundChunk) chunk).setValue(TypeHelper.castToUInt16(Integer.valueOf(((r & 255) + (g & 255) + (b & 255)) / 3), 9));
                    break;
                case ColorType2.TRUECOLOR:
                case ColorType2.TRUECOLOR_WITH_ALPHA:
                    chunk = new ColorHeaderChunk();
                    ((ColorHeaderChunk) chunk).setValue(settings.getColorKey());
                    break;
                case ColorType2.INDEXED_COLOR:
                    chunk = new ValueChunk();
                    PixelPalette palette = settings.getPalette();
                    if (palette == null) {
                        throw new ImageDataException(StringUtil.ERROR_CODE, new ImageArgumentException("You need to specify color palette."));
                    }

                    ((ValueChunk) chunk).setValue(palette.getIndexAt(settings.getColorKey()));
                    break;
                default:
                    throw new ArgumentOutOfRangeException2();
            }

            chunk.writeTo(out);
        }

        // Pixel rows follow all the ancillary chunks, and the end chunk closes the stream.
        writeFilteredRows(out, image, settings);
        new EndChunk().writeTo(out);
    }

    /**
     * Only the color type, resolution and interlace byte are carried into the new options; an
     * interlace byte of 1 turns adaptive filtering on, which PngSettings maps back to interlace 1
     * when writeImage rebuilds settings. Everything else keeps the values of a new PngOptions2.
     */
    @Override
    protected void saveTo(Stream stream) {
        PngOptions2 options = new PngOptions2();
        options.setColorType(getSettings().getColorType());
        if (getSettings().hasWhitePoint()) {
            options.setResamplingOptions(new DoublePoint(getSettings().getWhitePointX(), getSettings().getWhitePointY()));
        }

        options.setAdaptiveFiltering(TypeHelper.castToInt32(Byte.valueOf(getSettings().getInterlace()), 6) == 1);
        writeImage(stream, this, options);
    }

    @Override
    protected void resize(int newWidth, int newHeight) {
        getSettings().setHeight(TypeHelper.castToUInt32(Integer.valueOf(newHeight), 9));
        getSettings().setWidth(TypeHelper.castToUInt32(Integer.valueOf(newWidth), 9));
    }

    private static void writePalette(BigEndianStream out, PngSettings settings) {
        PixelPalette palette = settings.getPalette();
        if (palette == null) {
            // A missing palette is reported as an ImageDataException whose cause is an
            // ImageArgumentException.
            throw new ImageDataException(StringUtil.ERROR_CODE, new ImageArgumentException("You need to specify color palette."));
        }

        new PaletteChunk2(palette).writeTo(out);
    }

    private static void writeFilteredRows(BigEndianStream out, RasterImage2 image, PngSettings settings) {
        PixelEncoder encoder;
        // Both branches feed pixels into this decoder, which wraps the output stream together with
        // the settings; release runs once after either branch.
        InterlacedPngDecoder decoder = new InterlacedPngDecoder(out, settings);
        // Images that report isSupported and have no palette are rendered through RenderSettings
        // with the transform matching the PNG color type; any other image is read through a
        // PixelEncoder chosen the same way.
        if (image.isSupported() && (image.getPalette() == null)) {

            RenderSettings renderSettings = new RenderSettings();
            switch (settings.getColorType()) {
                case ColorType2.GRAYSCALE:
                    renderSettings.setTransform(ColorType3.grayscale());
                    break;
                case ColorType2.TRUECOLOR:
                    renderSettings.setTransform(ColorType3.truecolor());
                    break;
                case ColorType2.INDEXED_COLOR:
                    // Indexed output also passes the target palette from the settings.
                    renderSettings.setTransform(ColorType3.indexed());
                    renderSettings.setPalette(settings.getPalette());
                    break;
                case ColorType2.GRAYSCALE_WITH_ALPHA:
                    renderSettings.setTransform(ColorType3.grayscaleWithAlpha());
                    break;
                case ColorType2.TRUECOLOR_WITH_ALPHA:
                    renderSettings.setTransform(ColorType3.truecolorWithAlpha());
                    break;
                default:
                    throw new ArgumentOutOfRangeException2();
            }

            renderSettings.setFilter(image.createRawDataSettings().getFilter());
            renderSettings.setEncoder(image.createRawDataSettings().getEncoder());
            renderSettings.setDpiX(image.createRawDataSettings().getDpi());
            renderSettings.setDpiY((image.getWidth() * renderSettings.getTransform().getBitsPerPixel()) / 8);
            image.savePixelsWithSettings(image.getBounds()
                    .getRectangle(), renderSettings, decoder);
        } else {
            // For indexed output, writePalette has already thrown on a null palette, so when
            // called from writeImage the palette encoder always gets a non-null one.
            switch (settings.getColorType()) {
                case ColorType2.GRAYSCALE:
                    encoder = new GrayEncoder(decoder);
                    break;
                case ColorType2.TRUECOLOR:
                    encoder = new Rgb24Encoder(decoder);
                    break;
                case ColorType2.INDEXED_COLOR:
                    encoder = new PaletteEncoder(decoder, settings.getPalette());
                    break;
                case ColorType2.GRAYSCALE_WITH_ALPHA:
                    encoder = new GrayAlphaEncoder(decoder);
                    break;
                case ColorType2.TRUECOLOR_WITH_ALPHA:
                    encoder = new Argb32Encoder(decoder);
                    break;
                default:
                    throw new ArgumentOutOfRangeException2();
            }

            image.readPixels(image.getBounds()
                    .getRectangle(), encoder);
        }

        decoder.release();
    }

    /**
     * A PngImageReader source supplies its parsed header as the settings; any other source, or
     * null, gets fresh settings from the given size and type.
     */
    private void initFromSource(FrameHandler source, int width, int height, int colorType) {
        setPixelSource(source);
        if ((source != null) && TypeHelper.is(source, PngImageReader.class)) {
            setSettings(((PngImageReader) source).getHeader());
        } else {
            initialize(width, height, colorType);
        }
    }

    private void initialize(int width, int height, int colorType) {
        // Height is checked before width, so an image with both at zero reports the height.
        if (height <= 0) {
            throw new ImageArgumentException("The height should be positive.");
        }

        if (width <= 0) {
            throw new ImageArgumentException("The width should be positive.");
        }

        // Fresh settings start with bit depth 8 and every flag off.
        setSettings(new PngSettings());
        getSettings().setColorType(colorType);
        getSettings().setHeight(TypeHelper.castToUInt32(Integer.valueOf(height), 9));
        getSettings().setWidth(TypeHelper.castToUInt32(Integer.valueOf(width), 9));
        getSettings().setBitDepth((byte) 8);
        applySettings(getSettings());
    }

    private void applySettings(PngSettings settings) {
        // Delegates to setSettings, so the palette reaches the color model on this path too.
        setSettings(settings);
    }
}
