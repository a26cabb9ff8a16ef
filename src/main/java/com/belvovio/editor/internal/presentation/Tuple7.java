/*
 * Generic holder of seven values of independent types, each set once by the constructor and read
 * through its matching getter. No setters exist and nothing is checked, so nulls are kept; arg1 to
 * arg7 map to getFirst through getSeventh.
 */
package com.belvovio.editor.internal.presentation;

class Tuple7<T1, T2, T3, T4, T5, T6, T7> {

    public Tuple7(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7) {
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fourth = arg4;
        this.fifth = arg5;
        this.sixth = arg6;
        this.seventh = arg7;
    }

    public final T1 getFirst() {
        return this.first;
    }

    public final T2 getSecond() {
        return this.second;
    }

    public final T3 getThird() {
        return this.third;
    }

    public final T4 getFourth() {
        return this.fourth;
    }

    public final T5 getFifth() {
        return this.fifth;
    }

    public final T6 getSixth() {
        return this.sixth;
    }

    public final T7 getSeventh() {
        return this.seventh;
    }


    private T1 first;

    private T2 second;

    private T3 third;

    private T4 fourth;

    private T5 fifth;

    private T6 sixth;

    private T7 seventh;
}
