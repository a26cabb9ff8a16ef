package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Base of the raster images. The pixels come from a data loader that the format's reader sets
 * (or from a subclass that overrides the loading methods); saving ARGB32 pixels checks the area
 * and hands it to the subclass. The image also carries its resolution, the transparent colour,
 * the raw-data preference and the memory manager its buffers are counted against.
 */
public abstract class RasterImage extends Image implements IRasterImageArgb32PixelLoader {
    private static final double DEFAULT_RESOLUTION = 96.0;

    private IRasterImageArgb32PixelLoader dataLoader;
    private double horizontalResolution = DEFAULT_RESOLUTION;
    private double verticalResolution = DEFAULT_RESOLUTION;
    private boolean transparentColorUsed;
    private Color transparentColor = Color.getEmpty();
    private boolean useRawData = true;
    private MemoryManager memoryManager;
    private boolean ownsMemoryManager;

    protected RasterImage() {
    }

    protected RasterImage(IColorPalette palette) {
        super(palette);
    }

    // ---- pixel data

    /** The loader the pixels are read from; null until the format's reader sets one. */
    public IRasterImageArgb32PixelLoader getDataLoader() {
        return dataLoader;
    }

    public void setDataLoader(IRasterImageArgb32PixelLoader value) {
        dataLoader = value;
    }

    /**
     * Hands the pixels of the area, clipped to the image bounds, to the loader as ARGB32 values.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
        verifyNotDisposed();
        if (loader == null) {
            throw new IllegalArgumentException("loader");
        }
        Rectangle area = Rectangle.intersect(rectangle, getBounds());
        if (area.isEmpty()) {
            return;
        }
        if (dataLoader == null) {
            throw new IllegalStateException("The image has no pixel data to load.");
        }
        dataLoader.loadPartialArgb32Pixels(area, loader);
    }

    /**
     * The ARGB32 pixels of the area, row by row (width times height values). Parts of the area
     * outside the image stay 0.
     */
    public int[] loadArgb32Pixels(Rectangle rectangle) {
        verifyNotDisposed();
        final int left = rectangle.getLeft();
        final int top = rectangle.getTop();
        final int width = rectangle.getWidth();
        final int[] result = new int[width * rectangle.getHeight()];
        loadPartialArgb32Pixels(rectangle, new IPartialArgb32PixelLoader() {
            @Override
            public void process(Rectangle part, int[] pixels, Point sourceLeftTop, Point targetLeftTop) {
                int partWidth = part.getWidth();
                for (int y = 0; y < part.getHeight(); y++) {
                    System.arraycopy(pixels, y * partWidth, result,
                            (part.getTop() - top + y) * width + (part.getLeft() - left), partWidth);
                }
            }
        });
        return result;
    }

    /**
     * Writes the ARGB32 pixels (row by row, width times height values) into the area, which must
     * lie inside the image.
     */
    public void saveArgb32Pixels(Rectangle rectangle, int[] pixels) {
        verifyNotDisposed();
        if (pixels == null) {
            throw new IllegalArgumentException("pixels");
        }
        if (!getBounds().contains(rectangle)) {
            throw new IllegalArgumentException("The rectangle must lie inside the image bounds.");
        }
        if (pixels.length < rectangle.getWidth() * rectangle.getHeight()) {
            throw new IllegalArgumentException("The pixel array is smaller than the rectangle.");
        }
        saveArgb32PixelsInternal(rectangle, pixels);
    }

    /** Stores the checked ARGB32 pixels of the area. */
    protected abstract void saveArgb32PixelsInternal(Rectangle rectangle, int[] pixels);

    /** Reduces the image to the given bits a pixel with the dithering method (DitheringMethod). */
    public abstract void dither(int ditheringMethod, int bitsCount, IColorPalette customPalette);

    @Override
    public boolean isRawDataAvailable() {
        return useRawData && dataLoader != null && dataLoader.isRawDataAvailable();
    }

    /** The layout of the raw data, or null when the image has none. */
    @Override
    public RawDataSettings getRawDataSettings() {
        return dataLoader != null ? dataLoader.getRawDataSettings() : null;
    }

    public PixelDataFormat getRawDataFormat() {
        RawDataSettings settings = getRawDataSettings();
        return settings != null ? settings.getPixelDataFormat() : null;
    }

    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader loader) {
        verifyNotDisposed();
        if (!isRawDataAvailable()) {
            throw new IllegalStateException("Raw data is not available for this image.");
        }
        Rectangle area = Rectangle.intersect(rectangle, getBounds());
        if (!area.isEmpty()) {
            dataLoader.loadRawData(area, settings, loader);
        }
    }

    public boolean getUseRawData() {
        return useRawData;
    }

    public void setUseRawData(boolean value) {
        useRawData = value;
    }

    // ---- properties

    /** True when the pixels carry an alpha channel; plain raster data has none. */
    public boolean hasAlpha() {
        return false;
    }

    public boolean hasTransparentColor() {
        return transparentColorUsed;
    }

    public void setTransparentColor(boolean value) {
        transparentColorUsed = value;
    }

    public Color getTransparentColor() {
        return transparentColor;
    }

    /** Sets the colour and marks the image as having a transparent colour. */
    public void setTransparentColor(Color value) {
        transparentColor = value;
        transparentColorUsed = true;
    }

    /** An ARGB value sets the transparent colour; null clears it. */
    public void setTransparentColorValue(Integer argb) {
        if (argb == null) {
            transparentColorUsed = false;
            transparentColor = Color.getEmpty();
        } else {
            setTransparentColor(Color.fromArgb(argb));
        }
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        horizontalResolution = value;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(double value) {
        verticalResolution = value;
    }

    /** The FileFormat of the image; 0 (undefined) for an image made in memory. */
    public long getFileFormat() {
        return 0L;
    }

    /**
     * Sets the palette; with updateColors the pixels are first recoloured to the nearest palette
     * entry (alpha kept).
     */
    @Override
    public void setPalette(IColorPalette palette, boolean updateColors) {
        verifyNotDisposed();
        if (updateColors && palette != null) {
            Rectangle bounds = getBounds();
            int[] pixels = loadArgb32Pixels(bounds);
            for (int i = 0; i < pixels.length; i++) {
                int argb = pixels[i];
                int nearest = palette.getArgb32Color(palette.getNearestColorIndex(argb & 0xFFFFFF));
                pixels[i] = (argb & 0xFF000000) | (nearest & 0xFFFFFF);
            }
            saveArgb32Pixels(bounds, pixels);
        }
        setPalette(palette);
    }

    public IColorPalette getCurrentPalette() {
        return getPalette();
    }

    public void setCurrentPalette(IColorPalette value) {
        setPalette(value);
    }

    /**
     * The memory manager the image's buffers are counted against; on first use the image gets its
     * own child scope of the root manager.
     */
    public MemoryManager getMemoryManager() {
        if (memoryManager == null) {
            memoryManager = MemoryManager.root.createChildScope();
            ownsMemoryManager = true;
        }
        return memoryManager;
    }

    /** Binds the image to a memory manager; when owned, it is released with the image. */
    public void bindMemoryManager(MemoryManager manager, boolean owned) {
        memoryManager = manager;
        ownsMemoryManager = owned;
    }

    public void close() {
        dispose();
    }

    @Override
    protected void releaseManagedResources() {
        if (ownsMemoryManager && memoryManager != null) {
            memoryManager.dispose();
        }
        memoryManager = null;
        dataLoader = null;
        super.releaseManagedResources();
    }
}
