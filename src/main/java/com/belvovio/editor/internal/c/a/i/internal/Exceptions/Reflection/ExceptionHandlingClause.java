/*
 * Holds the bounds of one exception-handling region: flags, try and handler offsets and lengths,
 * catch type and filter offset. The fields and the constructor are package-private, so only this
 * package fills them in; outside code can only read them through getters or toString.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ExceptionHandlingClause {
	int flags;
	int try_offset;
	int try_length;
	int handler_offset;
	int handler_length;
	ManagedType catch_type;
	

	ExceptionHandlingClause()
	{
	}

	/**
	 * @return ManagedType
	 * */
	public ManagedType getCatchType() {
		return catch_type;
	}

	/**
	 * @return Filter offset
	 * */
	public int getFilterOffset() {
		return filter_offset;
	}

	int filter_offset;

	/**
	 * @return Flags
	 * */
	public int getFlags() {
		return flags;
	}

	/**
	 * @return Length of handler
	 * */
	public int getHandlerLength() {
		return handler_length;
	}

	/**
	 * @return Handler offset
	 * */
	public int getHandlerOffset() {
		return handler_offset;
	}

	/**
	 * @return Try length
	 * */
	public int getTryLength() {
		return try_length;
	}

	/**
	 * @return Try offset
	 * */
	public int getTryOffset() {
		return try_offset;
	}

	/**
	 * @return String
	 * */
	@Override
	public String toString() {
		String s = StringHelper.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}", new Object[] { flags,
			try_offset, try_length, handler_offset, handler_length });

		// CatchType is added only when a catch type is set.
		if (catch_type != null)
			s = StringHelper.format("{0}, CatchType={1}", new Object[] { s, catch_type });

		// FilterOffset is added only when flags equals 1. Example: flags 1, try 0/10, handler
		// 10/5, filter 8 gives "Flags=1, TryOffset=0, TryLength=10, HandlerOffset=10,
		// HandlerLength=5, FilterOffset=8".
		if (flags == 1)
			s = StringHelper.format(CultureInfo2.getCurrentCulture(), "{0}, FilterOffset={1}", new Object[] { s, filter_offset });

		return s;
	}
}
