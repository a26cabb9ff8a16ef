/*
 * Represents one page of a CdrImage. The page copies the parent's width and height and shares the
 * parent's CdrReader and CdrDocument, so it holds no parsed data of its own. cacheData delegates
 * loading to the reader and maps the zero-based page number onto the reader's page numbering,
 * which depends on the format version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.CdrReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CdrImagePage extends Image implements ICdrImage {
    private final CdrImage cdrImage;
    private final int height;
    private final boolean cached = false;
    private final int width;
    private final CdrReader loader;
    private final CdrDocument document;
    private int pageNumber;

    /**
     * Only code in this package can create a page, as the CdrImage constructor does with numbers 0
     * to pageCount-1. The width and height are read from the image once, at this point.
     */
    CdrImagePage(CdrImage image, CdrReader loader, int pageNumber) {
        this.cdrImage = image;
        this.pageNumber = pageNumber;
        this.height = this.cdrImage.getHeight();
        this.width = this.cdrImage.getWidth();
        this.loader = loader;
        this.document = loader.getDocument();
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * A new number changes which reader page a later cacheData call loads.
     */
    public final void setPageNumber(int value) {
        this.pageNumber = value;
    }

    @Override
    public boolean isCached() {
        return this.cached;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public final CdrDocument getCdrDocument() {
        return this.document;
    }

    @Override
    public synchronized void cacheData() {
        if (!this.cached) {
            // Newer format versions number their pages from one
            if (this.loader.getVersion() >= 400) {
                // For example, at version 400 or later page index 0 loads reader page 1, while
                // below 400 index 0 loads reader page 0.
                this.loader.loadPage(this.pageNumber + 1);
            } else {
                this.loader.loadPage(this.pageNumber);
            }
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int flag) {
        throw new NotImplementedException();

    }

    @Override
    public void resize(int width, int height, ImageResizeSettings settings) {
        throw new NotImplementedException();

    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();

    }

    @Override
    public void setPalette(IColorPalette originalPalette, boolean referenceEquality) {
        throw new NotImplementedException();

    }

    @Override
    protected void saveData(Stream destinationStream) {
        throw new NotImplementedException();
    }
}
