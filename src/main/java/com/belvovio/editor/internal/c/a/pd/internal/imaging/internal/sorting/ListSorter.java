/*
 * Sorts an ItemList into a new ObjectList by building an OrderedEnumerable whose key for each item
 * is the item itself. The GenericComparer overload wraps its comparer in a ComparatorAdapter and
 * delegates to the Comparator overload, which does the work.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sorting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ComparatorAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.OrderedEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Comparator;

public final class ListSorter {
    private ListSorter() {
    }

    /**
     * A null comparer is rejected here, before any wrapping.
     */
    public static <T> ObjectList<T> sort(ItemList<T> source, GenericComparer<T> comparison) {
        if (comparison == null) {
            throw new ArgumentNullException("comparison");
        }
        return ListSorter.<T>sort(source, new ComparatorAdapter<T>(comparison));
    }

    /**
     * The first item's runtime class is passed as both the element type and the key type, so the
     * source must hold at least one item. A null source throws ArgumentNullException before that
     * read.
     */
    public static <T> ObjectList<T> sort(ItemList<T> source, Comparator<T> comparator) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        // the items themselves serve as sort keys
        OrderedEnumerable query = new OrderedEnumerable(
                source.get_Item(0).getClass(),
                source.get_Item(0).getClass(),
                source,
                new ColorOps.PredicateFunction<T, T>() {
                    @Override
                    public T apply(T input) {
                        return (T) input;
                    }
                },
                comparator
        );

        // The result is a new ObjectList built from the ordered query.
        return new ObjectList<T>(query);
    }
}
