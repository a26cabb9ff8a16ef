/*
 * Abstract three-argument function object; subclasses supply invoke, which maps first, second and
 * third to a single result.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class TernaryDelegate<TArg1, TArg2, TArg3, TResult> extends DelegateBase {
    public abstract TResult invoke(TArg1 first, TArg2 second, TArg3 third);
}
