/*
 * Names three PDF output targets as int constants 0 to 2 and registers the same name/value pairs
 * with Enum when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PdfComplianceVersion extends Enum
{
	//
	// PDF 1.5.
	//
	public static final int Pdf15 = 0;

	//
	// PDF/A-1A compliance.
	//
	public static final int PdfA1a = 1;

	//
	// PDF/A-1B compliance.
	//
	public static final int PdfA1b = 2;

	private PdfComplianceVersion()
	{
	}

	private static final class PdfComplianceVersionConstants extends Enum.SimpleEnum
	{
		PdfComplianceVersionConstants()
		{
			super(PdfComplianceVersion.class, Integer.class);
			addConstant("Pdf15", 0L);
			addConstant("PdfA1a", 1L);
			addConstant("PdfA1b", 2L);
		}
	}

	static
	{
		// Registration happens once, at class initialization, not when the inlined int constants
		// are read.
		Enum.register(new PdfComplianceVersionConstants());
	}
}
