/*
 * Provides static list helpers: a binary search driven by a comparison function, an empty typed
 * list, and a reversed enumeration of a list. binarySearch wraps the function in the nested
 * ComparisonComparer, a java.util.Comparator that turns the function's boxed Integer result into
 * an int so List2.binarySearch can use it. empty and getReverse take a Class argument because Java
 * erases T at runtime, and they hand it on to ArrayHelper and Enumerable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.e.system.Comparison;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

import java.util.Comparator;

@ApiMember
@ApiStatic
@DocReference(id = "T:Aspose.Html.Common.Collections.Extensions.ListExtensions")
public class ListExtensions {

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.ListExtensions.BinarySearch(List<T>,T,Func<T, T, int>)")
    public static <T> int binarySearch(List2<T> list, T item, AsyncFunc2<T, T, Integer> comparison) {
        // As with any binary search, the result is only meaningful if the list is already sorted
        // in the order the comparison defines. A null comparison fails with ArgumentNullException2
        // in the comparer's constructor, before the search runs.
        return list.binarySearch(item, new ComparisonComparer<T>(comparison));
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.ListExtensions.Empty()")
    public static <T> IGenericList<T> empty(Class<T> type) {
        // ArrayHelper builds a zero-length array of the given element type, and Arrays2.toList
        // wraps it as an IGenericList.
        return Arrays2.toList(ArrayHelper.createInstance(type, 0));
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.ListExtensions.GetReverse(List<T>)")
    public static <T> IGenericEnumerable<T> getReverse(Class<T> type, List2<T> list) {
        // Enumerable.reverse does the reversal and receives the element type along with the list.
        return Enumerable.reverse(type, list);
    }

    /**
     * Adapts a function returning a boxed Integer to the Comparator contract that
     * List2.binarySearch expects.
     */
    @ApiField
    @DocReference(id = "T:Aspose.Html.Common.Collections.Extensions.ListExtensions.ComparisonComparer`1")
    private static class ComparisonComparer<T> implements Comparator<T> {

        @ApiField
        @FieldMarker
        @DocReference(id = "F:Aspose.Html.Common.Collections.Extensions.ListExtensions.ComparisonComparer`1.comparison")
        private final Comparison<T> comparison;

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.ListExtensions.ComparisonComparer`1.#ctor(Func<T, T, int>)")
        public ComparisonComparer(AsyncFunc2<T, T, Integer> comparison) {
            if (comparison == null) {
                throw new ArgumentNullException2("compare");
            }
            // The anonymous Comparison casts the function's Object result to Integer and unboxes
            // it, so a null result throws NullPointerException on each compare call.
            this.comparison = new Comparison<T>() {
                @Override
                public int invoke(T x, T y) {
                    return (Integer) comparison.invoke(x, y);
                }
            };
        }

        @Override
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.ListExtensions.ComparisonComparer`1.Compare(T,T)")
        public final int compare(T x, T y) {
            // The sign convention is the function's own: negative when x sorts before y, zero when
            // they are equal, positive otherwise.
            return this.comparison.invoke(x, y);
        }
    }
}
