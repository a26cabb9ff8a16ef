/*
 * Declares three result constants, 0 to 2, as plain ints and registers the same name and value
 * pairs with Enum in the static initializer.
 */
package com.belvovio.editor.internal.ported.dotnet.runtime.internal.reliability;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TryResult extends Enum
{
	public static final int None = 0;

	public static final int MayFail = 1;

	public static final int Success = 2;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new Enum.SimpleEnum(TryResult.class, Integer.class)
			{
				{
					addConstant("None", 0L);
					addConstant("MayFail", 1L);
					addConstant("Success", 2L);
				}
			});
	}
}
