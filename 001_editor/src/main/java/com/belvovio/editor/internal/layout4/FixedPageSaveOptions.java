/*
 * Abstract base for save settings that produce fixed pages: which pages to output, a per-page
 * callback, numeral format, metafile rendering options, JPEG quality, color mode and an
 * output-optimizing flag. The constructor selects every page through PageSet.getAll and turns on
 * the inherited last-printed property update. Package-level hooks report false for table-heading
 * outlines, legacy outlines and embedding. A layout export stream can be supplied only through an
 * Object array passed to equals, and is read back by getLayoutExportStream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public abstract class FixedPageSaveOptions extends SaveOptions {
    private PageSet pageSet;
    private IPageSavingCallback pageSavingCallback;
    private int numeralFormat = 0;
    private MetafileRenderingOptions metafileRenderingOptions = new MetafileRenderingOptions();
    private int jpegQuality = 95;
    private DataStream layoutExportStream;
    private int colorMode = 0;
    private boolean optimizeOutput;

    protected FixedPageSaveOptions() {
        pageSet = PageSet.getAll();
        setUpdateLastPrintedProperty(true);
    }

    final IPageSavingCallback getPageSavingCallbackInternal() {
        return pageSavingCallback;
    }

    final int getNumeralFormatInternal() {
        return numeralFormat;
    }

    public PageSet getPageSet() {
        return pageSet;
    }

    public void setPageSet(PageSet pageSet) {
        this.pageSet = pageSet;
    }

    public IPageSavingCallback getPageSavingCallback() {
        return pageSavingCallback;
    }

    public void setPageSavingCallback(IPageSavingCallback pageSavingCallback) {
        this.pageSavingCallback = pageSavingCallback;
    }

    public int getNumeralFormat() {
        return numeralFormat;
    }

    public void setNumeralFormat(int numeralFormat) {
        this.numeralFormat = numeralFormat;
    }

    public MetafileRenderingOptions getMetafileRenderingOptions() {
        return metafileRenderingOptions;
    }

    public void setMetafileRenderingOptions(MetafileRenderingOptions value) {
        if (value == null) {
            // Rejecting null keeps getMetafileRenderingOptions from returning null, because the
            // field starts with a new instance and only this setter replaces it.
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        }

        metafileRenderingOptions = value;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        // Both ends are inclusive: 0 and 100 pass, while -1 or 101 throw and leave the previous
        // value, 95 by default, unchanged.
        if (jpegQuality < 0 || jpegQuality > 100) {
            throw new IllegalArgumentException("value");
        }

        this.jpegQuality = jpegQuality;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public boolean getOptimizeOutput() {
        return this.optimizeOutput;
    }

    public void setOptimizeOutput(boolean optimizeOutput) {
        this.optimizeOutput = optimizeOutput;
    }

    boolean getCreateOutlinesForHeadingsInTables() {
        return false;
    }

    boolean usesLegacyOutlines() {
        return false;
    }

    @Override
    final boolean isEmbeddingAllowed() {
        return false;
    }

    private static final KeywordTable propertyLookup = new KeywordTable("set_LayoutExportStream");

    @Override
    public boolean equals(Object arg) {
        Object[] args;
        // Only an Object array with at least one element is examined; its first element names the
        // property, and a name that propertyLookup maps to index 0 stores the second element, cast
        // to DataStream, as layoutExportStream when one is present. Every argument still reaches
        // super.equals, whose result is returned.
        if ((args = com.belvovio.editor.internal.support.internal.MapUtil.safeCast(arg, Object[].class)) != null && args.length > 0) {
            String method = com.belvovio.editor.internal.support.internal.MapUtil.safeCast(args[0], String.class);

            switch (propertyLookup.indexOf(method)) {
            case 0:
                if (args.length > 1) {
                    layoutExportStream = com.belvovio.editor.internal.support.internal.MapUtil.safeCast(args[1], DataStream.class);
                }
                break;
            }
        }

        return super.equals(arg);
    }

    final DataStream getLayoutExportStream() {
        return layoutExportStream;
    }
}
