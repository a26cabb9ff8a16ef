package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cff.PrinterFontSettings;

/**
 * Represents the options for conversion to Pcl format.
**/
public class PclSaveOptions extends PaginatedSaveOptions {
	 PrinterFontSettings fontSettings;
	
	/**
	 * Initializes a new instance of the PclSaveOptions class.
	**/
	public PclSaveOptions() {
		// Every setting below is built here, so the getters and setters in this class never find
		// fontSettings null unless copyFrom copies a null from another PclSaveOptions.
		m_SaveFormat = 1025;
		printOptions = new ImageOrPrintOptions();
		// An empty document still produces a blank page rather than no page.
		printOptions.setOutputBlankPageWhenNothingToPrint(true);
		fontSettings = new PrinterFontSettings();
	}
	
	/**
	 * Copies configuration properties from specified {@link SaveOptions} object to this {@link SaveOptions} object
	 * @param saveOptions
	 *            The other {@link SaveOptions}
	**/
	@Override
	void copyFrom(SaveOptions saveOptions) {
		super.copyFrom(saveOptions);
		if (saveOptions instanceof PclSaveOptions) {
			// This copies the reference, so both objects then share one PrinterFontSettings and a
			// later setEmbedFont or addPrinterFont on either affects both.
			this.fontSettings = ((PclSaveOptions) saveOptions).fontSettings;
		}
	}
	
	/**
	 * Gets a value that determines whether fonts are embedded to the generated file (if selective embedding of font programs is supported by rendering device) or not.
	**/
	public boolean getEmbedFont() {
		return fontSettings.isEmbedFont();
	}
	
	/**
	 * Sets a value that determines whether fonts are embedded to the generated file (if selective embedding of font programs is supported by rendering device) or not.
	**/
	public void setEmbedFont(boolean value) {
		fontSettings.setEmbedFont(value);
	}
	
	/**
	 * Adds custom mapping for printer font name and corresponding TTF font file.
	**/
	public void addPrinterFont(String printerFontName, String ttfFontFileName) {
		fontSettings.addPrinterFont(printerFontName, ttfFontFileName);
	}
}
