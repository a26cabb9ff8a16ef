package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Delegate type that wraps the abstract matches test.
 */
public abstract class MemberFilter extends MulticastDelegate2
{
	public abstract boolean matches(MemberInfo2 member, Object filterValue);

	/**
	 * Runs matches as a AsyncRunner task. The Boolean result is pushed onto this delegate rather
	 * than returned, and evaluate reads it back.
	 */
	public final AsyncResult2 createFilter(final MemberInfo2 member, final Object filterValue, AsyncCallback2 callback, Object state)
	{
		AsyncAction asyncResult = new AsyncAction(this, callback, state)
		{
			@Override
			public void execute()
			{
				MemberFilter.this.pushResult(MemberFilter.this.matches(member, filterValue));
			}
		};

		return AsyncRunner.run(asyncResult);
	}

	public final boolean evaluate(AsyncResult2 asyncResult)
	{
		AsyncRunner.run(this, asyncResult);
		// Converts the peeked result to a boolean. This relies on matches having pushed a result
		// first.
		return TypeHelper.<Boolean>cast(peekResult(), boolean.class).booleanValue();
	}
}
