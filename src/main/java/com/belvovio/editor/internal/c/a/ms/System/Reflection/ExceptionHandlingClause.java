package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Information about a clause of the exception handling construction
 * 
 * 
 */
public final  class ExceptionHandlingClause
{
	/*
	 * filter_offset is only valid when flags has Filter set.
	 */
	int flags;
	/**
	 * These fields are package-private and filled in by code in this package; until then each is
	 * zero or null.
	 */
	int try_offset;
	int try_length;
	int handler_offset;
	int handler_length;
	RuntimeType catch_type;
	int filter_offset;

	ExceptionHandlingClause()
	{
	}

	/**
	 * gets the Type of the object to be filtered by the clause
	 * 
	 * @return  Type
	 */
	public RuntimeType getCatchType()
	{
		return catch_type;
	}

	/**
	 * Gets the start address of the exception-filter This property has a valid
	 * value only if the type of exception-handling construction is Filter
	 * 
	 * @return  Int32
	 */
	public int getFilterOffset()
	{
		return filter_offset;
	}

	/**
	 * gets a bitmask of ExceptionHandlingClauseOptions for this exception
	 * clause
	 * 
	 * @return  ExceptionHandlingClauseOptions
	 */
	public int getFlags()
	{
		return flags;
	}

	/**
	 * Gets the length of the exception-handler
	 * 
	 * @return  Int32
	 */
	public int getHandlerLength()
	{
		return handler_length;
	}

	/**
	 * Gets the start offset of the exception-handler
	 * 
	 * @return  Int32
	 */
	public int getHandlerOffset()
	{
		return handler_offset;
	}

	/**
	 * Gets the length of the exception-handling clause
	 * 
	 * @return  Int32
	 */
	public int getTryLength()
	{
		return try_length;
	}

	/**
	 * Gets the start offset of the exception-handling clause
	 * 
	 * @return  Int32
	 */
	public int getTryOffset()
	{
		return try_offset;
	}

	@Override
	public String toString()
	{
		// The first part uses the default formatting, and only the filter part passes the
		// invariant culture.
		String result = StringExtensions
				.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}",
						flags, try_offset, try_length, handler_offset,
						handler_length);
		// CatchType is appended only when one is set.
		if (catch_type != null)
		{
			result = StringExtensions.format("{0}, CatchType={1}", result, catch_type);
		}
		// This is an equality test, not a bit test, so FilterOffset is printed only when flags is
		// exactly Filter (1).
		if (flags == ExceptionHandlingClauseOptions.Filter)
		{
			result = StringExtensions.format(CultureInfo.getInvariantCulture(),
					"{0}, FilterOffset={1}", result, filter_offset);
		}

		return result;
	}
}
