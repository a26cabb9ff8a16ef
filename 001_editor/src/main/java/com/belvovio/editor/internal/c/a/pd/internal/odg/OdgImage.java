/*
 * Exposes a multi-page drawing as an array of page readers built once at construction, one for
 * each page the base class counts after loading the stream. Batch export cannot be configured: the
 * getter returns null and the setter throws. getDefaultOptions turns a three-element argument
 * array of background color, width and height into raster options, and falls back to the base
 * defaults otherwise. The resize and rotation overrides simply defer to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.odg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfShapeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OdgRasterOptions;

/**
 * Implements access to the pages of an ODG image.
 */
public class OdgImage extends RasterImage2 {
    /**
     * Represent drawing pages.
     */
    private final OdfShapeReader[] pages;

    /**
     * Initializes a new instance of the {@link OdgImage} class.
     *
     * @param data Stream container instance.
     */
    public OdgImage(StreamContainer2 data) {
        // The base constructor loads the stream through info and fixes the page count, so it must
        // run before the page array below is sized from getPageCount().
        super(data);
        this.pages = new OdfShapeReader[this.getPageCount()];
        for (int i = 0; i < this.getPageCount(); i++) {
            // Each reader receives the shared loader, its zero-based page index and this image as
            // owner.
            this.pages[i] = new OdfShapeReader(this.info, i, this);
        }
    }

    /**
     * Gets image file format.
     */
    @Override
    public long getFileFormat() {
        // Passed by the base constructor to info.load, which runs before this class's fields are
        // assigned, so the value must not depend on them.
        return 131072;
    }

    @Override
    public PageExportingAction2 getPageExportingAction() {
        return null;
    }

    @Override
    public void setPageExportingAction(PageExportingAction2 value) {
        // Always throws, so callers cannot set an exporting action; the getter above
        // correspondingly returns null.
        throw new NotSupportedException("OdgImage does not support batch export mode.");
    }

    /**
     * Gets document pages.
     */
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2[] getPages() {
        // Returns the internal array itself, so writes by a caller change the pages this image
        // holds.
        return this.pages;
    }

    /**
     * Gets default options built from a background color, a page width and a page height.
     *
     * @param args Arguments values.
     */
    @Override
    public ImageOptionsBase2 getDefaultOptions(Object[] args) {
        // Only an exact three-element array is interpreted; any other length, for example two
        // elements, goes straight to the base defaults.
        if (args.length != 3) {
            return super.getDefaultOptions(args);
        }

        Color2 backgroundColor = new Color2();
        try {
            Object tmpPair;
            tmpPair = args[0];
            // A wrong type in the first slot throws from the cast, and the catch below falls back
            // to the base defaults.
            TypeHelper.<Color2>cast(tmpPair, Color2.class).CloneTo(backgroundColor);
        } catch (RuntimeException argument) {
            return super.getDefaultOptions(args);
        }

        int width = 0;
        try {
            Object tmpPair;
            tmpPair = args[1];
            // Conversion failures are also caught as RuntimeException and lead to the same
            // fallback, so no partial options are returned.
            width = NumberConverter2.toInt(tmpPair);
        } catch (RuntimeException argument) {
            return super.getDefaultOptions(args);
        }

        int height = 0;
        try {
            Object tmpPair;
            tmpPair = args[2];
            height = NumberConverter2.toInt(tmpPair);
        } catch (RuntimeException argument) {
            return super.getDefaultOptions(args);
        }

        // Example: {color, 800, 600} gives options with that background color, page width 800 and
        // page height 600.
        OdgRasterOptions stub = new OdgRasterOptions();
        stub.setBackgroundColor(backgroundColor.Clone());
        stub.setPageWidth(width);
        stub.setPageHeight(height);
        return stub;
    }

    /**
     * This override and the two after it only delegate to the base implementation.
     */
    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        super.resize(newWidth, newHeight, quantizationOptions);
    }

    @Override
    public void resize(int newWidth, int newHeight, int method) {
        super.resize(newWidth, newHeight, method);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }
}
