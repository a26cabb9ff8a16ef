/*
 * Base for delegate objects, providing null-tolerant combine and remove operations plus slots that
 * carry a nested invocation's result, out/ref parameters and exception back to the caller. combine
 * and remove handle nulls themselves, reject operands whose runtime types differ, then dispatch to
 * combineImpl or removeImpl on the first operand. The base combineImpl always throws, so combining
 * two non-null delegates needs a subclass override; the base removeImpl removes only an equal
 * delegate. The slots are written by the push methods or setException and read back by the peek
 * methods or throwException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.MulticastNotSupportedException;

/// base class for delegates
///
public abstract class MulticastDelegate2
{
    //
    // Inner state
    //
    private Object result;
    private RuntimeException exception;
    private Object[] outRefParams;

    /**
     * Without multicast support the invocation list holds just this delegate.
     */
    public MulticastDelegate2[] getInvocationList()
    {
        return new MulticastDelegate2[] { this };
    }

    //#region Combine

    public static MulticastDelegate2 combine(MulticastDelegate2 a, MulticastDelegate2 b)
    {
        // A null operand leaves the other one unchanged, and two nulls give null; the type check
        // and combineImpl run only when both are present.
        if (a == null)
        {
            if (b == null)
                return null;

            return b;
        }
        else if (b == null)
            return a;
        
        if (TypeResolver.getTypeOf(a) != TypeResolver.getTypeOf(b))
        {
            throw new ArgumentException(StringUtils.format("Incompatible Delegate Types. First is {0} second is {1}.",
                                                           new Object[] { TypeResolver.getTypeOf(a).getName(), TypeResolver.getTypeOf(b).getName() }));
        }

        return a.combineImpl(b);
    }

    /**
     * Folds the array left to right through the two-argument combine, so null entries are skipped
     * and a null or empty array gives null.
     */
    public static MulticastDelegate2 combine(MulticastDelegate2... delegates)
    {
        if (delegates == null)
            return null;

        MulticastDelegate2 d = null;

        for (MulticastDelegate2 item : delegates)
        {
            d = combine(d, item);
        }

        return d;
    }

    protected MulticastDelegate2 combineImpl(MulticastDelegate2 b)
    {
        throw new MulticastNotSupportedException(StringUtils.EMPTY);
    }

    //#endregion

    //#region Remove

    public static MulticastDelegate2 remove(MulticastDelegate2 source, MulticastDelegate2 value)
    {
        if (source == null)
            return null;

        if (value == null)
            return source;

        if (TypeResolver.getTypeOf(source) != TypeResolver.getTypeOf(value))
        {
            throw new ArgumentException(StringUtils.format("Incompatible Delegate Types. First is {0} second is {1}.",
                                                           new Object[] { TypeResolver.getTypeOf(source).getName(), TypeResolver.getTypeOf(value).getName() }));
        }

        return source.removeImpl(value);
    }

    protected MulticastDelegate2 removeImpl(MulticastDelegate2 value)
    {
        // With this implementation, removing an equal delegate yields null, and anything else
        // leaves this delegate unchanged.
        if (this.equals(value))
        {
            return null;
        }

        return this;
    }

    /**
     * Repeats remove until a pass returns a delegate equal to its input, then returns that input.
     * With the base removeImpl, removing d from d gives null on the first pass and null again on
     * the second, so the result is null.
     */
    public static MulticastDelegate2 removeAll(MulticastDelegate2 source, MulticastDelegate2 value)
    {
        MulticastDelegate2 originalSource;
        do
        {
            originalSource = source;
            source = remove(source, value);
        }
        while (op_Inequality(source, originalSource));

        return originalSource;
    }

    //#endregion

    /// <summary>
    /// pushes result from nested delegate
    /// </summary>
    protected void pushResult(Object result)
    {
        this.result = result;
    }

    protected void pushOutRefParams(Object... objs)
    {
        this.outRefParams = objs;
    }

    /// <summary>
    /// peeks out/ref parameter from nested delegate
    /// </summary>
    public Object peekOutRefParam(int index)
    {
        // Reads an entry stored by pushOutRefParams; a call with at least index + 1 values must
        // come first.
        return outRefParams[index];
    }

    /// <summary>
    /// peeks result from nested delegate
    /// </summary>
    public Object peekResult()
    {
        return result;
    }

    public void setException(RuntimeException exception)
    {
        this.exception = exception;
    }

    public void throwException()
    {
        // Rethrows the exception stored by setException, if there is one. The slot is not cleared,
        // so a later call throws the same exception again.
        if (exception != null)
        {
            throw exception;
        }
    }

    //#region Operators

    public static boolean op_Equality(MulticastDelegate2 a, MulticastDelegate2 b)
    {
        // Null-aware equality: two nulls are equal, a single null is not, and otherwise equals
        // decides.
        if (a == null)
        {
            if (b == null)
                return true;
            else
                return false;
        }
        else
        {
            if (b == null)
                return false;
            else
                return a.equals(b);
        }
    }

    public static boolean op_Inequality(MulticastDelegate2 a, MulticastDelegate2 b)
    {
        return !op_Equality(a, b);
    }

    //#endregion
}
