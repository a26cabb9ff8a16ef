package com.belvovio.editor.internal.markup.elements;

/**
 * Base class for presentation properties.
 */
public abstract class PresentationPropertiesBase extends TextElementBase
{
	public abstract ElementContainer getShowProperties();
	
	public abstract ShapeProperties6 getPrintProperties();
	
	public abstract StyleReferences getColorMru();
	
	public abstract StyleReferences getColorList();
	
	/**
	 * Returns null for subclasses that do not override it. The matching setter then stores
	 * nothing.
	 */
	public ItemGroup getExtensionList()
	{
		// base implementation returns null
		return null;
	}
	
	public void setExtensionList(ItemGroup value)
	{
		// base implementation does nothing
	}
}
