package com.belvovio.editor.internal.presentation;

import java.util.Locale;

/**
 * How spreadsheet data embedded in charts is read.
 */
public interface ISpreadsheetOptions
{
	boolean getRecoverWorkbookFromChartCache();

	void setRecoverWorkbookFromChartCache(boolean value);

	Locale getPreferredCulture();

	void setPreferredCulture(Locale value);
}
