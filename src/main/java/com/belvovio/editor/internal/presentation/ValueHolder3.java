package com.belvovio.editor.internal.presentation;

/**
 * Mutable holder for one ItemGroup. The value stays null until setValue is called.
 */
class ValueHolder3 extends ContentBase
{
	private com.belvovio.editor.internal.markup.elements.ItemGroup value;

	public com.belvovio.editor.internal.markup.elements.ItemGroup getValue()
	{
		return value;
	}

	public void setValue(com.belvovio.editor.internal.markup.elements.ItemGroup value)
	{
		this.value = value;
	}
}
