/*
 * Callback type that turns a Match into replacement text. beginInvoke wraps invoke in a proxy that
 * stores the resulting string with pushResult. endInvoke passes the async result to
 * DelegateHelper.endInvoke, then reads the stored value with peekResult and converts it to String.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public abstract class MatchEvaluator extends MulticastDelegate
{
	public abstract String invoke(Match match);

	public final IAsyncResult beginInvoke(final Match match, AsyncCallback callback, Object context)
	{
		return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, context)
		{
			@Override
			public void beginInvoke()
			{
				MatchEvaluator.this.pushResult(MatchEvaluator.this.invoke(match));
			}
		});
	}

	public final String endInvoke(IAsyncResult asyncResult)
	{
		DelegateHelper.endInvoke(this, asyncResult);
		return Operators.unboxing(this.peekResult(),String.class);
	}
}
