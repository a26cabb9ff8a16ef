/*
 * Holds six values of independent types that are assigned once in the constructor and only read
 * afterwards. equals and hashCode treat the six items as a single value, going through them from
 * item1 to item6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.EqualityComparer2;

public class Tuple6<T1, T2, T3, T4, T5, T6> {
    private T1 item1;
    private T2 item2;
    private T3 item3;
    private T4 item4;
    private T5 item5;
    private T6 item6;

    /**
     * Stores each item through its private setter; these setters are called nowhere else, so a
     * tuple keeps exactly the values it was built with.
     */
    public Tuple6(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6) {
        this.setItem1(item1);
        this.setItem2(item2);
        this.setItem3(item3);
        this.setItem4(item4);
        this.setItem5(item5);
        this.setItem6(item6);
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

    @Alias(value = "Item4")
    public final T4 getItem4() {
        return this.item4;
    }

    @Alias(value = "Item4")
    private void setItem4(T4 item4) {
        this.item4 = item4;
    }

    @Alias(value = "Item5")
    public final T5 getItem5() {
        return this.item5;
    }

    @Alias(value = "Item5")
    private void setItem5(T5 item5) {
        this.item5 = item5;
    }

    /**
     * Getters are final, so a subclass cannot change what equals and hashCode read.
     */
    @Alias(value = "Item6")
    public final T6 getItem6() {
        return this.item6;
    }

    @Alias(value = "Item6")
    private void setItem6(T6 item6) {
        this.item6 = item6;
    }

    /**
     * The cast is against the raw Tuple6 class, so a tuple with any type arguments passes; null,
     * or a value for which the cast gives null, returns false. The six items are then compared
     * pairwise in order and the && chain stops at the first difference: comparing (1, 2, 3, 4, 5,
     * 6) with (1, 2, 3, 0, 5, 6) compares items 1 to 4 and returns false without touching items 5
     * and 6.
     */
    @Override
    public boolean equals(Object value) {
        if (value == null)
            return false;
        Tuple6<T1, T2, T3, T4, T5, T6> other = TypeHelper.tryCast(value, Tuple6.class);
        if (other == null) {
            return false;
        }
        // Six default comparers are built on every call, one per item type.
        EqualityComparer2<T1> T1Comparer = new EqualityComparer2.DefaultEqualityComparer<T1>();
        EqualityComparer2<T2> T2Comparer = new EqualityComparer2.DefaultEqualityComparer<T2>();
        EqualityComparer2<T3> T3Comparer = new EqualityComparer2.DefaultEqualityComparer<T3>();
        EqualityComparer2<T4> T4Comparer = new EqualityComparer2.DefaultEqualityComparer<T4>();
        EqualityComparer2<T5> T5Comparer = new EqualityComparer2.DefaultEqualityComparer<T5>();
        EqualityComparer2<T6> T6Comparer = new EqualityComparer2.DefaultEqualityComparer<T6>();
        return T1Comparer.equals(getItem1(), other.getItem1()) && T2Comparer.equals(getItem2(), other.getItem2()) && T3Comparer.equals(getItem3(), other.getItem3()) && T4Comparer.equals(getItem4(), other.getItem4()) && T5Comparer.equals(getItem5(), other.getItem5()) && T6Comparer.equals(getItem6(), other.getItem6());
    }

    /**
     * Hashes the same six items that equals compares, passing their hash codes to HashCodeCombiner
     * in item order.
     */
    @Override
    public int hashCode() {
        return com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner.combineHashCodes(getItem1().hashCode(), getItem2().hashCode(), getItem3().hashCode(), getItem4().hashCode(), getItem5().hashCode(), getItem6().hashCode());
    }
}
