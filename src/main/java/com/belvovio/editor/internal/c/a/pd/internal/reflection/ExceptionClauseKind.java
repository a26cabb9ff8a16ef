/*
 * Declares exception clause kinds as int flag constants and registers their names with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class ExceptionClauseKind extends EnumBase
{
	/**
	 * CLAUSE is zero, so a bitwise AND can never detect it; test kind == CLAUSE instead.
	 */
	public static final int CLAUSE = 0x0000;
	public static final int FILTER = 0x0001;
	public static final int FINALLY = 0x0002;
	public static final int FAULT = 0x0004;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(ExceptionClauseKind.class, Integer.class)
		{
			{
				addValue("Clause", 0x0000L);
				addValue("Filter", 0x0001L);
				addValue("Finally", 0x0002L);
				addValue("Fault", 0x0004L);
			}
		});
	}

	private ExceptionClauseKind()
	{
	}
}
