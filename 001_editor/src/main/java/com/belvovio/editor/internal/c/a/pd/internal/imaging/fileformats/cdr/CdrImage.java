/*
 * Opens a CDR drawing from a stream as an Image. A CdrReader parses the whole document up front,
 * and the drawing's width, height and page count are then taken from the resulting CdrDocument.
 * One CdrImagePage is built for each page, and every page shares the same reader and document.
 * Caching goes through the first page only, and disposing the image disposes the shared reader.
 * getDefaultOptions builds rasterization options from a background colour and a page size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageloadoptions.CdrLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.CdrRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.CdrReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public class CdrImage extends Image implements ICdrImage {
    private final CdrReader loader;
    private final CdrDocument document;
    private final CdrImagePage firstPage;
    private final int height;
    private final CdrImagePage[] pages;
    private final int width;
    private int pageCount;

    public CdrImage(InputStream inputStream, LoadOptions loadOptions) {
        this(Stream.fromJava(inputStream), loadOptions);

    }

    public CdrImage(Stream sourceStream, LoadOptions loadOptions) {
        this.loader = new CdrReader(sourceStream, Operators.asType(loadOptions, CdrLoadOptions.class));
        // Parsing happens here, before the document, its size and its page count are queried
        // below.
        this.loader.read();

        CdrDocument document = this.loader.getDocument();
        this.document = document;
        this.height = Operators.castToInt32(document.getDocumentHeight());
        this.width = Operators.castToInt32(document.getDocumentWidth());


        // Below version 400 the document's page count is used as is. From 400 on, one is
        // subtracted, so a version-500 file that reports 3 pages yields 2 pages, which
        // CdrImagePage later loads as reader pages 1 and 2.
        if (document.getVersion() < 400) {
            this.pageCount = document.getPageCount();
        } else {
            this.pageCount = document.getPageCount() - 1;
        }


        // A zero or negative count is rejected, so pages[0] always exists and firstPage is set
        // after construction. For example, a version-400 file that reports 1 page fails here.
        if (this.pageCount <= 0)
            throw new IndexOutOfRangeException("This document not be contained pages");

        this.pages = new CdrImagePage[this.pageCount];

        for (int i = 0; i < this.pageCount; i++) {
            this.pages[i] = new CdrImagePage(this, this.loader, i);
        }

        this.firstPage = this.pages[0];
    }

    @Override
    public boolean isCached() {
        // Only the first page's state is reported; the other pages are not consulted.
        return this.firstPage != null && this.firstPage.isCached();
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

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    public final CdrImagePage[] getPages() {
        return this.pages;
    }

    @Override
    public final CdrDocument getCdrDocument() {
        return this.document;
    }

    @Override
    public long getFileFormat() {
        return 524288L;
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] arguments) {
        // Only a call with exactly three arguments (background Color, page width, page height)
        // builds CdrRasterizationOptions; any other count gets the base class defaults.
        if (arguments.length != 3) {
            return super.getDefaultOptions(arguments);
        } else {
            Color backgroundColor = new Color();

            // If the first argument cannot be unboxed to a Color, the base defaults are returned
            // instead of the exception.
            try {
                Operators.unbox(arguments[0], Color.class).CloneTo(backgroundColor);
            } catch (RuntimeException ex) {
                return super.getDefaultOptions(arguments);
            }

            int[] pageSize;

            // For example, (color, 800, 600) gives options with page width 800 and height 600. A
            // failing conversion falls back to the base defaults as well.
            try {
                pageSize = new int[]{ValueConverter.toInt32(arguments[1]), ValueConverter.toInt32(arguments[2])};
            } catch (RuntimeException ex) {
                return super.getDefaultOptions(arguments);
            }

            CdrRasterizationOptions opts = new CdrRasterizationOptions();
            opts.setBackgroundColor(backgroundColor);
            opts.setPageWidth(pageSize[0]);
            opts.setPageHeight(pageSize[1]);
            return opts;
        }
    }

    @Override
    public void cacheData() {

        // Only the first page is loaded here; the other pages load through their own cacheData.
        if (this.firstPage != null) {
            this.firstPage.cacheData();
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

    @Override
    protected void releaseManagedResources() {
        // The reader is shared with every CdrImagePage, so disposing the image also disposes the
        // pages' reader. It is disposed before the base release runs.
        this.loader.dispose();
        super.releaseManagedResources();
    }
}
