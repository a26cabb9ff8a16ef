/*
 * Declares the settings a presentation is loaded with as twelve getter and setter pairs. They
 * cover the load format, default regular, symbol and Asian fonts, a password, and a switch to load
 * only the document properties. The rest are callback and option objects for warnings, binary
 * data, extra font sources, interruption, external resources and spreadsheets.
 */
package com.belvovio.editor.internal.presentation;

/**
 * The options a presentation is loaded with (see LoadOptions).
 */
public interface ILoadOptions
{
	int getLoadFormat();

	void setLoadFormat(int value);

	String getDefaultRegularFont();

	void setDefaultRegularFont(String value);

	String getDefaultSymbolFont();

	void setDefaultSymbolFont(String value);

	String getDefaultAsianFont();

	void setDefaultAsianFont(String value);

	String getPassword();

	void setPassword(String value);

	boolean getOnlyLoadDocumentProperties();

	void setOnlyLoadDocumentProperties(boolean value);

	IWarningCallback getWarningCallback();

	void setWarningCallback(IWarningCallback value);

	IBlobManagementOptions getBlobManagementOptions();

	void setBlobManagementOptions(IBlobManagementOptions value);

	/**
	 * These are the fonts of IFontSources: folders to search and fonts held in memory.
	 */
	IFontSources getDocumentLevelFontSources();

	void setDocumentLevelFontSources(IFontSources value);

	IInterruptionToken getInterruptionToken();

	void setInterruptionToken(IInterruptionToken value);

	/**
	 * For each resource the callback returns 0, 1 or 2, as IResourceLoadingCallback describes.
	 */
	IResourceLoadingCallback getResourceLoadingCallback();

	void setResourceLoadingCallback(IResourceLoadingCallback value);

	ISpreadsheetOptions getSpreadsheetOptions();

	void setSpreadsheetOptions(ISpreadsheetOptions value);
}
