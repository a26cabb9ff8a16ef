package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * The Action&lt;T&gt; delegate: a call that takes one argument and returns nothing.
 *
 * @param <T> The type of the argument.
 */
public interface IAction<T> {
    void invoke(T arg);
}
