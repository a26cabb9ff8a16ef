package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.MulticastNotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Single-target delegate base. It holds the result, the out/ref values and any exception from an
 * invocation, for the caller to read back afterwards.
 */
public abstract class DelegateBase
{
    private Object result;
    private RuntimeException exception;
    private Object[] outRefParams;

    /// <summary>
    ///     Returns the invocation list of this delegate.
    /// </summary>
    /// <returns>An array that contains only this delegate.</returns>
    public DelegateBase[] getInvocationList()
    {
        return new DelegateBase[] {this};
    }

    /// <summary>
    ///     Combines two delegates.
    /// </summary>
    /// <param name="a">The first delegate.</param>
    /// <param name="b">The second delegate.</param>
    /// <returns>The result of combineImpl on a and b.
    /// Returns a if b is a null reference, b if a is a null reference, and a null reference if both a and b are null references.
    /// </returns>
    public static DelegateBase combine(DelegateBase a, DelegateBase b)
    {
        if (a == null)
        {
            if (b == null)
            {
                return null;
            }

            return b;
        }

        if (b == null)
        {
            return a;
        }

        // Both arguments are non-null here, and their runtime types must be identical.
        if (ReferenceHelper.getType(a) != ReferenceHelper.getType(b))
        {
            throw new ArgumentException(
                StringHelper.format("Incompatible Delegate Types. First is {0} second is {1}.",
                    new Object[] {ReferenceHelper.getType(a).getName(),
                    ReferenceHelper.getType(b).getName()}));
        }

        // The default combineImpl throws MulticastNotSupportedException, so combining two non-null
        // delegates fails unless a subclass overrides it.
        return a.combineImpl(b);
    }

    /// <summary>
    ///     Combines a sequence of delegates.
    /// </summary>
    /// <param name="delegates">The delegates to combine.</param>
    /// <returns>The combined delegate.</returns>
    public static DelegateBase combine(DelegateBase... delegates)
    {
        if (delegates == null)
        {
            return null;
        }

        DelegateBase combinedDelegate = null;
        // Null entries pass through the pairwise combine unchanged. An empty or all-null array
        // yields null.
        for (DelegateBase delegate : delegates)
        {
            combinedDelegate = combine(combinedDelegate, delegate);
        }

        return combinedDelegate;
    }

    protected DelegateBase combineImpl(DelegateBase d)
    {
        throw new MulticastNotSupportedException(StringHelper.EMPTY);
    }

    /// <summary>
    ///     Removes a delegate from another delegate.
    /// </summary>
    /// <param name="source">The delegate from which to remove value.</param>
    /// <param name="value">The delegate to remove from source.</param>
    /// <returns>
    ///     A null reference if source is a null reference, source if value is a null reference,
    ///     otherwise the result of removeImpl on source and value.
    /// </returns>
    public static DelegateBase remove(DelegateBase source, DelegateBase value)
    {
        if (source == null)
        {
            return null;
        }

        if (value == null)
        {
            return source;
        }

        if (ReferenceHelper.getType(source) != ReferenceHelper.getType(value))
        {
            throw new ArgumentException(
                StringHelper.format("Incompatible Delegate Types. First is {0} second is {1}.",
                    new Object[] {ReferenceHelper.getType(source).getName(),
                    ReferenceHelper.getType(value).getName()}));
        }

        return source.removeImpl(value);
    }

    /// <summary>
    ///     Removes value from source repeatedly until the result no longer changes.
    /// </summary>
    /// <param name="source">The delegate from which to remove value.</param>
    /// <param name="value">The delegate to remove from source.</param>
    /// <returns>
    ///     The last result of the repeated removal.
    /// </returns>
    public static DelegateBase removeAll(DelegateBase source, DelegateBase value)
    {
        DelegateBase prevList = source;
        DelegateBase result = remove(prevList, value);
        // Repeats until a pass changes nothing. With the default removeImpl, an equal delegate
        // becomes null on the first pass, and the second pass returns null and ends the loop.
        while (op_Inequality(result, prevList))
        {
            prevList = result;
            result = remove(prevList, value);
        }

        return prevList;
    }

    protected DelegateBase removeImpl(DelegateBase d)
    {
        // Compared with equals, so an equal but distinct delegate is removed as well.
        if (this.equals(d))
        {
            return null;
        }

        return this;
    }

    protected void pushResult(final Object result)
    {
        this.result = result;
    }

    protected void pushOutRefParams(final Object... outRefParams)
    {
        this.outRefParams = outRefParams;
    }

    /**
     * Reads the values stored by pushOutRefParams. Calling this before any push dereferences a
     * null array.
     */
    public Object peekOutRefParam(final int parameterIndex)
    {
        return outRefParams[parameterIndex];
    }

    public Object peekResult()
    {
        return result;
    }

    /**
     * Identity string of the delegate's target; null for an anonymous delegate, which is then
     * matched by equals.
     */
    public String getDelegateId()
    {
        return null;
    }

    public void setException(final RuntimeException  exception)
    {
        this.exception = exception;
    }

    /**
     * The stored exception is not cleared, so every call throws again until setException(null).
     */
    public void throwException()
    {
        if (exception != null)
        {
            throw exception;
        }
    }

    /**
     * Null-safe: two nulls are equal, and exactly one null is unequal.
     */
    public static boolean op_Equality(DelegateBase d1, DelegateBase d2)
    {
        if (d1 == null)
        {
            if (d2 == null)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (d2 == null)
        {
            return false;
        }

        return d1.equals(d2);
    }

    public static boolean op_Inequality(DelegateBase d1, DelegateBase d2)
    {
        return !op_Equality(d1, d2);
    }
}
