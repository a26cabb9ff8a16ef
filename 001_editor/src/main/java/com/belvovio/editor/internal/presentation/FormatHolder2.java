/*
 * Holds an IFormat together with an ItemGroup of settings. Each time the settings are assigned,
 * the held format updates its real object, provided it is a PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class FormatHolder2 extends ContentBase
{
	private IFormat format;

	public FormatHolder2(IFormat format)
	{
		this.format = format;
	}

	private ItemGroup settings;
	public final ItemGroup getSettings()
	{
		return settings;
	}
	public final void setSettings(ItemGroup value)
	{
		settings = value;
		// Refresh runs on every assignment, including a null value or the same group again.
		refresh();
	}

	private void refresh()
	{
		if (TypeHelper.isInstance2(format, PVIObject.class))
		{
			((PVIObject) format).updateRealObject();
		}
	}
}
