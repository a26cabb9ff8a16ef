package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * Builds {@link IArrayLike} views of plain Java arrays.
 */
public final class ArrayLikes {
    private ArrayLikes() {
    }

    public static <T> IArrayLike<T> wrap(T[] array) {
        return new ArrayWrapper<T>(array);
    }
}
