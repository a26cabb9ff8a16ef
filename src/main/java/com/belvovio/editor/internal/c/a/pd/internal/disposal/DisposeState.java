/*
 * Two-flag disposal tracker: begin and beginFor set disposing and return this object, whose
 * dispose then clears disposing and sets disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.disposal;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class DisposeState extends DisposableBase
{
	/**
	 * Volatile so checks on other threads see the latest flag values.
	 */
	private volatile boolean disposed;
	private volatile boolean disposing;

	public boolean isDisposed()
	{
		return disposed;
	}

	public boolean isDisposing()
	{
		return disposing;
	}

	public <T> Disposable beginFor(Class<T> type)
	{
		return begin(type.getName());
	}

	public Disposable begin(String name)
	{
		disposing = true;
		return this;
	}

	@Override
	protected void onDispose(boolean disposing)
	{
		if (disposing) {
			this.disposing = false;
			this.disposed = true;
		}
	}
}
