package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies whether a time represents a local time, a Coordinated Universal Time (UTC).
 * 
 */
public final class DateTimeKind extends Enum
{
	/**
	 * The time represented is not specified as either local time or Coordinated Universal Time
	 * (UTC).
	 */
	public static final long unspecified = 0;

	/**
	 * The time represented is UTC.
	 */
	public static final long utc = 1;

	/**
	 * The time represented is local time.
	 */
	public static final long local = 2;
	
	/**
	 * Registered as a simple enum under these text names. The three kinds are single values, not
	 * combinable flags.
	 */
	static
	{
	    Enum.register(new Enum.SimpleEnum(DateTimeKind.class, Long.class)
	    {{
	      addConstant("Unspecified", unspecified);
	      addConstant("Utc", utc);
	      addConstant("Local", local);
	      }
	    });
	}
}
