package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.internal.collections2.IEnumerator2;

/**
 * Supports a simple iteration over a generic collection: {@code hasNext}/{@code next} walk it,
 * {@code reset} goes back to before the first element, {@code dispose} releases the walk.
 *
 * @param <T> The type of the elements enumerated.
 */
public interface IGenericEnumerator<T> extends IEnumerator2<T> {
    /**
     * Sets the enumerator to its initial position, before the first element.
     */
    void reset();

    /**
     * Releases what the enumerator holds; it is not used after this.
     */
    void dispose();
}
