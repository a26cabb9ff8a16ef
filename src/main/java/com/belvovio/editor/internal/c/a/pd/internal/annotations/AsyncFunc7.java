package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The Func&lt;T1, ..., T7, TResult&gt; delegate: a function of seven arguments that returns a result.
 */
public abstract class AsyncFunc7<T1, T2, T3, T4, T5, T6, T7, TResult> extends MulticastDelegate2 {
    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7);
}
