/*
 * Runs the registered DoWork handlers through an asynchronous delegate call and reports progress
 * and completion back through an AsyncOperation and its SynchronizationContext. runWorkerAsync
 * creates the operation and starts processWorker through a delegate's beginInvoke. processWorker
 * runs onDoWork, catches any exception, and hands a RunWorkerCompletedEventArgs plus the operation
 * to completeWorker. completeWorker posts the completion through the operation. The async field
 * doubles as the busy flag: runWorkerAsync sets it, and only the posted completion callback clears
 * it.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

public class BackgroundWorker
{
	/**
	 * reportProgress throws unless this has been set to true.
	 */
	private boolean report_progress = false;
	private boolean support_cancel = false;
	/**
	 * Set by cancelAsync only while a run is active and cleared by completeWorker; DoWork handlers
	 * read it through getCancellationPending.
	 */
	private boolean cancel_pending;
	
	/**
	 * Non-null from runWorkerAsync until the posted completion callback runs; isBusy depends on
	 * this.
	 */
	private AsyncOperation async;
	/**
	 * Becomes true once the completion callback has run, so later reportProgress calls are
	 * rejected; runWorkerAsync resets it.
	 */
	private boolean complete = false;
	
	/**
	 * Assigned by the DoWork event's instance initializer; calls each handler in that event's
	 * invocation list.
	 */
	private DoWorkEventHandler DoWorkDelegate;
	private ProgressChangedEventHandler ProgressChangedDelegate;
	private RunWorkerCompletedEventHandler RunWorkerCompletedDelegate;
	
	/**
	 * The anonymous Event's instance initializer runs during field initialization, so the fan-out
	 * delegate exists before any constructor body runs. It reads invocationList at each call, so
	 * handlers added later are still invoked.
	 */
	public final Event<DoWorkEventHandler> DoWork = new Event<DoWorkEventHandler>()
	{{
		BackgroundWorker.this.DoWorkDelegate = new DoWorkEventHandler()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void invoke(final Object sender, final DoWorkEventArgs e)
			{
				// Handlers run in list order; an exception from one skips the rest and, for
				// DoWork, reaches processWorker's catch.
				for (Iterator iterator = invocationList.iterator(); iterator.hasNext();)
				{
					DoWorkEventHandler delegate = (DoWorkEventHandler) iterator.next();
					delegate.invoke(sender, e);
				}
			}
		};	
	}};
	
	public final Event<ProgressChangedEventHandler> ProgressChanged = new Event<ProgressChangedEventHandler>()
	{{
		BackgroundWorker.this.ProgressChangedDelegate = new ProgressChangedEventHandler()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void invoke(final Object sender, final ProgressChangedEventArgs e)
			{
				for (Iterator iterator = invocationList.iterator(); iterator.hasNext();)
				{
					ProgressChangedEventHandler delegate = (ProgressChangedEventHandler) iterator.next();
					delegate.invoke(sender, e);
				}
			}
		};	
	}};
	
	public final Event<RunWorkerCompletedEventHandler> RunWorkerCompleted = new Event<RunWorkerCompletedEventHandler>()
	{{
		BackgroundWorker.this.RunWorkerCompletedDelegate = new RunWorkerCompletedEventHandler()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void invoke(final Object sender, final RunWorkerCompletedEventArgs e)
			{
				for (Iterator iterator = invocationList.iterator(); iterator.hasNext();)
				{
					RunWorkerCompletedEventHandler delegate = (RunWorkerCompletedEventHandler) iterator.next();
					delegate.invoke(sender, e);
				}
			}
		};	
	}};
	
	
	public boolean getCancellationPending()
	{
		return this.cancel_pending;
	}
	
	public boolean isBusy()
	{
		return this.async != null;
	}
	
	public boolean getWorkerReportsProgress()
	{
		return this.report_progress;
	}
	public void setWorkerReportsProgress(final boolean value)
	{
		this.report_progress = value;
	}
	public boolean getWorkerSupportsCancellation()
	{
		return this.support_cancel;
	}
	public void setWorkerSupportsCancellation(final boolean value)
	{
		this.support_cancel = value;
	}
	
	/**
	 * Throws when cancellation is unsupported, even if idle; when idle but supported, the call
	 * does nothing and leaves the flag unset.
	 */
	public void cancelAsync()
	{
		if (!this.support_cancel)
		{
			throw new InvalidOperationException(
					"This background worker does not support cancellation.");
		}
		if (!this.isBusy())
		{
			return;
		}
		this.cancel_pending = true;
	}
	
	/**
	 * Passes null as the user state.
	 */
	public void reportProgress(final int percentage)
	{
		this.reportProgress(percentage, null);
	}
	
	public void reportProgress(final int percentage, final Object state)
	{
		if (!this.getWorkerReportsProgress())
		{
			throw new InvalidOperationException(
					"This background worker does not report progress.");
		}
		
		// After a run has completed, progress can no longer be reported until runWorkerAsync
		// starts a new run.
		if (this.complete)
		{
			throw new InvalidOperationException(
					"The background worker has ended.");
		}
		final ProgressChangedEventArgs e = new ProgressChangedEventArgs(percentage, state);
		// With no active operation, handlers run directly on the caller's thread; otherwise e is
		// posted as the callback state and recovered with Operators.as.
		if (this.async == null)
		{
			this.onProgressChanged(e);
		}
		else
		{
			this.async.post(new SendOrPostCallback()
			{
				@Override
				public void invoke(Object state)
				{
					final ProgressChangedEventArgs ev =
							Operators.as(state, ProgressChangedEventArgs.class);
					BackgroundWorker.this.onProgressChanged(ev);
				}
			}, e);
		}
	}
	
	public void runWorkerAsync()
	{
		this.runWorkerAsync(null);
	}
	
	/**
	 * Delegate type whose beginInvoke wraps invoke in a DelegatingProxy for DelegateHelper; it is
	 * used only to start processWorker.
	 */
	abstract static class ProcessWorkerEventHandler extends MulticastDelegate
	{
		public abstract void invoke(Object argument, AsyncOperation async, SendOrPostCallback operationCompleted);
		public final IAsyncResult beginInvoke(final Object argument, final AsyncOperation async, final SendOrPostCallback operationCompleted, AsyncCallback callback, Object object)
		{
            return DelegateHelper.beginInvoke(new DelegatingProxy(
                this, callback, object) 
                {							
                    public void beginInvoke() 
                    {
                        ProcessWorkerEventHandler.this.invoke(argument, async, operationCompleted);
                    }
                });
		}
		/**
		 * End asynchronously called method.
		 *
		 * @param result result of asynchronous call
		 */
		public final void endInvoke(IAsyncResult result)
		{
			DelegateHelper.endInvoke(ProcessWorkerEventHandler.this, result);
		}
	}
	
	/**
	 * Wraps the argument, runs the DoWork handlers, and reports the result, any error, and the
	 * cancel flag through the callback.
	 */
	private void processWorker(Object argument, AsyncOperation operation, SendOrPostCallback callback)
	{
		Exception error = null;
		final DoWorkEventArgs args = new DoWorkEventArgs(argument);
		try
		{
			this.onDoWork(args);
		}
		catch (final Exception ex)
		{
			error = ex;
			// On failure, cancel is forced to false so completion reports the error rather than a
			// cancellation.
			args.setCancel(false);
		}
		// The array layout, event args at index 0 and the operation at index 1, must match the
		// indices completeWorker reads.
		callback.invoke(new Object[]
                {
		        new RunWorkerCompletedEventArgs(args.getResult(), error, args.getCancel()),
		        operation
		    });
	}
	/**
	 * Posts the completion through the operation and marks it completed. The posted callback
	 * clears async and sets complete before raising RunWorkerCompleted, so its handlers see isBusy
	 * false and may start a new run.
	 */
	private void completeWorker(Object state)
	{
		final Object[] args = Operators.cast(state, Object[].class);
		RunWorkerCompletedEventArgs e =
				Operators.as(args[0], RunWorkerCompletedEventArgs.class);
		Operators.as(args[1], AsyncOperation.class).postOperationCompleted(
			new SendOrPostCallback()
			{
				public void invoke(Object state)
				{
					BackgroundWorker.this.async = null;	
					BackgroundWorker.this.complete = true;
					BackgroundWorker.this.onRunWorkerCompleted(
						Operators.as(state, RunWorkerCompletedEventArgs.class));
				};
			}, e);
		// Cleared right after posting, independent of when the posted callback actually runs.
		this.cancel_pending = false;
	}
	
	/**
	 * Rejects overlapping runs; the operation's user state is this worker.
	 */
	public void runWorkerAsync(Object argument)
	{
		if (this.isBusy())
		{
			throw new InvalidOperationException(
					"The background worker is busy.");
		}
		// Creating the operation signals operationStarted to the current context.
		this.async = AsyncOperationManager.createOperation(this);
		this.complete = false;
		
		// The anonymous delegate forwards to processWorker. No AsyncCallback or state object is
		// passed, and the returned IAsyncResult is discarded.
		new ProcessWorkerEventHandler()
		{
			@Override
			public void invoke(final Object argument, final AsyncOperation operation, final SendOrPostCallback callback)
			{
				BackgroundWorker.this.processWorker(argument, operation, callback);
			}
		}.beginInvoke(argument, this.async, new SendOrPostCallback()
		{	
			public void invoke(Object state)
			{
				BackgroundWorker.this.completeWorker(state);
			}
		}, null, null);
	}
	
	/**
	 * Protected hook that subclasses can override to act before or instead of the registered
	 * handlers.
	 */
	protected void onDoWork(final DoWorkEventArgs e)
	{
		if (this.DoWorkDelegate != null)
		{
			this.DoWorkDelegate.invoke(this, e);
		}
	}
	protected void onProgressChanged(final ProgressChangedEventArgs e)
	{
		if (this.ProgressChangedDelegate != null)
		{
			this.ProgressChangedDelegate.invoke(this, e);
		}
	}
	protected void onRunWorkerCompleted(final RunWorkerCompletedEventArgs e)
	{
		if (this.RunWorkerCompletedDelegate != null)
		{
			this.RunWorkerCompletedDelegate.invoke(this, e);
		}
	}
}
