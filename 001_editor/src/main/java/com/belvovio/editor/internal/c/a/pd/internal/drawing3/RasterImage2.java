package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingToggle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base of the images: size, palette, background colour and container, the stream the image
 * data lives in, loading through the registered loaders and saving through the registered
 * exporters. Operations on the data are bracketed by beginOperation/endOperation: exclusive ones
 * (that change the data) run alone, the others may run together.
 */
public abstract class RasterImage2 extends DisposableObject2 implements BoundedImage, ProgressSource {
    protected final Object syncRoot = new Object();

    private final ReentrantReadWriteLock operationLock = new ReentrantReadWriteLock();
    private StreamContainer2 dataStreamContainer;
    private RasterImage2 container;
    private ColorPalette3 palette;
    private boolean backgroundColorUsed;
    private Color2 backgroundColor = Color2.getEmpty();
    private boolean modified;
    private Object data;
    private int recursionDepth;
    private ProgressEvent progressEventHandlerInfo;
    private MemoryManager memoryManager;
    private Object dataLoadOptions;

    protected RasterImage2() {
    }

    protected RasterImage2(ColorPalette3 palette) {
        this.palette = palette;
    }

    // ---- loading

    /** Loads the image a stream holds with the first registered loader that accepts it. */
    public static RasterImage2 load(Stream2 stream, ImageLoadOptions loadOptions) {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        ImageLoader loader = ImageLoaderRegistry.createLoader(stream, loadOptions, true);
        if (loader == null) {
            throw new IllegalArgumentException("Cannot open an image. The image file format may be not supported at the moment.");
        }
        return loader.load(new StreamContainer2(stream), loadOptions);
    }

    public static RasterImage2 load(Stream2 stream) {
        return load(stream, null);
    }

    public static RasterImage2 load(InputStream stream, ImageLoadOptions loadOptions) {
        return load(Stream2.fromJava(stream), loadOptions);
    }

    public static RasterImage2 load(InputStream stream) {
        return load(Stream2.fromJava(stream), null);
    }

    /** Loads the image file; the file stays open until the image is disposed. */
    public static RasterImage2 load(String filePath, ImageLoadOptions loadOptions) {
        try {
            return load(new FileInputStream(filePath), loadOptions);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static RasterImage2 load(String filePath) {
        return load(filePath, null);
    }

    public static RasterImage2 fromStream(Stream2 stream) {
        return load(stream, null);
    }

    // ---- creating

    /**
     * Creates a new image with the first registered creator that accepts the options; the image
     * data lives in the stream container of the options' source.
     */
    public static RasterImage2 create(ImageOptionsBase2 imageOptions, int width, int height) {
        if (imageOptions == null) {
            throw new IllegalArgumentException("imageOptions");
        }
        if (imageOptions.getSource() == null) {
            throw new IllegalArgumentException("The image options source is not set.");
        }
        ImageCreator creator = ImageCreatorRegistry.createFirstSupportedCreator(imageOptions);
        if (creator == null) {
            throw new IllegalArgumentException("Cannot create an image with the given options: no creator supports them.");
        }
        StreamContainer2 container = imageOptions.getSource().getStreamContainer();
        RasterImage2 image = creator.create(container, imageOptions, width, height);
        image.setDataStreamContainer(container);
        return image;
    }

    /**
     * The default options of the image's format; args may carry the background colour, the page
     * width and the page height. Null where the image has none (callers then fall back).
     */
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        return null;
    }

    /** The options the image was loaded with; the default options where the format keeps none. */
    public ImageOptionsBase2 getOriginalOptions() {
        return getDefaultOptions(new Object[0]);
    }

    // ---- saving

    /** Saves the part of the image inside the bounds (all of it when the bounds are empty). */
    public void save(Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        verifyNotDisposed();
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        save(stream.toOutputStream(), options, bounds);
    }

    public void save(Stream2 stream, ImageOptionsBase2 options) {
        save(stream, options, Rectangle2.getEmpty());
    }

    public void save(OutputStream stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        verifyNotDisposed();
        if (options == null) {
            throw new IllegalArgumentException("options");
        }
        ImageExporter exporter = ExporterRegistry.createFirstSupportedExporter(this, options);
        if (exporter == null) {
            throw new IllegalArgumentException(getCanNotSaveMessage(options));
        }
        ProcessingToggle toggle = getExportToggle(options, bounds, exporter);
        beginOperation(false);
        try {
            RasterImage2 image = toggle.getContainer();
            if (bounds == null || bounds.isEmpty()) {
                exporter.export(image, stream, options);
            } else {
                exporter.export(image, stream, options, bounds);
            }
        } finally {
            endOperation(false);
            toggle.release();
        }
    }

    public void save(String filePath, ImageOptionsBase2 options) {
        try (FileOutputStream stream = new FileOutputStream(filePath)) {
            save(stream, options, Rectangle2.getEmpty());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves the part of the image inside the bounds (all of it when the bounds are empty) to the file. */
    public void save(String filePath, ImageOptionsBase2 options, Rectangle2 bounds) {
        try (FileOutputStream stream = new FileOutputStream(filePath)) {
            save(stream, options, bounds);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Saves the image, in its own format, to the file. With overWrite false an existing file is
     * opened and written from its start without being cut (as DataStreamSupporter.save does); a
     * missing file, or overWrite true, gives a new file.
     */
    public void save(String filePath, boolean overWrite) {
        verifyNotDisposed();
        try (OutputStream stream = !overWrite && new java.io.File(filePath).exists()
                ? java.nio.channels.Channels.newOutputStream(java.nio.channels.FileChannel.open(
                        java.nio.file.Paths.get(filePath), java.nio.file.StandardOpenOption.WRITE))
                : new FileOutputStream(filePath)) {
            saveData(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The image the exporter writes for this one: this image unless the format gives another. */
    protected RasterImage2 getImage2Export(ImageOptionsBase2 optionsBase, Rectangle2 bounds, ImageExporter exporter) {
        return this;
    }

    /**
     * The image to export with a flag that says whether it was made for this export only (then
     * releasing the toggle disposes it); by default getImage2Export's image, kept.
     */
    public ProcessingToggle getExportToggle(ImageOptionsBase2 optionsBase, Rectangle2 bounds, ImageExporter exporter) {
        return ProcessingToggle.create(getImage2Export(optionsBase, bounds, exporter));
    }

    /** The message of the error thrown when no exporter supports the options. */
    protected String getCanNotSaveMessage(ImageOptionsBase2 optionsBase) {
        return "The image cannot be saved with the given options: no exporter supports them.";
    }

    /** Writes the image data, in its own format, to the stream. */
    protected abstract void saveData(Stream2 stream);

    /** Writes the image, in its own format, to the stream (saveData for callers outside the family). */
    public void writeTo(Stream2 stream) {
        verifyNotDisposed();
        saveData(stream);
    }

    /** Writes the image data to a Java output stream, through saveData(Stream2). */
    protected void saveData(OutputStream stream) {
        saveData(Stream2.fromJava(stream));
    }

    // ---- data stream

    public StreamContainer2 getDataStreamContainer() {
        return dataStreamContainer;
    }

    public void setDataStreamContainer(StreamContainer2 value) {
        dataStreamContainer = value;
    }

    /** True when all image data has been read from the stream into memory. */
    public abstract boolean isCached();

    /** Reads all image data from the stream into memory. */
    public abstract void cacheData();

    /** The progress event that long operations on the image report to; null reports nothing. */
    @Override
    public ProgressEvent getProgressEventHandlerInfo() {
        return progressEventHandlerInfo;
    }

    public void setProgressEventHandlerInfo(ProgressEvent value) {
        progressEventHandlerInfo = value;
    }

    /**
     * The memory limits the image's caches and pixel processing work under; null leaves them
     * unlimited.
     */
    public MemoryManager getMemoryManager() {
        return memoryManager;
    }

    public void setMemoryManager(MemoryManager value) {
        memoryManager = value;
    }

    /** The data load options applied to the image; images that hold others pass them on. */
    public Object getDataLoadOptions() {
        return dataLoadOptions;
    }

    public void applyDataLoadOptions(Object dataLoadOptions) {
        this.dataLoadOptions = dataLoadOptions;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object value) {
        data = value;
    }

    // ---- size and format

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getBitsPerPixel();

    public Rectangle2 getBounds() {
        verifyNotDisposed();
        return new Rectangle2(0, 0, getWidth(), getHeight());
    }

    public Size2 getSize() {
        return new Size2(getWidth(), getHeight());
    }

    /** The FileFormat of the image; 0 (undefined) unless the format says otherwise. */
    public long getFileFormat() {
        return 0L;
    }

    public abstract void resize(int width, int height, int resizeType);

    /** Resizes the image with the default settings. */
    public void resize(int width, int height) {
        resize(width, height, (QuantizationOptions) null);
    }

    /** Resizes the image; null quantization options use the default settings. */
    public abstract void resize(int width, int height, QuantizationOptions quantizationOptions);

    /** Renders the page of the image for export with the options, inside the bounds. */
    public abstract Page2 createPage(ImageOptionsBase2 options, int pageIndex, Rectangle2 bounds);

    /**
     * Resizes the height, keeping the proportions: the new width is the current width scaled by
     * newHeight / height.
     */
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        int newWidth = (int) Math.round((double) getWidth() * newHeight / getHeight());
        resize(newWidth, newHeight, resizeType);
    }

    /** Resizes the height, keeping the proportions, with the quantization options of resize. */
    public void resizeHeightProportionally(int newHeight, QuantizationOptions quantizationOptions) {
        int newWidth = (int) Math.round((double) getWidth() * newHeight / getHeight());
        resize(newWidth, newHeight, quantizationOptions);
    }

    /**
     * Resizes the width, keeping the proportions: the new height is the current height scaled by
     * newWidth / width.
     */
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        int newHeight = (int) Math.round((double) getHeight() * newWidth / getWidth());
        resize(newWidth, newHeight, resizeType);
    }

    /** Resizes the width, keeping the proportions, with the quantization options of resize. */
    public void resizeWidthProportionally(int newWidth, QuantizationOptions quantizationOptions) {
        int newHeight = (int) Math.round((double) getHeight() * newWidth / getWidth());
        resize(newWidth, newHeight, quantizationOptions);
    }

    public abstract void rotateFlip(int rotateFlipType);

    // ---- palette, background, container

    public ColorPalette3 getPalette() {
        return palette;
    }

    /** Sets the palette; the change hooks run only when another palette is set. */
    public void setPalette(ColorPalette3 value) {
        if (palette != value) {
            ColorPalette3 old = palette;
            onPaletteChanging(old, value);
            palette = value;
            onPaletteChanged(old, value);
        }
    }

    public abstract void setPalette(ColorPalette3 value, boolean updateColors);

    /** True for indexed images (8 bits a pixel or fewer), whose pixels are palette entries. */
    public boolean isPaletteRequired() {
        return getBitsPerPixel() <= 8;
    }

    /** True when the pixels are read through the palette: an indexed image that has one. */
    public boolean isUsePalette() {
        return palette != null && isPaletteRequired();
    }

    protected void onPaletteChanging(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
    }

    protected void onPaletteChanged(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
        setModified(true);
    }

    public boolean hasBackgroundColor() {
        return backgroundColorUsed;
    }

    public void setBackgroundColor(boolean value) {
        backgroundColorUsed = value;
    }

    public Color2 getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color2 value) {
        backgroundColor = value;
    }

    /** The image that holds this one (a page or frame of a multi-page image), or null. */
    public RasterImage2 getContainer() {
        return container;
    }

    public void setContainer(RasterImage2 value) {
        container = value;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean value) {
        modified = value;
    }

    // ---- operations

    /** Starts an operation on the data; an exclusive one waits until no other runs. */
    protected void beginOperation(boolean exclusive) {
        if (exclusive) {
            operationLock.writeLock().lock();
        } else {
            operationLock.readLock().lock();
        }
    }

    /**
     * Ends an operation. The image family ends operations that it never began (resize paths, the
     * PSD image's raster-only branches end before handing over to the base), so an end releases
     * only a hold the current thread has; otherwise it does nothing.
     */
    protected void endOperation(boolean exclusive) {
        if (exclusive) {
            if (operationLock.isWriteLockedByCurrentThread()) {
                operationLock.writeLock().unlock();
            }
        } else if (operationLock.getReadHoldCount() > 0) {
            operationLock.readLock().unlock();
        }
    }

    /** True when processing may split into nested (parallel) parts: fewer than limit levels run. */
    protected boolean doUseRecursion(int limit) {
        synchronized (syncRoot) {
            return recursionDepth < limit;
        }
    }

    protected void beginRecursion(boolean used) {
        if (used) {
            synchronized (syncRoot) {
                recursionDepth++;
            }
        }
    }

    protected void endRecursion(boolean used) {
        if (used) {
            synchronized (syncRoot) {
                recursionDepth--;
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        if (dataStreamContainer != null) {
            dataStreamContainer.close();
            dataStreamContainer = null;
        }
        super.releaseManagedResources();
    }
}
