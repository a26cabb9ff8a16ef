package com.belvovio.editor.internal.c.a.ms.System.Security;

import com.belvovio.editor.internal.c.a.ms.System.Threading.CompressedStack;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ContextCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * The security part of an ExecutionContext (System.Security.SecurityContext). Java carries no
 * code-access stack or Windows identity to impersonate, so a context holds only whether its flow is
 * suppressed, and run calls the callback directly.
 */
public final class SecurityContext
{
	private boolean flowSuppressed;
	private CompressedStack stack;

	public SecurityContext()
	{
	}

	/**
	 * The copy an ExecutionContext copy gets; as in .NET the suppression flag is not copied, the stack is.
	 */
	public SecurityContext(SecurityContext sc)
	{
		if (sc.stack != null)
			stack = sc.stack.createCopy();
	}

	/**
	 * The stack Thread.getCompressedStack/setCompressedStack read and replace.
	 */
	public CompressedStack getCompressedStack()
	{
		return stack;
	}

	public void setCompressedStack(CompressedStack value)
	{
		stack = value;
	}

	public static boolean isFlowSuppressed()
	{
		return current().flowSuppressed;
	}

	/**
	 * Throws unless the calling thread's security flow is suppressed.
	 */
	public static void restoreFlow()
	{
		SecurityContext sc = current();
		if (!sc.flowSuppressed)
			throw new InvalidOperationException();
		sc.flowSuppressed = false;
	}

	public static void run(SecurityContext securityContext, ContextCallback callback, Object state)
	{
		if (securityContext == null)
			throw new InvalidOperationException("Null SecurityContext");
		callback.invoke(state);
	}

	/**
	 * Nothing is held that needs releasing (no impersonation token).
	 */
	public void dispose()
	{
	}

	private static SecurityContext current()
	{
		return Thread.getCurrentThread().get_ExecutionContext().getSecurityContext();
	}
}
