/*
 * Adds one ItemGroup content slot to ComponentContainer, and the setter stores whatever reference
 * it is given, null included.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ElementHolder extends ComponentContainer {
	private ItemGroup content;

	public ItemGroup getContent() {
		return this.content;
	}

	public void setContent(ItemGroup value) {
		this.content = value;
	}
}
