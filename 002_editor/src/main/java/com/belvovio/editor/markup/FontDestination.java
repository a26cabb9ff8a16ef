package com.belvovio.editor.markup;

/** 
 Kinds of destinations where a web font is applied
*/
public final class FontDestination extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	/**
	 * This type is not instantiable. Destinations travel as int codes 0 to 5, named by
	 * WebFontConverter.getFontDestinationName.
	 */
	private FontDestination()
	{}
}
