/*
 * Records which thread and which flow kind a suppression call switched off, so undo or dispose can
 * switch it back on once. ExecutionContext.suppressFlow builds one from the current thread and the
 * Execution type. undo dispatches on the type to the matching restoreFlow and then clears the
 * thread, so a second undo throws. As a value struct, equality and copying compare or copy both
 * fields.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Security.SecurityContext;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class AsyncFlowControl extends Struct<AsyncFlowControl> implements IDisposable
{
	private Thread _t;
	private int _type;
	
	public AsyncFlowControl()
	{
	}
	
	public AsyncFlowControl(Thread t, int type)
	{
		_t = t;
		_type = type;
	}
	
	public void undo()
	{
		// A null thread marks a default-constructed value or one that has already been undone.
		if (_t == null)
		{
			throw new InvalidOperationException("Can only be called once.");
		}
		
		// Type None, or any other code, restores nothing but still counts as the one allowed undo.
		switch (_type)
		{
			case AsyncFlowControlType.Execution:
				ExecutionContext.restoreFlow();
				break;
			case AsyncFlowControlType.Security:
				SecurityContext.restoreFlow();
				break;
			default:
				break;
		}
		
		_t = null;
	}
	
	public void dispose()
	{
		// Unlike undo, dispose does nothing when the thread is already cleared, so calling it
		// after undo does not throw.
		if (_t != null)
		{
			undo();
			_t = null;
			_type = 0;
		}
	}
	
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AsyncFlowControl))
			return false;
		return ((AsyncFlowControl)obj).EqualsByValue(Clone());
	}
	
	public static boolean op_Equality(AsyncFlowControl a, AsyncFlowControl b)
	{
		return a.EqualsByValue(b.Clone());
	}

	public static boolean op_Inequality(AsyncFlowControl a, AsyncFlowControl b)
	{
		return !a.EqualsByValue(b.Clone());
	}

	public void CloneTo(AsyncFlowControl target)
	{
		target._t = _t;
		target._type = _type;
	}

	public AsyncFlowControl Clone()
	{
		AsyncFlowControl target = new AsyncFlowControl();
		CloneTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean EqualsByValue(AsyncFlowControl other)
	{
		return ObjectExtensions.equals(other._t, this._t) && (other._type == this._type);
	}

	public static boolean equals(AsyncFlowControl a, AsyncFlowControl b)
	{
		return a.equals(b);
	}
}
