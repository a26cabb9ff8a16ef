/*
 * Serves an SVG node as a raster data provider. On construction and after every crop it works out
 * a pixel size and creates a PNG image of that size as the data loader. The raw-data methods pass
 * straight through to that loader. render draws a freshly rendered copy of the SVG into it. When
 * the SVG reports a zero width or height, the size is taken from a rendered frame instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.SvgHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.textstyle.SizeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;

public class CachedRaster implements RawDataProvider
{
    /**
     * Held only for callers through getFrame and setFrame; render and initSize do not read it.
     */
    private Page2 frame;

    /**
     * PNG image created by initSize; each crop replaces it with a new one sized to the cropped
     * SVG.
     */
    private RawDataProvider dataLoader;

    private final ImageLoadOptions loadOptions;
    private final SvgNode source;

    private int width; // cached value.
    private int height; // cached value.


    /**
     * Both fields must be assigned before initSize runs, because it reads the source and, through
     * createFrame, the load options.
     */
    public CachedRaster(SvgNode source, ImageLoadOptions loadOptions)
    {
        this.loadOptions = loadOptions;
        this.source = source;

        // Cache size!
        this.initSize();
    }


    public final int getWidth()
    {
        return this.width;
    }

    public final int getHeight()
    {
        return this.height;
    }


    public final Page2 getFrame()
    {
        return this.frame;
    }

    public final void setFrame(Page2 frame)
    {
        this.frame = frame;
    }


    /**
     * tryCast yields null when the loader is not a RasterImage4, and that case throws
     * ImageException2.
     */
    public RasterImage4 getRasterImage()
    {
        RasterImage4 result = TypeHelper.tryCast(this.dataLoader, RasterImage4.class);
        if (result == null)
        {
            throw new ImageException2("Failed to cast data loader to rasterImage");
        }

        return result;
    }

    @Override
    public boolean isRawDataAvailable()
    {
        return this.dataLoader.isRawDataAvailable();
    }

    @Override
    public RawDataSettings2 getRawDataSettings()
    {
        return this.dataLoader.getRawDataSettings();
    }

    /**
     * Bounds are cloned before delegation, so the loader receives its own copy of the rectangle.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor imageProcessor)
    {
        this.dataLoader.loadPartialArgb32Pixels(bounds.Clone(), imageProcessor);
    }

    @Override
    public void loadRawData(Rectangle2 bounds, RawDataSettings2 rawDataSettings, RegionProcessor regionProcessor)
    {
        this.dataLoader.loadRawData(bounds.Clone(), rawDataSettings, regionProcessor);
    }

    /**
     * When the page options are not BackgroundPageSettings, null settings are passed on. A new
     * frame is rendered from the source on every call.
     */
    public void render(PageOptions pageOptions)
    {
        BackgroundPageSettings settings = TypeHelper.tryCast(pageOptions, BackgroundPageSettings.class);
        SvgHelper.renderTo(this.createFrame(), this.getRasterImage(), settings);
    }

    /**
     * Uses the size stored in the SVG when both dimensions are non-zero; for example, a width of 0
     * falls back to the rounded dimensions of a rendered frame.
     */
    private void initSize()
    {
        Size2 frameSize = SvgHelper.getSvgSize(this.source);
        if (frameSize.getWidth() == 0 || frameSize.getHeight() == 0)
        {
            Page2 frame = this.createFrame();
            frameSize = new Size2(frame.getRoundedX(), frame.getRoundedY());
        }

        this.width = frameSize.getWidth();
        this.height = frameSize.getHeight();

        this.dataLoader = new PngImage2(frameSize.getWidth(), frameSize.getHeight());
    }

    /**
     * Target width and height come from the load options only when they are SizeSettings;
     * otherwise both are 0. The frame is rendered from source.copy() rather than from the stored
     * node.
     */
    public final Page2 createFrame()
    {
        SizeSettings sizeSettings = TypeHelper.tryCast(this.loadOptions, SizeSettings.class);
        int width = sizeSettings == null ? 0 : sizeSettings.getWidth();
        int height = sizeSettings == null ? 0 : sizeSettings.getHeight();

        return SvgHelper.renderToSize(this.source.copy(), width, height);
    }

    /**
     * Rewrites the size on the stored source node itself, then recomputes the cached size and
     * replaces the data loader.
     */
    public final void crop(int newLeft, int newTop, int newRight, int newBottom)
    {
        // It is needed to adjust page width/height
        SvgHelper.setSvgSize(this.source, newLeft, newTop, newRight, newBottom);
        this.initSize();
    }
}
