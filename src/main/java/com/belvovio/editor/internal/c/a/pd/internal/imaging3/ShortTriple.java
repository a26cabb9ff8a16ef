/*
 * A mutable group of three public shorts with value equality over all three fields. It provides
 * copy helpers, and both clone forms of GenericWrapper return a new copy. copyTo writes into
 * another instance's fields directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class ShortTriple extends GenericWrapper
{
    public short second = 0;
    public short first = 0;
    public short third = 0;

    public ShortTriple()
    {
        this.second = 0;
        this.first = 0;
        this.third = 0;
    }

    public ShortTriple(short first, short second, short third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The int values are narrowed to short by casting, so 70000 becomes 4464.
     */
    public ShortTriple(int first, int second, int third)
    {
		this((short)first, (short)second, (short)third);
    }

    /**
     * start counts triples, not shorts: start 2 reads array[6], array[7] and array[8].
     */
    public static ShortTriple fromArray(short[] array, int start)
    {
        return new ShortTriple(
            array[start * 3],
            array[start * 3 + 1],
            array[start * 3 + 2]);
    }

    /**
     * A null one throws NullPointerException, while a null two simply gives false.
     */
    public static boolean areEqual(ShortTriple one, ShortTriple two) { return one.equals(two); }

    public void copyTo(ShortTriple target)
    {
	    target.second = second;
	    target.first = first;
	    target.third = third;
    }

    public ShortTriple copy()
    {
	    ShortTriple copy = new ShortTriple();
	    copyTo(copy);
	    return copy;
    }

    @Override
    public Object clone()
    {
        // Both clone and Clone go through copy, so the result never shares the caller's instance.
        return copy();
    }

    private boolean matches(ShortTriple other)
    {
        return other.second == this.second && other.first == this.first && other.third == this.third;
    }

    @Override
    public boolean equals(Object obj)
    {
	    // Null gives false and the same reference gives true before the type test runs.
	    if (RuntimeTypes.referenceEquals(null, obj)) return false;
	    if (RuntimeTypes.referenceEquals(this, obj)) return true;
	    if (!(obj instanceof ShortTriple)) return false;
	    return matches((ShortTriple)obj);
    }


    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // The target is cast, so a target that is not a ShortTriple throws ClassCastException.
        copyTo((ShortTriple)target);
    }
}
