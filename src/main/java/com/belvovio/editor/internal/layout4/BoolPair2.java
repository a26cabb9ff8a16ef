/*
 * Mutable pair of flags that starts unselected and enabled, with plain accessors and no checks
 * between the two values.
 */
package com.belvovio.editor.internal.layout4;

final class BoolPair2
{
	public BoolPair2()
	{
		this.selected = false;
		this.enabled = true;
	}
	
	private boolean selected;
	
	final boolean isSelected()
	{
		return this.selected;
	}
	final void setSelected(final boolean value)
	{
		this.selected = value;
	}
	
	private boolean enabled;
	final boolean isEnabled()
	{
		return this.enabled;
	}
	final void setEnabled(final boolean value)
	{
		this.enabled = value;
	}
}
