/*
 * Tracks a per-thread current context through a static ThreadLocal and runs an AsyncAction either
 * queued on the thread pool or inline on the caller's thread; each thread sees only the context
 * set on that thread.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

public class CallContext {
	private boolean disposed;

	/**
	 * Package-visible so the copying constructor and setCurrent share one per-thread slot; a
	 * thread that never set a context gets null from getCurrent.
	 */
	static ThreadLocal<CallContext> current = new ThreadLocal<CallContext>();

	public CallContext() {

	}

	CallContext(CallContext context) {
		current.set(context);
	}

	public static CallContext getCurrent() {
		return current.get();
	}

	public CallContext cloneContext() {
		return new CallContext(this);
	}

	public boolean isDisposed() {
		return this.disposed;
	}

	public void onEnter() {

	}

	public void onExit() {

	}

	/**
	 * The action runs later on a pool thread and receives state as its argument, whereas
	 * invokeDirect runs it synchronously on the calling thread.
	 */
	public void postInvoke(final AsyncAction action, final Object state) {
		ThreadPool.queueUserWorkItem(new WaitCallback() {
			@Override
			public void invoke(Object arg) {
				action.invoke(arg);
			}
		}, state);
	}

	public void invokeDirect(AsyncAction action, Object state) {
		action.invoke(state);
	}

	public static void setCurrent(CallContext context) {

		current.set(context);
	}

	protected void markDisposed() {
		this.disposed = true;
	}

	public int execute(Int64Holder[] reserved, boolean inlineBlock, int millisecondsTimeout) {
		return executeCore(reserved, inlineBlock, millisecondsTimeout);
	}

	protected static int executeCore(Int64Holder[] reserved, boolean inlineBlock, int millisecondsTimeout) {
		throw new NotImplementedException();
	}
}
