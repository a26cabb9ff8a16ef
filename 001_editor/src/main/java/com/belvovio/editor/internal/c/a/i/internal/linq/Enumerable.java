/*
 * Computes reductions over IGenericEnumerable sequences: a general seeded aggregate with a result
 * selector, minimum and maximum for ints, longs, floats, doubles, Guid2 values and
 * comparator-ordered items, plus sums, averages and medians. Each method obtains one iterator and
 * walks it once. Most of them dispose that iterator in a finally block when it implements
 * IDisposable, so cleanup still happens if a callback or an unboxing step throws. No state is
 * shared between calls. Empty input is handled method by method: some methods return their
 * starting value or zero, and others throw.
 */
package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.dotnet.runtime.internal.StringHelper.Functions.Func1;
import com.belvovio.editor.internal.shaded.dotnet.runtime.internal.StringHelper.Functions.Func2;
import com.belvovio.editor.internal.shaded.dotnet.runtime.internal.comparers.Comparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.shaded.dotnet.runtime.internal.lists.SpacingValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Holds static methods only; the private constructor prevents instances.
 */
public final class Enumerable {
    private Enumerable() {
    }

    /**
     * Folds the sequence with func and returns the final accumulator unchanged; the seed is the
     * object ObjectFactory.getInstance returns for tSource.
     */
    public static <TSource> TSource aggregate(Class<TSource> tSource,
                                              IGenericEnumerable<TSource> enumerable,
                                              Func2<TSource, TSource, TSource> func) {
        return aggregate(enumerable, ObjectFactory.getInstance(tSource), func);
    }

    /**
     * Seeded fold that returns the accumulator as is, by delegating to the four-argument overload
     * with an identity result selector.
     */
    public static <TSource, TAccumulate> TAccumulate aggregate(IGenericEnumerable<TSource> enumerable,
                                                               TAccumulate seed,
                                                               Func2<TAccumulate, TSource, TAccumulate> func) {
        return aggregate(enumerable, seed, func, new Func1<TAccumulate, TAccumulate>() {
            @Override
            public TAccumulate invoke(TAccumulate result) {
                return result;
            }
        });
    }

    /**
     * Passes the accumulator through func once per element, in iteration order, and then maps it
     * once through resultSelector. A null enumerable, func or resultSelector throws
     * ArgumentNullException before any iteration, while a null seed is allowed. Example: seed 0
     * and func (a, x) -> a + x over [1, 2, 3] give 1, 3, 6, then resultSelector(6).
     */
    public static <TSource, TAccumulate, TResult> TResult aggregate(IGenericEnumerable<TSource> enumerable,
                                                                    TAccumulate seed,
                                                                    Func2<TAccumulate, TSource, TAccumulate> func,
                                                                    Func1<TAccumulate, TResult> resultSelector) {
        if (enumerable == null) {
            throw new ArgumentNullException("enumerable", "enumerable is null.");
        }
        if (func == null) {
            throw new ArgumentNullException("func", "func is null.");
        }
        if (resultSelector == null) {
            throw new ArgumentNullException("resultSelector", "resultSelector is null.");
        }

        TAccumulate result = seed;
        Iterator<TSource> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                result = func.invoke(result, iterator.next());
            }
        } finally {
            // Disposal runs whether the loop finished or func threw partway through; iterators
            // that are not IDisposable are left alone.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // resultSelector runs only after the iterator has been disposed.
        return resultSelector.invoke(result);
    }

    /**
     * Returns the smallest element. An empty sequence is not an error here and yields
     * Integer.MAX_VALUE, the starting value. Example: [5, 3, 9] lowers the result from MAX_VALUE
     * to 5 and then to 3.
     */
    public static int minInt(IGenericEnumerable<Integer> enumerable) {
        int result = Integer.MAX_VALUE;
        Iterator<Integer> iterator = enumerable.iterator();
        try {

            while (iterator.hasNext()) {
                int num = iterator.next();
                if (num < result) {
                    result = num;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Same scan as minInt for longs; empty input returns Long.MAX_VALUE.
     */
    public static long minLong(IGenericEnumerable<Long> enumerable) {
        long result = Long.MAX_VALUE;
        Iterator<Long> iterator = enumerable.iterator();
        try {

            while (iterator.hasNext()) {
                long num = iterator.next();
                if (num < result) {
                    result = num;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Float minimum; empty input returns Float.MAX_VALUE. The strict less-than test is false for
     * NaN, so a NaN element never becomes the result.
     */
    public static float minFloat(IGenericEnumerable<Float> enumerable) {
        float result = Float.MAX_VALUE;
        Iterator<Float> iterator = enumerable.iterator();
        try {

            while (iterator.hasNext()) {
                float num = iterator.next();
                if (num < result) {
                    result = num;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Double version of the same scan; empty input returns Double.MAX_VALUE, and the comparison
     * passes over NaN elements.
     */
    public static double minDouble(IGenericEnumerable<Double> enumerable) {
        double result = Double.MAX_VALUE;
        Iterator<Double> iterator = enumerable.iterator();
        try {

            while (iterator.hasNext()) {
                double num = iterator.next();
                if (num < result) {
                    result = num;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Returns the item the comparer ranks lowest. The first item seeds the result, so no sentinel
     * is needed for an arbitrary T. Later items replace it only when strictly smaller, so among
     * equal minima the earliest one wins. An empty sequence throws an Exception with the message
     * Enumerable is empty.
     */
    public static <T> T minBy(Class<?> tClass, IGenericEnumerable<T> enumerable, Comparer2<T> comparer) {
        // This placeholder is overwritten by the first item and is never returned, because the
        // empty case throws below.
        T result = (T) TypeHelper.createDefault(tClass);

        boolean isFirst = true;

        Iterator<T> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (isFirst) {
                    result = item;
                    isFirst = false;
                } else if (comparer.compare(item, result) < 0) {
                    result = item;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // isFirst still being true means the loop body never ran.
        if (isFirst) {
            throw new com.belvovio.editor.internal.shaded.dotnet.runtime.internal.Exceptions.Exception("Enumerable is empty");
        }
        return result;
    }

    /**
     * Guid2 minimum using Guid2.lessThan, starting from a copy of Guid2.MAX_VALUE; empty input
     * returns that starting value instead of throwing.
     */
    public static Guid2 minValue(IGenericEnumerable<Guid2> enumerable) {
        Guid2 result = Guid2.MAX_VALUE.copy();
        Iterator<Guid2> iterator = enumerable.iterator();
        try {

            while (iterator.hasNext()) {
                Guid2 guid = iterator.next();
                if (Guid2.lessThan(guid, result)) {
                    result = guid;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Largest int. Unlike minInt, empty input throws InvalidOperationException through
     * throwEmptyCollection rather than returning Integer.MIN_VALUE.
     */
    public static int maxInt(IGenericEnumerable<Integer> enumerable) {
        int result = Integer.MIN_VALUE;
        boolean isEmpty = true;

        Iterator<Integer> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                int item = iterator.next();
                if (item > result) {
                    result = item;
                }
                // The flag is cleared for every element, not only when the result changes, so a
                // sequence holding only Integer.MIN_VALUE still counts as non-empty and returns
                // that value.
                isEmpty = false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    /**
     * Guid2 maximum using Guid2.greaterThan, starting from a copy of Guid2.MIN_VALUE; empty input
     * throws through throwEmptyCollection.
     */
    public static Guid2 maxValue(IGenericEnumerable<Guid2> enumerable) {
        boolean isEmpty = true;
        Guid2 result = Guid2.MIN_VALUE.copy();

        Iterator<Guid2> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                Guid2 item = iterator.next();
                if (Guid2.greaterThan(item, result)) {
                    result = item;
                }
                isEmpty = false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    /**
     * Every max method here uses this to raise InvalidOperationException with the message Empty
     * collection.
     */
    private static void throwEmptyCollection() {
        throw new InvalidOperationException("Empty collection");
    }

    /**
     * Long maximum with the same empty-input rule as maxInt.
     */
    public static long maxLong(IGenericEnumerable<Long> enumerable) {
        long result = Long.MIN_VALUE;
        boolean isEmpty = true;

        Iterator<Long> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                long item = iterator.next();
                if (item > result) {
                    result = item;
                }
                isEmpty = false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    public static float maxFloat(IGenericEnumerable<Float> enumerable) {
        // -Float.MAX_VALUE is the most negative finite float. Float.MIN_VALUE is the smallest
        // positive float and, as a start, would miss negative inputs.
        float result = -Float.MAX_VALUE;
        boolean isEmpty = true;

        Iterator<Float> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                float item = iterator.next();
                if (item > result) {
                    result = item;
                }
                isEmpty = false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    public static double maxDouble(IGenericEnumerable<Double> enumerable) {
        // Starts at the most negative finite double, for the same reason as maxFloat.
        double result = -Double.MAX_VALUE;
        boolean isEmpty = true;

        Iterator<Double> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                double item = iterator.next();
                if (item > result) {
                    result = item;
                }
                isEmpty = false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    /**
     * Like minBy, but keeps the item the comparator ranks highest. It replaces the result only on
     * strictly greater, so the earliest of equal maxima wins. Empty input throws
     * InvalidOperationException, not the Exception that minBy raises.
     */
    public static <T> T maxBy(Class<?> tClass, IGenericEnumerable<T> enumerable, Comparator<T> comparator) {
        T result = (T) TypeHelper.createDefault(tClass);

        boolean isEmpty = true;

        Iterator<T> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (isEmpty) {
                    result = item;
                    isEmpty = false;
                } else if (comparator.compare(item, result) > 0) {
                    result = item;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (isEmpty) {
            throwEmptyCollection();
        }
        return result;
    }

    /**
     * Adds the elements as ints and boxes the total; empty input gives 0, and overflow wraps as
     * Java int addition does.
     */
    public static Integer sumBoxed(IGenericEnumerable<Integer> enumerable) {
        int result = 0;
        Iterator<Integer> iterator = enumerable.iterator();
        while (iterator.hasNext()) {
            result += iterator.next();
        }
        return result;
    }

    /**
     * Arithmetic mean in float; the count is tracked in the same pass, so the sequence is walked
     * only once.
     */
    public static float average(IGenericEnumerable<Float> source) {
        float sum = 0;
        int count = 0;

        Iterator<Float> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                sum += iterator.next();
                count++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Guards the division: with no elements, 0f / 0 would be NaN, so empty input returns 0
        // instead.
        if (count == 0) {
            return 0;
        }
        return sum / count;
    }


    /**
     * Double mean with the same single pass and the same 0 result for empty input.
     */
    public static double averageDouble(IGenericEnumerable<Double> source) {
        double sum = 0;
        int count = 0;

        Iterator<Double> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                sum += iterator.next();
                count++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (count == 0) {
            return 0;
        }
        return sum / count;
    }

    /**
     * Copies the elements into a FloatList, sorts it and picks the middle. Example: [4, 1, 3, 2]
     * sorts to [1, 2, 3, 4], count 4 and midIndex 2, so the result is (3 + 2) / 2 = 2.5. [3, 1, 2]
     * sorts to [1, 2, 3] and returns index 1, which is 2.
     */
    public static float median(IGenericEnumerable<Float> source) {
        FloatList values = new FloatList();
        Iterator<Float> iterator = source.iterator();
        while (iterator.hasNext()) {
            values.add(iterator.next());
        }
        // Only the FloatList copy is sorted; the source sequence is just read.
        values.sort();
        int count = values.size();
        int midIndex = count / 2;
        if (count % 2 == 0) {
            // collection number is even so return average of elements with indexes midIndex  midIndex - 1
            return (values.get(midIndex) + values.get(midIndex - 1)) / 2;
        }
        // collection number is odd so return the element which is situated at the middle of collection
        return values.get(midIndex);
    }

    /**
     * Double median built the same way, with a SpacingValue list as the sortable buffer.
     */
    public static double medianDouble(IGenericEnumerable<Double> source) {
        SpacingValue values = new SpacingValue();
        Iterator<Double> iterator = source.iterator();
        while (iterator.hasNext()) {
            values.add(iterator.next());
        }
        values.sort();
        int count = values.size();
        int midIndex = count / 2;
        if (count % 2 == 0) {
            // collection number is even so return average of elements with indexes midIndex  midIndex - 1
            return (values.get(midIndex) + values.get(midIndex - 1)) / 2;
        }
        // collection number is odd so return the element which is situated at the middle of collection
        return values.get(midIndex);
    }

    /**
     * Int total; empty input gives 0, and overflow wraps silently under Java int arithmetic.
     */
    public static int sumInt(IGenericEnumerable<Integer> enumerable) {
        int result = 0;
        Iterator<Integer> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                result += iterator.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Long total, starting from zero in the same way.
     */
    public static long sumLong(IGenericEnumerable<Long> enumerable) {
        long result = 0;
        Iterator<Long> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                result += iterator.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Float total kept in float, so rounding builds up in iteration order.
     */
    public static float sumFloat(IGenericEnumerable<Float> enumerable) {
        float result = 0;
        Iterator<Float> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                result += iterator.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Sums as a primitive double and boxes the result on return.
     */
    public static Double sumDouble(IGenericEnumerable<Double> enumerable) {
        double result = 0;
        Iterator<Double> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                result += iterator.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Folds the Guid2 values with Guid2.add, starting from the value TypeHelper.toGuid2 builds
     * from its two arguments; empty input returns that starting value.
     */
    public static Guid2 sumValues(IGenericEnumerable<Guid2> enumerable) {
        Guid2 result = TypeHelper.toGuid2(0, 9);
        Iterator<Guid2> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                Guid2 current = iterator.next();
                result = Guid2.add(result, current);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Another Guid2 minimum, this one ordering by compareTo and starting from Guid2.MAX_VALUE;
     * empty input returns that value.
     */
    public static Guid2 minElement(IGenericEnumerable<Guid2> enumerable) {
        Guid2 result = Guid2.MAX_VALUE;
        Iterator<Guid2> iterator = enumerable.iterator();
        try {
            while (iterator.hasNext()) {
                Guid2 current = iterator.next();
                if (current.compareTo(result) < 0) {
                    result = current;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }
}
