/*
 * An abstract delegate that returns a boolean for one argument and supports asynchronous calls.
 * beginInvoke wraps invoke in an AsyncOperation that pushes the result. endInvoke completes the
 * operation through AsyncInvoker and reads the pushed value back as a boolean, so it needs the
 * enumerator that beginInvoke returned.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;

public abstract class Predicate2<T> extends DelegateBase {

	public abstract boolean invoke(T obj);

	public final Enumerator beginInvoke(final T obj, AsyncDelegate callback, Object object) {
		AsyncOperation operation = new AsyncOperation(this, callback, object) {
			@Override
			public void beginInvoke() {
				Predicate2.this.pushResult(Predicate2.this.invoke(obj));
			}
		};
		return AsyncInvoker.invokeAsync(operation);
	}

	public final boolean endInvoke(Enumerator enumerator) {
		AsyncInvoker.endInvoke(this, enumerator);
		return TypeHelper.checkNotNull(peekResult(), boolean.class);
	}
}
