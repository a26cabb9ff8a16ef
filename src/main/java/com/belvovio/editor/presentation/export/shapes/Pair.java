/*
 * Mutable holder of two values of independent types, built with the constructor or with of.
 */
package com.belvovio.editor.presentation.export.shapes;

public class Pair<T1, T2>
{
    public final T1 getFirst()
    {
        return first;
    }

    public final void setFirst(T1 value)
    {
        first = value;
    }

    private T1 first;

    public final T2 getSecond()
    {
        return second;
    }

    public final void setSecond(T2 value)
    {
        second = value;
    }

    private T2 second;

    public Pair(T1 first, T2 second)
    {
        setFirst(first);
        setSecond(second);
    }

    /**
     * Lets the type arguments be inferred from the two values.
     */
    public static <T1, T2>Pair<T1, T2> of(T1 first, T2 second)
    {
        return new Pair<T1, T2>(first, second);
    }
}
