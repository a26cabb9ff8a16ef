package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * A delegate that takes one argument and returns nothing (System.Action&lt;T&gt;), on the
 * DelegateBase that DelegateRegistry holds, so handlers of this type can be registered there.
 */
public abstract class AsyncDelegate2<T> extends DelegateBase {
    public abstract void invoke(T arg);
}
