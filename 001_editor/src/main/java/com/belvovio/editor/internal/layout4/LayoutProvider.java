package com.belvovio.editor.internal.layout4;

/**
 * Implemented by objects that can provide layout properties.
 */
interface LayoutProvider
{
	/**
	 * Obtains a style properties for this object.
	 * 
	 * @return The style properties.
	 */
	StyleProperties4 getLayout();
}
