/*
 * Turns an action into a disposable: dispose reaches onDispose, which hands this handler to the
 * action as its argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.disposal;

import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import java.util.concurrent.atomic.AtomicReference;

public class DisposeHandler extends DisposableBase
{
	private AtomicReference<IAction> target = new AtomicReference<IAction>();

	public DisposeHandler(IAction dispose)
	{
		Debug.assert_(dispose != null);
		target.set(dispose);
	}

	/**
	 * getAndSet takes and clears the action in one atomic step, so two threads disposing at the
	 * same moment cannot both run it.
	 */
	@Override
	protected void onDispose(boolean disposing)
	{
		// The action runs at most once, even if dispose is called again
		IAction dispose = target.getAndSet(null);
		if (dispose != null) {
			dispose.invoke(this);
		}
	}
}
