package com.belvovio.editor.internal.shapes;

/**
 * Base class for classes that describe options for paginated document formats.
 */
public abstract class PaginatedSaveOptions extends SaveOptions {
    /**
     * Backs every accessor below. None of them checks for null, so this must be assigned before
     * any getter or setter is called.
     */
    ImageOrPrintOptions printOptions;

    /**
     * {@inheritDoc}
     */
    @Override
    void copyFrom(SaveOptions saveOptions) {
        // Base settings are copied first, then the print settings if the source is also paginated.
        // Any other source leaves printOptions as it was.
        super.copyFrom(saveOptions);

        if (saveOptions instanceof PaginatedSaveOptions) {
            PaginatedSaveOptions options = (PaginatedSaveOptions) saveOptions;

            // A null source printOptions is not copied, so this object keeps its own value instead
            // of being set to null.
            if (options.printOptions != null) {
                // A new instance is created so the two options objects never share one
                // printOptions object through this copy.
                this.printOptions = new ImageOrPrintOptions();
                this.printOptions.copyOptionsFrom(options.printOptions);
            }
        }
    }

    /**
     * Gets a string value to specify the default font when no font is selected for cell,
     * conditional format or chart label.
     */
    public String getDefaultFont() {
        // This is a pure pass-through. The value lives in printOptions, so it reflects whatever
        // copyFrom or the setters put there.
        return printOptions.getDefaultFont();
    }

    /**
     * Sets a string value to specify the default font when no font is selected for cell,
     * conditional format or chart label.
     */
    public void setDefaultFont(String defaultFont) {
        this.printOptions.setDefaultFont(defaultFont);
    }

    /**
     * Specifies whether to check the default font setting in workbook
     * when no font is selected for cell, conditional format or chart label.
     */
    public boolean getCheckWorkbookDefaultFont() {
        return printOptions.getCheckWorkbookDefaultFont();
    }

    /**
     * Specifies whether to check the default font setting in workbook
     * when no font is selected for cell, conditional format or chart label.
     */
    public void setCheckWorkbookDefaultFont(boolean checkWorkbookDefaultFont) {
        this.printOptions.setCheckWorkbookDefaultFont(checkWorkbookDefaultFont);
    }

    /**
     * Specifies whether to check the default font compatibility.
     */
    public boolean getCheckFontCompatibility() {
        // The public name CheckFontCompatibility maps to the fontCompatibilityChecked property of
        // printOptions.
        return this.printOptions.isFontCompatibilityChecked();
    }

    /**
     * Specifies whether to check the default font compatibility.
     */
    public void setCheckFontCompatibility(boolean checkFontCompatibility) {
        this.printOptions.setFontCompatibilityChecked(checkFontCompatibility);
    }

    /**
     * Indicates whether the font substitution gets done at character granularity.
     */
    public boolean isFontSubstitutionCharGranularity() {
        return this.printOptions.isFontSubstitutionCharGranularity();
    }

    /**
     * Indicates whether the font substitution gets done at character granularity.
     */
    public void setFontSubstitutionCharGranularity(boolean fontSubstitutionCharGranularity) {
        this.printOptions.setFontSubstitutionCharGranularity(fontSubstitutionCharGranularity);
    }

    /**
     * Gets a boolean value indicating if page setup specifies
     * to print on one page per sheet or not.
     */
    public boolean getOnePagePerSheet() {
        return this.printOptions.getOnePagePerSheet();
    }

    /**
     * Sets a boolean value indicating if page setup specifies
     * to print on one page per sheet or not.
     */
    public void setOnePagePerSheet(boolean onePagePerSheet) {
        this.printOptions.setOnePagePerSheet(onePagePerSheet);
    }

    /**
     * Specifies whether to print all columns on one page per sheet.
     */
    public boolean getAllColumnsInOnePagePerSheet() {
        return this.printOptions.getAllColumnsInOnePagePerSheet();
    }

    /**
     * Specifies whether to print all columns on one page per sheet.
     */
    public void setAllColumnsInOnePagePerSheet(boolean allColumnsInOnePagePerSheet) {
        this.printOptions.setAllColumnsInOnePagePerSheet(allColumnsInOnePagePerSheet);
    }

    /**
     * Specifies whether to ignore error during saving.
     */
    public boolean getIgnoreError() {
        // The public name IgnoreError maps to the errorIgnored property of printOptions.
        return this.printOptions.isErrorIgnored();
    }

    /**
     * Specifies whether to ignore error during saving.
     */
    public void setIgnoreError(boolean ignoreError) {
        this.printOptions.setErrorIgnored(ignoreError);
    }

    /**
     * Specify if a blank page will be output
     * when the worksheets have no cell data or chart object in them.
     */
    public boolean getOutputBlankPageWhenNothingToPrint() {
        return this.printOptions.getOutputBlankPageWhenNothingToPrint();
    }

    /**
     * Specify if a blank page will be output
     * when the worksheets have no cell data or chart object in them.
     */
    public void setOutputBlankPageWhenNothingToPrint(boolean outputBlankPageWhenNothingToPrint) {
        this.printOptions.setOutputBlankPageWhenNothingToPrint(outputBlankPageWhenNothingToPrint);
    }

    /**
     * Page index and count are passed through unchanged. No range check happens here, so negative
     * or out-of-range values reach printOptions as given.
     */
    public int getPageIndex() {
         return this.printOptions.getPageIndex();
    }

    public void setPageIndex(int pageIndex) {
         this.printOptions.setPageIndex(pageIndex);
    }

    public int getPageCount() {
         return this.printOptions.getPageCount();
    }

    public void setPageCount(int pageCount) {
         this.printOptions.setPageCount(pageCount);
    }

    /**
     * Gets the printing page type.
     */
    public int getPrintingPageType() {
        // The name here is PrintingPageType, but the value is stored as printingPage on
        // printOptions.
        return this.printOptions.getPrintingPage();
    }

    /**
     * Sets the printing page type.
     */
    public void setPrintingPageType(int printingPage) {
        this.printOptions.setPrintingPage(printingPage);
    }

    /**
     * Gets the gridline type.
     */
    public int getGridlineType() {
        return this.printOptions.getGridlineType();
    }

    /**
     * Sets the gridline type.
     */
    public void setGridlineType(int gridlineType) {
        this.printOptions.setGridlineType(gridlineType);
    }

    /**
     * Gets the text cross type.
     */
    public int getTextCrossType() {
        return this.printOptions.getTextCrossType();
    }

    /**
     * Sets the text cross type.
     */
    public void setTextCrossType(int textCrossType) {
        this.printOptions.setTextCrossType(textCrossType);
    }

    /**
     * Gets the default editing language.
     */
    public int getDefaultEditLanguage() {
        return this.printOptions.getDefaultEditLanguage();
    }

    /**
     * Sets the default editing language.
     */
    public void setDefaultEditLanguage(int defaultEditLanguage) {
        this.printOptions.setDefaultEditLanguage(defaultEditLanguage);
    }

    /**
    * Gets a sheet set containing worksheet names to be printed.
    */
    public SheetSet getSheetSet() {
        return this.printOptions.getSheetSet();
    }

    /**
     * Sets a sheet set containing worksheet names to be printed.
     */
    public void setSheetSet(SheetSet sheetSet) {
        this.printOptions.setSheetSet(sheetSet);
    }

    /**
     * Event handler for users to customize the drawing process.
     */
    public DrawObjectEventHandler getDrawObjectEventHandler() {
        return this.printOptions.getDrawObjectEventHandler();
    }

    /**
     * Event handler for users to customize the drawing process.
     */
    public void setDrawObjectEventHandler(DrawObjectEventHandler drawObjectEventHandler) {
        this.printOptions.setDrawObjectEventHandler(drawObjectEventHandler);
    }

    /**
     * Gets the callback that is notified while pages are saved.
     */
    public IPageSavingCallback getPageSavingCallback() {
        // The callback receives PageStartSavingArgs and PageEndSavingArgs, whose flags can skip
        // single pages or stop saving early.
        return this.printOptions.getPageSavingCallback();
    }

    /**
     * Sets the callback that is notified while pages are saved.
     */
    public void setPageSavingCallback(IPageSavingCallback pageSavingCallback) {
        this.printOptions.setPageSavingCallback(pageSavingCallback);
    }
}
