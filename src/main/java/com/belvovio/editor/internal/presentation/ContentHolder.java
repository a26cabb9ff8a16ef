/*
 * Holds one ItemGroup behind a plain getter and setter; it starts as null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ContentHolder extends ContentBase
{
	private ItemGroup content;

	public ItemGroup getContent()
	{
		return this.content;
	}

	public void setContent(ItemGroup value)
	{
		this.content = value;
	}
}
