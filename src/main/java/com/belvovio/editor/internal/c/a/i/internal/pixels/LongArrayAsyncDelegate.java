package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/** 
 Delegate to call a method of one-element argument {@code long[]} array and a single long argument in async manner.
 It passes the one-element argument array as out ref argument (.NET equivalent is ref argument).
*/
public abstract class LongArrayAsyncDelegate extends MulticastDelegate
{
	/**
	 * Call the method represented by this delegate
	 * 
	 * @param firstArg first argument
	 * @param secondArg The second argument.
	 */
	public abstract void invoke(long[] firstArg, long secondArg);
	
	/**
	 * The operation runs invoke and then records the values array as out-ref parameter 0, which
	 * endInvoke reads.
	 */
	public final IAsyncResult beginInvoke(long[] values, long value, AsyncCallback callback, Object state)
	{
		return AsyncHelper.begin(new AsyncOperation<Object>(this, callback, state)
		{
			@Override
			public void run()
			{
				LongArrayAsyncDelegate.this.invoke(values, value);
				LongArrayAsyncDelegate.this.pushOutRefParams(new Object[]{values});
			}
		});
	}
	
	/**
	 * After AsyncHelper.end, copies element 0 of the recorded array into values[0]. values must
	 * have at least one element.
	 */
	public final void endInvoke(long[] values, IAsyncResult result)
	{
		AsyncHelper.end(this, result);
		values[0] = ((long[]) peekOutRefParam(0))[0];
	}
}
