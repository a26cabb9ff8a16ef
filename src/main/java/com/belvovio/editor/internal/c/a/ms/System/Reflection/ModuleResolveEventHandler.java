/*
 * Delegate type whose invoke resolves a Module from a sender and ResolveEventArgs. beginInvoke
 * wraps that call in a DelegatingProxy and runs it through DelegateHelper, storing the result with
 * pushResult. endInvoke completes the call through DelegateHelper and reads the result back with
 * peekResult, so it pairs with an earlier beginInvoke.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.ResolveEventArgs;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

public abstract class ModuleResolveEventHandler extends MulticastDelegate
{
	public abstract Module invoke(final Object sender, final ResolveEventArgs e);

	public final IAsyncResult beginInvoke(final Object sender, final ResolveEventArgs e, final AsyncCallback callback, Object object)
	{
		DelegatingProxy proxy = new DelegatingProxy(this, callback, object)
		{
			@Override
			public void beginInvoke()
			{
				// The proxy calls the outer delegate's invoke with the captured arguments and
				// stores its Module on the delegate itself, where endInvoke later finds it.
				ModuleResolveEventHandler.this.pushResult(ModuleResolveEventHandler.this.invoke(sender, e));
			}
		};

		return DelegateHelper.beginInvoke(proxy);
	}

	public final Module endInvoke(IAsyncResult asyncResult)
	{
		DelegateHelper.endInvoke(this, asyncResult);
		// The cast relies on the stored value coming from invoke, which returns a Module; a null
		// result passes through unchanged.
		return (Module) peekResult();
	}
}
