package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.LayoutSettings;

/**
 * Default layout settings.
 */
public class DefaultSettings extends BrowserServicesBase implements LayoutSettings
{
	private int depth;

	private boolean allowOverflow;

	/**
	 * Initializes a new instance of the {@link DefaultSettings} class.
	 */
	public DefaultSettings()
	{
		// The default recursion limit for layout is 10. Values are stored without checks, so zero
		// or negative values are kept as given.
		setLevel(10);
	}

	/**
	 * Get or set a value representing the maximum recursion level for the layout engine during calculations.
	 */
	@Override
	public int getLevel()
	{
		return depth;
	}

	@Override
	public void setLevel(int value)
	{
		depth = value;
	}

	@Override
	public boolean isEnabled()
	{
		// isEnabled and setEnabled read and write this flag. It starts false.
		return allowOverflow;
	}

	@Override
	public void setEnabled(boolean value)
	{
		allowOverflow = value;
	}
}
