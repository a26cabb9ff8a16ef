/*
 * Static array helpers that test elements against a Predicate: trueForAll walks an Arrays2 by
 * index and exists walks a plain Java array, and each stops at the first element that settles the
 * answer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Tag;

@Tag
public abstract class ArrayOps {
    public static <TInput, TOutput> TOutput[] convertAll(Class<TOutput> c, TInput[] array, Converter<TInput, TOutput> converter) {
        throw new NotSupportedException2();
    }

    /**
     * A null array or predicate is rejected with ArgumentNullException2 before any element is
     * read; the predicate's error is reported under the name "match".
     */
    public static <T> boolean trueForAll(Arrays2 array, Predicate<T> predicate) {
        if (array == null) {
            throw new ArgumentNullException2("array");
        } else if (predicate == null) {
            throw new ArgumentNullException2("match");
        } else {
            for (int i = 0; i < array.size(); i++) {
                // The cast to T is unchecked, so an element of the wrong type only fails where the
                // predicate uses it.
                T item = (T) array.get_Item(i);
                if (!predicate.test(item)) {
                    return false;
                }
            }
            // Reached only when no element failed the predicate, so an empty array yields true.
            return true;
        }
    }

    public static <T> boolean exists(T[] array, Predicate<T> predicate) {
        for (int i = 0; i < array.length; i++) {
            if (predicate.test(array[i])) {
                return true;
            }
        }
        // Reached only when nothing matched, so an empty array yields false.
        return false;
    }

}
