/*
 * Helpers over the custom List type for reading, removing and bulk-adding at the tail.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ListHelper {
    public static <T> T last(List<T> list) {
        return list.size() == 0 ? null : list.get_Item(list.size() - 1);
    }

    public static <T> T removeLast(List<T> list) {
        Object item = last(list);
        // On an empty list, last gives null and removeAt receives index -1.
        list.removeAt(list.size() - 1);
        return (T) item;
    }

    public static <T> void addAll(List<T> target, List<T> source) {
        target.addRange(source);
    }
}
