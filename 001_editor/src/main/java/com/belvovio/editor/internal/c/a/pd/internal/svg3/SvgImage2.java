/*
 * Holds an SVG document as a parsed tree inside a CachedRaster loader and tracks the image width
 * and height beside it. The tree comes from a file path, from a stream that is read in full and
 * parsed, from a new minimal tree built for a given size, or from an existing loader. Most
 * constructors go through initFromLoader, which sets the size and rejects any loader that is not a
 * CachedRaster. Saving goes from saveData to saveRasterized, which writes the tree through
 * ImageStreamWriter. renderSvgPage turns a raster image into SVG text. releaseManagedResources
 * clears the loader, and after that ensureLoader makes cacheData and setLoadOptions throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.RasterHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.BackgroundPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.ImagePageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasters.CachedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.ImageStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.ManagedStream;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SvgParser;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.io.InputStream;

/**
 * Represents an SVG image file and its metadata.
 */
public final class SvgImage2 extends RenderContext2 {
    /**
     * Mirrors the loader's height; resize reads it back from the loader after cropping.
     */
    private int height;
    private int width;
    /**
     * Null only after releaseManagedResources; getSvgRoot and getNaturalSize check for null, while
     * ensureLoader throws on it.
     */
    private CachedRaster dataLoader;
    /**
     * Set once by cacheData, so the page frame is created at most once per instance.
     */
    private boolean cached = false;

    /**
     * Initializes a new instance of the {@link SvgImage2} class.
     *
     * @param path The path to the SVG file.
     */
    public SvgImage2(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        initFromSource(new RasterImageWrapper(path));
    }

    /**
     * Initializes a new instance of the {@link SvgImage2} class.
     *
     * @param stream The stream containing the image data.
     */
    public SvgImage2(InputStream stream) {
        // Wraps the Java stream as a Stream2 and reuses the parsing constructor.
        this(Stream2.fromJava(stream));
    }

    /**
     * Creates a {@link SvgImage2} from a {@link Stream2}.
     *
     * @param stream A {@link Stream2} containing encoded image data.
     */
    public static SvgImage2 fromStream(Stream2 stream) {
        return new SvgImage2(stream);
    }

    /**
     * Parses the whole stream into an SVG tree. The container is disposed even when parsing
     * throws, except for ISyncRootProvider streams, which are left open.
     */
    private SvgImage2(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        CachedRaster dataLoader;

        StreamContainer2 streamContainer = new StreamContainer2(stream);
        try {
            SvgNode svgRoot = loadSvgDocument(streamContainer);
            // loadSvgDocument returns null when the parser throws, and that null is passed to the
            // loader unchanged.
            dataLoader = new CachedRaster(svgRoot, null);
        } finally {
            if (!(stream instanceof ISyncRootProvider)) {
                StreamManager.disposeStream(streamContainer);
            }
        }

        // The image size comes from the parsed loader rather than from the caller.
        initFromLoader(dataLoader, dataLoader.getWidth(), dataLoader.getHeight());
    }

    /**
     * Creates new SVG image for given size.
     *
     * @param width
     * @param height
     */
    public SvgImage2(int width, int height) {
        this(new VectorRenderOptions(), width, height);
    }

    public SvgImage2(VectorRenderOptions vectorOptions,
                     int width, int height) {
        this.width = width;
        this.height = height;

        // Builds the smallest tree a loader accepts: a "root" element whose child under key 0 is
        // an "svg" element with width and height attributes. For example, (200, 100) gives svg
        // width=200 height=100.
        SvgNode svg = new SvgNode();
        SvgElement rootElement = new SvgElement();
        rootElement.tagName = "root";
        svg.setElement(rootElement);
        SvgElement innerElement = new SvgElement();
        innerElement.tagName = "svg";
        innerElement.setAttributes(new AttributeMap());
        innerElement.getAttributes().put("width", width);
        innerElement.getAttributes().put("height", height);
        svg.getElement().children.put(0, innerElement);
        // Assigns the loader directly instead of using initFromLoader, since the size fields are
        // already set above.
        dataLoader = new CachedRaster(svg, null);
    }

    private SvgImage2(int width, int height, RawDataProvider dataLoader) {
        initFromLoader(dataLoader, width, height);
    }


    public static SvgImage2 fromLoader(int width, int height, RawDataProvider dataLoader) {
        return new SvgImage2(width, height, dataLoader);
    }

    /**
     * Saves svg image to the stream.
     *
     * @param stream
     * @param svgImage
     * @param multiPageOptions
     * @param boundsF
     */
    public static void saveRasterized(Stream2 stream, SvgImage2 svgImage,
                                      VectorRenderOptions multiPageOptions, Rectangle2 boundsF) {
        // Resets SvgRenderer's body id counter before each write.
        SvgRenderer.resetBodyIdCounter();

        ImageStreamWriter streamWriter = new ImageStreamWriter(
                stream, multiPageOptions.getResources());
        // Uses the loader's frame if it has one. If the loader exists but has no frame yet,
        // createFrame builds one. With no loader, getNaturalSize falls back to a Page2 of the
        // stored width and height.
        Page2 size = svgImage.getNaturalSize() != null
                ? svgImage.getNaturalSize()
                : svgImage.dataLoader.createFrame();
        streamWriter.writePage(size, multiPageOptions.isClipped(), svgImage,
                multiPageOptions.getVectorRasterizationOptions());
    }

    /**
     * Renders raster image to SVG image format.
     *
     * @param stream
     * @param rasterImage
     * @param multiPageOptions
     * @param boundsF
     */
    public static void renderSvgPage(Stream2 stream, RasterImage4 rasterImage,
                                     VectorRenderOptions multiPageOptions, Rectangle2 boundsF) {
        // Only BackgroundPageSettings rasterization options are accepted; any other type, or none,
        // causes an ArgumentException.
        BackgroundPageSettings svgRasterizationOptions = TypeHelper.tryCast(multiPageOptions.getVectorRasterizationOptions(),
                BackgroundPageSettings.class);
        if (svgRasterizationOptions == null) {
            throw new ArgumentException("VectorRasterizationOptions is not SvgRasterizationOptions");
        }

        // A zero or negative page width or height is rejected before any rendering starts.
        if (svgRasterizationOptions.getPageWidth() <= 0 || svgRasterizationOptions.getPageHeight() <= 0) {
            throw new ArgumentException("Page size incorrect.");
        }

        ImagePageRenderer pageRenderer = new ImagePageRenderer(rasterImage, 1);
        try {
            // The drawing is serialized to SVG markup, then encoded with the default text encoding
            // and written to the stream in full.
            String svg = SvgRenderer.renderSvgWithResources(
                    pageRenderer.createDrawing(svgRasterizationOptions, boundsF), false,
                    multiPageOptions.getResources(), multiPageOptions.isClipped());

            byte[] result = TextEncoding.getDefault().encode(svg);
            stream.write(result, 0, result.length);
        } finally {
            // The renderer is closed even when rendering or writing throws.
            pageRenderer.close();
        }
    }

    /**
     * Loads parsed SVG SvgNode from stream container
     *
     * @param streamContainer
     */
    public static SvgNode loadSvgDocument(StreamContainer2 streamContainer) {
        // Rewinds both the container and its base stream so the whole content is read from the
        // start.
        streamContainer.seekBegin();
        streamContainer.getBaseStream().setPosition(0);
        // Buffers the full stream in memory; the length is cast to int, so the content must fit in
        // one array.
        byte[] streamBytes = new byte[(int) streamContainer.getBaseStream().getLength()];
        streamContainer.getBaseStream().read(streamBytes, 0, streamBytes.length);
        MemoryStream2 svgStream = new MemoryStream2(streamBytes);
        try {
            LineReader reader = new LineReader(svgStream, TextEncoding.getDefault());
            try {
                String svgSource = reader.readToEnd();
                SvgNode svgRoot = null;
                try {
                    svgRoot = SvgParser.parse(svgSource);
                } catch (RuntimeException dex) {
                    // A parser failure is turned into a null result instead of an exception.
                    return null;
                }
                // Uses the source file path as the tree's text when one can be found.
                svgRoot.setText(readSvgTitle(streamContainer.getBaseStream()));
                return svgRoot;
            } finally {
                reader.close();
            }
        } finally {
            svgStream.dispose();
        }
    }

    private static String readSvgTitle(Stream2 packedSvgStream) {
        // A file stream gives its path. A ManagedStream is unwrapped recursively down to its base
        // stream. Any other stream gives StringUtils.EMPTY.
        FileStream2 stream = TypeHelper.tryCast(packedSvgStream, FileStream2.class);
        if (stream != null) {
            return stream.getPath();
        }

        ManagedStream managedStream = TypeHelper.tryCast(packedSvgStream, ManagedStream.class);
        if (managedStream != null) {
            return readSvgTitle(managedStream.getBaseStream());
        }

        return StringUtils.EMPTY;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Gets the height of the image in pixels.
     *
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the width of the image in pixels.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public long getFileFormat() {
        return 16384L;
    }

    /**
     * Return svg data loader wrapper around svg document root.
     *
     */
    public RasterImage2 getSvgRoot() {
        // Returns null after release instead of throwing.
        return dataLoader == null
                ? null
                : dataLoader.getRasterImage();
    }

    private void ensureLoader() {
        // Guards the methods that must reach the loader; the exception is named after the loader.
        if (dataLoader == null)
            throw new NullReferenceException("svgDataLoader");
    }

    public Page2 getNaturalSize() {
        if (dataLoader != null) {
            // The frame may still be null here if cacheData has not yet created it.
            return dataLoader.getFrame();
        }

        return new Page2(width, height);
    }

    public final CachedRaster getDataLoader() {
        return dataLoader;
    }

    /**
     * @param args
     */
    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        // Only an argument array of exactly three entries is handled here: a Color2, then page
        // width, then page height. Any other length, or any entry that fails conversion, falls
        // back to the base defaults. For example, {color, 800, 600} gives BackgroundPageSettings
        // of 800 by 600 with that background.
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        Color2 backgroundColor = new Color2();
        try {
            // Copies the color into a new instance, so later changes to the caller's Color2 do not
            // reach the settings.
            TypeHelper.castTo(args[0], Color2.class).CloneTo(backgroundColor);
        } catch (RuntimeException castNotPossible) {
            return super.getDefaultOptions(args);
        }

        int pageWidth;
        try {
            pageWidth = NumberConverter2.toInt(args[1]);
        } catch (RuntimeException castNotPossible) {
            return super.getDefaultOptions(args);
        }

        int pageHeight;
        try {
            pageHeight = NumberConverter2.toInt(args[2]);
        } catch (RuntimeException castNotPossible) {
            return super.getDefaultOptions(args);
        }

        BackgroundPageSettings renderingSettings = new BackgroundPageSettings();
        renderingSettings.setBackgroundColor(backgroundColor);
        renderingSettings.setPageWidth(pageWidth);
        renderingSettings.setPageHeight(pageHeight);

        return renderingSettings;
    }

    @Override
    public void cacheData() {
        // Throws on a disposed image before the loader is touched.
        verifyNotDisposed();
        if (!cached) {
            ensureLoader();
            // load page frame
            if (dataLoader.getFrame() == null)
                dataLoader.setFrame(dataLoader.createFrame());

            // Marks the image cached only after the frame exists.
            this.cached = true;
        }
    }

    @Override
    protected RasterImage2 getImage2Export(ImageOptionsBase2 options, Rectangle2 rect,
                                           ImageExporter dataStreamContainer) {

        // A RasterHandler container always gets this image. Any other container gets this image
        // when the rectangle is empty, and otherwise gets the SVG root.
        boolean isHandler = TypeHelper.isInstanceOf(dataStreamContainer, RasterHandler.class);
        if (!isHandler && rect.isEmpty())
            return this;

        RasterImage2 imageExporting = isHandler
                ? this
                : getSvgRoot();

        if (imageExporting == getSvgRoot()) {
            /*
             * Set options for the main data loader only. We should not reset options
             * if image is used as handler
             */
            synchronized (this) {
                // Pushes the rasterization options into the loader, which renders with them; this
                // is synchronized on the image, like setLoadOptions.
                setLoadOptions(options.getVectorRasterizationOptions());
            }
        }

        return imageExporting;
    }

    @Override
    protected synchronized void saveData(Stream2 stream) {
        // With an output container present, the SVG is first rendered to a temporary file and then
        // copied into the target stream.
        boolean requiresFile = outputContainer != null;

        Stream2 streamToSave = stream;
        String tempName = StringUtils.EMPTY;

        try {
            if (requiresFile) {
                tempName = PathUtils.getTempFileName();
                // Mode 2 is passed through to FileStream2 unchanged.
                streamToSave = new FileStream2(tempName, 2);
            }

            BackgroundPageSettings svgOptions = new BackgroundPageSettings();

            try {
                // The page size is taken from the image's current size, so a resize changes the
                // saved page.
                svgOptions.setPageSize(Size2.to_SizeF(getSize()));
                VectorRenderOptions options = new VectorRenderOptions();
                options.setVectorRasterizationOptions(svgOptions);
                saveRasterized(streamToSave, this, options, getBounds());

                if (requiresFile) {
                    // Rewinds the temporary file so the copy reads the whole rendered document.
                    streamToSave.setPosition(0);
                    // Writes the rendered data into the caller's stream under the entry name
                    // "image.svg".
                    StreamUtils.writeWithPassword(streamToSave, stream, "image.svg");
                }
            } finally {
                // Closes the options even when rendering fails.
                svgOptions.close();
            }
        } finally {
            try {
                // Cleanup runs only when a temporary file stream was used: it is compressed,
                // disposed and then deleted.
                if (streamToSave != stream) {
                    StreamUtils.compressImage(streamToSave);
                    streamToSave.dispose();
                    FileOperations.deleteFile(tempName);
                }
            } catch (Throwable e) {
                // cleanup failures are ignored
            }
        }
    }

    /**
     * @param newWidth
     * @param newHeight
     * @param quantizationOptions
     */
    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        // Delegates to the resize-type overload with type 0.
        resize(newWidth, newHeight, 0);
    }

    /**
     * @param newWidth
     * @param newHeight
     * @param resizeType
     */
    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        // Crops the loader from the current width and height to the new ones, then reads the size
        // back so the fields match what the loader holds.
        dataLoader.crop(newWidth, newHeight, width, height);
        width = dataLoader.getWidth();
        height = dataLoader.getHeight();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean makeTransparent) {
        throw new NotImplementedException();
    }

    private void initFromSource(RasterImageWrapper rasterImageWrapper) {
        // The wrapper's raster image supplies the dimensions, and the wrapper itself is handed
        // over as the loader.
        initFromLoader(rasterImageWrapper, rasterImageWrapper.getRasterImage().getWidth(),
                rasterImageWrapper.getRasterImage().getHeight());
    }

    private void initFromLoader(RawDataProvider dataLoader, int width, int height) {
        this.width = width;
        this.height = height;
        // Only a CachedRaster is accepted; any other loader type throws ImageException2, and in
        // that case the size fields are already set.
        this.dataLoader = TypeHelper.tryCast(dataLoader, CachedRaster.class);
        if (this.dataLoader == null) {
            throw new ImageException2("Can't initialize SVG image with data loader other than SvgDataLoader");
        }
    }

    public synchronized void setLoadOptions(PageOptions pageOptions) {
        ensureLoader();
        // Renders the loader with the given page options; getImage2Export calls this path during
        // export.
        dataLoader.render(pageOptions);
    }

    @Override
    public void applyDataLoadOptions(Object token) {
        // Forwards the options to the SVG root first, then to the base class; a released image
        // skips the root.
        RasterImage2 image = getSvgRoot();
        if (image != null) {
            image.applyDataLoadOptions(token);
        }

        super.applyDataLoadOptions(token);
    }

    @Override
    protected void releaseManagedResources() {
        if (this.dataLoader != null) {
            // Disposes the loader's raster image when it supports disposal, then drops the loader
            // so later calls see null.
            Disposable disposable = TypeHelper.tryCast(dataLoader.getRasterImage(), Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }

            this.dataLoader = null;
        }
        super.releaseManagedResources();
    }

    @Override
    public Page2 createPage(ImageOptionsBase2 options, int page, Rectangle2 rect) {
        // Builds the drawing for the requested page with the options' rasterization settings and
        // always closes the renderer.
        BackgroundPageRenderer pageRenderer = new BackgroundPageRenderer(this, page);
        try {
            return pageRenderer.createDrawing(options.getVectorRasterizationOptions(), rect);
        } finally {
            pageRenderer.close();
        }
    }
}
