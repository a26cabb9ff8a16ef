/*
 * Returns a new List holding the source elements in comparator order, built with an
 * OrderedEnumerable whose key for each element is the element itself. The delegate overload checks
 * for null and hands off to the Comparator overload, which checks the source and does the
 * ordering.
 */
package com.belvovio.editor.internal.c.a.i.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.linq.OrderedEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Comparator;

public final class ListSorts {

    private ListSorts() {

    }

    public static <T> List<T> sortedCopy(IGenericList<T> source, ComparisonDelegate<T> comparison)
    {
        if (comparison == null)
            throw new ArgumentNullException("comparison");
        // The delegate is passed on by casting it to Comparator.
        return  sortedCopy(source, (Comparator<T>) comparison);
    }

    public static <T> List<T> sortedCopy(IGenericList<T> source, Comparator<T> comparator)
    {
        if (source == null)
            throw new ArgumentNullException("source");

        // The identity key makes the comparator compare the elements directly.
        Functions.Func1<T, T> lambdaFunc = new Functions.Func1<T, T>() {
			@Override
			public T invoke(T x) {
				return x;
			}
		};

        // Both class arguments are the runtime class of item 0, so the source must hold at least
        // one element.
        OrderedEnumerable<T, T> ordered = new OrderedEnumerable<T, T>((Class)source.get_Item(0).getClass(),
                (Class)source.get_Item(0).getClass(), source, lambdaFunc, comparator);
        // The ordered sequence is copied into a new List that is returned to the caller.
        return new List<T>( ordered);
    }
}
