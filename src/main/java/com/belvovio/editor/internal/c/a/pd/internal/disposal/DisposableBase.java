/*
 * Base disposable whose dispose calls the onDispose hook with true and then
 * GarbageCollector.suppressFinalize; subclasses override onDispose for their cleanup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.disposal;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

public class DisposableBase implements Disposable
{
	/**
	 * Shared do-nothing instance returned by Disposables.empty.
	 */
	public static final Disposable EMPTY = new DisposableBase();

	@Override
	public void dispose()
	{
		onDispose(true);
		GarbageCollector.suppressFinalize(this);
	}

	protected void onDispose(boolean disposing)
	{
	}
}
