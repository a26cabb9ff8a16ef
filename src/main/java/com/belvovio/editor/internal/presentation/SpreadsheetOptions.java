package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

import java.util.Locale;

/**
 Defines Spreadsheet specific handling options.
*/
public class SpreadsheetOptions implements ISpreadsheetOptions
{
	/**
	 A value indicating whether formats should be recovered from chart cache.
	 
	 true if formats should be recovered from chart cache.*/

	private boolean private_recoverWorkbookFromChartCache = false;
	@Override
	public final boolean getRecoverWorkbookFromChartCache()
	{
		return private_recoverWorkbookFromChartCache;
	}
	@Override
	public final void setRecoverWorkbookFromChartCache(boolean value)
	{
		private_recoverWorkbookFromChartCache = value;
	}

	/**
	 The preferred culture of workbook.*/

	@Override
	public final Locale getPreferredCulture()
	{
		// The locale is derived from the stored culture on every call rather than cached.
		return BindingContext.toLocale(getCultureInfo());
	}

	private BindingContext cultureInfo;
	BindingContext getCultureInfo() 
	{ 
		return cultureInfo;
	}
	/**
	 * Null is rejected, so the culture is never unset after the initializer below.
	 */
	void setCultureInfo(BindingContext value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		cultureInfo = value;
	}

	@Override
	public final void setPreferredCulture(Locale value)
	{
		setCultureInfo(BindingContext.fromLocale(value));
	}
	
	{
		// Every instance starts with en-US until setPreferredCulture replaces it.
		cultureInfo = new BindingContext("en-US");
	}
}
