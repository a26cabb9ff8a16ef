package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * The Action&lt;T&gt; delegate under the second name this part of the code uses; the call is
 * IAction's invoke(T).
 *
 * @param <T> The type of the argument.
 */
public interface Action1<T> extends IAction<T> {
}
