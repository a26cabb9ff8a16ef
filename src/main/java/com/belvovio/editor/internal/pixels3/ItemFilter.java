/*
 * Delegate deciding whether an item of type T is accepted.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class ItemFilter<T> extends DelegateBase
{
    public abstract boolean accept(T item);
}
