/*
 * Tracks one asynchronous operation built from an AsyncOperation, keeping its callback, state and
 * delegate. complete() sets the completion flag, signals the wait handle if one has been made, and
 * then calls the callback's endInvoke with this object. getType() creates the wait handle on first
 * use from the current flag. current() returns the stored state, and moveNext() reports whether
 * complete() has run.
 */
package com.belvovio.editor.internal.c.a.s.internal.deferred;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.s.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

public class DeferredOperation implements Enumerator
	{
		private AsyncDelegate callback;
		private Object state;
		private ManualResetEvent2 result; // lazily created
		private boolean completed;
		private Object delegate;

		public DeferredOperation(AsyncOperation asyncOp)
		{
			this.callback = asyncOp.getCallback();
			this.state = asyncOp.getState();
			this.delegate = asyncOp.getDelegate();
		}

		private void ensureResult()
		{
			synchronized (this)
			{
				// ensureResult and complete lock the same monitor, so a handle made at the same
				// moment as completion is either built from completed already true or is signalled
				// by complete().
				if (result == null)
					result = new ManualResetEvent2(completed, 1);
			}
		}

		public void complete()
		{
			synchronized (this)
			{
				completed = true;
				if (result != null)
					result.signal();
			}

			// The callback runs outside the lock, so its code never executes while this object's
			// monitor is held.
			if (callback != null)
				callback.endInvoke(this);
		}

		@Override
		public Object current()
		{
			return state;
		}

		@Override
		public WaitHandle2 getType()
		{
			ensureResult();
			return result;
		}

		@Override
		public boolean moveNext()
		{
			return completed;
		}
	}
