/*
 * Exposes a CMX drawing as a multi-page raster image. The container's stream is parsed lazily, on
 * the first call that needs the document or the pages, into a Document2 model, and each model page
 * is wrapped in a CmxPage. Size, page-count and model accessors go through ensureCached, so
 * parsing runs at most once per instance, under the instance lock. The resources that come out of
 * the serialization context are kept until releaseManagedResources disposes of them. Resizing,
 * rotating, palettes, saving and bits-per-pixel queries all throw, and the image's width and
 * height are those of its first page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage5;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.DocumentParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContextFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content2.PageContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.CmxRasterizationOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public class CmxImage extends RasterImage5 implements CmxPageSource {

    /**
     * Container whose stream is read by cacheData; the constructor keeps it as given and reads
     * nothing.
     */
    private final StreamContainer2 source;
    /**
     * Set by cacheData before any parsing starts, so a call that re-enters cacheData while parsing
     * is under way returns at once instead of parsing again.
     */
    private boolean cached = false;
    private Document2 document;
    /**
     * One CmxPage per model page, in document order; null until cacheData has run.
     */
    private CmxPage[] pages;
    /**
     * Resources from the document context, owned by this image and disposed of in
     * releaseManagedResources.
     */
    private Disposable resources;

    public CmxImage(StreamContainer2 container, ImageLoadOptions loadOptions) {
        source = container;
    }

    // CMX file format
    @Override
    public long getFileFormat() {
        return 1048576L;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotSupportedException();
    }

    @Override
    @Deprecated
    public RasterImage2 getDefaultPage() {
        // Reads the field directly without calling ensureCached, so this returns null until
        // something else has triggered parsing.
        if ((pages != null) && (pages.length > 0)) {
            return pages[0];
        }
        return null;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public float getWidthF() {
        // Calling getPages forces parsing; an empty drawing reports a width of zero instead of
        // failing on the array access.
        RasterImage2[] pages = getPages();
        if (pages.length == 0) {
            return 0;
        }
        return (((CmxPage) pages[0]).getWidthF());
    }

    @Override
    public float getHeightF() {
        RasterImage2[] pages = getPages();
        if (pages.length == 0) {
            return 0;
        }
        return (((CmxPage) pages[0]).getHeightF());
    }

    public final Document2 getDocument() {
        ensureCached();
        return document;
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.model2.Page2 getPage() {
        // Goes through getDocument, so parsing happens first; the first model page is returned, or
        // null when the document has no pages.
        ItemList<Page2> pages = getDocument().getPages();
        if (pages.size() == 0) {
            return null;
        }
        return pages.get_Item(0);
    }

    @Override
    public int getPageCount() {
        return getPages().length;
    }

    @Override
    public RasterImage2[] getPages() {
        ensureCached();
        return pages;
    }

    @Override
    public PageExportingAction2 getPageExportingAction() {
        return null;
    }

    @Override
    public void setPageExportingAction(PageExportingAction2 value) {
        throw new NotSupportedException("CmxImage does not support batch export mode.");
    }

    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        // Only the exact form (background color, width, height) is handled here; any other
        // argument count falls through to the base options.
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        // Each argument is converted in turn, and any RuntimeException sends the call back to the
        // base options. For example, {color, 800, 600} yields CMX options with that background and
        // an 800 by 600 page, while a non-numeric width gives the base result.
        Color2 background = new Color2();
        try {
            TypeHelper.cast(args[0], Color2.class).CloneTo(background);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        int width = 0;
        try {
            width = NumberConverter2.toInt(args[1]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        int height = 0;
        try {
            height = NumberConverter2.toInt(args[2]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(args);
        }

        CmxRasterizationOptions2 cmxOptions = new CmxRasterizationOptions2();
        cmxOptions.setBackgroundColor(background);
        cmxOptions.setPageWidth(width);
        cmxOptions.setPageHeight(height);

        return cmxOptions;
    }

    @Override
    public synchronized void cacheData() {
        if (cached) {
            return;
        }

        cached = true;

        // Parsing pipeline: the reader supplies the raw CMX bytes, and the parser drives a
        // LayeredImageSource that feeds a PageContentWriter. The writer builds the document root
        // inside a context created from the image's source stream.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.DataReader reader = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.DataReader(source.getStream());

        DocumentParser cmx = new DocumentParser();

        DocumentContext context = DocumentContextFactory.createContext(getSourceStream());
        PageContentWriter writer = new PageContentWriter(context);
        cmx.process(new LayeredImageSource(reader, writer));

        document = writer.getDocumentRoot();

        // The context's resources outlive this method and must stay referenced until the image is
        // released.
        resources = context.getResources();

        ItemList<Page2> documentPages = document.getPages();
        pages = new CmxPage[documentPages.size()];
        for (int i = 0; i < pages.length; i++) {
            // Each wrapper is initialized with the same source stream as the image, with false
            // passed as the second argument.
            pages[i] = new CmxPage(documentPages.get_Item(i));
            pages[i].initialize(getSourceStream(), false);
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int method) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean useFixedPalette) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(OutputStream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream2 stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseManagedResources() {
        // Clearing the field after disposal means a repeated release does not dispose of the same
        // resources twice.
        if (resources != null) {
            resources.dispose();
            resources = null;
        }
        super.releaseManagedResources();
    }

    private synchronized void ensureCached() {
        if (!cached) {
            cacheData();
            cached = true;
        }
    }
}
