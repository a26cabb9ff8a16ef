package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

/**
	* A delegate of this type, specified as a parameter to the Run(ExecutionContext, ContextCallback, Object) method,
	* defines the method to be called.
*/
public abstract class ContextCallback extends MulticastDelegate
{
	/**
		* Invokes the method represented by the current delegate.
	*/
	public abstract void invoke(Object state);
	
	/**
		* Begins to asynchronously execute the delegate.
	*/
	public final IAsyncResult beginInvoke(final Object state, final AsyncCallback callback, final Object asyncState)
	{
      // Only state reaches invoke; callback and asyncState go to the proxy, not to the delegate.
      return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, asyncState)
          {
              public void beginInvoke()
              {
                  ContextCallback.this.invoke(state);
              }
          });
	}
	
	/**
		* Ends a pending asynchronous delegate invocation.
	*/
	public final void endInvoke(IAsyncResult result)
	{
        // result should be the IAsyncResult returned by beginInvoke on this delegate.
        DelegateHelper.endInvoke(this, result);
	}
}
