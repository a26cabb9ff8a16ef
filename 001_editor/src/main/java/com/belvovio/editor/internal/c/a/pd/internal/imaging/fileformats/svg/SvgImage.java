package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.SvgImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PdfOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z105;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z128;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p232.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p252.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p252.z5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p313.z4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p330.z8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p381.z30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p394.z38;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p416.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z70;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z146;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p59.z7;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.InputStream;

/**
 * Svg image implementation
 */
public final class SvgImage extends Image {
    private int height;
    private int width;
    private z1 loader;
    private SvgOptions options;

    /**
     * Becomes true once cacheData has run, so later cacheData calls skip the reload and the raster
     * caching.
     */
    private boolean cached = false;

    /**
     * Initializes a new instance of the {@code SvgImage} class.
     *
     * @param path The path.
     */
    public SvgImage(String path) {
        // A null path is rejected before any source is built, so it never reaches z128.
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        initFromSource(new z128(path));
    }

    /**
     * Initializes a new instance of the {@code SvgImage} class.
     *
     * @param inputStream Input stream.
     */
    public SvgImage(InputStream inputStream) {
        // Routes through the private Stream constructor, so Java streams get the same null check,
        // parsing and fallback.
        this(Stream.fromJava(inputStream));
    }

    /**
     * Creates a new instance of the {@code SvgImage} class from specified stream, sets image width and height from
     * value in Svg file
     *
     * @param inputStream The Svg image stream
     * @return {@code SvgImage}
     */
    public static SvgImage fromStream(Stream inputStream) {
        return new SvgImage(inputStream);
    }

    /**
     * Initializes a new instance of SvgImage class from the provided stream.
     * Image's width and height are set from context.
     *
     * @param stream The stream.
     */
    private SvgImage(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        StreamContainer streamContainer = new StreamContainer(stream);

        z1 loader;
        try {
            // Parsing is tried first. readDocument returns null for content it cannot parse, and
            // the loader is then built from the raw stream instead.
            z4 document = readDocument(streamContainer);

            if (document != null)
                loader = new z1(document, null);
            else
                loader = new z1(streamContainer.a(), null);
        } finally {
            // The container is closed for every stream except a z5, which stays open after
            // construction. This runs even when loading throws.
            if (!(stream instanceof z5)) {
                z105.m1(streamContainer);
            }
        }
        initFromLoader(loader, loader.m1(), loader.m2());
    }

    /**
     * Initializes a new instance of the {@code SvgImage} class.
     *
     * @param width  The width.
     * @param height The height.
     */
    public SvgImage(int width, int height) {
        this(new SvgOptions(), width, height);
    }

    /**
     * Initializes a new instance of the {@code SvgImage} class.
     *
     * @param options The Svg options.
     * @param width   The width.
     * @param height  The height.
     */
    public SvgImage(SvgOptions options, int width, int height) {

        // No loader is set here, so getDocument returns null. Members that call the loader
        // directly (getRasterImage, cacheData, resize, setRasterizationOptions) throw
        // NullPointerException.
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Initializes a new instance of the {@link SvgImage} class.
     *
     * @param width  The width.
     * @param height The height.
     * @param loader The loader.
     */
    private SvgImage(int width, int height, IRasterImageArgb32PixelLoader loader) {
        initFromLoader(loader, width, height);
    }

    /**
     * Create instance of Svg image from IRasterImageArgb32PixelLoader.
     *
     * @param width  The width.
     * @param height The height.
     * @param loader The loader.
     * @return SvgImage
     */
    public static SvgImage createFromLoader(int width, int height, IRasterImageArgb32PixelLoader loader) {
        return new SvgImage(width, height, loader);
    }

    /**
     * Export Vector image to Svg
     *
     * @param stream        The Svg stream
     * @param image         The image
     * @param options       The destination format's options
     * @param rectangle Desired rectangle
     */
    public static void exportVector(Stream stream, SvgImage image, SvgOptions options, Rectangle rectangle) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p305.z1.m2();
        // options must not be null. Its text-as-shapes flag and rasterization options pass
        // straight through to the writer.
        new z8(stream, options.b()).m1(image.getDocument(), options.getTextAsShapes(), image, options.getVectorRasterizationOptions());
    }

    /**
     * Export Raster image to Svg
     *
     * @param stream        The Svg stream
     * @param image         The image
     * @param options       The destination format's options
     * @param rectangle Desired rectangle
     */
    public static void exportRaster(Stream stream, RasterImage image, SvgOptions options, Rectangle rectangle) {
        // Yields null when the rasterization options are missing or are not
        // SvgRasterizationOptions, and the next line turns that into an ArgumentException.
        SvgRasterizationOptions svgRasterizationOptions = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m1(options.getVectorRasterizationOptions(), SvgRasterizationOptions.class);
        if (svgRasterizationOptions == null)
            throw new ArgumentException("VectorRasterizationOptions is not SvgRasterizationOptions");
        // Both page sides must be strictly positive. A zero or negative size throws before
        // anything is rendered or written.
        if (svgRasterizationOptions.getPageWidth() <= 0 || svgRasterizationOptions.getPageHeight() <= 0)
            throw new ArgumentException("Page size incorrect.");

        // The whole SVG text is built before anything is encoded, so the stream receives nothing
        // if building throws. It is encoded with the same z12.m24() encoding readDocument reads
        // with.
        String svgText = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p305.z1.m1(new z7(image, 1).m1(svgRasterizationOptions), false, options.b(), options.getTextAsShapes());
        byte[] byteArray = z12.m24().m3(svgText);
        stream.write(byteArray, 0, byteArray.length);
    }

    /**
     * Reads the SVG document from the container. Returns null if the content cannot be parsed as SVG.
     *
     * @param streamContainer The container holding the SVG data.
     */
    public static z4 readDocument(StreamContainer streamContainer) {
        z4 doc;
        // Both the container and its underlying stream are rewound, so the full content is read
        // whatever position an earlier reader left.
        streamContainer.seekBegin();
        streamContainer.a().setPosition(0);
        // The whole stream is buffered in memory. Its length is cast to int, so it must fit in an
        // int.
        byte[] bytes = new byte[(int) streamContainer.a().getLength()];
        streamContainer.a().read(bytes, 0, bytes.length);
        MemoryStream memoryStream = new MemoryStream(bytes);
        try {
            StreamReader reader = new StreamReader(memoryStream, z12.m24());
            try {
                String svgText = reader.readToEnd();
                try {
                    doc = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p305.z7.m1(svgText);
                } catch (RuntimeException ex) {
                    // Any RuntimeException from parsing is treated as not SVG. The finally blocks
                    // still close the reader and dispose the buffer.
                    return null;
                }
                // Records a source name on the document. resolveFileName falls back to z49.m1 when
                // no file name is found.
                doc.m4 = resolveFileName(streamContainer.a());
            } finally {
                reader.close();
            }

            return doc;
        } finally {
            memoryStream.dispose();
        }
    }

    /**
     * A FileStream gives its name directly. A z3 is unwrapped through m2() and searched again, so
     * nested wrappers are followed to any depth.
     */
    private static String resolveFileName(Stream stream) {
        FileStream fs = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m1(stream, FileStream.class);
        if (fs != null) {
            return fs.getName();
        } else {
            z3 ss = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m1(stream, z3.class);
            if (ss != null) {
                return resolveFileName((ss.m2()));
            }
        }

        return z49.m1;
    }

    /**
     * Returns a value indicating whether image's data is cached
     */
    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public long getFileFormat() {
        // SVG file format code
        return 16384L;
    }

    /**
     * Throws NullPointerException when no loader was set, as after the width and height
     * constructors.
     */
    public Image getRasterImage() {
        return loader.m3();
    }

    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p394.z8 getDocument() {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p394.z8 document = null;
        if (loader != null) {
            document = loader.m4();
        }
        return document;
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] objArr) {
        // Only a three-element array of background color, page width and page height is handled.
        // Any other length, or an element that fails to convert, falls back to the base defaults.
        if (objArr.length != 3)
            return super.getDefaultOptions(objArr);

        Color bgColor = new Color();
        try {
            // The color is copied into a new instance rather than the caller's object being kept.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m4(objArr[0], Color.class).CloneTo(bgColor);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objArr);
        }

        int pageWidth;
        try {
            pageWidth = z9.m7(objArr[1]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objArr);
        }

        int pageHeight;
        try {
            pageHeight = z9.m7(objArr[2]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objArr);
        }

        SvgRasterizationOptions svgRasterizationOptions = new SvgRasterizationOptions();
        svgRasterizationOptions.setBackgroundColor(bgColor);
        svgRasterizationOptions.setPageWidth(pageWidth);
        svgRasterizationOptions.setPageHeight(pageHeight);

        return svgRasterizationOptions;
    }

    /**
     * Caches image data in this instance.
     */
    @Override
    public void cacheData() {
        lb();
        // Runs once per instance. It passes null to the same loader call setRasterizationOptions
        // uses, caches the raster image, then sets the flag.
        if (!cached) {
            loader.m1(null);
            getRasterImage().cacheData();
            cached = true;
        }
    }

    /**
     * Saves the image data to the stream as SVG.
     *
     * @param stream The output stream.
     */
    @Override
    protected synchronized void saveData(Stream stream) {
        // Synchronized like setRasterizationOptions, so a save and a change of rasterization
        // options on one instance never interleave.
        SvgRasterizationOptions rasterizationOptions = new SvgRasterizationOptions();
        rasterizationOptions.setPageSize(Size.to_SizeF(getSize()));
        SvgOptions svgOptions = new SvgOptions();
        svgOptions.setVectorRasterizationOptions(rasterizationOptions);
        exportVector(stream, this, svgOptions, getBounds());
    }

    /**
     * Chooses the image to save: this image for PDF, SVG and metafile options, otherwise the rasterized image.
     *
     * @param options The destination format's options.
     * @return Image to save.
     */
    @Override
    protected Image lf(ImageOptionsBase options) {
        Image ret = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(options, PdfOptions.class) ||
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(options, SvgOptions.class) ||
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(options, MetafileOptions.class) ?
                this : getRasterImage();

        // Only the raster branch hands the target's vector rasterization options to the loader.
        // PDF, SVG and metafile targets are saved without them.
        if (ret == getRasterImage()) {
            setRasterizationOptions(options.getVectorRasterizationOptions());
        }

        return ret;
    }

    /**
     * Resizes the specified width and height.
     *
     * @param width      The width.
     * @param height     The height.
     * @param resizeType Type of the resize.
     */
    @Override
    public void resize(int width, int height, int resizeType) {
        // Both the raster image and the document are scaled. Example: a 200x100 document resized
        // to 400x50 gives mx = 2 and my = 0.5.
        this.width = width;
        this.height = height;

        getRasterImage().resize(width, height);

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p394.z8 m_document = getDocument();
        int docWidth = m_document.m7();
        int docHeight = m_document.m8();

        // A document width or height of 0 gives an infinite or NaN factor from float division
        // rather than an exception.
        float mx = (float) width / docWidth;
        float my = (float) height / docHeight;

        // Each document side, passed through z30.m5, is multiplied by its factor to form the new
        // document size.
        m_document.m1(new z146((float) z30.m5((double) docWidth) * mx, (float) z30.m5((double) docHeight) * my));

        int childrenCount = m_document.m4();
        z38 group;
        // A single z38 child is reused as the group, so repeated resizes do not wrap the content
        // in another group.
        if (childrenCount == 1 && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(m_document.m1(0), z38.class)) {
            group = (z38) m_document.m1(0);
        } else {
            // wrap all children into a new group so the scale applies to them at once
            group = new z38();
            group.m2(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p383.z12());
            for (int i = 0; i < childrenCount; i++) {
                group.m1(m_document.m1(i));
            }

            m_document.m5();
            m_document.m1(group);
        }

        group.m11().m1(mx, my, 1);
    }

    /**
     * Resizes the specified width and height.
     *
     * @param width          The width.
     * @param height         The height.
     * @param resizeSettings The resize settings.
     */
    @Override
    public void resize(int width, int height, ImageResizeSettings resizeSettings) {
        resize(width, height, 0);
    }

    /**
     * Rotates the image.
     *
     * @param rotateFlip the type of rotation and flipping to apply to the image.
     */
    @Override
    public void rotateFlip(int rotateFlip) {
        throw new NotImplementedException();
    }

    /**
     * Sets the image palette.
     *
     * @param palette   The palette
     * @param updatePixels if set to {@code true}, the pixels will be corrected to match to closest color of new palette.
     */
    @Override
    public void setPalette(IColorPalette palette, boolean updatePixels) {
        throw new NotImplementedException();
    }

    /**
     * Inits the image from the given source.
     *
     * @param source The source.
     */
    private void initFromSource(z128 source) {
        initFromLoader(source, source.m1().getWidth(), source.m1().getHeight());
    }

    /**
     * Inits the image from data loader.
     *
     * @param dataLoader The data loader.
     * @param w          The w.
     * @param h          The h.
     */
    private void initFromLoader(IRasterImageArgb32PixelLoader dataLoader, int w, int h) {
        width = w;
        height = h;
        options = new SvgOptions();

        // Only z1 loaders are accepted. When this throws, width, height and options have already
        // been assigned.
        this.loader = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m1(dataLoader, z1.class);
        if (this.loader == null)
            throw new SvgImageException("Can't initialize SVG image with data loader other than SvgDataLoader");
    }

    /**
     * Sets rasterization options for vector-to-raster conversion
     */
    public synchronized void setRasterizationOptions(VectorRasterizationOptions value) {
        loader.m1(value);
    }

    /**
     * Passes the value to the rasterized image, then to the base image.
     *
     * @param arg The value.
     */
    @Override
    public void a(Object arg) {
        if (getRasterImage() != null)
            getRasterImage().a(arg);
        super.a(arg);
    }

    /**
     * Disposes the loaded image when it is disposable, then runs the base cleanup.
     */
    @Override
    protected void cP_() {
        if (loader != null) {
            // Only the loaded image is disposed, and only if it is a z70. The base cleanup then
            // runs.
            z70 disposable = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m1(loader.m3(), z70.class);
            if (disposable != null)
                disposable.dispose();
        }

        super.cP_();
    }
}
