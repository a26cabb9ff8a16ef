package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.EvaluationException;
import com.belvovio.editor.internal.c.a.i.internal.loading.ArgbInputHandler;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.loading.FalseColorMap;
import com.belvovio.editor.internal.c.a.i.internal.loading.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.loading.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.loading.RegionHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Base class for all raster images.
 */
public abstract class RasterImage3 extends RasterLayer implements PixelSource
{

    /**
     * Every pixel and raw read goes through this source. It starts as a DelegatingImageSource over
     * this image, is disposed when replaced or released, and is null after release.
     */
    private PixelSource delegate;

    /**
     * Gets of sets RGB color palette.
     */
    private ColorMap3 palette;

    /**
     * Gets or sets color false color mapping.
     */
    private FalseColorMap colorMap;

    /**
     * Gets or sets the number of bits per pixel.
     */
    private int bitsPerPixel;

    /**
     * Creates a new raster image.
     */
    protected RasterImage3()
    {
        // The default delegate reads back through this image's own tiling readers, so a fresh
        // image yields buffers filled with the default colour.
        this.delegate = new DelegatingImageSource(this);
    }

    /**
     * Creates a new raster image.
     *
     * @param colorSpace Specifies customized color mapping
     */
    protected RasterImage3(ColorMap2 colorSpace)
    {
        super(colorSpace);
        this.delegate = new DelegatingImageSource(this);
    }

    /**
     * Gets of sets RGB color palette.
     */
    public ColorMap3 getPalette()
    {
        return palette;
    }

    /**
     * Gets of sets RGB color palette.
     */
    public void setPalette(ColorMap3 value)
    {
        palette = value;
    }

    /**
     * Gets or sets color false color mapping.
     */
    public FalseColorMap getColorMap()
    {
        return colorMap;
    }

    /**
     * Gets or sets color false color mapping.
     */
    public void setColorMap(FalseColorMap value)
    {
        colorMap = value;
    }

    /**
     * Gets or sets the number of bits per pixel.
     */
    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    /**
     * Gets or sets the number of bits per pixel.
     */
    public void setBitsPerPixel(int value)
    {
        bitsPerPixel = value;
    }

    /**
     * Gets settings object used by GetRawData method.
     */
    @Override
    public RawDataSettings2 getRawDataSettings()
    {
        // The delegate supplies the base settings, and this image's palette, bits per pixel and
        // colour map are then written into that same object. The default delegate builds a new
        // object on every call.
        RawDataSettings2 settings = delegate.getRawDataSettings();
        settings.setPalette(palette);
        settings.setBitsPerPixel(bitsPerPixel);
        settings.setColorMap(colorMap);
        return settings;
    }

    /**
     * Gets the default color model associated with current image type.
     */
    public PixelFormat2 getDefaultColorModel()
    {
        return PixelFormat2.rgbIndexed1Bpp();
    }

    /**
     * Get default pixel value to use in case of missing area.
     */
    public int getDefaultPixelValue()
    {
        return 0;
    }

    @Override
    public boolean isRawDataAvailable()
    {
        // Checked first because release() sets the delegate to null.
        verifyNotDisposed();
        return delegate.isRawDataAvailable();
    }

    /**
     * Gets horizontal resolution (in pixels per inch).
     */
    public double getHorizontalResolution()
    {
        // Fixed at 96 whatever is passed to setHorizontalResolution.
        return 96.0D;
    }

    /**
     * Sets horizontal resolution (in pixels per inch). The value is ignored.
     */
    public void setHorizontalResolution(double value)
    {
    }

    /**
     * Gets vertical resolution (in pixels per inch).
     */
    public double getVerticalResolution()
    {
        return 96.0D;
    }

    /**
     * Sets vertical resolution (in pixels per inch). The value is ignored.
     */
    public void setVerticalResolution(double value)
    {
    }

    /**
     * Gets the indexation state for current layer. Always false.
     */
    public boolean isIndexed()
    {
        return false;
    }

    /**
     * Sets the indexation state for current layer. The value is ignored.
     */
    public void setIndexed(boolean value)
    {
    }

    /**
     * Gets number of image layers. Always 0.
     */
    public int getLayerCount()
    {
        return 0;
    }

    /**
     * Sets number of image layers. The value is ignored.
     */
    public void setLayerCount(int value)
    {
    }

    public PixelSource getDelegate()
    {
        return delegate;
    }

    public void setDelegate(PixelSource value)
    {
        // Null is rejected so reads never reach a null delegate.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        // Passing the current delegate again is a no-op; otherwise the instance would be disposed
        // while still stored.
        if (value != delegate)
        {
            // The old delegate is disposed only if it implements IDisposable, and before the new
            // one is stored.
            IDisposable disposable = TypeHelper.safeCast(delegate, IDisposable.class);
            if (disposable != null)
                disposable.dispose();
            delegate = value;
        }
    }

    public void resize(int width, int height)
    {
        resize(width, height, null);
    }

    public abstract void resize(int width, int height, ColorMap2 colorSpace);

    public void readRegionTiles(IntRectangle area, InputHandler callback)
    {
        // The tiler gets a copy so the caller's rectangle is never changed; each call into the
        // reader gets a fresh buffer from createPixelBuffer.
        PixelReader pixelReader = new PixelReader(this, callback);
        com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler.processFullArea(area.copy(), pixelReader);
    }

    public void readRawRegion(IntRectangle area, ColorData callback, RawDataSettings2 settings)
    {
        RawDataReader dataCallback = new RawDataReader(this, callback, settings);
        com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler.processFullArea(area.copy(), dataCallback);
    }

    public int[] createPixelBuffer(IntRectangle area)
    {
        // Every entry starts as the colour space's ARGB for the value 0, or 0 when there is no
        // colour space.
        int defColor = 0;
        if (getColorSpace() != null)
            defColor = getColorSpace().toArgb(0);

        int[] colors;

        try
        {
            // The product is formed in long so it is not wrapped before the cast; a 100 by 50 area
            // gives 5000 entries.
            colors = new int[(int) ((long) area.getWidth() * area.getHeight())];
        }
        catch (OverflowException overflow)
        {
            throw new OutOfMemoryException();
        }

        for (int idx = 0; idx < colors.length; idx++)
        {
            colors[idx] = defColor;
        }
        return colors;
    }

    public byte[] allocateRawBuffer(IntRectangle area, RawDataSettings2 settings)
    {
        if (settings == null)
        {
            throw new ArgumentNullException("rawDataSettings");
        }
        long bytesPerLine;
        int startPixel = area.getLeft();
        int endPixel = area.getRight();
        // A full-width area uses the settings row length as is, which may include row padding.
        if (startPixel == 0 && endPixel == getWidth())
        {
            bytesPerLine = settings.getRowBytes();
        }
        else
        {
            // Otherwise the span covers every bit of the partial row. At 4 bits per pixel, left 3
            // and right 10 give start 12 / 8 = 1 and end (40 + 7) / 8 = 5, so 4 bytes per line.
            int bitsPerPixel = settings.getColorModel().getBitsPerPixel();
            startPixel = bitsPerPixel * startPixel / 8;
            endPixel = (bitsPerPixel * endPixel + 7) / 8;
            bytesPerLine = endPixel - startPixel;
        }
        // The per-line size times the area height, formed in long.
        long bytesCount = bytesPerLine * area.getHeight();
        try
        {
            return new byte[(int) bytesCount];
        }
        catch (OverflowException overflow)
        {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Returns one pixel of the image. (might be slow to use).
     *
     * @param x Specifies the x coordinate of the pixel.
     * @param y Specifies the y coordinate of the pixel.
     * @return Returns the value of the pixel.
     */
    public int getPixel(int x, int y)
    {
        verifyNotDisposed();
        IntRectangle intRectangle = new IntRectangle(x, y, 1, 1);
        PixelCollector collector = new PixelCollector(intRectangle.copy());
        readPixels(intRectangle.copy(), true, collector);
        // If no delivered piece overlapped (x, y), the collector holds no array and this throws
        // EvaluationException instead of returning a value.
        if (collector.getPixels() == null || collector.getPixels().length == 0)
            throw new EvaluationException("Cannot get pixel in evaluation mode. Please set license first.");
        return collector.getPixels()[0];
    }

    public int readPixel(int x, int y)
    {
        return getPixel(x, y);
    }

    /**
     * Sets one pixel of the image. (might be slow to use).
     *
     * @param x     The x coordinate of the pixel.
     * @param y     The y coordinate of the pixel.
     * @param value The value of the pixel.
     */
    public void setPixel2(int x, int y, int value)
    {
        verifyNotDisposed();
        writeBufferedPixels(new IntRectangle(x, y, 1, 1), new int[]{value}, true);
    }

    public void writePixel(int x, int y, int value)
    {
        setPixel2(x, y, value);
    }

    /**
     * Returns all pixels from specified line of the image.
     *
     * @param y Specifies y coordinate of the line to return.
     * @return Returns the array of all values in the line.
     */
    public int[] getRow(int y)
    {
        verifyNotDisposed();
        IntRectangle intRectangle = new IntRectangle(0, y, getWidth(), 1);
        PixelCollector collector = new PixelCollector(intRectangle.copy());
        readPixels(intRectangle.copy(), true, collector);
        // Null when no delivered piece overlapped the row.
        return collector.getPixels();
    }

    /**
     * Sets all pixels in one row (line) of the image.
     *
     * @param y      Specifies the row number in range from 0 to Height - 1.
     * @param values Specifies array of values for all row pixels.
     */
    public void setRow(int y, int[] values)
    {
        verifyNotDisposed();
        // The rectangle spans the full image width, so values should hold getWidth() entries.
        writeBufferedPixels(new IntRectangle(0, y, getWidth(), 1), values, true);
    }

    /**
     * Returns pixels collection of the specified area of the image
     *
     * @param area     Specifies the image area.
     * @param callback The callback to process loaded pixels.
     */
    @Override
    public void loadPixels(IntRectangle area, InputHandler callback)
    {
        verifyNotDisposed();
        readPixels(area.copy(), true, callback);
    }

    /**
     * Returns colors collection of the specified area of the image
     *
     * @param area     Specifies the image area.
     * @param callback The callback to process loaded pixels.
     */
    public void readRegionCallback(IntRectangle area, ArgbInputHandler callback)
    {
        verifyNotDisposed();
        // The adapter forwards each delivered piece to the ARGB handler with copied rectangle and
        // points.
        readPixels(area.copy(), true, new ColorCallbackAdapter(callback));
    }

    /**
     * Returns pixels collection of the specified area of the image.
     *
     * @param area Specifies an area in the image in range from 0 to Dimensions - 1.
     * @return Returns the array of pixel values. The size of the array is width * height.
     */
    public int[] readRegion(IntRectangle area)
    {
        verifyNotDisposed();
        PixelCollector collector = new PixelCollector(area.copy());
        // The result is either the exact array the source delivered, when one piece matches the
        // area, or a new width * height array assembled from pieces. It is null when nothing
        // overlapped.
        readPixels(area.copy(), true, collector);
        return collector.getPixels();
    }

    public int[] readPixelRegion(IntRectangle area)
    {
        return readRegion(area.copy());
    }

    public CmykColor[] readPixelRects(IntRectangle area)
    {
        verifyNotDisposed();
        PixelCollector collector = new PixelCollector(area.copy());
        readPixels(area.copy(), true, collector);
        int[] intColors = collector.getPixels();
        CmykColor[] colors = null;
        // A null result from the collector is passed through as null rather than converted.
        if (intColors != null)
            colors = ColorConverter2.rgbArrayToCmyk(intColors);
        return colors;
    }

    /**
     * Reads raw data using specified rectangle and initial parameters.
     *
     * @param area     specifies an area to read from.
     * @param settings provides base parameters and additional settings for the data and palette
     * @param callback provides algorithm to process each scan line provided by the method
     */
    @Override
    public void loadRawData(IntRectangle area, RawDataSettings2 settings, ColorData callback)
    {
        verifyNotDisposed();
        readRawData(area.copy(), true, settings, callback);
    }

    /**
     * Writes raw image data. Not supported; always throws NotImplementedException.
     *
     * @param data      Specifies an array to get values from.
     * @param startByte Specifies index of the first value.
     * @param area      specifies an area in the image in range from 0 to Dimensions - 1.
     * @param settings  provides base parameters and additional settings for the data and palette
     */
    public void writeRawData(byte[] data, int startByte, IntRectangle area, RawDataSettings2 settings)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets pixel values of the specified area of the image.
     *
     * @param area   Specifies an area in the image in range from 0 to Dimensions - 1.
     * @param pixels Specifies array of pixel valuse for all rectangle.
     */
    public void writeRegion(IntRectangle area, int[] pixels)
    {
        verifyNotDisposed();
        writeBufferedPixels(area.copy(), pixels, true);
    }

    public void writeRegionPixels(IntRectangle area, int[] pixels)
    {
        writeRegion(area.copy(), pixels);
    }

    public void writeRegionRects(IntRectangle area, CmykColor[] pixels)
    {
        writeRegion(area.copy(), ColorConverter2.cmykArrayToArgb(pixels));
    }

    /**
     * Sets the horizontal and vertical resolution. Does nothing in this implementation.
     *
     * @param horizontalResolution Horizontal resolution.
     * @param verticalResolution   Vertical resolution.
     */
    public void setResolution(double horizontalResolution, double verticalResolution)
    {
    }

    /**
     * Applies new colour space for this raster instance.
     *
     * @param newColorSpace specifies a new colour space which should be applied
     * @param refill        whether the current pixels are written back after the colour space is set
     */
    @Override
    public void applyColorSpace(ColorMap2 newColorSpace, boolean refill)
    {
        // Order matters: pixels are read under the old colour space, the space is swapped, and the
        // same ARGB values are written back under the new one. Without refill the stored data is
        // kept and only the colour space changes.
        if (refill)
        {
            IntRectangle bounds = getBounds();
            int[] pixels = readRegion(bounds);
            setColorSpace(newColorSpace);
            writeRegion(bounds, pixels);
        }
        else
            setColorSpace(newColorSpace);
    }

    /**
     * Writes pixel to the image. Not supported; always throws NotImplementedException.
     *
     * @param x     Specifies x coordinate
     * @param y     Specifies y coordinate
     * @param color Specifies a color to set
     */
    @Override
    public void setPixel(int x, int y, int color)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the clip region. Not supported; always throws NotImplementedException.
     *
     * @param area A 2D integer rectangle (X, Y, Width and Height) representing the clip region.
     */
    public void setClipRegion(IntRectangle area)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the default byte value to return for coordinates outside image bounds. Not supported; always throws
     * NotImplementedException.
     *
     * @param value A default byte value.
     */
    public void setDefaultByte(byte value)
    {
        throw new NotImplementedException();
    }

    /**
     * Writes pending updates of the image. Not supported; always throws NotImplementedException.
     */
    public void flushCache()
    {
        throw new NotImplementedException();
    }

    /**
     * Commits all changes made since the last commit. Not supported; always throws NotImplementedException.
     */
    public void commitChanges()
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the index of the current image layer or page. For current api version layers not supported
     *
     * @param index A layer or page number in the range of 0 <= index < Layers.Count
     */
    public void setLayerIndex(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the color opacity level. Not supported; always throws NotImplementedException.
     *
     * @param value A float value in 0..1 range.
     */
    public void setOpacity(float value)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the RGB gain applied component-wise to each pixel being painted. Not supported; always throws
     * NotImplementedException.
     *
     * @param rGain A float multiplier for red component.
     * @param gGain A float multiplier for green component.
     * @param bGain A float multiplier for blue component.
     */
    public void setRgbGain(float rGain, float gGain, float bGain)
    {
        throw new NotImplementedException();
    }

    /**
     * Applies gamma to image. Not supported; always throws NotImplementedException.
     *
     * @param gammaValue A float value in range [0f, 5f].
     */
    public void setGamma(float gammaValue)
    {
        throw new NotImplementedException();
    }

    /**
     * Crops the image using top, left, right and bottom margins.
     *
     * @param left   A width of the left margin in pixels.
     * @param right  A width of the right margin in pixels.
     * @param top    A width of the top margin in pixels.
     * @param bottom A width of the bottom margin in pixels.
     */
    public void crop(int left, int right, int top, int bottom)
    {
        // Margins become a rectangle: a 100 by 80 image with left 10, right 5, top 0 and bottom 20
        // gives (10, 0, 85, 60).
        setClipRegion(new IntRectangle(left, top, getWidth() - left - right, getHeight() - top - bottom));
    }

    /**
     * Sets compression parameters. For current api version not supported
     *
     * @param quality       Quality of compression.
     * @param gammaCorrect  Using gamma for compression.
     * @param windowSamples Number of sample windows.
     */
    public void setCompressionOptions(float quality, boolean gammaCorrect, int windowSamples)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets compression level. For current api version not supported
     *
     * @param quality Compression quality.
     */
    public void setCompressionLevel(float quality)
    {
        // Forwards with gamma correction on and zero sample windows.
        setCompressionOptions(quality, true, 0);
    }

    protected void loadRegion(final IntRectangle area, InputHandler callback)
    {
        // The delegate is read once into a local, and each piece from the tiler is passed to its
        // loadPixels.
        PixelSource source = delegate;
        RegionDelegate r = new RegionDelegate(source, callback);
        com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler.processFullArea(area.copy(), r);
    }

    protected abstract void writePixels(IntRectangle area, int[] pixels);

    @Override
    protected void release()
    {
        // The delegate is disposed if it implements IDisposable, then cleared before the base
        // class releases its own state.
        IDisposable disposable = TypeHelper.safeCast(delegate, IDisposable.class);
        if (disposable != null)
            disposable.dispose();
        delegate = null;
        super.release();
    }

    /**
     * Accepts only whole-rectangle deliveries. Start must be the top-left corner, end must be
     * (right, bottom), and pixels must hold at least width * height values.
     */
    private static void checkPixelArgs(IntRectangle area, int[] pixels, Point2 start, Point2 end)
    {
        if (pixels == null)
        {
            throw new ArgumentNullException("pixels");
        }
        if (Point2.notEqualValues(start, area.getLocation()))
        {
            throw new ArgumentOutOfRangeException(
                    "start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.notEqualValues(end, new Point2(area.getRight(), area.getBottom())))
        {
            throw new ArgumentOutOfRangeException(
                    "end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        int minArraySize = area.getWidth() * area.getHeight();
        if (pixels.length < minArraySize)
        {
            throw new ArgumentOutOfRangeException(
                    "pixels",
                    StringHelper.concat(new String[]{
                            "The pixels array cannot have less values than specified rectangle. Expected at least ", GroupCodes.toString(minArraySize), " integer values."}));
        }
    }

    private static void checkRawArgs(IntRectangle area, byte[] data, Point2 start, Point2 end, RawDataSettings2 settings)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        if (settings == null)
        {
            throw new ArgumentNullException("rawDataSettings");
        }
        if (Point2.notEqualValues(start, area.getLocation()))
        {
            throw new ArgumentOutOfRangeException(
                    "start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.notEqualValues(end, new Point2(area.getRight(), area.getBottom())))
        {
            throw new ArgumentOutOfRangeException(
                    "end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }
        {
            // Bytes touched by one row: at 4 bits per pixel, left 3 and right 10 give first byte
            // 12 / 8 = 1 and last byte (40 - 1) / 8 = 4, so at least 4 bytes.
            int minLineSize = (area.getLeft() * settings.getColorModel().getBitsPerPixel()) / 8;
            minLineSize = (area.getRight() * settings.getColorModel().getBitsPerPixel() - 1) / 8 - minLineSize + 1;
            if (settings.getRowBytes() < minLineSize)
            {
                throw new ArgumentOutOfRangeException(
                        "rawDataSettings",
                        StringHelper.concat(new String[]{"The line size for raw data settings is incorrect. Expected ", GroupCodes.toString(minLineSize), " bytes at least."}));
            }

            int minArraySize = settings.getRowBytes() * area.getHeight();
            // A single-row area needs only the bytes it touches, not a full padded row length.
            if (area.getHeight() == 1)
            {
                minArraySize = minLineSize;
            }
            if (data.length < minArraySize)
            {
                throw new ArgumentOutOfRangeException(
                        "data",
                        StringHelper.concat(new String[]{
                                "The raw data array cannot have less values than specified rectangle. Expected at least ", GroupCodes.toString(minArraySize), " raw data values."}));
            }
        }
    }

    private int[] readPixels(IntRectangle area, boolean needRead, InputHandler callback)
    {
        int[] pixels = null;
        verifyNotDisposed();
        // The area is clipped to the image bounds before any reading, and the clipped rectangle is
        // what gets requested.
        clipToBounds(area.copy()).copyTo(area);

        pixels = new int[1];
        pixels = readBufferedPixels(area.copy(), pixels, needRead, callback);
        return pixels;
    }

    private void writeBufferedPixels(IntRectangle area, int[] values, boolean needWrite)
    {
        verifyNotDisposed();
        if (needWrite)
        {
            writePixels(area.copy(), values);
        }
    }

    private int[] readBufferedPixels(IntRectangle area, int[] values, boolean needRead, InputHandler callback)
    {
        int[] pixels = null;
        loadRegion(area.copy(), callback);
        return pixels;
    }

    private byte[] readRawData(IntRectangle area, boolean needRead, RawDataSettings2 settings, ColorData callback)
    {
        verifyNotDisposed();
        // Clipped to the image bounds before the delegate is asked for raw data.
        clipToBounds(area.copy()).copyTo(area);
        byte[] buffer = new byte[4];
        byte[] spareBuffer = new byte[8];
        writeRawDataBuffer(area.copy(), buffer, needRead, settings, callback);
        return buffer;
    }

    private byte[] writeRawDataBuffer(IntRectangle area, byte[] values, boolean needWrite, RawDataSettings2 settings, ColorData callback)
    {
        byte[] bytes = null;
        PixelSource source = delegate;
        // Raw reads always go through the current delegate.
        source.loadRawData(area.copy(), settings, callback);
        return bytes;
    }

    /**
     * Turns pixel deliveries into calls on an ArgbInputHandler.
     */
    private static final class ColorCallbackAdapter implements InputHandler
    {
        private final ArgbInputHandler callback;

        public ColorCallbackAdapter(ArgbInputHandler callback)
        {
            this.callback = callback;
        }

        @Override
        public void process(IntRectangle area, int[] pixels, Point2 start, Point2 end)
        {
            // Copies are passed so the handler cannot alter the caller's rectangle or points.
            callback.process(area.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * Validates each raw delivery with checkRawArgs before forwarding it unchanged.
     */
    private static final class RawDataCallback implements ColorData
    {
        private final ColorData next;
        private final RasterImage3 owner;
        private final RawDataSettings2 settings;

        public RawDataCallback(RasterImage3 owner, RawDataSettings2 settings, ColorData next)
        {
            this.next = next;
            this.owner = owner;
            this.settings = settings;
        }

        @Override
        public void process(IntRectangle area, byte[] data, Point2 start, Point2 end)
        {
            RasterImage3.checkRawArgs(area.copy(), data, start.copy(), end.copy(), settings);

            this.next.process(area.copy(), data, start.copy(), end.copy());
        }

        @Override
        public void process(IntRectangle area, byte[] data, Point2 start, Point2 end, RawDataOptions options)
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Assembles the requested rectangle from the pieces a source delivers. Those pieces may be
     * larger, smaller or offset from the bounds.
     */
    private static class PixelCollector implements InputHandler
    {
        private int[] pixels;
        private IntRectangle bounds;

        public PixelCollector(IntRectangle rectangle)
        {
            bounds = new IntRectangle();
            rectangle.copyTo(bounds);
        }

        public int[] getPixels()
        {
            return pixels;
        }

        // copies the part of the delivered area that overlaps the requested bounds into the collected buffer
        @Override
        public void process(IntRectangle area, int[] newPixels, Point2 start, Point2 end)
        {
            // A piece matching the bounds exactly is kept as the result without copying, so the
            // collector then shares that array with the source.
            if (area.equals(bounds))
            {
                pixels = newPixels;
            }
            else
            {
                IntRectangle rect = IntRectangle.intersect(this.bounds, area);
                // Pieces that do not overlap the bounds are ignored.
                if (rect.getWidth() <= 0 || rect.getHeight() <= 0)
                    return;
                if (pixels == null)
                {
                    try
                    {
                        // Allocated only on the first partial piece. The size is formed in long,
                        // and an allocation failure is reported as EvaluationException.
                        pixels = new int[(int) ((long) bounds.getWidth() * bounds.getHeight())];
                    }
                    catch (OutOfMemoryError outOfMemory)
                    {
                        throw new EvaluationException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                    catch (OverflowException overflow)
                    {
                        throw new EvaluationException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }
                // Equal left and right edges make rows contiguous in both arrays, so one copy
                // suffices. A piece starting above the bounds gives a negative offset: with bounds
                // top 10, width 8 and piece top 7, destIndex is -24, so the first 24 source values
                // (3 rows) are skipped.
                if (area.getLeft() == bounds.getLeft() && area.getRight() == bounds.getRight())
                {
                    int srcIndex = 0;
                    int destIndex = ((area.getTop() - bounds.getTop()) * bounds.getWidth());
                    if (destIndex < 0)
                    {
                        srcIndex = destIndex * -1;
                        destIndex = 0;
                    }
                    System.arraycopy(newPixels, srcIndex, pixels, destIndex, rect.getWidth() * rect.getHeight());
                }
                else
                {
                    // Otherwise rows are copied one at a time. For bounds (10, 10, 8, 8) and piece
                    // (6, 12, 20, 4), destLine is 2 and destCol -4 becomes srcIndex 4 with destCol
                    // 0. Each of the 4 rows then copies 8 values, with source stride 20 and
                    // destination stride 8.
                    int srcIndex = 0;
                    int destLine = area.getTop() - bounds.getTop();
                    if (destLine < 0)
                    {
                        srcIndex = (bounds.getTop() - area.getTop()) * area.getWidth();
                        destLine = 0;
                    }
                    int destCol = area.getLeft() - bounds.getLeft();
                    if (destCol < 0)
                    {
                        srcIndex += destCol * -1;
                        destCol = 0;
                    }
                    int lines = rect.getHeight();
                    int linepixels = rect.getWidth();
                    int srcStride = area.getWidth();
                    int destStride = bounds.getWidth();
                    for (int y = 0; y < lines; y++)
                    {
                        int srcOffset = srcIndex + y * srcStride;
                        int destOffset = destLine++ * destStride + destCol;
                        System.arraycopy(newPixels, srcOffset, pixels, destOffset, linepixels);
                    }
                }
            }
        }
    }

    /**
     * Validates each pixel delivery with checkPixelArgs before forwarding it.
     */
    private static final class ValidatingPixelCallback implements InputHandler
    {
        private final InputHandler callback;
        private final RasterImage3 owner;

        public ValidatingPixelCallback(RasterImage3 owner, InputHandler callback)
        {
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public void process(IntRectangle area, int[] pixels, Point2 start, Point2 end)
        {
            RasterImage3.checkPixelArgs(area.copy(), pixels, start.copy(), end.copy());
            callback.process(area.copy(), pixels, start.copy(), end.copy());
        }
    }

    private static final class RawDataReader implements RegionHandler
    {
        private final ColorData callback;
        private final RasterImage3 owner;
        private final RawDataSettings2 settings;

        public RawDataReader(RasterImage3 owner, ColorData callback, RawDataSettings2 settings)
        {
            this.owner = owner;
            this.callback = callback;
            this.settings = settings;
        }

        @Override
        public void process(IntRectangle area)
        {
            // The buffer covers exactly this piece, and start and end are its top-left and (right,
            // bottom) corners, as checkRawArgs demands.
            byte[] data = owner.allocateRawBuffer(area.copy(), settings);
            callback.process(area.copy(), data, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }
    }

    private static final class PixelReader implements RegionHandler
    {
        private final InputHandler callback;
        private final RasterImage3 owner;

        public PixelReader(RasterImage3 owner, InputHandler callback)
        {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void process(IntRectangle area)
        {
            // Each piece gets a fresh buffer prefilled with the default colour. Start and end are
            // the piece's corners, as checkPixelArgs requires.
            int[] pixels = owner.createPixelBuffer(area.copy());
            callback.process(area.copy(), pixels, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }
    }

    /**
     * Default source: pixel reads come back as default-filled buffers through readRegionTiles,
     * which does not call loadPixels on the image again.
     */
    private static final class DelegatingImageSource implements PixelSource
    {
        private final RasterImage3 owner;

        public DelegatingImageSource(RasterImage3 owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean isRawDataAvailable()
        {
            return true;
        }

        @Override
        public RawDataSettings2 getRawDataSettings()
        {
            // A new object on every call, with 4 bytes per pixel and no padding: width 100 gives
            // 400 row bytes.
            RawDataSettings2 settings = new RawDataSettings2();
            settings.setColorModel(PixelFormat2.bgr32Bpp());
            settings.setRowBytes(owner.getWidth() * 4);
            return settings;
        }

        @Override
        public void loadPixels(IntRectangle area, InputHandler callback)
        {
            owner.readRegionTiles(area.copy(), callback);
        }

        @Override
        public void loadRawData(IntRectangle area, RawDataSettings2 settings, ColorData callback)
        {
            owner.readRawRegion(area.copy(), callback, settings);
        }
    }

    private static final class RegionDelegate implements RegionHandler
    {
        private final PixelSource delegate;
        private final InputHandler callback;

        public RegionDelegate(PixelSource delegate, InputHandler callback)
        {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public void process(IntRectangle area)
        {
            // Forwards each tiler piece to the delegate's loadPixels with a copied rectangle.
            delegate.loadPixels(area.copy(), callback);
        }
    }
}
