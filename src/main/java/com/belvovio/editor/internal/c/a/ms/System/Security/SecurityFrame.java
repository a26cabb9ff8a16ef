package com.belvovio.editor.internal.c.a.ms.System.Security;

import com.belvovio.editor.internal.collections2.ArrayList;

import java.util.Objects;

/**
 * One frame of the calling thread's stack, identified by its declaring class and method. Two
 * frames are equal when both name the same class and method.
 */
public final class SecurityFrame
{
	private final String className;
	private final String methodName;

	SecurityFrame(StackTraceElement element)
	{
		className = element.getClassName();
		methodName = element.getMethodName();
	}

	/**
	 * Returns the frames of the current thread, innermost first, leaving out getStack itself and
	 * the skip frames above it (skip 1 leaves out the method that calls getStack).
	 */
	public static ArrayList getStack(int skip)
	{
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// trace[0] is Thread.getStackTrace and trace[1] is this method.
		int first = 2 + Math.max(skip, 0);
		ArrayList list = new ArrayList(Math.max(trace.length - first, 0));
		for (int i = first; i < trace.length; i++)
		{
			list.addItem(new SecurityFrame(trace[i]));
		}
		return list;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof SecurityFrame))
		{
			return false;
		}
		SecurityFrame other = (SecurityFrame) obj;
		return className.equals(other.className) && methodName.equals(other.methodName);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(className, methodName);
	}
}
