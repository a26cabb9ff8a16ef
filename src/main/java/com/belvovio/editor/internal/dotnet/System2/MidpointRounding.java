/*
 * Registers a Short-backed enum type with two constants, ToEven as 0 and AwayFromZero as 1.
 */
package com.belvovio.editor.internal.dotnet.System2;

public final class MidpointRounding extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.ValueInfo(MidpointRounding.class, Short.class)
		{
			{
				addConstant("ToEven", 0L);
				addConstant("AwayFromZero", 1L);
			}
		});
	}
}
