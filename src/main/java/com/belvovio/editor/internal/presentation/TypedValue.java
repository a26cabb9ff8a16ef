package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.WeakHolder;

/**
 * Keeps a value in a WeakHolder and returns the held target cast to the type given at
 * construction.
 */
final class TypedValue<T>
{
	private WeakHolder holder;
	private Class<T> valueType;
	public TypedValue(Class<T> valueType, T value)
	{
		this.valueType = valueType;
		holder = new WeakHolder(value);
	}

	public final T getValue()
	{
		return holder != null ? TypeHelper.castTo(holder.getTarget(), valueType) : null;
	}
}
