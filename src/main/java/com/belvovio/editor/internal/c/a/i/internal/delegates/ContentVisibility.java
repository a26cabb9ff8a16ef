/*
 * Declares the visibility codes Hidden, Visible and Content (0 to 2) as int constants. It also
 * registers the same names and values with the Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

/**
 * Contents visibility value.
 */
public final class ContentVisibility extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int /** not visible */
	HIDDEN = 0;
	public static final int /** become visible */
	VISIBLE = 1;
	public static final int
	CONTENT = 2;

	static
	{
		// The values given to addConstant must match the int constants above.
		register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
				(ContentVisibility.class, Integer.class)
		{
			{
				this.addConstant("Hidden", 0L);
				this.addConstant("Visible", 1L);
				this.addConstant("Content", 2L);
			}

		});
	}
}
