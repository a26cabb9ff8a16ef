/*
 * Defines four int codes for a rendering mode choice, numbered 0 to 3, and registers them by name
 * with the base Enum class when the class is first initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf;

public final class WmfRenderMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int WmfRecordsOnly = 0;
	public static final int EmbeddedEmfOnly = 1;
	public static final int Both = 2;
	public static final int Auto = 3;
	
	private WmfRenderMode() {}
	
	/**
	 * Reading a constant alone does not run this block, because static final ints are compile-time
	 * constants that the compiler inlines into callers.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfRenderModeConstants());
	}
	
	private static final class WmfRenderModeConstants extends SimpleEnum
	{
		WmfRenderModeConstants()
		{
			super(WmfRenderMode.class, Integer.class);
			addConstant("WmfRecordsOnly", WmfRecordsOnly);
			addConstant("EmbeddedEmfOnly", EmbeddedEmfOnly);
			addConstant("Both", Both);
			addConstant("Auto", Auto);
		}
	}
}
