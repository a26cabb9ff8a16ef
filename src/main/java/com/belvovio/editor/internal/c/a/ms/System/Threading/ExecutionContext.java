/*
 * Per-thread context holding a security context and a suppress-flow flag. capture copies the
 * current thread's context, or returns null while flow is suppressed. suppressFlow sets the flag
 * and returns an AsyncFlowControl whose undo calls restoreFlow to clear it. run executes a
 * callback under the given context's security context through SecurityContext.run. Only copies
 * made by the copying constructor are marked as captured, and only those can be copied again.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.ms.System.Security.SecurityContext;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class ExecutionContext implements IDisposable, ISerializable2
{
	private SecurityContext _sc;
	private boolean _suppressFlow;
	/**
	 * True only for instances built by the copying constructor; createCopy throws on any other
	 * instance.
	 */
	private boolean _capture;
	
	/* hide default ctor */
	ExecutionContext()
	{
	}

	ExecutionContext(ExecutionContext ec)
	{
		// A new SecurityContext is built from the source's, so the copy and the original do not
		// share that object.
		if (ec._sc != null)
			_sc = new SecurityContext(ec._sc);
		_suppressFlow = ec._suppressFlow;
		_capture = true;
	}

	ExecutionContext(SerializationInfo2 info, StreamingContext2 context)
	{
		throw new NotImplementedException();
	}

	public static ExecutionContext capture()
	{
		ExecutionContext ec = Thread.getCurrentThread().get_ExecutionContext();
		// A suppressed flow yields null instead of a context, so callers of capture must handle
		// null.
		if (ec.getFlowSuppressed())
			return null;
		return new ExecutionContext(ec);
	}

	public ExecutionContext createCopy()
	{
		if (!_capture)
			throw new InvalidOperationException();
		return new ExecutionContext(this);
	}
	
	public void dispose()
	{
		if (_sc != null)
			_sc.dispose();
	}
	
	public void getObjectData(SerializationInfo2 info, StreamingContext2 context)
	{
		if (info == null)
		{
			throw new ArgumentNullException("info");
			
		}
		throw new NotImplementedException();
	}
	
	public SecurityContext getSecurityContext()
	{
		// Created on first access, so an instance built without one still returns a context.
		if (_sc == null)
			_sc = new SecurityContext();
		return _sc;
	}

	void setSecurityContext(SecurityContext sc)
	{
		_sc = sc;
	}
	
	boolean getFlowSuppressed()
	{
		return _suppressFlow;
	}

	void setFlowSuppressed(boolean suppressed)
	{
		_suppressFlow = suppressed;
	}

	public static boolean isFlowSuppressed()
	{
		return Thread.getCurrentThread().get_ExecutionContext().getFlowSuppressed();
	}

	public static void restoreFlow()
	{
		ExecutionContext ec = Thread.getCurrentThread().get_ExecutionContext();
		// Restoring without a prior suppressFlow throws, so a second restore in a row fails.
		if (!ec.getFlowSuppressed())
			throw new InvalidOperationException();
		ec.setFlowSuppressed(false);
	}

	public static void run(ExecutionContext executionContext, ContextCallback callback, Object state)
	{
		if (executionContext == null)
			throw new InvalidOperationException("Null ExecutionContext");
		// getSecurityContext creates an empty SecurityContext when none was set, so
		// SecurityContext.run never receives null from here.
		SecurityContext.run(executionContext.getSecurityContext(), callback, state);
	}

	public static AsyncFlowControl suppressFlow()
	{
		Thread t = Thread.getCurrentThread();
		ExecutionContext ec = t.get_ExecutionContext();
		ec.setFlowSuppressed(true);
		return new AsyncFlowControl(t, AsyncFlowControlType.Execution);
	}
}
