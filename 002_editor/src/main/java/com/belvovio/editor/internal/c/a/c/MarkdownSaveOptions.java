package com.belvovio.editor.internal.c.a.c;

public class MarkdownSaveOptions extends SaveOptions {
	/**
	 * useDefaultEncoding stays true until setEncoding is called, which lets fromSettings replace
	 * this encoding.
	 */
	Encoding encoding = Encoding.getDefault();

	boolean useDefaultEncoding = true;

	int formatStrategy = 1;

	String lineSeparator = "\r\n";

	int tableHeaderType = MarkdownTableHeaderType.FIRST_ROW;

	SheetSet sheetSet = SheetSet.getActive();

	private ImageOrPrintOptions imageOptions;

	private boolean exportImagesAsBase64;

	private IStreamProvider streamProvider;

	private boolean calculateFormula;

	private boolean exportEmptyCells;

	private char alignColumnPadding;

	private boolean exportHyperlinkAsReference;

	private boolean splitTablesByBlankRow;

	private int officeMathOutputType;

	/**
	 * Fields not set here keep Java defaults: the char with code 0 for alignColumnPadding, false
	 * for the other flags, 0 for officeMathOutputType, null for streamProvider.
	 */
	public MarkdownSaveOptions() {
		this.imageOptions = new ImageOrPrintOptions();
		this.exportImagesAsBase64 = true;
		this.calculateFormula = false;
		this.exportEmptyCells = true;
		this.m_SaveFormat = 57;
	}

	/**
	 * Copies only encoding, header type, sheet set, format strategy and line separator. Image,
	 * base64, stream provider, formula and the other flags are not copied, and sheetSet and
	 * encoding are shared by reference.
	 */
	@Override
	void copyFrom(SaveOptions other) {
		super.copyFrom(other);
		// A source of another type contributes only the base fields.
		if (other instanceof MarkdownSaveOptions) {
			MarkdownSaveOptions o = (MarkdownSaveOptions) other;
			this.useDefaultEncoding = o.useDefaultEncoding;
			this.encoding = o.encoding;
			this.tableHeaderType = o.tableHeaderType;
			this.sheetSet = o.sheetSet;
			this.formatStrategy = o.formatStrategy;
			this.lineSeparator = o.lineSeparator;
		}
	}

	/**
	 * Returns opts itself when it is already markdown, so the encoding set below changes the
	 * caller's object. Any other opts is ignored in favour of a new default instance.
	 */
	static MarkdownSaveOptions fromSettings(WorkbookSettings settings, SaveOptions opts) {

		MarkdownSaveOptions saveOptions;
		if (opts instanceof MarkdownSaveOptions) {

			saveOptions = (MarkdownSaveOptions) opts;
		} else {

			saveOptions = new MarkdownSaveOptions();
		}
		// The settings encoding is taken only when no encoding was set explicitly and
		// settings.hasEncoding is false. setEncoding clears useDefaultEncoding, so this runs at
		// most once per object.
		if (saveOptions.useDefaultEncoding) {

			if (!settings.hasEncoding) {

				saveOptions.setEncoding(settings.getEncoding());
			}
		}

		return saveOptions;
	}

	/**
	 * Gets the encoding to use for text; default is Encoding.Default.
	 */
	public Encoding getEncoding() {
		return this.encoding;
	}

	/**
	 * Sets the encoding to use for text; default is Encoding.Default.
	 */
	public void setEncoding(Encoding value) {
		this.encoding = value;
		// Any call, even with null, marks the encoding as explicit.
		this.useDefaultEncoding = false;
	}

	/**
	 * Gets the format strategy.
	 */
	public int getFormatStrategy() {
		return this.formatStrategy;
	}

	/**
	 * Sets the format strategy.
	 */
	public void setFormatStrategy(int value) {
		this.formatStrategy = value;
	}

	/**
	 * Gets the LightCellsDataProvider used when saving.
	 */
	public LightCellsDataProvider getLightCellsDataProvider() {
		// dataProvider is a field inherited from SaveOptions.
		return this.dataProvider;
	}

	/**
	 * Sets the LightCellsDataProvider used when saving.
	 */
	public void setLightCellsDataProvider(LightCellsDataProvider value) {
		this.dataProvider = value;
	}

	/**
	 * Gets the character(s) used for line separator in target output.
	 */
	public String getLineSeparator() {
		return this.lineSeparator;
	}

	/**
	 * Sets the character(s) used for line separator in target output.
	 */
	public void setLineSeparator(String value) {
		this.lineSeparator = value;
	}

	/**
	 * Gets the table header type used in markdown.
	 */
	public int getTableHeaderType() {
		return this.tableHeaderType;
	}

	/**
	 * Sets the table header type used in markdown.
	 */
	public void setTableHeaderType(int value) {
		this.tableHeaderType = value;
	}

	/**
	 * Gets the collection which contains indexes of worksheets that should be exported.
	 */
	public SheetSet getSheetSet() {
		return this.sheetSet;
	}

	/**
	 * Sets the collection which contains indexes of worksheets that should be exported.
	 */
	public void setSheetSet(SheetSet value) {
		this.sheetSet = value;
	}

	/**
	 * The options for picture on the worksheet.
	 */
	public ImageOrPrintOptions getImageOptions() {
		return this.imageOptions;
	}

	/**
	 * Gets if pictures are exported as base64.
	 * True by default.
	 */
	public boolean getExportImagesAsBase64() {
		return this.exportImagesAsBase64;
	}

	/**
	 * Sets if pictures are exported as base64.
	 * True by default.
	 */
	public void setExportImagesAsBase64(boolean value) {
		this.exportImagesAsBase64 = value;
	}

	/**
	 * Gets the callback to provide output streams.
	 */
	public IStreamProvider getStreamProvider() {
		return this.streamProvider;
	}

	/**
	 * Sets the callback to provide output streams.
	 */
	public void setStreamProvider(IStreamProvider value) {
		this.streamProvider = value;
	}

	/**
	 * Gets if cause the formula results in a cell are all calculated before being saved,
	 * but they lose their formulas.
	 * False by default.
	 */
	public boolean getCalculateFormula() {
		return this.calculateFormula;
	}

	/**
	 * Sets if cause the formula results in a cell are all calculated before being saved,
	 * but they lose their formulas.
	 * False by default.
	 */
	public void setCalculateFormula(boolean value) {
		this.calculateFormula = value;
	}

	/**
	 * Indicates whether a space is exported to empty cells.
	 * True by default.
	 */
	boolean getExportEmptyCells() {
		// Package-private with no setter here, so it stays true.
		return this.exportEmptyCells;
	}

	/**
	 * Gets whether exports hyperlink as a reference style link.
	 * False by default.
	 */
	public boolean getExportHyperlinkAsReference() {
		return this.exportHyperlinkAsReference;
	}

	/**
	 * Sets whether exports hyperlink as a reference style link.
	 * False by default.
	 */
	public void setExportHyperlinkAsReference(boolean value) {
		this.exportHyperlinkAsReference = value;
	}

	/**
	 * Gets whether align the table cells.
	 */
	public char getAlignColumnPadding() {
		// Returns a char, not a flag; unset, it is the char with code 0.
		return this.alignColumnPadding;
	}

	/**
	 * Sets whether align the table cells.
	 */
	public void setAlignColumnPadding(char value) {
		this.alignColumnPadding = value;
	}

	/**
	 * Gets whether split the table when there have a blank row in exported range.
	 */
	public boolean getSplitTablesByBlankRow() {
		return this.splitTablesByBlankRow;
	}

	/**
	 * Sets whether split the table when there have a blank row in exported range.
	 */
	public void setSplitTablesByBlankRow(boolean value) {
		this.splitTablesByBlankRow = value;
	}

	/**
	 * Gets the method to output math elements.
	 */
	public int getOfficeMathOutputType() {
		return this.officeMathOutputType;
	}

	/**
	 * Sets the method to output math elements.
	 */
	public void setOfficeMathOutputType(int value) {
		this.officeMathOutputType = value;
	}

}
