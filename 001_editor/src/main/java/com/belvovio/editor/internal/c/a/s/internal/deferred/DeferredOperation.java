package com.belvovio.editor.internal.c.a.s.internal.deferred;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.core.api.shared.internal.threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.s.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.core.api.shared.ms.System.AsyncDelegate;
import com.belvovio.editor.internal.core.api.shared.ms.System.IAsyncResult;

public class DeferredOperation implements IAsyncResult
	{
		private AsyncDelegate callback;
		private Object state;
		private ManualResetEvent result; // lazily created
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
				if (result == null)
					result = new ManualResetEvent(completed);
			}
		}

		public void complete()
		{
			synchronized (this)
			{
				completed = true;
				if (result != null)
					result.set();
			}

			if (callback != null)
				callback.invoke(this);
		}

		@Override
		public Object getAsyncState()
		{
			return state;
		}

		@Override
		public WaitHandle2 getAsyncWaitHandle()
		{
			ensureResult();
			return result;
		}

		@Override
		public boolean isCompleted()
		{
			return completed;
		}
	}
