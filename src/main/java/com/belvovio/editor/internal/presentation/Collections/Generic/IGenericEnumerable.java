package com.belvovio.editor.internal.presentation.Collections.Generic;

/**
 * Exposes the enumerator of a generic collection. As an {@link Iterable} it also serves the
 * enhanced for statement.
 *
 * @param <T> The type of the elements enumerated.
 */
public interface IGenericEnumerable<T> extends Iterable<T> {
    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    IGenericEnumerator<T> iterator();
}
