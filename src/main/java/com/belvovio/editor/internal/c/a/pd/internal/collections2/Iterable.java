package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * A sequence of the imaging collections whose iterator can be reset and disposed.
 *
 * @param <T> The type of the elements.
 */
public interface Iterable<T> extends IGenericEnumerable<T> {
    @Override
    Iterator2<T> iterator();
}
