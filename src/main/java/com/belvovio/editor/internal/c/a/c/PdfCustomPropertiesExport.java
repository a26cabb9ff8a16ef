package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the way to export custom document properties.
*/
public final class PdfCustomPropertiesExport
{

	/**
	 * Document custom properties are not exported.
	**/
		public final static int NONE = 0;

	/**
	 * Document custom properties are exported as standard PDF document properties.
	**/
		public final static int STANDARD = 1;

	 /**
	  * The class only holds int codes and is never instantiated; NONE (0) is the default value of
	  * an unset int field.
	  */
	 private PdfCustomPropertiesExport()
	{
	}
}
