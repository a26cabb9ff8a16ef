package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 * Func&lt;T, TResult&gt;: a delegate of one argument that returns a value.
 */
public abstract class AsyncFunc1<T, TResult> extends MulticastDelegate {

    public abstract TResult invoke(T arg);

    /**
     * The name of the method this delegate stands for (callers that wrap a named method give
     * it); null for an anonymous one.
     */
    public String getMethodName() {
        return null;
    }
}
