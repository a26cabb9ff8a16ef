package com.belvovio.editor.internal.c.a.i.system;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;

/**
 * Combining, removal and invocation lists are unsupported; equality goes through getDelegateId.
 */
public abstract class MulticastDelegate extends Delegate2
{
	@Override
	public final Delegate2[] getInvocationList()
	{
		throw new NotImplementedException();
	}

	@Override
	protected Delegate2 combineImpl(Delegate2 b)
	{
		throw new NotImplementedException();
	}

	@Override
	protected final Delegate2 removeImpl(Delegate2 value)
	{
		throw new NotImplementedException();
	}

	/**
	 * A unique identifier for the delegate used for delegate equality comparison.
	 */
	public String getDelegateId()
	{
		// A null id makes the comparisons below fall back to equals.
		return null;
	}

	/**
	 * Compares two delegates.
	 *
	 * @param d1 The first delegate.
	 * @param d2 The second delegate.
	 * @return True if the delegates are equal.
	 */
	public static boolean op_Equality(MulticastDelegate d1, MulticastDelegate d2)
	{
		if (d1 == null)
		{
			return d2 == null;
		}

		String id1 = d1.getDelegateId();
		// Ids decide only when both delegates have one; otherwise equals decides.
		if (id1 == null || d2 == null || d2.getDelegateId() == null)
		{
			return d1.equals(d2);
		}
		return id1.equals(d2.getDelegateId());
	}

	/**
	 * Compares two delegates.
	 *
	 * @param d1 The first delegate.
	 * @param d2 The second delegate.
	 * @return True if delegates are not the same.
	 */
	public static boolean op_Inequality(MulticastDelegate d1, MulticastDelegate d2)
	{
		if (d1 == null)
		{
			return d2 != null;
		}

		String id1 = d1.getDelegateId();
		if (id1 == null || d2 == null || d2.getDelegateId() == null)
		{
			return !d1.equals(d2);
		}
		return !id1.equals(d2.getDelegateId());
	}
}
