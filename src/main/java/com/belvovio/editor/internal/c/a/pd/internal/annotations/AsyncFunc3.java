package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The Func&lt;T1, T2, T3, TResult&gt; delegate: a function of three arguments that returns a result.
 *
 * @param <T1> The type of the first argument.
 * @param <T2> The type of the second argument.
 * @param <T3> The type of the third argument.
 * @param <TResult> The type of the result.
 */
public abstract class AsyncFunc3<T1, T2, T3, TResult> extends MulticastDelegate2 {
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3);
}
