/*
 * Exception-handling clause kinds as bit values, registered by name.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class ExceptionHandlingClauseOptions extends Enum
{
	/**
	 * Clause is 0 and sets no bit, so only an exact comparison finds it;
	 * ExceptionHandlingClause.toString likewise shows FilterOffset only when flags equal Filter.
	 */
	public final static int Clause = 0;
	public final static int Filter = 1;
	public final static int Finally = 2;
	public final static int Fault = 4;


	static
	{
		Enum.register(new Enum.FlaggedEnum(ExceptionHandlingClauseOptions.class, Integer.class)
		{
			{
				addConstant("Clause", 0L);
				addConstant("Filter", 1L);
				addConstant("Finally", 2L);
				addConstant("Fault", 4L);
			}
		});
	}

	private ExceptionHandlingClauseOptions()
	{
	}

}
