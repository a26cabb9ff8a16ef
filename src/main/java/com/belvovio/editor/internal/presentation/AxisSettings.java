/*
 * Holds axis options on top of MetricsBase: an enabled flag that starts off, a gap width that
 * starts at 220 and an auto update flag that starts on.
 */
package com.belvovio.editor.internal.presentation;

class AxisSettings extends MetricsBase
{
	private boolean enabled = false;
	/**
	 * The setter stores any long without a range check.
	 */
	private long gapWidth = 220L;
	private boolean autoUpdate = true;


	public AxisSettings()
	{
	}


	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final long getGapWidth()
	{
		return gapWidth;
	}

	public final void setGapWidth(long value)
	{
		gapWidth = value;
	}

	public final boolean isAutoUpdate()
	{
		return autoUpdate;
	}

	public final void setAutoUpdate(boolean value)
	{
		autoUpdate = value;
	}
}
