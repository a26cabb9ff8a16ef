package com.belvovio.editor.internal.c.a.pd.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3.PngWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.components.graphics.imaging.internal.contracts.Interlaceable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidSizeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * Loads, creates and saves <b>PNG</b> images
 */
public class PngImage2 extends RasterCachedImage2 implements Interlaceable {
    /**
     * Contains raw image data
     */
    private RasterImageSettings rawImage;

    /**
     * Initializes a new instance of the {@link PngImage2}. The class
     * with a specific height and width.
     * Creates a blank image with RGB color type.
     *
     * @param width  The image width.
     * @param height The image height.
     */
    public PngImage2(int width, int height) {
        // Color type 2 is TRUECOLOR, and initBlank sets bit depth 8, so a blank image is 24-bit
        // RGB.
        this(width, height, 2);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific path.
     * Creates an image from a specific file
     * path with PNG color type.
     *
     * @param path A path to the image file.
     */
    public PngImage2(String path) {
        this(path, 2);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific source image.
     * Creates a copy of the image with PNG color type.
     *
     * @param image The source image.
     */
    public PngImage2(RasterImage4 image) {
        this(image, 2);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific path and color type.
     * Creates an image from a specific file
     * path with PNG color type.
     *
     * @param path      A path to the image file.
     * @param colorType Color type of image.
     */
    public PngImage2(String path, int colorType) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        RasterImageWrapper wrapper = new RasterImageWrapper(path);
        if (TypeHelper.isInstanceOf(wrapper.getRasterImage(), PngImage2.class)) {
            // An indexed PNG source stays indexed whatever colorType was asked for, so its palette
            // is kept.
            if (((PngImage2) wrapper.getRasterImage()).rawImage.getColorType() == 3) {
                initFromSource(wrapper, wrapper.getRasterImage().getWidth(), wrapper.getRasterImage().getHeight(), 3);
            } else {
                initFromSource(wrapper, wrapper.getRasterImage().getWidth(), wrapper.getRasterImage().getHeight(),
                        colorType);
            }
        } else {
            initFromSource(wrapper, wrapper.getRasterImage().getWidth(), wrapper.getRasterImage().getHeight(),
                    colorType);
        }
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific source image and color type.
     * Creates a copy of the image with specific color type.
     *
     * @param image     The source image.
     * @param colorType Color type of image.
     */
    public PngImage2(RasterImage4 image, int colorType) {
        initFromSource(new RasterImageWrapper(image), image.getWidth(), image.getHeight(), colorType);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific source stream.
     * Creates an image from specific stream
     * with PNG color type.
     *
     * @param stream The stream.
     */
    public PngImage2(InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    private PngImage2(Stream2 stream) {
        RasterImageWrapper wrapper = new RasterImageWrapper(stream);
        // Color type 2 applies only when the loader is not a PngDataLoader; otherwise the stream's
        // own header is used.
        initFromSource(wrapper, wrapper.getRasterImage().getWidth(), wrapper.getRasterImage().getHeight(), 2);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a specific height, width and color type.
     * Creates a blank image with PNG color type.
     *
     * @param width     The image width.
     * @param height    The image height.
     * @param colorType Color type of image.
     */
    public PngImage2(int width, int height, int colorType) {
        initBlank(width, height, colorType);
    }

    /**
     * Initializes a new instance of the {@link PngImage2} class
     * with a custom options, height and width.
     *
     * @param options Options for image processing
     * @param width   The image width.
     * @param height  The image height.
     */
    public PngImage2(PngOptions2 options, int width, int height) {
        setRawImage(new RasterImageSettings(options));
        // In this class BufferOffset holds the width and DataLength holds the height; getWidth and
        // getHeight read them back.
        rawImage.setBufferOffset(TypeHelper.toLong(width, 9));
        rawImage.setDataLength(TypeHelper.toLong(height, 9));
        attachData(rawImage);
    }

    /**
     * Creates an instance from existing image settings and a data loader.
     */
    private PngImage2(RasterImageSettings settings, RawDataProvider loader) {
        // The loader is set before the settings are attached, the same order initFromSource uses.
        setDataLoader(loader);
        attachData(settings);
    }

    /**
     * Bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        // The bit depth is a byte; masking with 0xFF reads it unsigned. Examples: 8-bit RGBA gives
        // 32, 16-bit RGB gives 48.
        int bitDepth = (rawImage.getBitDepth() & 0xFF);
        switch (rawImage.getColorType()) {
            case PngColorType2.TRUECOLOR_ALPHA:
                return bitDepth * 4;
            case PngColorType2.TRUECOLOR:
                return bitDepth * 3;
            case PngColorType2.GRAYSCALE_ALPHA:
                return bitDepth * 2;

        }
        // Grayscale and indexed images have one sample per pixel, so 8-bit indexed gives 8.
        return bitDepth;
    }

    /**
     * Image height
     */
    @Override
    public int getHeight() {
        return (int) rawImage.getDataLength();
    }

    /**
     * Horizontal resolution, in dots per inch.
     */
    @Override
    public double getHorizontalResolution() {
        // The stored resolution is used only after it has been set; otherwise the base class value
        // applies.
        if (rawImage.hasResolutionSettings()) {
            return rawImage.getHorizontalResolution();
        }

        return super.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(double value) {
        rawImage.setHorizontalResolution(value);
        // Setting the flag also makes saveData write this resolution.
        rawImage.setHasResolutionSettings(true);
    }

    /**
     * Gets file format
     */
    @Override
    public long getFileFormat() {
        return 16L;
    }

    @Override
    public PixelDataFormat getRawDataFormat() {
        switch (rawImage.getColorType()) {
            case PngColorType2.GRAYSCALE:
                return PixelDataFormat.getGrayscale();
            case PngColorType2.GRAYSCALE_ALPHA:
                return PixelDataFormat.getGrayscaleAlpha();
            case PngColorType2.TRUECOLOR_ALPHA:
                return PixelDataFormat.getRgba32Bpp();
            case PngColorType2.TRUECOLOR:
                return PixelDataFormat.getRgb24BppPng();
            case PngColorType2.INDEXED_COLOR:
                return PixelDataFormat.getRgbIndexed8Bpp();
            default:
                // Any color type other than 0, 2, 3, 4 or 6 is rejected.
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Vertical resolution, in dots per inch.
     */
    @Override
    public double getVerticalResolution() {
        return rawImage.hasResolutionSettings() ? rawImage.getVerticalResolution() : super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        rawImage.setVerticalResolution(value);
        rawImage.setHasResolutionSettings(true);
    }

    /**
     * Image width.
     */
    @Override
    public int getWidth() {
        return (int) rawImage.getBufferOffset();
    }

    /**
     * Returns <b>true</b> if the image has transparent color.
     */
    @Override
    public boolean hasTransparentColor() {
        // The transparent-color flag lives in the read-only field of the settings.
        return rawImage.isReadOnly();
    }

    /**
     * Specifies flag for storing value of TransparentColor property
     */
    @Override
    public void setTransparentColor(boolean value) {
        rawImage.setReadOnly(value);
    }

    /**
     * Returns <b>true</b> if the image has an alpha.
     */
    @Override
    public boolean hasAlpha() {
        int colorType = rawImage.getColorType();
        ColorPalette3 paletteOrNull = rawImage.getPalette();
        // An indexed image counts as having alpha only if it has a palette with transparent
        // entries.
        return colorType == PngColorType2.TRUECOLOR_ALPHA || colorType == PngColorType2.GRAYSCALE_ALPHA
                || ((colorType == PngColorType2.INDEXED_COLOR) && paletteOrNull != null
                && PaletteHelper.hasTransparentColors(paletteOrNull));
    }

    /**
     * Gets transparent color of the image.
     */
    @Override
    public Color2 getTransparentColor() {
        // The transparent color is stored in the settings' DefaultTransformMatrix.
        return rawImage.getDefaultTransformMatrix();
    }

    @Override
    public void setTransparentColor(Color2 value) {
        rawImage.setDefaultTransformMatrix(value.Clone());
    }

    /**
     * Returns <b>true</b> if the image has background color.
     */
    @Override
    public boolean hasBackgroundColor() {
        // The background-color flag lives in the interlaced field of the settings, so isInterlaced
        // does not read it.
        return rawImage.isInterlaced();
    }

    /**
     * Specifies flag for storing value of BackgroundColor property
     */
    @Override
    public void setBackgroundColor(boolean value) {
        rawImage.setInterlaced(value);
    }

    public boolean readInterlaceFlag() {
        // Interlacing is read from the compression flag. The same flag also sets preblend in
        // getOriginalOptions and saveData.
        return rawImage.getCompressionFlag() == 1;
    }

    @Override
    public final boolean isInterlaced() {
        return readInterlaceFlag();
    }

    /**
     * Gets background color of the image.
     */
    @Override
    public Color2 getBackgroundColor() {
        return rawImage.getTransformMatrix();
    }

    @Override
    public void setBackgroundColor(Color2 value) {
        rawImage.setTransformMatrix(value.Clone());
    }

    @Override
    public XmpPacket getXmpData() {
        return rawImage.getXmpData();
    }

    @Override
    public void setXmpData(XmpPacket value) {
        rawImage.setXmpData(value);
    }

    @Override
    protected boolean doUseRecursion(int backgroundIndexStatus) {
        // Statuses 1 and 2 always use recursion; other values are left to the base class.
        return backgroundIndexStatus == 2
                || backgroundIndexStatus == 1 || super.doUseRecursion(backgroundIndexStatus);
    }

    public void setRawImage(RasterImageSettings value) {
        rawImage = value;
        // rawImage is assigned first so that onPaletteChanged, if triggered, writes into the new
        // settings.
        setPalette(rawImage.getPalette());
    }

    @Override
    public ColorPalette3 getPaletteOrNull() {
        ColorPalette3 result = super.getPaletteOrNull();
        // rawImage can still be null while the object is being built.
        if (result == null && this.rawImage != null) {
            result = this.rawImage.getPalette();
        }

        return result;
    }

    @Override
    public boolean trySetPalette(ColorPalette3 palette) {
        boolean result = super.trySetPalette(palette);
        if (!result) {
            // The palette goes into the settings only if they already hold one; otherwise false is
            // returned.
            result = rawImage.getPalette() != null;
            if (result) {
                rawImage.setPalette(palette);
            }
        }

        return result;
    }

    @Override
    public DateTimeValue getLastModifiedDate(boolean noInit) {
        String xmpLabel = rawImage.getLabel();
        // The label holds the date text written by updateMetadata. With noInit set, or an empty
        // label, the base class value is used.
        if (!noInit && !StringUtils.isNullOrEmpty(xmpLabel)) {
            return DateTimeValue.parse(xmpLabel);
        }

        return super.getLastModifiedDate(noInit);
    }

    @Override
    protected void onPaletteChanged(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
        rawImage.setPalette(newPalette);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        return new PngOptions2();
    }

    @Override
    public ImageOptionsBase2 getOriginalOptions() {
        RasterImageSettings rawImageFork = rawImage;
        PngOptions2 pngOptions2 = new PngOptions2();
        pngOptions2.setBitDepth(rawImageFork.getBitDepth());
        pngOptions2.setColorType(rawImageFork.getColorType());
        pngOptions2.setXmpData(rawImageFork.getXmpData());
        pngOptions2.setPreblend((rawImageFork.getCompressionFlag() & 0xFF) == 1);
        pngOptions2.setCompressionLevel(rawImageFork.getCompressionLevel());
        if (rawImageFork.hasResolutionSettings()) {
            pngOptions2.setResolutionSettings(new ResolutionSetting(rawImageFork.getHorizontalResolution(),
                    rawImageFork.getVerticalResolution()));
        }

        if (pngOptions2.getColorType() == PngColorType2.INDEXED_COLOR) {
            // Only indexed images carry their palette into the options.
            pngOptions2.setPalette(rawImageFork.getPalette());
        }

        return pngOptions2;
    }

    @Override
    protected void updateMetadata() {
        if (this.getUpdateXmpData()) {
            try {
                // An existing label is kept; the current time in format "G" is stored only when
                // the label is empty, so repeated saves keep the first stamp.
                String xmpLabel = !StringUtils.isNullOrEmpty(rawImage.getLabel()) ? rawImage.getLabel()
                        : DateTimeValue.now().format("G");

                rawImage.setLabel(xmpLabel);
            } catch (RuntimeException e) {
                // A failure here is only logged, so saving goes on.
                Diagnostics.log("Exception on PngImage.UpdateMetadata: " + e.toString());
            }
        }

        super.updateMetadata();
    }

    public static PngImage2 createFrom(RasterImageSettings rawImage, RawDataProvider attachedLoader) {
        return new PngImage2(rawImage, attachedLoader);
    }

    @Override
    protected void saveData(Stream2 stream) {
        // Runs first so the label passed to PngWriter below is already filled in.
        updateMetadata();
        PngOptions2 options = new PngOptions2();
        options.setColorType(rawImage.getColorType());
        options.setXmpData(rawImage.getXmpData());
        options.setCompressionLevel(rawImage.getCompressionLevel());
        if (rawImage.hasResolutionSettings()) {
            options.setResolutionSettings(new ResolutionSetting(rawImage.getHorizontalResolution(),
                    rawImage.getVerticalResolution()));
        }

        options.setPreblend(rawImage.getCompressionFlag() == 1);
        if (options.getColorType() == PngColorType2.INDEXED_COLOR) {
            options.setPalette(rawImage.getPalette());
        }

        PngWriter.save(stream, this, options, getBounds(), false, rawImage.getLabel());
    }

    @Override
    protected void updateDimensions(int width, int height) {
        RasterImageSettings image = this.rawImage;
        // Masking stops sign extension; getHeight casts back, so -1 becomes 4294967295 here and -1
        // again when read.
        image.setDataLength(height & 0xFFFFFFFFL);
        image.setBufferOffset(width & 0xFFFFFFFFL);
    }

    private void initFromSource(RawDataProvider rawDataLoader, int width, int height, int colorType) {
        setDataLoader(rawDataLoader);
        if (TypeHelper.isInstanceOf(rawDataLoader, com.belvovio.editor.internal.imaging.internal.png2.PngImage2.class)) {
            // The loader's own header is used; the width, height and colorType arguments are
            // ignored.
            setRawImage(((com.belvovio.editor.internal.imaging.internal.png2.PngImage2) rawDataLoader).getHeader());
            return;
        }

        if (colorType == PngColorType2.INDEXED_COLOR) {
            // The indexed image shares the source PngImage2's settings object, so later changes to
            // either show in both.
            setRawImage(((PngImage2) ((RasterImageWrapper) rawDataLoader).getRasterImage()).rawImage);
        }

        initBlank(width, height, colorType);
    }

    private void initBlank(int width, int height, int colorType) {
        // Sizes are checked before the indexed branch, so reused settings also need positive
        // dimensions.
        if (height <= 0) {
            throw new InvalidSizeException("The height should be positive.");
        }

        if (width <= 0) {
            throw new InvalidSizeException("The width should be positive.");
        }

        /* Indexed images keep the settings taken from the source image. */
        if (colorType != PngColorType2.INDEXED_COLOR) {
            setRawImage(new RasterImageSettings());
            rawImage.setColorType(colorType);
            rawImage.setDataLength(TypeHelper.toLong(height, 9));
            rawImage.setBufferOffset(TypeHelper.toLong(width, 9));
            // Every new non-indexed image starts at 8 bits per sample.
            rawImage.setBitDepth((byte) 8);
        }

        // For indexed images rawImage was set in initFromSource; attaching it again syncs the
        // palette once more.
        attachData(rawImage);
    }

    private void attachData(RasterImageSettings image) {
        setRawImage(image);
    }
}
