package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ValueGetter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * A scoped property value: the constructor keeps the current value (read through the getter) and
 * sets the given one through the setter; dispose sets the kept value back, once.
 */
public class PropertyHolder<T> implements Disposable
{
	private final IAction<T> setter;
	private final T previous;
	private boolean disposed;

	@SuppressWarnings("unchecked")
	public PropertyHolder(ValueGetter getter, IAction<T> setter, T value)
	{
		this.setter = setter;
		this.previous = (T) getter.invoke();
		setter.invoke(value);
	}

	@Override
	public void dispose()
	{
		if (disposed)
			return;
		disposed = true;
		setter.invoke(previous);
	}
}
