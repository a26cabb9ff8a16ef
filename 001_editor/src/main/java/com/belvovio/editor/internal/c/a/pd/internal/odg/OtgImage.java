/*
 * Mirrors the drawing image class in this package for template documents: pages are built once as
 * style readers, one for each page counted by the base loader, and batch export is unsupported.
 * Default options come from a three-element argument array. Unlike its sibling, a first element
 * that is not a Color2 does not abort. Only width or height values that cannot be converted fall
 * back to the base defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.odg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfStyleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OtgRasterOptions;

/**
 * Implements access to the pages of an OTG image.
 */
public class OtgImage extends RasterImage2 {
    /**
     * Represent defined template pages.
     */
    private final OdfStyleReader[] pages;

    /**
     * Initializes a new instance of the {@link OtgImage} class.
     *
     * @param data Stream container instance.
     */
    public OtgImage(StreamContainer2 data) {
        // Must come first, because the base constructor loads the stream and sets the page count
        // that sizes the reader array.
        super(data);
        this.pages = new OdfStyleReader[this.getPageCount()];
        for (int i = 0; i < this.getPageCount(); i++) {
            this.pages[i] = new OdfStyleReader(this.info, i, this);
        }
    }

    /**
     * Gets file format.
     */
    @Override
    public long getFileFormat() {
        // Read by the base constructor during loading, before this class's own fields are
        // assigned.
        return 2097152;
    }

    @Override
    public PageExportingAction2 getPageExportingAction() {
        return null;
    }

    @Override
    public void setPageExportingAction(PageExportingAction2 value) {
        // Always throws; getPageExportingAction correspondingly reports null.
        throw new NotSupportedException("OtgImage does not support batch export mode.");
    }

    /**
     * Gets document pages.
     */
    @Override
    public Image[] getPages() {
        // Returns the internal array, not a copy, so callers can alter the held pages.
        return this.pages;
    }

    /**
     * Gets default options built from a background color, a page width and a page height.
     *
     * @param args Arguments values.
     */
    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        Color2 backgroundColor = new Color2();
        // A null or non-Color2 first element is ignored and the freshly constructed Color2 is
        // kept, so {"red", 800, 600} still yields options with width 800 and height 600.
        if (args[0] instanceof Color2) {
            TypeHelper.<Color2>cast(args[0], Color2.class).CloneTo(backgroundColor);
        }

        int width = 0;
        try {
            Object tmpPair;
            tmpPair = args[1];
            // Any RuntimeException from the conversion returns the base defaults instead of
            // partial options.
            width = NumberConverter2.toInt(tmpPair);
        } catch (RuntimeException argument) {
            return super.getDefaultOptions(args);
        }

        int height = 0;
        try {
            Object tmpPair1;
            tmpPair1 = args[2];
            height = NumberConverter2.toInt(tmpPair1);
        } catch (RuntimeException argument) {
            return super.getDefaultOptions(args);
        }

        OtgRasterOptions stub = new OtgRasterOptions();
        // The local color is passed directly, without the Clone() call the drawing image class
        // makes.
        stub.setBackgroundColor(backgroundColor);
        stub.setPageWidth(width);
        stub.setPageHeight(height);
        return stub;
    }
}
