package com.belvovio.editor.internal.c.a.c;

/**
 *	<p>Base class for paginated format save options such as image or pdf final formats.</p>
 */
public abstract class PaginatedSaveOptions extends SaveOptions {
	/**
	 * Every accessor in this class reads or writes through printOptions, so it has to be assigned
	 * before any of them is used. This class never creates it.
	 */
	ImageOrPrintOptions printOptions;
	
	@Override
	void copyFrom(SaveOptions sourceOptions) {
		super.copyFrom(sourceOptions);
		// The source's printOptions reference is shared, not copied, so later setter calls on
		// either options object change both. A source of another type leaves printOptions as it
		// was.
		if (sourceOptions instanceof PaginatedSaveOptions)
			printOptions = ((PaginatedSaveOptions)sourceOptions).printOptions;
	}
	
	/**
	 * 	<p>Gets default font.</p>
	 */
	public String getDefaultFont() {
		// Font settings are not held here. They live in printOptions and are seen by every options
		// object sharing it.
		return printOptions.getDefaultFont();
	}
	/**
	 * 	<p>Sets default font.</p>
	 */
	public void setDefaultFont(String defaultFont) {
		printOptions.setDefaultFont(defaultFont);
	}

	/**
	 * 	<p>Gets a value indicating whether the font name declared in the workbook default style is used.
	 * If not, the font which is used in Normal style is used.</p>
	 */
	public boolean getCheckWorkbookDefaultFont() {
		return printOptions.getCheckWorkbookDefaultFont();
	}
	public void setCheckWorkbookDefaultFont(boolean value) {
		printOptions.setCheckWorkbookDefaultFont(value);
	}

	/**
	 * 	<p>Gets a value indicating whether font compatibility check should be performed.</p>
	 */
	public boolean getCheckFontCompatibility() {
		// Backed by the isFontCompatibilityChecked property under a different name.
		return printOptions.isFontCompatibilityChecked();
	}
	
	/**
	 * 	<p>Sets a value indicating whether font compatibility checks should be performed.</p>
	 */
	public void setCheckFontCompatibility(boolean value) {
		printOptions.setFontCompatibilityChecked(value);
	}

	/**
	 * 	<p>Gets or sets char granularity for multi font text with font substitution with truetype fonts.</p>
	 * 	<p>If true font substitution will be performed by using per char granularity</p>
	 */
	public boolean isFontSubstitutionCharGranularity() {
		return printOptions.isFontSubstitutionCharGranularity();
	}
	/**
	 * 	<p>Gets or sets char granularity for multi font text with font substitution with truetype fonts.</p>
	 * 	<p>If true font substitution will be performed by using per char granularity</p>
	 */
	public void setFontSubstitutionCharGranularity(boolean value) {
		printOptions.setFontSubstitutionCharGranularity(value);
	}
	
    /**
     * 	<p>Get or set whether each sheet is printed on one page.</p>
     */
	public boolean getOnePagePerSheet() {
		return printOptions.getOnePagePerSheet();
	}

    /**
     * 	<p>Get or set whether each sheet is printed on one page.</p>
     */
	public void setOnePagePerSheet(boolean value) {
		printOptions.setOnePagePerSheet(value);
	}
	
    /**
     * 	<p>Get or set whether all columns are printed on one page.</p>
     */
	public boolean getAllColumnsInOnePagePerSheet(){
		return printOptions.getAllColumnsInOnePagePerSheet();
	}

    /**
     * 	<p>Get or set whether all columns are printed on one page.</p>
     */
	public void setAllColumnsInOnePagePerSheet(boolean value){
		printOptions.setAllColumnsInOnePagePerSheet(value);
	}
	
	/**
	 * <p>Get or set whether the rendering process should ignore internal errors and continue to render.</p>
	 */
	public boolean getIgnoreError() {
		// Backed by the isErrorIgnored property of printOptions.
		return printOptions.isErrorIgnored();
	}
	
	/**
	 * <p>Get or set whether the rendering process should ignore internal errors and continue to render.</p>
	 */
	public void setIgnoreError(boolean value) {
		printOptions.setErrorIgnored(value);
	}
	
	/**
	 * <p>Gets or sets a value indicating whether application should output blank pages if worksheet has a page break settings but nothing to print on.</p>
	 */
	public boolean getOutputBlankPageWhenNothingToPrint() {
		return printOptions.getOutputBlankPageWhenNothingToPrint();
	}
	
	/**
	 * <p>Gets or sets a value indicating whether application should output blank pages if worksheet has a page break settings but nothing to print on.</p>
	 */
	public void setOutputBlankPageWhenNothingToPrint(boolean value) {
		printOptions.setOutputBlankPageWhenNothingToPrint(value);
	}
	
	/**
	 * <p>Gets the zero based index of the first page to print.</p>
	 */
	public int getPageIndex() {
		// Zero based. With page index 2 and page count 3, the range is the third to fifth pages.
		return printOptions.getPageIndex();
	}
	
	/**
	 * <p>Sets the zero based index of the first page to print.</p>
	 */
	public void setPageIndex(int pageIndex) {
		// No non-negative check is made here. The value goes to printOptions as given.
		printOptions.setPageIndex(pageIndex);
	}
	
	/**
	 * <p>Gets the number of pages to print.</p>
	 * <p>It works in addition of PageIndex property to define a range of printing.</p>
	 */
	public int getPageCount() {
		return printOptions.getPageCount();
	}
	
	/**
	 * <p>Sets the number of pages to print.</p>
	 * <p>It works in addition of PageIndex property to define a range of printing.</p>
	 */
	public void setPageCount(int pageCount) {
		printOptions.setPageCount(pageCount);
	}
	
    /**
     * 	<p>Gets page type(All, odd, even or selected) for printing.</p>
     */
	public int getPrintingPageType(){
		// Backed by printOptions.getPrintingPage. The int code passes through unchecked.
		return printOptions.getPrintingPage();
	}

    /**
     * 	<p>Set page type(All, odd, even or selected) for printing.</p>
     */
	public void setPrintingPageType(int value){
		printOptions.setPrintingPage(value);
	}
	
	/**
	 * 	<p>Gets gridline type for printing.</p>
	 */
	public int getGridlineType() {
		return printOptions.getGridlineType();
	}
	
	/**
	 * 	<p>Sets gridline type for printing.</p>
	 */
	public void setGridlineType(int value) {
		printOptions.setGridlineType(value);
	}
	
	/*
	 * 	<p>Get or set printing gridline color.</p>
	 */
	public Color getGridlineColor() {
		return printOptions.getGridlineColor();
	}
	
	/*
	 * 	<p>Get or set printing gridline color.</p>
	 */
	public void setGridlineColor(Color value) {
		printOptions.setGridlineColor(value);
	}
	
	/**
	 * 	<p>Gets text cross type for printing.</p>
	 */
	public int getTextCrossType() {
		return printOptions.getTextCrossType();
	}
	
	/**
	 * 	<p>Sets text cross type for printing.</p>
	 */
	public void setTextCrossType(int value) {
		printOptions.setTextCrossType(value);
	}
	
	/**
	 * 	<p>Gets the default language used to setup fonts in the document</p>
	 */
	public int getDefaultEditLanguage() {
		return printOptions.getDefaultEditLanguage();
	}
	
	/**
	 * 	<p>Sets the default language used to setup fonts in the document</p>
	 */
	public void setDefaultEditLanguage(int value) {
		printOptions.setDefaultEditLanguage(value);
	}
	
	/**
	 * 	<p>Contains the list of sheet, which has been chosen to print</p>
	 */
	public SheetSet getSheetSet() {
		// Returns the set held by printOptions, with no copy made in this class.
		return printOptions.getSheetSet();
	}
	
	/**
	 * 	<p>Contains the list of sheet, which has been chosen to print</p>
	 */
	public void setSheetSet(SheetSet value) {
		printOptions.setSheetSet(value);
	}
	
	/**
	 * 	<p>Gets handler which is used to draw objects.</p>
	 */
	public DrawObjectEventHandler getDrawObjectEventHandler() {
		return printOptions.getDrawObjectEventHandler();
	}
	
	/**
	 * 	<p>Sets handler which is used to draw objects.</p>
	 */
	public void setDrawObjectEventHandler(DrawObjectEventHandler value) {
		printOptions.setDrawObjectEventHandler(value);
	}
	
	/**
	 * 	<p>Gets interface which is used to invoke before and after saving pages.</p>
	 */
	public IPageSavingCallback getPageSavingCallback() {
		return printOptions.getPageSavingCallback();
	}
	
	/**
	 * 	<p>Sets interface which is used to invoke before and after saving pages.</p>
	 */
	public void setPageSavingCallback(IPageSavingCallback value) {
		// The callback is kept in printOptions, so after copyFrom it is shared with the source
		// options.
		printOptions.setPageSavingCallback(value);
	}
	
	/**
	 * 	<p>Gets the setting for emf rendering mode.</p>
	 */
	public int getEmfRenderSetting() {
		return printOptions.getEmfRenderSetting();
	}
	
	/**
	 * 	<p>Sets the setting for emf rendering mode.</p>
	 */
	public void setEmfRenderSetting(int value) {
		printOptions.setEmfRenderSetting(value);
	}
	
    /**
     * 	<p>Gets custom render settings.</p>
     */
	public CustomRenderSettings getCustomRenderSettings(){
		return printOptions.getCustomRenderSettings();
	}

    /**
     * 	<p>Sets custom render settings.</p>
     */
	public void setCustomRenderSettings(CustomRenderSettings value){
		printOptions.setCustomRenderSettings(value);
	}
}
