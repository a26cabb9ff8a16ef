/*
 * A boolean delegate over a MemberInfo and a criteria object, with an asynchronous begin/end pair
 * built on DelegateHelper.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Filters a given list of MemberInfo objects.
 * 
 * 
 */
public abstract class MemberFilter extends MulticastDelegate
{
	public final IAsyncResult beginInvoke(MemberInfo m, Object filterCriteria, AsyncCallback callback,
			Object object)
	{
		// The proxy holds the callback and state; its beginInvoke runs the synchronous invoke and
		// pushes the boolean as this delegate's result.
		return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, object)
		{
			@Override
			public void beginInvoke()
			{
				MemberFilter.this.pushResult(MemberFilter.this.invoke(m, filterCriteria));
			}
		});
	}

	public final boolean endInvoke(IAsyncResult result)
	{
		DelegateHelper.endInvoke(this, result);
		// Runs after DelegateHelper.endInvoke for the same result; the value pushed by beginInvoke
		// is then peeked and unboxed to boolean.
		return (boolean) Operators.unboxing(peekResult(), boolean.class);
	}

	public abstract boolean invoke(MemberInfo m, Object filterCriteria);
}
