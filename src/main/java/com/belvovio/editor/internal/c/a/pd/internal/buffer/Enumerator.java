package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import java.util.ListIterator;

/**
 * A cursor that walks a list both ways and can change it where it stands, as
 * {@link ListIterator}; {@link ListCursor} is the one over a list.
 *
 * @param <T> The type of the elements.
 */
public interface Enumerator<T> extends ListIterator<T> {
}
