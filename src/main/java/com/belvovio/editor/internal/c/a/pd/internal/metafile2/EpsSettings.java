/*
 * Load options for EPS input that carry a single dots-per-inch value through a getter and setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class EpsSettings extends ImageLoadOptions
{
	private int dpi;

	public int getDpi()
	{
		return this.dpi;
	}

	public void setDpi(int val)
	{
		this.dpi = val;
	}
}
