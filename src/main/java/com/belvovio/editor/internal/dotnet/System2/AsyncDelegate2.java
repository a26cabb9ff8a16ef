/*
 * Runs a one-argument delegate asynchronously: beginInvoke wraps invoke in an AsyncOperation that
 * AsyncInvoker starts, and endInvoke hands the returned Enumerator back to AsyncInvoker to finish
 * the call.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;

/**
 * Encapsulates an asynchronous delegate taking one argument.
 */
public abstract class AsyncDelegate2<T> extends DelegateBase
{
	public abstract void invoke(T arg);
	
	public final Enumerator beginInvoke(T value, AsyncDelegate callback, Object object)
	{
		return AsyncInvoker.invokeAsync(new AsyncOperation(this, callback, object)
		{
			@Override
			public void beginInvoke()
			{
				// The anonymous operation captures value and calls the outer delegate's invoke
				// with it.
				AsyncDelegate2.this.invoke((T) value);
			}
		});
	}
	
	public final void endInvoke(Enumerator iResult)
	{
		AsyncInvoker.endInvoke(this, iResult);
	}
}
