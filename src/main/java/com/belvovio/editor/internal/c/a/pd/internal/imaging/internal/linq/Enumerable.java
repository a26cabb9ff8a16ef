package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.ValueComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Static aggregation helpers over Iterable. Most of them dispose the iterator in a
 * finally block when it is Disposable, so it is released even when an element or a callback
 * throws.
 */
public final class Enumerable {
    private Enumerable() {
    }


    /**
     * The seed comes from ObjectTypes.resolve(clazz), not from the first element, so func runs on
     * every element including the first, and an empty source yields that seed.
     */
    public static <TSource> TSource reduce(Class<TSource> clazz, Iterable<TSource> source, ChannelMapper<TSource, TSource, TSource> func) {
        return aggregate(source, ObjectTypes.resolve(clazz), func);
    }

    /**
     * <summary>
     * Can be used to perform accumulation operations such as Min, Max, Sum ect. Each value is accumulated with previous duo values
     * </summary>
     */
    public static <TSource, TAccumulate> TAccumulate aggregate(Iterable<TSource> source,
                                                               TAccumulate seed,
                                                               ChannelMapper<TAccumulate, TSource, TAccumulate> func) {
        return aggregateWithResult(source, seed, func, v -> v);
    }


    /**
     * <summary>
     * Can be used to perform accumulation operations such as Min, Max, Sum ect. Each value is accumulated with previous duo values
     * </summary>
     *
     * <param name="resultSelector">A function that can be used to overwrite final result value(use of Cast operation is practical)</param>
     */
    public static <TSource, TAccumulate, TResult> TResult aggregateWithResult(Iterable<TSource> source,
                                                                              TAccumulate seed,
                                                                              ChannelMapper<TAccumulate, TSource, TAccumulate> func,
                                                                              PredicateFunction<TAccumulate, TResult> resultSelector) {
        // All three arguments are checked before the iterator is obtained, so a null argument
        // never leaves an iterator open.
        if (source == null) {
            throw new ArgumentNullException("enumerable", "enumerable is null.");
        }

        if (func == null) {
            throw new ArgumentNullException("func", "func is null.");
        }

        if (resultSelector == null) {
            throw new ArgumentNullException("resultSelector", "resultSelector is null.");
        }

        Iterator<TSource> en = source.iterator();
            try
            {
        // Each step replaces seed, so func must return the new accumulator: for source {2, 3},
        // seed 0 and addition, seed goes 0, 2, 5.
        while (en.hasNext())
        seed = func.map(seed, en.next());
        } finally
        {
        if (TypeHelper.isInstanceOf(en, Disposable.class))
            ((Disposable) en).dispose();
        }

        // On an empty source the selector receives the untouched seed.
        return resultSelector.apply(seed);
    }
    //<editor-fold desc="Min">

    public static int min(Iterable<Integer> source) {
        // Starting at Integer.MAX_VALUE means an empty source returns Integer.MAX_VALUE instead of
        // throwing. A null element throws NullPointerException when unboxed for the comparison.
        int result = Integer.MAX_VALUE;
        Iterator<Integer> it = source.iterator();
        try {
            while (it.hasNext()) {
                Integer current = it.next();
                if (current < result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }


    public static long minLong(Iterable<Long> source) {
        // An empty source returns Long.MAX_VALUE.
        long result = Long.MAX_VALUE;
        Iterator<Long> it = source.iterator();
        try {
            while (it.hasNext()) {
                Long current = it.next();
                if (current < result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static float minFloat(Iterable<Float> source) {
        // An empty source returns Float.MAX_VALUE. A NaN element never replaces the result,
        // because every comparison with NaN is false.
        float result = Float.MAX_VALUE;
        Iterator<Float> it = source.iterator();
        try {
            while (it.hasNext()) {
                Float current = it.next();
                if (current < result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static double minDouble(Iterable<Double> source) {
        // An empty source returns Double.MAX_VALUE, and NaN elements are passed over as in
        // minFloat.
        double result = Double.MAX_VALUE;
        Iterator<Double> it = source.iterator();
        try {
            while (it.hasNext()) {
                Double current = it.next();
                if (current < result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T minWithComparer(Class<?> clazz, Iterable<T> source, ValueComparer<T> comparer) {
        // The instantiated value is only a placeholder. The first element replaces it without a
        // comparison, and an empty source throws rather than returning it.
        T minAdapter = (T) TypeHelper.createDefault(clazz);
        // Becomes true once any element has been seen.
        boolean first = false;
        Iterator<T> it = source.iterator();
        try {
            while (it.hasNext()) {
                T current = it.next();
                if (!first) {
                    first = true;
                    minAdapter = current;
                    continue;
                }

                // Strict less-than keeps the earliest of several equal minima.
                if (comparer.compare(current, minAdapter) < 0)
                    minAdapter = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        if (!first)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Enumerable is empty");

        return minAdapter;
    }

    //</editor-fold>
    @SuppressWarnings("unchecked")
    public static DecimalNumber minComparable(Iterable<DecimalNumber> source) {
        // An empty source returns this starting value built from DecimalNumber.MAX_VALUE.
        DecimalNumber result = DecimalNumber.MAX_VALUE.copy();
        Iterator<DecimalNumber> it = source.iterator();
        try {
            while (it.hasNext()) {
                DecimalNumber current = it.next();
                if (DecimalNumber.lessThan(current, result))
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static int max(Iterable<Integer> source) {
        // An empty source returns Integer.MIN_VALUE.
        int result = Integer.MIN_VALUE;
        Iterator<Integer> it = source.iterator();
        try {
            while (it.hasNext()) {
                Integer current = it.next();
                if (current > result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static DecimalNumber maxComparable(Iterable<DecimalNumber> source) {
        // An empty source returns this starting value built from DecimalNumber.MIN_VALUE.
        DecimalNumber result = DecimalNumber.MIN_VALUE.copy();
        Iterator<DecimalNumber> it = source.iterator();
        try {
            while (it.hasNext()) {
                DecimalNumber current = it.next();
                if (DecimalNumber.greaterThan(current, result))
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static long maxLong(Iterable<Long> source) {
        // An empty source returns Long.MIN_VALUE.
        long result = Long.MIN_VALUE;
        Iterator<Long> it = source.iterator();
        try {
            while (it.hasNext()) {
                Long current = it.next();
                if (current > result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    public static float maxFloat(Iterable<Float> source) {
        // Starts at -Float.MAX_VALUE, the most negative finite float. Float.MIN_VALUE is the
        // smallest positive float and would beat any all-negative input. An empty source returns
        // -Float.MAX_VALUE.
        float result = -Float.MAX_VALUE;
        Iterator<Float> it = source.iterator();
        try {
            while (it.hasNext()) {
                Float current = it.next();
                if (current > result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }


    public static double maxDouble(Iterable<Double> source) {
        // -Double.MAX_VALUE for the same reason as in maxFloat; an empty source returns it.
        double result = -Double.MAX_VALUE;
        Iterator<Double> it = source.iterator();
        try {
            while (it.hasNext()) {
                Double current = it.next();
                if (current > result)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T maxWithComparer(Class<?> clazz, Iterable<T> source, Comparator<T> comparer) {
        // Placeholder only: the first element replaces it, and an empty source throws.
        T maxAdapter = (T) TypeHelper.createDefault(clazz);
        boolean first = false;
        Iterator<T> it = source.iterator();
        try {
            while (it.hasNext()) {
                T current = it.next();
                if (!first) {
                    first = true;
                    maxAdapter = current;
                    continue;
                }

                // Strict greater-than keeps the earliest of several equal maxima.
                if (comparer.compare(current, maxAdapter) > 0)
                    maxAdapter = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        if (!first)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Enumerable is empty");

        return maxAdapter;
    }


    /**
     * An empty source gives 0. Overflow wraps silently: Integer.MAX_VALUE plus 1 gives
     * Integer.MIN_VALUE.
     */
    public static Integer sum(Iterable<Integer> source) {
        int result = 0;
        for (Integer val : source) {
            result += val;
        }

        return result;
    }


    //<editor-fold desc="Average">
    public static float averageFloat(Iterable<Float> source) {
        float result = 0;
        int counter = 0;
        Iterator<Float> it = source.iterator();
        try {
            while (it.hasNext()) {
                result += it.next();
                counter++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        // An empty source returns 0 instead of the NaN that 0/0 would give. For {1, 2, 4} the
        // result is 7 / 3 ≈ 2.333.
        return counter == 0 ? 0f : result / counter;
    }


    public static double averageDouble(Iterable<Double> source) {
        double result = 0;
        int counter = 0;
        Iterator<Double> it = source.iterator();
        try {
            while (it.hasNext()) {
                result += it.next();
                counter++;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        // An empty source returns 0 instead of NaN.
        return counter == 0 ? 0d : result / counter;
    }
    //</editor-fold>

    //<editor-fold desc="Median">

    public static float medianFloat(Iterable<Float> source) {
        float result;
        FloatList valuesList = new FloatList();
        // Unboxing into float makes a null element throw NullPointerException.
        for (float val : source) {
            valuesList.add(val);
        }

        // The median is read from the ordered values. For {3, 1, 2}: sorted {1, 2, 3}, count 3,
        // mid 1, result 2.
        valuesList.sort();
        int valsCount = valuesList.size();
        int mid = valsCount / 2;
        // An even count averages the two middle values: {4, 1, 3, 2} sorts to {1, 2, 3, 4}, mid 2,
        // result (3 + 2) / 2 = 2.5.
        if (valsCount % 2 == 0) {
            result = (valuesList.get(mid) + valuesList.get(mid - 1)) / 2f;
        } else {
            result = valuesList.get(mid);
        }

        return result;
    }

    public static double medianDouble(Iterable<Double> source) {
        double result;
        DoubleList valuesList = new DoubleList();
        // Unboxing into double makes a null element throw NullPointerException.
        for (double val : source) {
            valuesList.add(val);
        }

        valuesList.sort();
        int valsCount = valuesList.size();
        int mid = valsCount / 2;
        if (valsCount % 2 == 0) {
            result = (valuesList.get(mid) + valuesList.get(mid - 1)) / 2d;
        } else {
            result = valuesList.get(mid);
        }

        return result;
    }
    //</editor-fold>

    //<editor-fold desc="Sum">
    public static int sumInt(Iterable<Integer> source) {
        // int overflow wraps silently: {Integer.MAX_VALUE, 1} sums to Integer.MIN_VALUE.
        int sum = 0;
        Iterator<Integer> it = source.iterator();
        try {
            while (it.hasNext()) {
                sum += it.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return sum;
    }

    public static long sumLong(Iterable<Long> source) {
        // long overflow wraps silently in the same way.
        long sum = 0L;
        Iterator<Long> it = source.iterator();
        try {
            while (it.hasNext()) {
                sum += it.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return sum;
    }

    public static float sumFloat(Iterable<Float> source) {
        // Float addition rounds at each step: 16777216f + 1f stays 16777216f, so many small values
        // added to a large one can vanish.
        float sum = 0f;
        Iterator<Float> it = source.iterator();
        try {
            while (it.hasNext()) {
                sum += it.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return sum;
    }

    public static Double sumDouble(Iterable<Double> source) {
        double sum = 0d;
        Iterator<Double> it = source.iterator();
        try {
            while (it.hasNext()) {
                sum += it.next();
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return sum;
    }


    @SuppressWarnings("unchecked")
    public static DecimalNumber sumStructs(Iterable<DecimalNumber> source) {
        // The starting sum is the Int32 0 as a decimal; an empty source returns it
        // unchanged.
        DecimalNumber sum = DecimalNumber.fromInt32(0);
        Iterator<DecimalNumber> it = source.iterator();
        try {
            while (it.hasNext()) {
                sum = DecimalNumber.add(sum, it.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return sum;
    }

    //</editor-fold>

    //<editor-fold desc="Min by compareTo">
    @SuppressWarnings("unchecked")
    public static DecimalNumber minByCompareTo(Iterable<DecimalNumber> source) {
        // Unlike minComparable there is no copy() call, so an empty source returns the
        // DecimalNumber.MAX_VALUE reference itself. Ordering here goes through compareTo rather
        // than DecimalNumber.lessThan.
        DecimalNumber result = DecimalNumber.MAX_VALUE;
        Iterator<DecimalNumber> it = source.iterator();
        try {
            while (it.hasNext()) {
                DecimalNumber current = it.next();
                if (current.compareTo(result) < 0)
                    result = current;
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return result;
    }
    //</editor-fold>
}
