package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * This exception handling clause describes one of the clauses of the try/catch/finally statements of a method body
 */
public final class ExceptionHandlingClause
{
	RuntimeType catch_type;
	int filter_offset;
	int flags;
	int try_offset;
	int try_length;
	int handler_offset;
	int handler_length;

	/**
	 * This constructor is package-private. Code in this package fills the fields directly, so
	 * there are no setters.
	 */
	ExceptionHandlingClause()
	{
	}

	/**
	 * Gets the Type of exception that is handled by this clause; may be null.
	 */
	public RuntimeType getCatchType()
	{
		return catch_type;
	}

	public int getFilterOffset()
	{
		return filter_offset;
	}

	public int getFlags()
	{
		return flags;
	}

	public int getHandlerLength()
	{
		return handler_length;
	}

	public int getHandlerOffset()
	{
		return handler_offset;
	}

	public int getTryLength()
	{
		return try_length;
	}

	public int getTryOffset()
	{
		return try_offset;
	}

	@Override
	public String toString()
	{
		// Example: "Flags=0, TryOffset=2, TryLength=10, HandlerOffset=12, HandlerLength=5".
		String s = StringUtils
			.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}",
				new Object[] { flags, try_offset, try_length, handler_offset, handler_length });
		// The catch type is appended only when one is present.
		if (catch_type != null)
			s = StringUtils.format("{0}, CatchType={1}", new Object[] { s, catch_type });
		// FilterOffset is appended only when flags equals exactly 1. With any other flags value it
		// is left out, even if filter_offset is set.
		if (flags == 1)
			s = StringUtils.format(CultureInfo2.getInvariantCulture(), "{0}, FilterOffset={1}", new Object[] { s, filter_offset });
		return s;
	}
}
