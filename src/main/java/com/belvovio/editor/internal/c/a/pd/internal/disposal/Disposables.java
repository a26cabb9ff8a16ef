/*
 * Factory methods for disposables: empty returns the shared DisposableBase.EMPTY, wrap checks the
 * action with Guard and wraps it in a DisposeHandler, and create returns a fresh DisposeState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.disposal;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;

public class Disposables
{
	public static Disposable empty()
	{
		return DisposableBase.EMPTY;
	}

	public static Disposable wrap(IAction dispose)
	{
		Guard.checkNotNull(dispose, "dispose");
		return new DisposeHandler(dispose);
	}

	public static DisposeState create()
	{
		return new DisposeState();
	}
}
