/*
 * Builds tuples of two to five items, passing the arguments in order to the matching TupleN
 * constructor while the compiler infers each item type from them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Creates tuples (the .NET Tuple.Create role): the item types are inferred from the arguments.
 */
public final class Tuple {
    /**
     * Private so the class is never instantiated; it only holds the factories.
     */
    private Tuple() {
    }

    public static <T1, T2> Tuple2<T1, T2> of(T1 item1, T2 item2) {
        return new Tuple2<T1, T2>(item1, item2);
    }

    public static <T1, T2, T3> Tuple3<T1, T2, T3> of(T1 item1, T2 item2, T3 item3) {
        return new Tuple3<T1, T2, T3>(item1, item2, item3);
    }

    public static <T1, T2, T3, T4> Tuple4<T1, T2, T3, T4> of(T1 item1, T2 item2, T3 item3, T4 item4) {
        return new Tuple4<T1, T2, T3, T4>(item1, item2, item3, item4);
    }

    public static <T1, T2, T3, T4, T5> Tuple5<T1, T2, T3, T4, T5> of(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5) {
        return new Tuple5<T1, T2, T3, T4, T5>(item1, item2, item3, item4, item5);
    }
}
