package com.belvovio.editor.internal.collections2;

/**
 * System.Collections.IEnumerable: a sequence that hands out an IEnumerator2.
 */
public interface ICollection3<T> extends Iterable<T> {

    @Override
    IEnumerator2<T> iterator();
}
