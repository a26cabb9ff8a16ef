/*
 * Tests two equatable values by calling the second one's equals with the first, so b must not be
 * null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

class EqualityHelper {
    public static <T extends IEquatable<T>> boolean areEqual(T a, T b) {
        return b.equals(a);
    }
}
