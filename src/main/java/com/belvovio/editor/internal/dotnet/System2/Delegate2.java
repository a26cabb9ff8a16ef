package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.MulticastNotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Represents the delegate that is used as a base class in the delegate declaration.
 */
public abstract class Delegate2 extends MulticastDelegate2 {
    /**
     * Each push replaces the previous value, so the peek methods return what the most recent
     * invocation stored.
     */
    private Object result;
    private RuntimeException exception;
    private Object[] outRefParams;

    public Delegate2[] getInvocationList() {
        // The base type always lists only itself.
        return new Delegate2[]{this};
    }

    /**
     * Combines two delegates. If any of the delegates is null, return the other delegate.
     *
     * @param a The first delegate.
     * @param b The second delegate.
     * @return The combined delegate; null if a and b are null, or the delegate that is not null if one of
     * a or b is a null reference.
     */
    public static Delegate2 combine(Delegate2 a, Delegate2 b) {
        if (a == null) {
            if (b == null)
                return null;
            return b;
        } else {
            if (b == null)
                return a;
            // Compares RuntimeType identity; two different concrete classes throw
            // ArgumentException.
            if (ObjectHelper.getType(a) != ObjectHelper.getType(b))
                throw new ArgumentException(StringHelper.format("Incompatible Delegate Types. First is {0} second is {1}.", new Object[]{ObjectHelper.getType(a).getFullName(), ObjectHelper.getType(b).getFullName()}));
            // The base combineImpl throws MulticastNotSupportedException, so combining two
            // non-null delegates works only if a subclass overrides it.
            return a.combineImpl(b);
        }
    }

    /**
     * Combines an array of delegates in order, skipping null elements.
     *
     * @param delegates Array of delegates to combine.
     * @return The combined delegate, or null if the array is null.
     */
    public static Delegate2 combine(Delegate2... delegates) {
        if (delegates == null)
            return null;

        Delegate2 d = null;
        // Null elements are absorbed, e.g. {null, x, null} yields x.
        for (Delegate2 e : delegates)
            d = combine(d, e);

        return d;
    }

    /**
     * Delegate concatenation helper.
     *
     * @param delegate Delegate to combine with this delegate.
     * @return Combined delegate.
     */
    protected Delegate2 combineImpl(Delegate2 delegate) {
        throw new MulticastNotSupportedException(StringHelper.Empty);
    }

    /**
     * Removes value from source.
     *
     * @param source The delegate from which to remove value.
     * @param value  The delegate to remove from source.
     * @return The result of removing value from source. Returns source if value is null, and a null
     * reference if source is a null reference.
     */
    public static Delegate2 remove(Delegate2 source, Delegate2 value) {
        if (source == null)
            return null;
        if (value == null)
            return source;
        if (ObjectHelper.getType(source) != ObjectHelper.getType(value))
            throw new ArgumentException(StringHelper.format("Incompatible Delegate Types. First is {0} second is {1}.", new Object[]{ObjectHelper.getType(source).getFullName(), ObjectHelper.getType(value).getFullName()}));
        return source.removeImpl(value);
    }

    /**
     * Delegate removing helper.
     *
     * @param d Delegate to remove.
     * @return Result delegate.
     */
    protected Delegate2 removeImpl(Delegate2 d) {
        // Matches by equals, not by identity.
        if (this.equals(d))
            return null;
        else
            return this;
    }

    /**
     * Removes value from source repeatedly until the result no longer changes.
     *
     * @param source A delegate from which to remove value.
     * @param value  A delegate to remove from source.
     * @return The delegate left after all removals.
     */
    public static Delegate2 removeAll(Delegate2 source, Delegate2 value) {
        Delegate2 d = source;
        // Stops once a removal returns a delegate equal to the previous one. With the base
        // removeImpl, removing x from x goes x, null, null and ends after two passes.
        while (op_Inequality((source = remove(source, value)), d))
            d = source;
        return d;
    }

    /**
     * Pushes result of execution to the caller.
     *
     * @param result Result of execution.
     */
    protected void pushResult(Object result) {
        this.result = result;
    }

    /**
     * Pushes out ref params of execution to the caller.
     *
     * @param params Out ref parameters.
     */
    protected void pushOutRefParams(Object... params) {
        this.outRefParams = params;
    }

    /**
     * Peeks output/ref parameter.
     *
     * @param index Index of parameter.
     * @return Value of out ref parameter.
     */
    public Object peekOutRefParam(int index) {
        // Throws NullPointerException if nothing was pushed, or ArrayIndexOutOfBoundsException
        // past the pushed count.
        return this.outRefParams[index];
    }

    /**
     * Peeks the result.
     *
     * @return Result of the delegate call.
     */
    public Object peekResult() {
        return this.result;
    }

    /**
     * Sets the exception set by delegate
     *
     * @param e Exception
     */
    public void setException(RuntimeException e) {
        this.exception = e;
    }

    /**
     * Throws the exception set by delegate.
     *
     * @throws RuntimeException exception raised by delegate
     */
    public void throwException() {
        // The exception is not cleared, so later calls rethrow it until setException replaces it.
        if (this.exception != null)
            throw this.exception;
    }

    /**
     * Checks delegate equality.
     *
     * @param left  Left delegate.
     * @param right Right delegate.
     * @return true if delegates are equal; otherwise false.
     */
    public static boolean op_Equality(Delegate2 left, Delegate2 right) {
        // Two nulls are equal; a null never equals a non-null. Otherwise left.equals decides.
        if (left == null) {
            if (right == null)
                return true;
            else
                return false;
        } else {
            if (right == null)
                return false;
            return left.equals(right);
        }
    }

    /**
     * Checks delegate non-equality.
     *
     * @param left  Left delegate.
     * @param right Right delegate.
     * @return true if delegates are not equal; otherwise false.
     */
    public static boolean op_Inequality(Delegate2 left, Delegate2 right) {
        return !op_Equality(left, right);
    }
}
