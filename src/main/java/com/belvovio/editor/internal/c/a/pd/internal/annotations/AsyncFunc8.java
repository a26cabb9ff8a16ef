package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The Func&lt;T1, ..., T8, TResult&gt; delegate: a function of eight arguments that returns a result.
 */
public abstract class AsyncFunc8<T1, T2, T3, T4, T5, T6, T7, T8, TResult> extends MulticastDelegate2 {
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8);
}
