package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;

public abstract class AsyncDelegate extends DelegateBase {
	// return object from internal async call of a method which return type is void
	public final Enumerator beginInvokeWith(final Enumerator asyncResult, AsyncDelegate callback, Object state) {
		return AsyncInvoker.invokeAsync(new AsyncOperation(this, callback, state) {
			@Override
			public void beginInvoke() {
				AsyncDelegate.this.endInvoke(asyncResult);
			}
		});
	}

	public abstract void endInvoke(Enumerator asyncResult);
}
