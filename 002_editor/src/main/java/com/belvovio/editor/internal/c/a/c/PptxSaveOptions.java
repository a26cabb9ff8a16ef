package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the options for saving as PPTX.
 */
public class PptxSaveOptions extends PaginatedSaveOptions {
    /**
     * Creates options for saving as PPTX.
     */
    public PptxSaveOptions() {
        // Format code 61 is the save format these options carry.
        m_SaveFormat = 61;
        preserveSlides = false;
        printOptions = new ImageOrPrintOptions();
    }

    boolean preserveSlides;

    /**
     * Creates options for saving as PPTX.
     *
     * @param preserveSlides indicates whether to save source file slides data
     */
    public PptxSaveOptions(
            boolean preserveSlides) {
        this();
        m_SaveFormat = 61;
        // Set after this(), overriding the false default.
        this.preserveSlides = preserveSlides;

    }

    boolean ignoreHiddenRows;
    /**
     * Defaults: editable shapes off, xlsx embedded as chart data source, font size adjustment type
     * 0.
     */
    boolean saveAsEditableShapes = false;
    boolean embedXlsxAsChartDataSource = true;
    int adjustFontSizeForRowType = 0;

    /**
     * Defaults to false, giving Zip Opc output.
     */
    boolean asFlatOpc;

    @Override
    void copyFrom(SaveOptions source) {
        super.copyFrom(source);

        // Beyond the base options, only preserveSlides is copied. The other PPTX settings keep
        // this object's values.
        if (source instanceof PptxSaveOptions) {
            this.preserveSlides = ((PptxSaveOptions) source).preserveSlides;
        }
    }

    /**
     * Indicates whether the hidden rows of cells should be ignored while saving an Excel file to a slide object
     */
    public boolean getIgnoreHiddenRows() {
        return ignoreHiddenRows;
    }

    public void setIgnoreHiddenRows(boolean value) {
        ignoreHiddenRows = value;
    }

    /**
     * Indicates whether a Excel file should be saved as editable shapes.
     */
    public boolean getSaveAsEditableShapes() {
        return saveAsEditableShapes;
    }

    public void setSaveAsEditableShapes(boolean value) {
        saveAsEditableShapes = value;
    }

    /**
     * Controls whether to embed xlsx as chart data source or keep it as excel spreadsheet object
     */
    public boolean getEmbedXlsxAsChartDataSource() {
        return embedXlsxAsChartDataSource;
    }

    public void setEmbedXlsxAsChartDataSource(boolean value) {
        embedXlsxAsChartDataSource = value;
    }

    /**
     * Gets Font size adjustment type for additional spaces added in-between of Pivot shapes
     */
    public int getAdjustFontSizeForRowType() {
        return adjustFontSizeForRowType;
    }

    /**
     * Sets Font size adjustment type for additional spaces added in-between of Pivot shapes
     */
    public void setAdjustFontSizeForRowType(int value) {
        adjustFontSizeForRowType = value;
    }

    /**
     * Defaults to 1. The setter accepts any int without validation.
     */
    int exportViewType = 1;

    public int getExportViewType() {
        return exportViewType;
    }

    public void setExportViewType(int value) {
        exportViewType = value;
    }

    /**
     * Specifies whether to output as Flat Opc format instead of Zip Opc format
     */
    public boolean getAsFlatOpc() {
        return asFlatOpc;
    }

    public void setAsFlatOpc(boolean value) {
        asFlatOpc = value;
    }

}
