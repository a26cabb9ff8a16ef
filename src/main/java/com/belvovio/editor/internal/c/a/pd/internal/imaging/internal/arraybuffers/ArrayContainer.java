package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers;

/**
 * Hands out scratch arrays by length, so hot loops do not allocate one per call. How arrays are
 * kept between calls is up to the strategy (see {@link ArrayBuffer#create}).
 *
 * @param <T> The element type of the arrays.
 */
public interface ArrayContainer<T> {
    /**
     * Gets an array of index elements (index is the length).
     */
    <RetT> RetT get(int index);

    /**
     * Drops every array kept so far.
     */
    void clear();
}
