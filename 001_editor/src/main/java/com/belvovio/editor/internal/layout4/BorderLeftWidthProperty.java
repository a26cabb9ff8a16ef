package com.belvovio.editor.internal.layout4;

/**
 * Свойство ширины левой границы.
 */
final class BorderLeftWidthProperty extends NamedBaseRecord
{
	/**
	 * Registered under the vendor-prefixed name.
	 */
	BorderLeftWidthProperty()
	{
		super("-aw-border-left-width");
	}
}
