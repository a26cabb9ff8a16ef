/*
 * The three destinations a print job can target. PrintJobBase.runJob picks one and passes it to
 * the BezierPath event arguments.
 */
package com.belvovio.editor.internal.printing.settings;

public final class PrintDestination extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int PrintToFile = 0;

	public static final int PrintToPreview = 1;

	public static final int PrintToPrinter = 2;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PrintDestination.class, Integer.class)
		{
			{
				addConstant("PrintToFile", 0L);
				addConstant("PrintToPreview", 1L);
				addConstant("PrintToPrinter", 2L);
			}
		});
	}

	/**
	 * Private, so the class is never instantiated and only holds its constants.
	 */
	private PrintDestination()
	{
	}
}
