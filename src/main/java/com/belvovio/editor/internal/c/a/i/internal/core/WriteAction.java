/*
 * Base for write operations that take a target and a WriterState, with an asynchronous form.
 * beginInvoke captures both arguments in an AsyncOperation started by AsyncHelper.begin, and
 * endInvoke completes it through AsyncHelper.end. state2 is the asynchronous caller state given to
 * AsyncOperation, kept apart from the WriterState handed to invoke.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class WriteAction extends MulticastDelegate
{
	/**
	 * Invokes write operation.
	 * @param target - target to write.
	 * @param state - state of write operaion.
	 */
	public abstract void invoke(Object target, WriterState state);
	
	/**
	 * Invokes asynchronous version of Invoke method.
	 */
	public final IAsyncResult beginInvoke(final Object target, final WriterState state, AsyncCallback callback, Object state2)
	{
		return AsyncHelper.begin(new AsyncOperation(this, callback, state2)
		{
			@Override
			public void run()
			{
				WriteAction.this.invoke(target, state);
			}
		});
	}
	
	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.end(this, result);
	}
}
