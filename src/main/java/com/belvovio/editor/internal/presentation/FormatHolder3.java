/*
 * Holds one ItemGroup format as a mutable property on a ContentBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class FormatHolder3 extends ContentBase
{
	private ItemGroup format;

	public ItemGroup getFormat()
	{
		return this.format;
	}

	public void setFormat(ItemGroup value)
	{
		this.format = value;
	}
}
