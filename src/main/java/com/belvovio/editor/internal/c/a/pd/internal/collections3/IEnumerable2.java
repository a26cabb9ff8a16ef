package com.belvovio.editor.internal.c.a.pd.internal.collections3;

/**
 * System.Collections.IEnumerable: a sequence that hands out an ElementIterator.
 */
public interface IEnumerable2<T> extends Iterable<T> {

    @Override
    ElementIterator<T> iterator();
}
