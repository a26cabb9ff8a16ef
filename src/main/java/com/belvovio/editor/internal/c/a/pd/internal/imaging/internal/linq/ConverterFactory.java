package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Entry points of the queries over sequences: filtering by type and projecting to a result
 * type.
 */
public final class ConverterFactory {
    private ConverterFactory() {
    }

    /**
     * The elements of the source that are instances of the type (nulls are dropped).
     */
    @SuppressWarnings("unchecked")
    public static <T> QueryEnumerable<T> ofType(Class<T> type, java.lang.Iterable<?> source) {
        return new QueryEnumerable<Object>(Object.class, asIterable((java.lang.Iterable<Object>) source)).ofType(type);
    }

    /**
     * The count integers from start upwards (start, start + 1, ..., start + count - 1).
     */
    public static QueryEnumerable<Integer> range(int start, int count) {
        java.util.List<Integer> items = new java.util.ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            items.add(start + i);
        }
        return new QueryEnumerable<Integer>(Integer.class, asIterable(items));
    }

    /**
     * The source as a sequence of this package's kind (the same object when it is one already).
     */
    private static <T> Iterable<T> asIterable(final java.lang.Iterable<T> source) {
        if (source instanceof Iterable) {
            return (Iterable<T>) source;
        }

        return new Iterable<T>() {
            @Override
            public Iterator2<T> iterator() {
                final java.util.Iterator<T> items = source.iterator();
                return new Iterator2<T>() {
                    @Override
                    public boolean hasNext() {
                        return items.hasNext();
                    }

                    @Override
                    public T next() {
                        return items.next();
                    }

                    @Override
                    public void reset() {
                        throw new NotSupportedException("This enumerator cannot be reset.");
                    }

                    @Override
                    public void dispose() {
                    }
                };
            }
        };
    }

    /**
     * A projection of the source to elements of the result type; the selector is given to map.
     */
    public static <TResult, TSource> Converter<TSource, TResult> convert(Class<TResult> resultType, Iterable<TSource> source) {
        return new Converter<TSource, TResult>(resultType, source);
    }

    /**
     * The same as convert.
     */
    public static <TResult, TSource> Converter<TSource, TResult> createConverter(Class<TResult> resultType, Iterable<TSource> source) {
        return convert(resultType, source);
    }

    /**
     * A source waiting for its selector.
     */
    public static final class Converter<TSource, TResult> {
        private final Class<TResult> resultType;
        private final Iterable<TSource> source;

        Converter(Class<TResult> resultType, Iterable<TSource> source) {
            this.resultType = resultType;
            this.source = source;
        }

        /**
         * The elements of the source, each passed through the selector as it is read.
         */
        @SuppressWarnings("unchecked")
        public QueryEnumerable<TResult> map(ColorOps.PredicateFunction<TSource, TResult> selector) {
            return new QueryEnumerable<TSource>((Class<TSource>) Object.class, source).selectAs(resultType, selector);
        }
    }
}
