/*
 * Holds a shape's formatting as plain mutable properties: an enabled flag, a ChartexElement for
 * fill settings and an ItemGroup for line settings. The getters and setters do no checks or
 * copies, so callers share the stored objects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartexElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeFormatting extends ContentBase
{
	public final boolean isEnabled()
	{
		return enabled;
	}
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
	private boolean enabled;

	public final ChartexElement getFillSettings()
	{
		return fillSettings;
	}
	public final void setFillSettings(ChartexElement value)
	{
		fillSettings = value;
	}
	private ChartexElement fillSettings;

	public final ItemGroup getLineSettings()
	{
		return lineSettings;
	}
	public final void setLineSettings(ItemGroup value)
	{
		lineSettings = value;
	}
	private ItemGroup lineSettings;
}
