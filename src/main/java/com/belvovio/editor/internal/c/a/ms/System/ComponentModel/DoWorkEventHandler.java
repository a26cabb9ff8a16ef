package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
 * Base for DoWork handlers. The combined handler in BackgroundWorker forwards each invoke call to
 * every subscriber.
 */
public abstract class DoWorkEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, DoWorkEventArgs e);
	/**
	 * Call method asynchronously. Call EndInvoke to wait for completion.
	 *
	 * @param sender source class
	 * @param e event arguments
	 * @return asynchronous result as {@link IAsyncResult}.
	*/
	public final IAsyncResult beginInvoke(final Object sender, final DoWorkEventArgs e, AsyncCallback callback, Object object)
	{
		// sender and e are captured by the proxy, whose beginInvoke calls invoke with them.
		// endInvoke must receive the IAsyncResult returned here.
		return DelegateHelper.beginInvoke(new DelegatingProxy(
			DoWorkEventHandler.this, callback, object) 
			{							
				public void beginInvoke() 
				{
					DoWorkEventHandler.this.invoke(sender, e);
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
		DelegateHelper.endInvoke(DoWorkEventHandler.this, result);
	}
}
