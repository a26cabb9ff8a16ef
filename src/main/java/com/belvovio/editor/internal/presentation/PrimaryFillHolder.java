/*
 * Holds two optional markup elements and reports through hasFill whether either is set.
 */
package com.belvovio.editor.internal.presentation;

class PrimaryFillHolder extends ContentBase
{
	/**
	 * The accessors cross the field names: getSecondary and setSecondary use the ItemGroup field
	 * primary, while getPrimary and setPrimary use the ContainerElement4 field secondary.
	 */
	public com.belvovio.editor.internal.markup.elements.ItemGroup getSecondary()
	{
		return primary;
	}
	public void setSecondary(com.belvovio.editor.internal.markup.elements.ItemGroup value)
	{
		primary = value;
	}
	public com.belvovio.editor.internal.markup.elements.ContainerElement4 getPrimary()
	{
		return secondary;
	}
	public void setPrimary(com.belvovio.editor.internal.markup.elements.ContainerElement4 value)
	{
		secondary = value;
	}
	public boolean hasFill()
	{
		return getSecondary() != null || getPrimary() != null;
	}
	private com.belvovio.editor.internal.markup.elements.ContainerElement4 secondary;
	private com.belvovio.editor.internal.markup.elements.ItemGroup primary;
}
