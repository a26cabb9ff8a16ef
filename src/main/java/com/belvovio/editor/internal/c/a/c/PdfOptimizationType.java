package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the optimization approach of PDF file generation.
*/
public final class PdfOptimizationType
{

	/**
	 * The methods of data reduction are used in the generated PDF which do not lower print quality
	 * and preserve text recognition.
	**/
		public final static int STANDARD = 0;

	/**
	 * The methods of data reduction which can lower print quality and disable text recognition
	 * are also used in the generated PDF.
	**/
		public final static int MINIMUM_SIZE = 1;

	 /**
	  * The class only holds int codes and is never instantiated; STANDARD (0) is the default value
	  * of an unset int field.
	  */
	 private PdfOptimizationType()
	{
	}
}
