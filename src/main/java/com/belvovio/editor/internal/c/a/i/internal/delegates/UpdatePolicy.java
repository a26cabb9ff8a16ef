/*
 * Declares the update policies Always, Never and Advanced (0 to 2) as int constants and registers
 * the same names and values with the Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

public final class UpdatePolicy extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int
	ALWAYS = 0;
	public static final int
	NEVER = 1;
	public static final int
	ADVANCED = 2;

	static
	{
		register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(UpdatePolicy.class,
				Integer.class)
		{
			{
				this.addConstant("Always", 0L);
				this.addConstant("Never", 1L);
				this.addConstant("Advanced", 2L);
			}

		});
	}
}
