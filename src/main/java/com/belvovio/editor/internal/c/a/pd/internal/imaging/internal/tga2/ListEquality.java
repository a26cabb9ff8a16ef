/*
 * Compares two object lists element by element with equals. The same reference, including two
 * nulls, counts as equal. A single null or a size mismatch counts as unequal. A null element in
 * first throws NullPointerException when equals is called on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class ListEquality {
    public static <T> boolean sequenceEquals(ObjectList<T> first, ObjectList<T> second) {
        if (first == second) {
            return true;
        }

        if ((first == null) || (second == null)) {
            return false;
        }

        int count;
        if ((count = first.size()) != second.size()) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            if (!first.get_Item(i).equals(second.get_Item(i))) {
                return false;
            }
        }

        return true;
    }

    private ListEquality() {
    }
}
