/*
 * Exposes an SVG document as an ARGB32 raster image by backing it with a raster of the SVG's pixel
 * size. The constructor and crop both run initialize. initialize takes the size from the SVG, or
 * from a rendered page when the SVG size is unusable, and then creates the backing raster with
 * Image.create. Pixel and raw-data reads are forwarded to that raster. rasterize loads a new page
 * from the source and draws it onto the same raster with the given SVG options.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.svgraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.SvgImageException;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.SvgLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageOptionsLookup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.SvgSizeHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

public class SvgRasterImageLoader implements IRasterImageArgb32PixelLoader {
    private final SvgDocument source;
    private final LoadOptions loadOptions;
    /**
     * The raster built by initialize, which every delegating method forwards to; crop replaces it
     * with a raster of the new size.
     */
    private IRasterImageArgb32PixelLoader pixelLoader;
    private int width;
    private int height;
    private Page2 document;

    public SvgRasterImageLoader(SvgDocument source, LoadOptions loadOptions) {
        this.loadOptions = loadOptions;
        this.source = source;
        initialize();
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final Page2 getDocument() {
        return document;
    }

    public final void setDocument(Page2 value) {
        document = value;
    }

    public RasterImage toRasterImage() {
        // The raster from Image.create must also be a RasterImage; if it is not, an
        // SvgImageException is raised here instead of returning null.
        RasterImage result = TypeHelper.cast(pixelLoader, RasterImage.class);
        if (result == null) {
            throw new SvgImageException("Failed to cast data loader to rasterImage");
        }
        return result;
    }

    @Override
    public boolean isRawDataAvailable() {
        return this.pixelLoader.isRawDataAvailable();
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        return this.pixelLoader.getRawDataSettings();
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
        this.pixelLoader.loadPartialArgb32Pixels(rectangle.Clone(), loader);
    }

    @Override
    public void loadRawData(Rectangle area, RawDataSettings settings, IPartialRawDataLoader loader) {
        this.pixelLoader.loadRawData(area.Clone(), settings, loader);
    }

    public void rasterize(VectorRasterizationOptions options) {
        SvgRasterizationOptions svgOptions = TypeHelper.cast(options, SvgRasterizationOptions.class);
        // Each call renders a fresh page from the source root, draws it onto the backing raster
        // and then disposes it.
        Page2 document = loadDocument();
        SvgSizeHelper.rasterizeTo(document, toRasterImage(), svgOptions);
        document.dispose();
    }

    private void initialize() {
        Size size = SvgSizeHelper.getSvgSize(source);
        // If either declared dimension is zero or negative, the page is rendered once just to
        // measure it. For example, a declared size of 0×300 is replaced by the rendered page's
        // rounded width and height.
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            Page2 document = loadDocument();
            size = new Size(document.getRoundedWidth(), document.getRoundedHeight());
            document.dispose();
        }

        width = size.getWidth();
        height = size.getHeight();

        // The looked-up options are marked for internal use and given a new StreamSource before
        // the raster is created. The cast on the result throws ClassCastException if the created
        // image does not implement the pixel-loader interface.
        ImageOptionsBase imgOptions = ImageOptionsLookup.getOptionsByFormats(16L);
        imgOptions.setInternalUse(true);
        imgOptions.setSource(new StreamSource());

        pixelLoader = (IRasterImageArgb32PixelLoader) Image.create(imgOptions, size.getWidth(), size.getHeight());
    }

    public final Page2 loadDocument() {
        SvgLoadOptions svgOptions = TypeHelper.cast(loadOptions, SvgLoadOptions.class);
        // When the load options are not SvgLoadOptions, both default dimensions are 0.
        int defaultWidth = (svgOptions == null) ? 0 : svgOptions.getDefaultWidth();
        int defaultHeight = (svgOptions == null) ? 0 : svgOptions.getDefaultHeight();
        return SvgSizeHelper.rasterizeSvg(source.getRoot(), defaultWidth, defaultHeight);
    }

    public final void crop(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // The SVG size is rewritten first, so that the following initialize recomputes width,
        // height and the backing raster from the new dimensions.
        SvgSizeHelper.setSvgSize(source, newWidth, newHeight, oldWidth, oldHeight);
        initialize();
    }
}
