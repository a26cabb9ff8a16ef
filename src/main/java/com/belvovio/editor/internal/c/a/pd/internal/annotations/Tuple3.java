/*
 * Holds three values of independent types that are fixed once the constructor has set them, with
 * equality and hashing taken over all three items in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.EqualityComparer2;

public class Tuple3<T1, T2, T3> {
    private T1 item1;
    private T2 item2;
    private T3 item3;

    /**
     * The setters are private and only called here, so the items do not change after construction.
     */
    public Tuple3(T1 item1, T2 item2, T3 item3) {
        this.setItem1(item1);
        this.setItem2(item2);
        this.setItem3(item3);
    }

    @Alias(value = "Item1")
    public final T1 getItem1() {
        return this.item1;
    }

    @Alias(value = "Item1")
    private void setItem1(T1 item1) {
        this.item1 = item1;
    }

    @Alias(value = "Item2")
    public final T2 getItem2() {
        return this.item2;
    }

    @Alias(value = "Item2")
    private void setItem2(T2 item2) {
        this.item2 = item2;
    }

    @Alias(value = "Item3")
    public final T3 getItem3() {
        return this.item3;
    }

    @Alias(value = "Item3")
    private void setItem3(T3 item3) {
        this.item3 = item3;
    }

    /**
     * The cast uses the raw class, so any Tuple3 is accepted whatever its type arguments; a null
     * value or a null cast gives false. Items are then compared pairwise in order and the check
     * stops at the first mismatch, so (1, "a", 2) against (1, "b", 2) fails on item2 and never
     * compares item3.
     */
    @Override
    public boolean equals(Object value) {
        if (value == null)
            return false;
        Tuple3<T1, T2, T3> other = TypeHelper.tryCast(value, Tuple3.class);
        if (other == null) {
            return false;
        }
        EqualityComparer2<T1> T1Comparer = new EqualityComparer2.DefaultEqualityComparer<T1>();
        EqualityComparer2<T2> T2Comparer = new EqualityComparer2.DefaultEqualityComparer<T2>();
        EqualityComparer2<T3> T3Comparer = new EqualityComparer2.DefaultEqualityComparer<T3>();
        return T1Comparer.equals(getItem1(), other.getItem1()) && T2Comparer.equals(getItem2(), other.getItem2()) && T3Comparer.equals(getItem3(), other.getItem3());
    }

    /**
     * Uses the same three items that equals compares, in the same order.
     */
    @Override
    public int hashCode() {
        return com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner.combineHashCodes(getItem1().hashCode(), getItem2().hashCode(), getItem3().hashCode());
    }
}
