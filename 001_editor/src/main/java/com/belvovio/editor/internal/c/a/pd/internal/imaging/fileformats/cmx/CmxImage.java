/*
 * Loads a CMX vector image from a stream container only when first needed. Any getter that needs
 * the document calls ensureCached, which parses the stream into a CmxDocument and wraps each of
 * its pages in a CmxImagePage. The width, height and getCmxPage results all come from the first
 * page. The cached flag, the document, the page array and the parse resources are shared state,
 * guarded by the image's lock. cP_ disposes those resources before the base class's own cleanup
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.CmxDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.CmxRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p37.z14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p41.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z70;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p46.z2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p48.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

public class CmxImage extends VectorImage implements com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.ICmxImage {

    /**
     * Source of the bytes parsed in cacheData; it is held for the life of the image.
     */
    private final StreamContainer container;
    /**
     * Guards parsing: once this is true, no getter or cacheData call reads the stream again.
     */
    private boolean cached = false;
    private CmxDocument document;
    private CmxImagePage[] pageImages;
    /**
     * Resources returned by the parsing service; this image owns them and releases them in cP_.
     */
    private z70 resources;

    public CmxImage(StreamContainer container, LoadOptions options) {
        this.container = container;
    }

    @Override
    public long getFileFormat() {
        return 1048576L;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotSupportedException();
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public float getWidthF() {
        // The size follows the first page only. With no pages, a fallback value is returned
        // instead of a page size.
        CmxImagePage[] pages = getPages();
        if (pages.length == 0)
            return ((Integer) z4.m3(Integer.TYPE)).intValue();
        return pages[0].getWidthF();
    }

    @Override
    public float getHeightF() {
        CmxImagePage[] pages = getPages();
        if (pages.length == 0)
            return ((Integer) z4.m3(Integer.TYPE)).intValue();
        return pages[0].getHeightF();
    }

    public final CmxDocument getDocument() {
        ensureCached();
        return document;
    }

    @Override
    public final CmxPage getCmxPage() {
        // Returns null when the parsed document has no pages; otherwise the first page, the same
        // one the size getters use.
        if (getDocument().getPages().size() == 0)
            return null;
        return getDocument().getPages().get_Item(0);
    }

    public final CmxImagePage[] getPages() {
        ensureCached();
        return pageImages;
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] objects) {
        // Only a three-item array of background colour, page width and page height is handled
        // here. Any other length, or a RuntimeException while reading any item, falls back to the
        // base class defaults.
        if (objects.length != 3)
            return super.getDefaultOptions(objects);

        Color backColor = new Color();
        try {
            z4.m4(objects[0], Color.class).CloneTo(backColor);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objects);
        }

        int pageWidth;
        try {
            pageWidth=z9.m7(objects[1]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objects);
        }

        int pageHeight;
        try {
            pageHeight=z9.m7(objects[2]);
        } catch (RuntimeException e) {
            return super.getDefaultOptions(objects);
        }

        CmxRasterizationOptions options = new CmxRasterizationOptions();
        options.setBackgroundColor(backColor);
        options.setPageWidth(pageWidth);
        options.setPageHeight(pageHeight);
        return options;
    }

    @Override
    public synchronized void cacheData() {
        if (cached)
            return;

        // The flag is set before parsing begins, so a reentrant or later call returns at once even
        // if this parse does not complete.
        cached = true;

        z2 streamContainer = new z2(container.a());

        final z14 parser = new z14();
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p48.z2 service = z1.m1(h());
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p35.z1 documentBuilder = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p35.z1(service);
        // The document and resources are read from the builder and service only after the parser
        // returns.
        parser.m1(new z3(streamContainer, documentBuilder));
        document = documentBuilder.m1();
        resources = service.m1();

        IGenericList<CmxPage> pages = document.getPages();
        // One CmxImagePage is made per document page, in the same order, so pageImages[i] wraps
        // page i.
        pageImages = new CmxImagePage[pages.size()];
        for (int i = 0; i < pageImages.length; i++) {
            pageImages[i] = new CmxImagePage(pages.get_Item(i));
            pageImages[i].a(h());
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings settings) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(IColorPalette colorPalette, boolean updateColors) {
        throw new NotImplementedException();
    }

    @Override
    protected void lI(OutputStream outputStream) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void cP_() {
        // The null check and reset let cleanup run more than once without disposing twice; base
        // cleanup always runs last.
        if (resources != null) {
            resources.dispose();
            resources = null;
        }
        super.cP_();
    }

    /**
     * This method and cacheData both lock the image, so concurrent first accesses parse the stream
     * only once.
     */
    private synchronized void ensureCached() {
        if (cached) return;

        cacheData();
        cached = true;
    }
}
