/*
 * Static helpers that peek at, remove from and append to the end of the editor's List type,
 * changing the passed list in place.
 */
package com.belvovio.editor.internal.listutil;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Helpers for List&lt;T&gt;
 */

public class ListHelpers {

    public static <T> T peekLast(List<T> list) {
        // An empty list gives null instead of an index error, so a null result alone does not show
        // that the list was empty.
        return (list.size() == 0) ? null : (list.get_Item(list.size() - 1));
    }

    public static <T> T popLast(List<T> list) {
        T result = peekLast(list);
        list.removeAt(list.size() - 1);
        return result;
    }

    public static <T> void appendAll(List<T> list, List<T> other)
    {
        list.addRange(other);
    }
}
