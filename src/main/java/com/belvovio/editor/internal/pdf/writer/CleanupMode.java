/*
 * An integer enum with two cleanup modes. Its static initializer registers their display names
 * with the Enum registry, and the public constants must stay equal to the values passed to
 * addConstant.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Document cleanup mode.
*/
public final class CleanupMode extends Enum
{
	private CleanupMode() { super(); }

	static
	{
		Enum.register(new CleanupModeInfo());
	}

	public final static int NORMALIZE = 0;

	public final static int DELETE = 1;

	private static final class CleanupModeInfo extends Enum.SimpleEnum
	{
		CleanupModeInfo()
		{
			super(CleanupMode.class, Integer.class);
			addConstant("Normalize", 0L);
			addConstant("Delete", 1L);
		}
	}
}
