package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Base for ProgressChanged handlers. BackgroundWorker's combined handler forwards each invoke call
 * to every subscriber in its invocation list.
 */
public abstract class ProgressChangedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, ProgressChangedEventArgs e);
	/**
	 * Call method asynchronously. Call EndInvoke to wait for completion.
	 *
	 * @param sender source class
	 * @param e event arguments
	 * @return asynchronous result as {@link IAsyncResult}.
	*/
	public final IAsyncResult beginInvoke(final Object sender, final ProgressChangedEventArgs e, AsyncCallback callback, Object object)
	{
		// The proxy captures sender and e, and its beginInvoke runs invoke with them. Pair each
		// call with endInvoke on the returned result.
		return DelegateHelper.beginInvoke(new DelegatingProxy(
			ProgressChangedEventHandler.this, callback, object) 
			{							
				public void beginInvoke() 
				{
					ProgressChangedEventHandler.this.invoke(sender, e);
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
		DelegateHelper.endInvoke(ProgressChangedEventHandler.this, result);
	}
}
