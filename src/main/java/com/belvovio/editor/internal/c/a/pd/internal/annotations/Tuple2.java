package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import java.util.Objects;

/**
 * Holds two values as one unit. The items are set only by the constructor and stay fixed; either
 * may be null.
 */
public class Tuple2<T1, T2> {
    private final T1 item1;
    private final T2 item2;

    public Tuple2(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public final T1 getItem1() {
        return this.item1;
    }

    public final T2 getItem2() {
        return this.item2;
    }

    @Override
    public boolean equals(Object value) {
        // Type arguments are erased, so any Tuple2 is compared item by item whatever its declared types.
        if (!(value instanceof Tuple2)) {
            return false;
        }
        Tuple2<?, ?> other = (Tuple2<?, ?>) value;
        return Objects.equals(item1, other.item1) && Objects.equals(item2, other.item2);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(item1) + Objects.hashCode(item2);
    }

}
