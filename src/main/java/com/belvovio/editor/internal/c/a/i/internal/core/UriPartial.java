/*
 * Defines the URI parts Scheme, Authority, Path and Query as int constants 0 to 3. It also
 * registers the same names and values with the Enum registry so they can be looked up by name.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class UriPartial extends Enum
{
	public static final int Scheme = 0;
	public static final int Authority = 1;
	public static final int Path = 2;
	public static final int Query = 3;
	static
	{
		Enum.register(new Enum.SimpleEnum(UriPartial.class, Integer.class)
		{
			{
				addConstant("Scheme", 0L);
				addConstant("Authority", 1L);
				addConstant("Path", 2L);
				addConstant("Query", 3L);
			}
		});
	}
}
