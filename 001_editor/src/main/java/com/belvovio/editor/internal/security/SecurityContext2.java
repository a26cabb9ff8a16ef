/*
 * Holds per-context security state: an identity handle, a compressed stack built on first use, and
 * two suppression flags. The static methods read or change the context reached through the current
 * thread's execution context, so suppressSecurityAndFlow or suppressFlow must run before restore,
 * which throws when neither flag is set. The copy constructor and captureContext mark the new
 * instance as copied, and only instances marked that way may be copied again through copy().
 */
package com.belvovio.editor.internal.security;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.Threading.AsyncFlowControl;
import com.belvovio.editor.internal.c.a.i.system.Threading.CompressedStack;
import com.belvovio.editor.internal.c.a.i.system.Threading.ContextCallback;

public final class SecurityContext2 implements IDisposable
{
	private boolean copied;
	private LongHandle identity;
	private CompressedStack compressedStack;
	private boolean flowSuppressed;
	private boolean securitySuppressed;

	public SecurityContext2()
	{
	}

	/**
	 * Shares the identity handle and takes the stack through createCopy; the two suppression flags
	 * are not carried over and start false.
	 */
	public SecurityContext2(SecurityContext2 cpy)
	{
		copied = true;
		identity = cpy.identity;
		if (cpy.compressedStack != null)
		{
			compressedStack = cpy.compressedStack.createCopy();
		}
	}

	/**
	 * Only instances marked copied may be copied; an instance built by the no-argument constructor
	 * throws here.
	 */
	public SecurityContext2 copy()
	{
		if (!copied)
		{
			throw new InvalidOperationException();
		}
		return new SecurityContext2(this);
	}

	/**
	 * Returns null while the current thread's context has security suppressed; otherwise a new
	 * context with no identity or stack set, marked copied so copy() works on it.
	 */
	public static SecurityContext2 captureContext()
	{
		if (com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().get_ExecutionContext()
				.getSecurityContext().isSecuritySuppressed())
		{
			return null;
		}
		SecurityContext2 ctx = new SecurityContext2();
		ctx.copied = true;
		return ctx;
	}

	public void dispose()
	{

	}

	public boolean isSecuritySuppressed()
	{
		return securitySuppressed;
	}

	public void setSecuritySuppressed(boolean value)
	{
		securitySuppressed = value;
	}

	public boolean isFlowSuppressed()
	{
		return flowSuppressed;
	}

	public void setFlowSuppressed(boolean value)
	{
		this.flowSuppressed = value;
	}

	/**
	 * Built on first use from the Java thread's stack trace, not from the execution-context thread
	 * used by the static methods; later calls return the same instance until setCompressedStack
	 * replaces it, and setting null makes the next call rebuild it.
	 */
	public CompressedStack getCompressedStack()
	{
		if (compressedStack == null)
		{
			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			compressedStack = new CompressedStack(stack);
		}
		return compressedStack;
	}

	public void setCompressedStack(CompressedStack value)
	{
		compressedStack = value;
	}

	/*package protected*/ LongHandle getIdentity()
	{
		return identity;
	}

	/*package protected*/ void setIdentity(LongHandle value)
	{
		identity = value;
	}

	public static boolean isCurrentSecuritySuppressed()
	{
		return com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().get_ExecutionContext()
				.getSecurityContext().isSecuritySuppressed();
	}

	public static boolean isCurrentFlowSuppressed()
	{
		return com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().get_ExecutionContext()
				.getSecurityContext().isFlowSuppressed();
	}

	/**
	 * Clears both flags together, even when only flow was suppressed.
	 */
	public static void restore()
	{
		SecurityContext2 context = com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().
				get_ExecutionContext().getSecurityContext();
		if ((!context.isSecuritySuppressed()) &&
				(!context.isFlowSuppressed()))
		{
			throw new InvalidOperationException();
		}
		context.setSecuritySuppressed(false);
		context.setFlowSuppressed(false);
	}

	/**
	 * Only checks that a context was given, then runs the callback directly with param.
	 */
	public static void runWithContext(SecurityContext2 value, ContextCallback callback, Object param)
	{
		if (value == null)
		{
			throw new InvalidOperationException("Null SecurityContext");
		}
		callback.invoke(param);
	}

	public static AsyncFlowControl suppressSecurityAndFlow()
	{
		com.belvovio.editor.internal.c.a.ms.System.Threading.Thread current = com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread();
		current.get_ExecutionContext().getSecurityContext().setSecuritySuppressed(true);
		current.get_ExecutionContext().getSecurityContext().setFlowSuppressed(true);
		return new AsyncFlowControl(current, 2);
	}

	public static AsyncFlowControl suppressFlow()
	{
		com.belvovio.editor.internal.c.a.ms.System.Threading.Thread current = com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread();
		current.get_ExecutionContext().getSecurityContext().setFlowSuppressed(true);
		return new AsyncFlowControl(current, 2);
	}
}
