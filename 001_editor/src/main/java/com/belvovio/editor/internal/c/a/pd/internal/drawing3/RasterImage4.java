package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.ImageCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.FilterProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.opacity.OpacityAccumulator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WeakRasterCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PremultiplyRemovingFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterRegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProfileFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Buffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb64Buffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SolidColorMask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.TolerantColorKeyMask;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpnames.XmpProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.deskew.SkewDetector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpTrailer;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;
import com.belvovio.editor.internal.c.a.pd.internal.xmpschemas.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.palette.PaletteQuantizer;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.ImageConverter;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;

/**
 * Base class for raster images.
 */
public abstract class RasterImage4 extends RasterImage2 implements Argb32PixelWriter, RawDataProvider {
    protected XmpPacket xmpData;
    private boolean updateXmpData = false;
    private boolean premultiplyComponents = false;
    private boolean autoAdjustPalette = false;
    private boolean useRawData = true;

    private RenderingContext dataLoaderHolder;
    private RasterRegionProcessor pixelSaver;

    private IndexedColorConverter rawIndexedColorConverter;

    private IColorConverter rawCustomColorConverter;

    private int rawFallbackIndex;

    protected RasterImage4() {
        initPixelSaver();
    }

    protected RasterImage4(ColorPalette3 palette) {
        super(palette);
        initPixelSaver();
    }

    public boolean getPremultiplyComponents() {
        return premultiplyComponents;
    }

    /**
     * Indicates if premultiplied color components should be returned by pixel loading methods returning color array. (default value is false)
     */
    public void setPremultiplyComponents(boolean value) {
        premultiplyComponents = value;
    }

    public boolean isAutoAdjustPalette() {
        return autoAdjustPalette;
    }

    /**
     * Indicates if the bit depth follows the palette when the palette changes. (default value is false)
     */
    public void setAutoAdjustPalette(boolean value) {
        autoAdjustPalette = value;
    }

    public boolean getUseRawData() {
        return useRawData;
    }

    public void setUseRawData(boolean value) {
        useRawData = value;
    }

    public boolean getUpdateXmpData() {
        return updateXmpData;
    }

    public void setUpdateXmpData(boolean value) {
        updateXmpData = value;
    }

    public XmpPacket getXmpData() {
        throw new NotImplementedException();
    }

    public void setXmpData(XmpPacket value) {
        throw new NotImplementedException();
    }

    public IndexedColorConverter getRawIndexedColorConverter() {
        return rawIndexedColorConverter;
    }

    public void setRawIndexedColorConverter(IndexedColorConverter value) {
        this.rawIndexedColorConverter = value;
    }

    public IColorConverter getRawCustomColorConverter() {
        return rawCustomColorConverter;
    }

    public void setRawCustomColorConverter(IColorConverter value) {
        this.rawCustomColorConverter = value;
    }

    public int getRawFallbackIndex() {
        return rawFallbackIndex;
    }

    public void setRawFallbackIndex(int value) {
        this.rawFallbackIndex = value;
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        // The provider's settings are overwritten with this image's converters and fallback index,
        // including null converters. The per-image values therefore always win.
        RawDataSettings2 settings = getRawDataProvider().getRawDataSettings();
        settings.setIndexedColorConverter(rawIndexedColorConverter);
        settings.setFallbackIndex(rawFallbackIndex);
        settings.setCustomColorConverter(rawCustomColorConverter);
        return settings;
    }

    @Override
    public boolean isUsePalette() {
        // In this class the raw format is 1-bit indexed, so a palette is reported as in use unless
        // getRawDataFormat returns another format.
        return getRawDataFormat().isIndexed();
    }

    /**
     * Gets palette if it is used or null.
     */
    public final ColorPalette3 getPaletteIfUsed() {
        // Returns null whenever the raw format is not indexed, even if a palette object is set.
        return isUsePalette() ? getPalette() : null;
    }

    public PixelDataFormat getRawDataFormat() {
        return PixelDataFormat.getRgbIndexed1Bpp();
    }

    public int getRawLineSize() {
        return 0;
    }

    /**
     * Gets raw data availability.
     */
    @Override
    public boolean isRawDataAvailable() {
        verifyNotDisposed();
        return getRawDataProvider().isRawDataAvailable();
    }

    /**
     * Gets the horizontal resolution, in pixels per inch, of this {@code RasterImage4}.
     */
    public double getHorizontalResolution() {
        return 96;
    }

    /**
     * Sets the horizontal resolution, in pixels per inch, of this {@code RasterImage4}.
     */
    public void setHorizontalResolution(double value) {
    }

    /**
     * Gets the vertical resolution, in pixels per inch, of this {@code RasterImage4}.
     */
    public double getVerticalResolution() {
        return 96;
    }

    /**
     * Sets the vertical resolution, in pixels per inch, of this {@code RasterImage4}.
     */
    public void setVerticalResolution(double value) {
    }

    /**
     * Gets a value indicating whether transparency is set for this image.
     * True if transparency is set for this image; otherwise, false.
     */
    public boolean hasTransparentColor() {
        return false;
    }

    /**
     * Sets a value indicating whether transparency is set for this image.
     */
    public void setTransparentColor(boolean value) {
    }

    /**
     * Gets a value indicating whether the image contains alpha channel.
     */
    public boolean hasAlpha() {
        return false;
    }

    /**
     * Gets the transparent color.
     */
    public Color2 getTransparentColor() {
        return Color2.getEmpty();
    }

    /**
     * Sets the transparent color.
     */
    public void setTransparentColor(Color2 value) {
        // A null value throws NullPointerException from the CloneTo call.
        value.CloneTo(transparentColor);
    }

    private final Color2 transparentColor = Color2.getEmpty();

    /**
     * Calculates average opacity for the image.
     *
     * @return Average image opacity.
     */
    public float getImageOpacity() {
        // Opacity is accumulated over every pixel in the image bounds.
        OpacityAccumulator accumulator = new OpacityAccumulator(this);
        Argb32Loader.load(getBounds(), accumulator, this);
        return accumulator.getOpacity();
    }

    /**
     * Gets the data loader for this class.
     */
    protected RawDataProvider getDataLoader() {
        return getRawDataProvider().getRawData();
    }

    /**
     * Sets the data loader.
     */
    protected void setDataLoader(RawDataProvider value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        setDataLoaderInternal(value);
    }

    @Override
    public void setData(Object value) {
        // Load options are unwrapped so that both the base class and the license reader see the
        // inner data, not the options object.
        if (TypeHelper.isInstanceOf(value, ImageLoadOptions.class)) {
            value = ((ImageLoadOptions) value).getData();
        }

        super.setData(value);

        // The license type stays 0 when there is no data. Type 2 switches to DirectPixelSaver and
        // type 1 to FilteringPixelSaver. Any other value keeps the current saver.
        int licenseType = 0;
        if (value != null) {
            licenseType = LicenseParser.readLicenseType(value);
        }

        if (licenseType == 2) {
            // The old saver is detached before it is replaced so that it does not stay registered
            // with TextRenderer. Only the filtering saver is attached to this image again.
            TextRenderer.detach(pixelSaver);
            pixelSaver = new DirectPixelSaver();
        } else if (licenseType == 1) {
            TextRenderer.detach(pixelSaver);
            pixelSaver = new FilteringPixelSaver();
            TextRenderer.attach(pixelSaver, this);
        }
    }

    public ColorPalette3 getPaletteOrNull() {
        if (getPalette() != null) {
            return getPalette();
        }

        return null;
    }

    /**
     * Only replaces an existing palette. An image without one is left unchanged, and false is
     * returned.
     */
    public boolean trySetPalette(ColorPalette3 value) {
        boolean result = getPalette() != null;
        if (result) {
            setPalette(value);
        }

        return result;
    }

    private ImageRenderer getRawDataProvider() {
        // On first use, or after the loader has been cleared, a DefaultDataLoader is attached. It
        // serves background-filled pixels and zero-filled raw data.
        if (dataLoaderHolder.getRenderer() == null) {
            setDataLoaderInternal(new DefaultDataLoader(this));
        }

        return dataLoaderHolder.getRenderer();
    }

    private void setDataLoaderInternal(RawDataProvider value) {
        ImageCache.setCache(dataLoaderHolder, value);
    }

    /**
     * Saves the image to the specified {@code Stream} object with the specified format, applying specified image options.
     *
     * @param stream          The {@code Stream} where the image is to be saved.
     * @param optionsBase     The options to be applied during image saving
     * @param targetAreaSpace The target area of the resulting image.
     */
    @Override
    public void save(Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 targetAreaSpace) {
        verifyNotDisposed();

        if (optionsBase == null) {
            throw new ArgumentNullException("optionsBase");
        }

        // A resolution is filled in only when the caller gave none and both values are positive.
        // This changes the caller's options object, which keeps the setting after the call.
        if (optionsBase.getResolutionSettings() == null) {
            double xResolution = getHorizontalResolution();
            double yResolution = getVerticalResolution();
            if ((xResolution > 0) && (yResolution > 0)) {
                optionsBase.setResolutionSettings(new ResolutionSetting(xResolution, yResolution));
            }
        }

        super.save(stream, optionsBase, targetAreaSpace);
    }

    /**
     * returns modification time.
     */
    public Date getModifyDate(boolean metadataOnly) {
        return DateTimeValue.toDate(getLastModifiedDate(metadataOnly));
    }

    /**
     * returns modification time.
     */
    public DateTimeValue getLastModifiedDate(boolean metadataOnly) {
        String time = StringUtils.EMPTY;
        boolean hasValue = false;

        try {
            try {
                // The file timestamp is read first. Any runtime error from the file system is only
                // logged, and the lookup continues with the XMP packet.
                String filename = getFilePath();
                if (!StringUtils.isNullOrEmpty(filename) && FileOperations.fileExists(filename)) {
                    FileInfo2 info = new FileInfo2(filename);
                    info.refresh();

                    // The time is formatted with pattern "G" and parsed back later, so it keeps
                    // only what that pattern prints.
                    time = info.getCreationTime().format("G");
                    hasValue = true;
                }
            } catch (RuntimeException e) {
                Diagnostics.log(StringUtils.concat(new String[]{"Exception on RasterImage.GetModifyDate: ", e.toString()}));
            }

            // With metadataOnly set and a file timestamp available, the file time is returned and
            // the XMP packet is not consulted.
            if (metadataOnly && hasValue) {
                return DateTimeValue.parse(time);
            }

            XmpPacket xmpData = getXmpData();
            if (xmpData != null) {
                XmpSchema[] packages = xmpData.getPackages();
                // The first XmpMetadata package that has a modify date wins. A DateTimeValue is
                // returned as a copy. Any other value is treated as a string and parsed.
                for (XmpSchema packageItem : packages) {
                    XmpMetadata metadata = TypeHelper.tryCast(packageItem, XmpMetadata.class);
                    if (metadata != null && metadata.hasProperty(XmpProperties.MODIFY_DATE)) {
                        try {
                            return TypeHelper.cast(metadata.getProperty(XmpProperties.MODIFY_DATE), DateTimeValue.class).copy();
                        } catch (ClassCastException ignored) {
                            // A value that is neither a DateTimeValue nor a String throws
                            // ClassCastException here. The outer catch turns it into an
                            // ArgumentFormatException.
                            return DateTimeValue.parse((String) metadata.getProperty(XmpProperties.MODIFY_DATE));
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new ArgumentFormatException("Couldn't get the last modified date for the image", e);
        }

        // The file time is the fallback when the packet yields no modify date. The method throws
        // if neither source produced a value.
        if (!StringUtils.isNullOrEmpty(time)) {
            return DateTimeValue.parse(time);
        }

        throw new ArgumentFormatException("Couldn't get the last modified date for the image");
    }

    /**
     * Dithers the image without a given palette.
     *
     * @param noOfColors The number of colors.
     * @param dither     The new dithering method.
     */
    public void dither(int noOfColors, int dither) {
        // Passing a null palette leaves the palette choice to the three-argument overload.
        dither(noOfColors, dither, null);
    }

    /**
     * Dithers the image using the palette provided.
     *
     * @param noOfColors The number of colors.
     * @param dither     The dithering method.
     * @param palette    The palette.
     */
    public abstract void dither(int noOfColors, int dither, ColorPalette3 palette);

    /**
     * Processes pixels using default algorithm.
     *
     * @param rectangle The area to process.
     * @param processor ArgbPixelLoader
     */
    public void getDefaultPixels(Rectangle2 rectangle, ImageProcessor processor) {
        // The default source fills each requested block with the background colour at 4 bytes per
        // pixel.
        Argb32Loader.load(rectangle, new DefaultArgb32Source(this, processor), this);
    }

    /**
     * Processes pixels using default algorithm.
     *
     * @param processingBounds    The area to process.
     * @param rawDataSettings     The desired raw data format.
     * @param regionRawDataLoader RawDataLoader
     */
    public void getDefaultRawData(Rectangle2 processingBounds, RegionProcessor regionRawDataLoader, RawDataSettings2 rawDataSettings) {
        // The default source hands the loader zero-filled bytes sized by the raw data settings.
        Argb32Loader.load(processingBounds, new DefaultRawDataSource(this, regionRawDataLoader, rawDataSettings), this);
    }

    /**
     * Returns default pixels for this image class.
     */
    public int[] getDefaultArgb32Pixels(Rectangle2 processingBounds) {
        // Every default pixel is the background colour. That is palette entry 0 when a palette
        // exists, otherwise the ARGB of the empty colour.
        int backgroundArgb = Color2.getEmpty().toArgb();

        if (getPalette() != null) {
            backgroundArgb = getPalette().getArgb32Color(0);
        }

        try {
            // The width is widened to long before multiplying, so the product itself cannot wrap
            // in int arithmetic.
            int[] pixels = new int[(int) ((long) processingBounds.getWidth() * processingBounds.getHeight())];
            Arrays.fill(pixels, backgroundArgb);
            return pixels;
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Returns default raw data for this image class.
     */
    public byte[] getDefaultRawData(Rectangle2 processingBounds, RawDataSettings2 rawDataSettings) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        long lineSize;

        int startX = processingBounds.getLeft();
        int endX = processingBounds.getRight();

        // Only a row covering the full width takes the line size from the settings, which may be
        // larger than the packed pixel width. Any narrower span is computed from bits per pixel.
        if ((startX == 0) && (endX == getWidth())) {
            lineSize = rawDataSettings.getLineSize();
        } else {
            int bitsPerPixel = rawDataSettings.getPixelDataFormat().getBitsPerPixel();
            // Rows that do not span the full image width are measured in whole bytes that hold any
            // bit of the span. The end is rounded up and the start rounded down. With 4 bits per
            // pixel, startX 3 and endX 10 this gives (40 + 7) / 8 - 12 / 8 = 5 - 1 = 4 bytes. With
            // 1 bit per pixel and the same span it gives 2 - 0 = 2 bytes.
            lineSize = (((bitsPerPixel * endX) + 7) / 8) - (bitsPerPixel * startX) / 8;
        }

        // Example: 4 bytes per row × 10 rows gives 40 bytes. A new Java array is zero-filled, so
        // default raw data is all zero bytes.
        long byteCount = lineSize * processingBounds.getHeight();

        try {
            return new byte[(int) byteCount];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Gets the color of the specified pixel.
     */
    public int getArgb32Pixel(int x, int y) {
        verifyNotDisposed();

        // A 1×1 buffer is loaded. An empty or null result is reported as the evaluation-mode error
        // rather than returning a value.
        Rectangle2 rect = new Rectangle2(x, y, 1, 1);
        Argb32Buffer buff = new Argb32Buffer(rect);

        loadPixelsInto(rect, buff);

        int[] result = buff.getData();

        if ((result == null) || (result.length == 0)) {
            throw new ArgumentFormatException("Cannot get pixel in evaluation mode. " +
                    "Please set license first.");
        }

        return result[0];
    }

    /**
     * Gets the color of the specified pixel.
     */
    public Color2 getPixel(int x, int y) {
        return Color2.fromArgb(getArgb32Pixel(x, y));
    }

    /**
     * Sets the color of the specified pixel.
     */
    public void setArgb32Pixel(int x, int y, int color) {
        // Single-pixel writes go through savePixelsImpl, so they take the same lock and set the
        // dirty flag like bulk writes.
        savePixelsImpl(new Rectangle2(x, y, 1, 1), new int[]{color});
    }

    /**
     * Sets the color of the specified pixel.
     */
    public void setPixel(int x, int y, Color2 color) {
        savePixelsImpl(new Rectangle2(x, y, 1, 1), new int[]{color.toArgb()});
    }

    /**
     * Read Scan Line
     */
    public Color2[] readScanLine(int y) {
        return ArgbColors.toColors(readArgb32ScanLine(y));
    }

    /**
     * Read Scan Line
     */
    public int[] readArgb32ScanLine(int y) {
        verifyNotDisposed();

        // The scan line always spans the full image width, starting at x = 0.
        Rectangle2 lineBounds = new Rectangle2(0, y, getWidth(), 1);

        Argb32Buffer buff = new Argb32Buffer(lineBounds);

        loadPixelsInto(lineBounds, buff);

        return buff.getData();
    }

    /**
     * Write Scan Line
     */
    public void writeScanLine(int y, Color2[] colors) {
        writeArgb32ScanLine(y, ArgbColors.toArgbArray(colors));
    }

    /**
     * Write Scan Line
     */
    public void writeArgb32ScanLine(int y, int[] colors) {
        verifyNotDisposed();
        savePixelsImpl(new Rectangle2(0, y, getWidth(), 1), colors);
    }

    /**
     * Loads the image pixels in ARGB32 format for a specified area.
     *
     * @param rectangle The rectangle to process.
     * @param processor A loaded  ArgbPixelLoader.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
        verifyNotDisposed();

        // With premultiplyComponents set, the processor is wrapped in PremultiplyRemovingFilter.
        // Otherwise it receives pixels as loaded.
        loadPixelsInto(rectangle, getPremultiplyComponents() ? new PremultiplyRemovingFilter(processor) : processor);
    }

    /**
     * Loads the image pixels in ARGB32 format for a specified area.
     *
     * @param area         The rectangle to process.
     * @param pixelsLoader A loaded pixels loader.
     */
    public void loadPartialPixels(Rectangle2 area, PixelLoader pixelsLoader) {
        verifyNotDisposed();

        ImageProcessor processor = new ArgbPixelLoaderAdapter(pixelsLoader);

        loadPixelsInto(area, getPremultiplyComponents() ? new PremultiplyRemovingFilter(processor) : processor);
    }

    /**
     * Loads the image pixels in ARGB32 format for a specified area.
     *
     * @param processingBounds The rectangle to process.
     * @return Returns image pixels in PixelArgb32PackedTypedFormat.
     */
    public int[] loadArgb32Pixels(Rectangle2 processingBounds) {
        verifyNotDisposed();
        checkRectangleSize(processingBounds);

        Argb32Buffer buff = createArgb32Buffer(processingBounds);
        loadPixelsInto(processingBounds,
                (getPremultiplyComponents()) ? new PremultiplyRemovingFilter(buff) : buff);

        return buff.getData();
    }

    /**
     * Loads image pixels in ARGB64 format for a specified area.
     *
     * @param area The rectangle to process.
     */
    public long[] loadArgb64Pixels(Rectangle2 area) {
        verifyNotDisposed();
        checkRectangleSize(area);

        // The ARGB64 path does not consult premultiplyComponents.
        Argb64Buffer pixelsLoader = new Argb64Buffer(area);

        loadPixelsInto(area, pixelsLoader);

        return pixelsLoader.getData();
    }

    /**
     * Loads the image pixels for a specified area.
     *
     * @param area The rectangle to process.
     * @return Returns colors of image pixels.
     */
    public Color2[] loadPixels(Rectangle2 area) {
        checkRectangleSize(area);

        return ArgbColors.toColors(loadArgb32Pixels(area));
    }

    /**
     * Loads the image pixels in CMYK format for a specified area.
     *
     * @param area The rectangle to process.
     * @return Returns image pixels as CMYK colors.
     */
    @Deprecated
    public CmykColor[] loadCmykPixels(Rectangle2 area) {
        verifyNotDisposed();
        checkRectangleSize(area);

        Argb32Buffer buff = new Argb32Buffer(area);
        loadPixelsInto(area, (getPremultiplyComponents()) ? new PremultiplyRemovingFilter(buff) : buff);
        int[] result = buff.getData();

        // A null pixel array gives a null result, not an empty array.
        if (result != null) {
            return CmykColor.toCmyk(result);
        }

        return null;
    }

    /**
     * Loads the image pixels in CMYK format for a specified area.
     *
     * @param area The rectangle to process.
     * @return Returns image pixels in CMYK32 format.
     */
    public int[] loadCmyk32Pixels(Rectangle2 area) {
        verifyNotDisposed();

        Argb32Buffer buff = new Argb32Buffer(area);
        loadPixelsInto(area, (getPremultiplyComponents()) ? new PremultiplyRemovingFilter(buff) : buff);
        int[] result = buff.getData();

        // A null pixel array gives a null result, not an empty array.
        if (result != null) {
            return ColorConverter2.toCmyk(result);
        }

        return null;
    }


    /**
     * Loads the image raw data for a specified area.
     *
     * @param processingBounds    The rectangle to process.
     * @param rawDataSettings     The desired raw data format.
     * @param regionRawDataLoader RawDataLoader
     */
    @Override
    public void loadRawData(Rectangle2 processingBounds, RawDataSettings2 rawDataSettings, RegionProcessor regionRawDataLoader) {
        verifyNotDisposed();

        // An empty or inverted rectangle is rejected before the size check.
        if ((processingBounds.getWidth() <= 0) || (processingBounds.getHeight() <= 0)) {
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        }

        Rectangle2 rectangle = processingBounds;
        checkRectangleSize(rectangle);

        getRawDataProvider().renderWithSettings(rectangle, rawDataSettings, regionRawDataLoader);
    }

    /**
     * Loads the image raw data for a specified area and clipping bounds.
     *
     * @param processingBounds    The rectangle to process.
     * @param clippingBounds      The clip bounds
     * @param rawDataSettings     The desired raw data format.
     * @param regionRawDataLoader RawDataLoader
     */
    public void loadRawData(Rectangle2 processingBounds, Rectangle2 clippingBounds, RawDataSettings2 rawDataSettings, RegionProcessor regionRawDataLoader) {
        verifyNotDisposed();

        // Only the overlap of the two rectangles is rendered. No overlap is an error.
        Rectangle2 rectangle = Rectangle2.intersect(processingBounds, clippingBounds);

        if ((rectangle.getWidth() <= 0) || (rectangle.getHeight() <= 0)) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }

        // The size limit is checked against the requested processingBounds, not the clipped
        // intersection. Only the intersection is rendered.
        checkRectangleSize(processingBounds);
        getRawDataProvider().renderWithSettings(rectangle, rawDataSettings, regionRawDataLoader);
    }

    /**
     * Saves the rectangle region of image raw data.
     *
     * @param data               The bytes array with the pixels's data.
     * @param srcPixelDataFormat The integer argument.
     * @param area               The rectangular region of the image.
     * @param rawDataSettings    The raw data settings.
     */
    public void saveRawData(byte[] data, int srcPixelDataFormat, Rectangle2 area,
                                      RawDataSettings2 rawDataSettings) {
        throw new NotImplementedException();
    }

    /**
     * Saves the rectangle region of the image from an array of 32 bits per pixel ARGB values.
     *
     * @param area          A region of the image.
     * @param argb32Pixels Pixels data array.
     */
    @Override
    public void saveArgb32Pixels(Rectangle2 area, int[] argb32Pixels) {
        savePixelsImpl(area, argb32Pixels);
    }

    /**
     * Saves colors to the specified image region.
     *
     * @param rectangle A region of the image to write data.
     * @param colors    The color values of the pixels.
     */
    public void savePixels(Rectangle2 rectangle, Color2[] colors) {
        savePixelsImpl(rectangle, ArgbColors.toArgbArray(colors));
    }

    public BufferedImage toBitmap() {
        return ImageConverter.toBufferedImage(this);
    }

    public Bitmap2 toImageBuffer() {
        Bitmap2 img = new Bitmap2(getWidth(), getHeight());

        // The whole image is loaded into one ARGB array, so this is bound by the Integer.MAX_VALUE
        // pixel limit.
        ImagePixels.writePixels(img, loadArgb32Pixels(getBounds()), getBounds(), getPalette());

        return img;
    }

    /**
     * Saves colors to the specified image region.
     *
     * @param rectangle A region of the image to write data.
     * @param colors    The color values of the pixels in the CMYK format.
     */
    @Deprecated
    public void saveCmykPixels(Rectangle2 rectangle, CmykColor[] colors) {
        saveArgb32Pixels(rectangle, CmykColor.toArgb32(colors));
    }

    /**
     * Saves colors to the specified image region.
     *
     * @param rectangle A region of the image to write data.
     * @param cmyk32    The color values of the pixels in the CMYK format with 32 bits per pixel.
     */
    public void saveCmyk32Pixels(Rectangle2 rectangle, int[] cmyk32) {
        saveArgb32Pixels(rectangle, ColorConverter2.toArgb32(cmyk32));
    }

    public void setResolution(double horizontalResolution, double verticalResolution) {
    }


    /**
     * Sets the palette to the image.
     * When the flag is set, the pixels are loaded before and saved again after the palette change.
     *
     * @param value The new palette.
     */
    @Override
    public void setPalette(ColorPalette3 value, boolean cropping) {
        // With the flag set, every pixel is read under the old palette, the palette is swapped,
        // and the same ARGB values are written back. Reading must come first so that the colours
        // are captured as they looked before the swap. The lock keeps other pixel writes from
        // landing between the read and the write-back.
        if (cropping) {
            synchronized (syncRoot) {
                try {
                    beginRecursion(true);

                    Rectangle2 bounds = getBounds();

                    int[] pixels = loadArgb32Pixels(bounds);

                    setPalette(value);

                    saveArgb32Pixels(bounds, pixels);

                } finally {
                    endRecursion(true);
                }
            }
        } else {
            setPalette(value);
        }
    }

    /**
     * Resize the image to the specified width using the specified resampling mode.
     *
     * @param width        Width of resized image.
     * @param height       Height of resized image.
     * @param resampleMode New ResampleMode.
     */
    @Override
    public void resize(int width, int height, int resampleMode) {
        throw new NotImplementedException();
    }

    /**
     * Resizes the image to the specified width and height.
     *
     * @param width            Width of resized image.
     * @param height           Height of resized image.
     * @param quantizingOption QuantizingOption.
     */
    @Override
    public void resize(int width, int height, QuantizationOptions quantizingOption) {
        throw new NotImplementedException();
    }

    /**
     * Perform crop of image using specified rectangle
     *
     * @param rectangle The rectangle to crop.
     */
    public void crop(Rectangle2 rectangle) {
        throw new NotImplementedException();
    }

    /**
     * Performs binarization of image using fixed threshold
     *
     * @param threshold The threshold.
     */
    public void binarizeFixed(byte threshold) {
        throw new NotImplementedException();
    }

    /**
     * Performs binarization of image using Otsu threshold
     */
    public void binarizeOtsu() {
        throw new NotImplementedException();
    }

    /**
     * Performs binarization of image using Bradley threshold
     *
     * @param sensitivity Binarization sensitivity.
     */
    public void binarizeBradley(double sensitivity) {
        binarizeBradley(sensitivity, -1);
    }

    /**
     * Performs binarization of image using Bradley threshold
     *
     * @param sensitivity Binarization sensitivity.
     * @param size        Window size to calculate Bradley threshold
     */
    public void binarizeBradley(double sensitivity, int size) {
        throw new NotImplementedException();
    }

    /**
     * Converts image to grayscale.
     */
    public void grayscale() {
        throw new NotImplementedException();
    }

    /**
     * Adjusts brightness of image using specified percent.
     */
    public void adjustBrightness(int percent) {
        throw new NotImplementedException();
    }

    /**
     * Adjusts contrast of image using specified percent.
     */
    public void adjustContrast(float percent) {
        throw new NotImplementedException();
    }

    /**
     * Adjusts gamma of image using specified gamma value for each color component independently.
     *
     * @param red   Gamma value for red color component
     * @param green Gamma value for green color component
     * @param blue  Gamma value for blue color component
     */
    public void adjustGamma(float red, float green, float blue) {
        throw new NotImplementedException();
    }

    /**
     * Adjusts gamma of image using same gamma value for each color component.
     *
     * @param gamma Gamma parameter.
     */
    public void adjustGamma(float gamma) {
        throw new NotImplementedException();
    }

    /**
     * Perform crop of image using specified sides.
     *
     * @param left   Left cropping
     * @param right  Right cropping
     * @param top    Top cropping
     * @param bottom Bottom cropping
     */
    public void crop(int left, int right, int top, int bottom) {
        synchronized (syncRoot) {
            // The sides are turned into a rectangle. For example, width 100 with left 10 and right
            // 5 gives x 10 and width 85, and the height works the same way with top and bottom.
            crop(new Rectangle2(left, top, getWidth() - left - right, getHeight() - top - bottom));
        }
    }

    /**
     * Rotates image by the specified angle in degrees.
     *
     * @param angle                In degrees.
     * @param resizeProportionally Auto resize image to fit rotated image?
     * @param backgroundColor      Color for padding area during rotation.
     */
    public void rotate(float angle, boolean resizeProportionally, Color2 backgroundColor) {
        throw new NotImplementedException();
    }

    /**
     * Rotates image by the specified angle in degrees.
     *
     * @param angle Angle
     */
    public void rotate(float angle) {
        rotate(angle, true, Color2.getEmpty());
    }

    /**
     * Get skew angle of image in degrees
     *
     * @return the skew angle of the image
     */
    public final float getSkewAngle() {
        SkewDetector skewDetector = new SkewDetector(this);

        try {
            PixelCacheManager cacheManager = PixelCacheManager.getInstance();
            // The cache id combines the manager's hash with this image's hash. The reference is
            // registered before the cached load reads the pixels.
            int dataId = cacheManager.hashCode() ^ hashCode();
            cacheManager.addReference(this, dataId);

            cacheManager.loadPartialPixelsCached(this, getBounds(), skewDetector);

            return (float) skewDetector.buildTileSource();
        } finally {
            // The detector is closed even if loading or angle detection throws.
            skewDetector.close();
        }
    }

    /**
     * Automatically determines the skew angle of image and rotates it to neutralize that skew.
     */
    public final void normalizeAngle() {
        normalizeAngle(true, Color2.getEmpty());
    }

    /**
     * Automatically determines the skew angle of image and rotates it to neutralize that skew.
     *
     * @param resizeProportionally Auto resize image to fit rotated image?
     * @param backgroundColor      Color for padding area during rotation.
     */
    public void normalizeAngle(boolean resizeProportionally, Color2 backgroundColor) {
        // Rotating by the negated skew angle turns the detected skew back to level.
        rotate(-getSkewAngle(), resizeProportionally, backgroundColor);
    }

    /**
     * Filters rectangular region of the image using color matrix.
     *
     * @param rectangle The rectangular region to filter.
     * @param matrix    The color matrix to apply.
     */
    public void filter(Rectangle2 rectangle, Model matrix) {
        synchronized (syncRoot) {
            // Always true in this class, because doUseRecursion overrides limit 3.
            boolean useMultithreading = doUseRecursion(3);

            try {
                beginRecursion(useMultithreading);

                // Three progress steps are registered, matching the three reports that follow:
                // Initialization, Processing and Finalization.
                ProgressUtils.addProgress(this, 3);

                ProgressUtils.reportProgress(this, ProgressEventType.Initialization);

                // The filter runs only on the part of the rectangle inside the image.
                Rectangle2 bounds = Rectangle2.intersect(rectangle, getBounds());

                FilterProcessor loader = new FilterProcessor(this, bounds, matrix);

                try {
                    PixelSource pixelSource = new PixelSource(this, loader);

                    Rectangle2 fitRect = Rectangle2.intersect(bounds, getBounds());

                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);

                    pixelSource.handleRegion(fitRect);
                } finally {
                    // The filter processor is disposed even when processing throws.
                    loader.dispose();
                }

                ProgressUtils.reportProgress(this, ProgressEventType.Finalization);

                // After filtering, a palette image is quantized back to its own entry count so
                // that the palette covers the new colours. A null result keeps the old palette.
                if (getPalette() != null) {
                    ColorPalette3 quantizedPalette = PaletteQuantizer.quantizeImage(this, getPalette().getEntriesCount());
                    if (quantizedPalette != null) {
                        setPalette(quantizedPalette);
                    }
                }
            } finally {
                endRecursion(useMultithreading);
            }
        }
    }

    /**
     * Replaces color of pixels with the same or similar color with another color.
     *
     * @param colorToReplace  The color to be replaced.
     * @param tolerancePercet The tolerance in percent is used to define which colors should be replaced.
     * @param replaceColor    The replace color.
     */
    public void replaceColor(Color2 colorToReplace, byte tolerancePercet, Color2 replaceColor) {
        replaceColor(colorToReplace.toArgb(), tolerancePercet, replaceColor.toArgb());
    }

    /**
     * Replaces color of pixels with the same or similar color with another color.
     *
     * @param colorToReplace  The color to be replaced.
     * @param tolerancePercet The tolerance in percent is used to define which colors should be replaced.
     * @param replaceColor    The replace color.
     */
    public void replaceColor(int colorToReplace, byte tolerancePercet, int replaceColor) {
        verifyNotDisposed();

        TolerantColorKeyMask mask = new TolerantColorKeyMask(colorToReplace, tolerancePercet, replaceColor, this, false);
        Argb32Loader.load(getBounds(), mask, this);
    }

    /**
     * Replaces color of pixels with the non-transparent colors with specified color.
     *
     * @param replaceColor The replace color.
     */
    public void replaceNonTransparentColors(Color2 replaceColor) {
        replaceNonTransparentColors(replaceColor.toArgb());
    }

    /**
     * Create page by specified page index and options.
     *
     * @param options   The options.
     * @param pageIndex The page index.
     * @param size      The size.
     * @return Page
     */
    @Override
    public Page2 createPage(ImageOptionsBase2 options, int pageIndex, Rectangle2 size) {
        RasterImage4 image;
        // For a full-frame request on an APNG frame, the page is built from the image returned by
        // getFullFrame. Only that separate image is closed afterwards, and this instance stays
        // open.
        if (options.getFullFrame() && TypeHelper.isInstanceOf(this, ApngFrame2.class)) {
            image = ((ApngFrame2) this).getFullFrame();
        } else {
            image = this;
        }
        Page2 page = ImageCopier.createImage(image, options.getVectorRasterizationOptions(), pageIndex, Size2.to_SizeF(size.getSize()));

        if (image != this) {
            image.close();
        }

        return page;
    }

    /**
     * Replaces color of pixels with the non-transparent colors with specified color.
     *
     * @param replaceColor The replace color.
     */
    public void replaceNonTransparentColors(int replaceColor) {
        verifyNotDisposed();

        SolidColorMask mask = new SolidColorMask(replaceColor, this, false);
        Argb32Loader.load(getBounds(), mask, this);
    }

    public void setResolvedDataLoader(RawDataProvider value) {
        // A ProfileFactory is not attached directly. The profile it creates for this image is
        // attached in its place.
        if (value instanceof ProfileFactory) {
            value = ((ProfileFactory) value).createProfile(this);
        }

        setDataLoaderInternal(value);
    }

    @Override
    protected boolean doUseRecursion(int limit) {
        // Limit 3 always enables recursion here. Other limits defer to the base class.
        if (limit == 3) {
            return true;
        }

        return super.doUseRecursion(limit);
    }

    protected void updateMetadata() {
        // Does nothing unless updateXmpData is set. A missing packet is created with a new GUID
        // header. The first XmpMetadata package is reused, or a new one is added, and its modified
        // date is set to now.
        if (updateXmpData) {
            try {
                XmpPacket xmp = getXmpData();
                if (xmp == null) {
                    XmpPacketHeader header = new XmpPacketHeader(Guid2.newGuid().toString());
                    XmpTrailer trailer = new XmpTrailer(true);
                    XmpMeta2 meta = new XmpMeta2();
                    xmp = new XmpPacket(header, trailer, meta);
                }

                XmpMetadata xmpMetadata = null;
                XmpSchema[] packages = xmp.getPackages();
                for (XmpSchema packageItem : packages) {
                    XmpMetadata metadata = TypeHelper.tryCast(packageItem, XmpMetadata.class);
                    if (metadata != null) {
                        xmpMetadata = metadata;
                        break;
                    }
                }

                if (xmpMetadata == null) {
                    xmpMetadata = new XmpMetadata();
                    xmp.addPackage(xmpMetadata);
                }

                xmpMetadata.setModifiedDate(DateTimeValue.now().toDate());

                setXmpData(xmp);
            } catch (RuntimeException e) {
                Diagnostics.log(StringUtils.concat(new String[]{"Exception on RasterImage.UpdateMetadata: ", e.toString()}));
            }
        }
    }

    /**
     * The single sink for pixel writes. Both saver kinds end here.
     */
    protected abstract void savePixelsInternal(Rectangle2 rectangle, int[] pixels);

    /**
     * Releases resources.
     */
    @Override
    protected void releaseManagedResources() {
        // Release order is cache entry first, then the saver registration, then the data loader.
        // The base class release runs last, inside releaseDataLoader.
        WeakRasterCache.invalidate(this);
        TextRenderer.detach(pixelSaver);
        releaseDataLoader();
    }

    public Argb32Buffer createArgb32Buffer(Rectangle2 processingBounds) {

        return new Argb32Buffer(processingBounds);
    }

    /**
     * Called from both constructors. The loader holder must exist before any pixel access, because
     * getRawDataProvider reads it without a null check.
     */
    private void initPixelSaver() {
        dataLoaderHolder = new RenderingContext(this);
        useRawData = true;

        // A licensed image saves through FilteringPixelSaver registered with TextRenderer.
        // Otherwise pixels go straight to savePixelsInternal.
        if (LicensedDrawing.isLicensed(this)) {
            this.pixelSaver = new FilteringPixelSaver();
            TextRenderer.attach(pixelSaver, this);
        } else {
            this.pixelSaver = new DirectPixelSaver();
        }
    }

    private void releaseDataLoader() {
        // The loader is cleared only when one is attached.
        if (dataLoaderHolder.getRenderer() != null) {
            clearDataLoader();
        }

        // The base class resources are released here, after the loader has been detached.
        super.releaseManagedResources();
    }

    private static void checkRectangleSize(Rectangle2 area) {
        // Java arrays are indexed by int, so a buffer for this area must not hold more than
        // Integer.MAX_VALUE pixels. The product is taken in long so that it cannot wrap. For
        // example, 50000 × 50000 = 2,500,000,000 is rejected.
        if (((long) area.getWidth() * area.getHeight()) > (long) Integer.MAX_VALUE) {
            throw new EditorCodedException("Too large rectangle! So large array does not support by Java!");
        }
    }

    private void clearDataLoader() {
        ImageCache.setCache(dataLoaderHolder, null);
    }

    /**
     * Clips the rectangle to the image area, from (0,0) to width by height; an empty overlap throws.
     */
    protected Rectangle2 getFitRectangle(Rectangle2 rect) {
        Rectangle2 fitRect = Rectangle2.intersect(rect, new Rectangle2(0, 0, Math.abs(getWidth()), Math.abs(getHeight())));
        if (fitRect.getWidth() <= 0 || fitRect.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }

        return fitRect;
    }

    private void loadPixelsInto(Rectangle2 area, ImageProcessor processor) {
        verifyNotDisposed();
        Rectangle2 fitRect = getFitRectangle(area);
        getRawDataProvider().render(fitRect, processor);
    }

    /**
     * All pixel writes come through here. They are serialized on lock and bracketed by
     * begin/endRecursion. The dirty flag is set before the saver runs, so it stays set even if the
     * write throws.
     */
    private void savePixelsImpl(Rectangle2 area, int[] pixels) {
        synchronized (syncRoot) {
            boolean useMultithreading = doUseRecursion(5);

            try {
                beginRecursion(useMultithreading);

                verifyNotDisposed();
                setModified(true);

                this.pixelSaver.process2(this, area, pixels);
            } finally {
                endRecursion(useMultithreading);
            }
        }
    }

    /**
     * Each chunk of packed ARGB values is converted to Color2 objects before it reaches the
     * PixelLoader.
     */
    private static class ArgbPixelLoaderAdapter implements ImageProcessor {
        private final PixelLoader loader;

        ArgbPixelLoaderAdapter(PixelLoader loader) {
            this.loader = loader;
        }

        @Override
        public void process(Rectangle2 area, int[] pixels, Point2 start, Point2 end) {
            loader.process(area, ArgbColors.toColors(pixels), start, end);
        }
    }

    /**
     * Produces default raw data block by block. getBytesPerPixel reports 4 whatever the pixel
     * format in the settings.
     */
    private static class DefaultRawDataSource implements RasterSizer {
        private final RegionProcessor processor;
        private final RasterImage4 image;
        private final RawDataSettings2 settings;

        DefaultRawDataSource(RasterImage4 image, RegionProcessor processor, RawDataSettings2 settings) {
            this.image = image;
            this.processor = processor;
            this.settings = settings;
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return image.getMemoryManager();
        }

        @Override
        public final void setMemoryManager(MemoryManager value) {
            // Memory belongs to the image and can only be read through this source.
            throw new NotSupportedException();
        }

        @Override
        public void handleRegion(Rectangle2 processingBounds) {
            byte[] data = image.getDefaultRawData(processingBounds, settings);
            // The end point passed on is the right and bottom of the block.
            processor.process(processingBounds, data, processingBounds.getLocation(), new Point2(processingBounds.getRight(), processingBounds.getBottom()));
        }

        @Override
        public final long getDataSize(Rectangle2 processingBounds) {
            return getRowSize(processingBounds) * processingBounds.getHeight();
        }

        @Override
        public final long getRowSize(Rectangle2 bounds) {
            int startX = bounds.getLeft();
            int endX = bounds.getRight();

            long lineSize;
            if ((startX == 0) && (endX == image.getWidth())) {
                lineSize = settings.getLineSize();
            } else {
                int bitsPerPixel = settings.getPixelDataFormat().getBitsPerPixel();
                // Uses the same byte-span rule as getDefaultRawData, so the size reported here
                // matches the array that process allocates. With 1 bit per pixel, startX 3 and
                // endX 10, both give 2 bytes.
                lineSize = (((bitsPerPixel * endX) + 7) / 8) - (bitsPerPixel * startX) / 8;
            }

            return lineSize;
        }

        @Override
        public final long getBytesPerPixel() {
            return 4;
        }
    }

    /**
     * Produces background-filled ARGB blocks at 4 bytes per pixel. For example, width 100 gives a
     * 400-byte row, and 10 rows give 4000 bytes.
     */
    private static class DefaultArgb32Source implements RasterSizer {
        private final ImageProcessor processor;
        private final RasterImage4 image;

        DefaultArgb32Source(RasterImage4 image, ImageProcessor processor) {
            this.image = image;
            this.processor = processor;
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return image.getMemoryManager();
        }

        @Override
        public final void setMemoryManager(MemoryManager value) {
            // Memory belongs to the image and can only be read through this source.
            throw new NotSupportedException();
        }

        @Override
        public void handleRegion(Rectangle2 processingBounds) {
            int[] data = image.getDefaultArgb32Pixels(processingBounds);
            processor.process(
                    processingBounds,
                    data,
                    processingBounds.getLocation(),
                    new Point2(processingBounds.getRight(), processingBounds.getBottom()));
        }

        @Override
        public final long getDataSize(Rectangle2 processingBounds) {
            return getRowSize(processingBounds) * processingBounds.getHeight();
        }

        @Override
        public final long getRowSize(Rectangle2 bounds) {
            return getBytesPerPixel() * bounds.getWidth();
        }

        @Override
        public final long getBytesPerPixel() {
            return 4;
        }
    }

    /**
     * The fallback loader. It always reports raw data as available, in 32-bit RGB with a line size
     * of width × 4, for example 400 bytes at width 100.
     */
    private static class DefaultDataLoader implements RawDataProvider {
        private final RasterImage4 image;

        public DefaultDataLoader(RasterImage4 image) {
            this.image = image;
        }

        @Override
        public boolean isRawDataAvailable() {
            return true;
        }

        @Override
        public RawDataSettings2 getRawDataSettings() {
            RawDataSettings2 settings = new RawDataSettings2();
            settings.setPixelDataFormat(PixelDataFormat.getRgb32Bpp());
            settings.setLineSize(image.getWidth() * 4);
            return settings;
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor processor) {
            image.getDefaultPixels(area, processor);
        }

        @Override
        public void loadRawData(Rectangle2 processingBounds, RawDataSettings2 rawDataSettings, RegionProcessor regionRawDataLoader) {
            image.getDefaultRawData(processingBounds, regionRawDataLoader, rawDataSettings);
        }
    }

    private static class FilteringPixelSaver extends RasterRegionProcessor {

        @Override
        public void process2(RasterImage4 image, Rectangle2 rectangle, int[] argbPixels) {
            // The cache key mixes this image's hash with the cache lock's hash. Both savers run on
            // the same array in this order. Because the array is passed by reference, any change
            // the first call makes to it is what savePixelsInternal stores.
            int cacheKey = image.hashCode() ^ WeakRasterCache.lock.hashCode();
            ProcessingCache cache = WeakRasterCache.processCached(image, rectangle, argbPixels, cacheKey);
            TextRenderer.fetch(this).drawRaster(image, rectangle, argbPixels, image.getPaletteIfUsed(), cache);
            image.savePixelsInternal(rectangle, argbPixels);
        }
    }

    /**
     * Writes pixels straight through, with no caching or registration.
     */
    private static class DirectPixelSaver extends RasterRegionProcessor {
        @Override
        public void process2(RasterImage4 image, Rectangle2 rectangle, int[] argbPixels) {
            image.savePixelsInternal(rectangle, argbPixels);
        }
    }
}
