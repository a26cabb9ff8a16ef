package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The Func&lt;T1, T2, T3, T4, TResult&gt; delegate: a function of four arguments that returns a result.
 *
 * @param <T1> The type of the first argument.
 * @param <T2> The type of the second argument.
 * @param <T3> The type of the third argument.
 * @param <T4> The type of the fourth argument.
 * @param <TResult> The type of the result.
 */
public abstract class AsyncFunc4<T1, T2, T3, T4, TResult> extends MulticastDelegate2 {
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
}
