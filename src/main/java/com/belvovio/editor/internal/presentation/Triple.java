/*
 * Generic holder of three values of independent types, fixed at construction and exposed through
 * read-only getters; any of them may be null.
 */
package com.belvovio.editor.internal.presentation;

class Triple<T1, T2, T3>
{
    private T1 first;
    private T2 second;
    private T3 third;

    public Triple(T1 first, T2 second, T3 third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final T1 getFirst()
    {
        return first;
    }

    public final T2 getSecond()
    {
        return second;
    }

    public final T3 getThird()
    {
        return third;
    }
}
