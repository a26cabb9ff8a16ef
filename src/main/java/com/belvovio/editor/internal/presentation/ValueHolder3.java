package com.belvovio.editor.internal.presentation;

/**
 * Mutable holder for one ItemGroup. The value stays null until setExtensionList is called.
 */
class ValueHolder3 extends ContentBase
{
	private com.belvovio.editor.internal.markup.elements.ItemGroup value;

	public com.belvovio.editor.internal.markup.elements.ItemGroup getExtensionList()
	{
		return value;
	}

	public void setExtensionList(com.belvovio.editor.internal.markup.elements.ItemGroup value)
	{
		this.value = value;
	}
}
