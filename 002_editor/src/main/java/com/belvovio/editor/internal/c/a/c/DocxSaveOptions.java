package com.belvovio.editor.internal.c.a.c;

/**
 * Docx document save options.
 * 
 */
public class DocxSaveOptions extends PaginatedSaveOptions {
    boolean normalView;
    /**
     * By default shapes are not saved as editable and chart data is embedded as a workbook.
     * asFlatOpc defaults to false.
     */
    boolean saveAsEditableShapes = false;
    boolean embedXlsxAsChartDataSource = true;
    boolean asFlatOpc;

    int saveElementType;

    /**
     * Only this constructor sets saveElementType. The boolean overload leaves it at 0.
     */
    public DocxSaveOptions() {

        m_SaveFormat = 62;
        normalView = false;
        printOptions = new ImageOrPrintOptions();
        printOptions.setImageType(6);

        // Default save elements
        saveElementType = 251658239;
    }

    public DocxSaveOptions(boolean asNormalView) {
        m_SaveFormat = 62;
        normalView = asNormalView;
        printOptions = new ImageOrPrintOptions();
        printOptions.setImageType(6);
    }

    /**
     * Both spellings of this accessor pair read and write the same field, so either pair can be
     * used.
     */
    public boolean getSaveAsEditableShaps() {
        return saveAsEditableShapes;
    }

    /**
     * Sets whether shapes are saved as editable shapes.
     * 
     * @param value 
     */
    public void setSaveAsEditableShaps(boolean value) {
        saveAsEditableShapes = value;
    }

    public boolean getSaveAsEditableShapes() {
        return saveAsEditableShapes;
    }

    /**
     * Sets whether shapes are saved as editable shapes.
     * 
     * @param value 
     */
    public void setSaveAsEditableShapes(boolean value) {
        saveAsEditableShapes = value;
    }

    public boolean getEmbedXlsxAsChartDataSource() {
        return embedXlsxAsChartDataSource;
    }

    /**
     * Sets whether an Excel workbook with the chart data is embedded.
     * 
     * @param value 
     */
    public void setEmbedXlsxAsChartDataSource(boolean value) {
        embedXlsxAsChartDataSource = value;
    }

    /**
     * Get whether to save in FlatOPC format
     * 
     * <p><code>true</code> to save in FlatOPC format; otherwise, save in normal format. The default is <code>false</code>.</p>
     */
    public boolean getAsFlatOpc() {
        return asFlatOpc;
    }

    /**
     * Set whether to save in FlatOPC format
     * 
     * @param value <code>true</code> to save in FlatOPC format; otherwise, save in normal format. The default is <code>false</code>.
     */
    public void setAsFlatOpc(boolean value) {
        asFlatOpc = value;
    }

    /**
     * Control objects that will be saved in document.
     * @return 
     */
    public int getSaveElementType() {
        return saveElementType;
    }

    /**
     * Control objects that will be saved in document.
     * @param value
     */
    public void setSaveElementType(int value) {
        saveElementType = value;
    }

    @Override
    void copyFrom(SaveOptions options) {
        super.copyFrom(options);
        if (options instanceof DocxSaveOptions)
            normalView = ((DocxSaveOptions) options).normalView;
    }

    /**
     * Gets whether the print options use normal view.
     * @return Returns the NormalView.
     */
    public boolean getAsNormalView() {
        return printOptions.isNormalView();
    }

    /**
     * Sets whether the print options use normal view.
     * @param value The NormalView to set.
     */
    public void setAsNormalView(boolean value) {
        printOptions.setNormalView(value);
    }
}
