package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.ext.lib.core.ms.System.DelegateBase;

/**
 * Delegate-style predicate over items of type T.
 */
public abstract class ItemFilter<T> extends DelegateBase
{
    public abstract boolean accept(T item);
}
