/*
 * Adds a settable ItemGroup content slot to ContentBase; it stays null until set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ContentHolder2 extends ContentBase
{
	private ItemGroup content;
	
	public ItemGroup getContent()
	{
		return content;
	}
	
	public void setContent(ItemGroup value)
	{
		content = value;
	}
}
