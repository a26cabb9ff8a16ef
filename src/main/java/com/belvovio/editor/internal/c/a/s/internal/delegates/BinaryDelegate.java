/*
 * Abstract two-argument function object: subclasses implement invoke to map x and y to a result.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class BinaryDelegate<TArg1, TArg2, TResult> extends DelegateBase {
    public abstract TResult invoke(TArg1 x, TArg2 y);
}
