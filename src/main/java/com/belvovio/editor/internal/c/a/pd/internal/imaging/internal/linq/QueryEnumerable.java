/*
 * Wraps a source Iterable in a lazy, chainable query: select, where, take, skip, selectMany, cast
 * and ofType wrap the source in small iterator classes that pull items only as they are asked for,
 * while terminal methods walk the source to return a count, item, array, list or numeric result.
 * Most loop-based terminal methods dispose the enumerator in a finally block when it implements
 * Disposable. Pending disposables collect in a DisposableList; cast, selectMany, ofType and take
 * move them to the new query with takeAll, and iterator() hands them to a DisposingIterator that
 * disposes them with the underlying iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators2.SelectManyEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.ValueComparer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class QueryEnumerable<T> implements Iterable<T> {
    private final Iterable<T> source;
    /**
     * Raw runtime element type. It sizes typed arrays, supplies default values through
     * TypeHelper.createDefault, and drives the primitive-type dispatch in max().
     */
    private final Class elementType;
    private final static String predicateName = "predicate";
    private final static String emptyMessage = "Enumerable is empty";
    /**
     * Not final: cast and selectMany replace it on the query they return.
     */
    private DisposableList state = new DisposableList();

    /**
     * Starts with its own empty DisposableList, so nothing is disposed through iterator() until
     * addDisposable is called.
     */
    public QueryEnumerable(Class<T> elementType, Iterable<T> source) {
        this.elementType = elementType;
        this.source = source;
    }

    /**
     * Uses the given list as is, so pending disposables carried over by ofType stay with the new
     * query.
     */
    public QueryEnumerable(Class<T> elementType, Iterable<T> source, DisposableList state) {
        this.elementType = elementType;
        this.source = source;
        this.state = state;
    }

    /**
     * The result keeps this query's elementType even though its items are now TTo values; use
     * selectAs when array creation or default values need the new type.
     */
    public final <TTo> QueryEnumerable<TTo> select(ColorOps.PredicateFunction<T, TTo> selector) {
        return new QueryEnumerable<>(this.elementType, new SelectIterator<>(this.source, selector));
    }

    public final <TTo> QueryEnumerable<TTo> selectAs(Class<TTo> elementType, ColorOps.PredicateFunction<T, TTo> selector) {
        return new QueryEnumerable<>(elementType, new SelectIterator<>(this.source, selector));
    }

    /**
     * Null is rejected here, when the query is built, rather than on the first iteration.
     */
    public QueryEnumerable<T> where(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);
        return new QueryEnumerable<>(this.elementType, new WhereIterator<>(this.source, predicate));
    }

    /**
     * Each selector-based numeric helper below builds a select projection and passes it to an
     * Enumerable method, so the selector runs once for each item that method pulls.
     */
    public final Integer sumInt(ColorOps.PredicateFunction<T, Integer> selector) {
        return Enumerable.min(this.select(selector));
    }

    public final long sumLong(ColorOps.PredicateFunction<T, Long> selector) {
        return Enumerable.minLong(this.select(selector));
    }

    public final float sumFloat(ColorOps.PredicateFunction<T, Float> selector) {
        return Enumerable.minFloat(this.select(selector));
    }

    public final double sumDouble(ColorOps.PredicateFunction<T, Double> selector) {
        return Enumerable.minDouble(this.select(selector));
    }

    /**
     * Returns a query typed as TTo by reusing the source, converting each item, or casting each
     * item, depending on the element types.
     */
    public final <TTo> QueryEnumerable<TTo> cast(Class<TTo> elementType) {
        // Returns null when the source is not an Iterable, which sends the call to one of the
        // per-item branches below.
        Iterable<TTo> sourceTTo = TypeHelper.tryCast(source, Iterable.class);
        // Example: an Integer query cast to Number passes the isAssignableFrom test, so the source
        // is reused unchanged and no per-item work is added.
        if (sourceTTo != null && (this.elementType.equals(elementType) || elementType.isAssignableFrom(this.elementType))) {
            QueryEnumerable<TTo> result = new QueryEnumerable<>(elementType, sourceTTo);
            // The pending disposables move to the new query, leaving this query's list empty.
            result.state = this.state.takeAll();
            return result;
        }
        // For value types, each item is converted rather than cast, so numeric items can change
        // type, for instance from an int to a double.
        if (TypeHelper.getTypeInfo(this.elementType).isValueType()) {
            final RuntimeType toTypeInfo = TypeHelper.getTypeInfo(elementType);
            return selectAs(elementType, new ColorOps.PredicateFunction<T, TTo>() {

                @Override
                public TTo apply(T item) {
                    // The invariant culture keeps any text-based conversion independent of the
                    // current locale.
                    return (TTo) HexParser.changeType(item, toTypeInfo, CultureInfo2.getInvariantCulture());
                }
            });
        } else {
            return selectAs(elementType, new ColorOps.PredicateFunction<T, TTo>() {

                @Override
                public TTo apply(T item) {
                    // This cast is unchecked under erasure, so a wrong type surfaces only where
                    // the caller uses the item.
                    return (TTo) item;
                }
            });
        }
    }

    /**
     * Compares the class token passed in, not this.elementType, against the four primitive
     * classes; Integer.class does not match int.class and falls through to the comparer path.
     */
    public final T sum(Class<?> type) {
        // The raw source is cast straight to an Iterable of the boxed type; the caller must make
        // sure the items really are of that type.
        if (type == int.class)
            return (T) Integer.valueOf(Enumerable.min((Iterable<Integer>) this.source));

        if (type == long.class)
            return (T) Long.valueOf(Enumerable.minLong((Iterable<Long>) this.source));

        if (type == float.class)
            return (T) Float.valueOf(Enumerable.minFloat((Iterable<Float>) this.source));

        if (type == double.class)
            return (T) Double.valueOf(Enumerable.minDouble((Iterable<Double>) this.source));

        // Any other type is handled by the comparer-based path with the default ValueComparer.
        return this.maxBy(ValueComparer.defaultInstance());
    }

    /**
     * Rejects a null comparer before any iteration, then passes elementType, the raw source and
     * the comparer to Enumerable.
     */
    public final T maxBy(ValueComparer<T> comparer) {
        if (comparer == null)
            throw new ArgumentNullException("comparer", "comparer is null.");

        return Enumerable.minWithComparer(this.elementType, this.source, comparer);
    }

    public final int sumIntMax(ColorOps.PredicateFunction<T, Integer> selector) {
        return Enumerable.max(this.select(selector));
    }

    public final long maxLongOf(ColorOps.PredicateFunction<T, Long> selector) {
        return Enumerable.maxLong(this.select(selector));
    }

    public final float maxFloatOf(ColorOps.PredicateFunction<T, Float> selector) {
        return Enumerable.maxFloat(this.select(selector));
    }

    public final double maxDoubleOf(ColorOps.PredicateFunction<T, Double> selector) {
        return Enumerable.maxDouble(this.select(selector));
    }

    /**
     * Same dispatch as sum(Class), but keyed on this.elementType, so a query built with a boxed
     * class token skips the primitive branches.
     */
    public final T max() {
        if (this.elementType == int.class)
            return (T) Integer.valueOf(Enumerable.max((Iterable<Integer>) this.source));

        if (this.elementType == long.class)
            return (T) Long.valueOf(Enumerable.maxLong((Iterable<Long>) this.source));

        if (this.elementType == float.class)
            return (T) Float.valueOf(Enumerable.maxFloat((Iterable<Float>) this.source));

        if (this.elementType == double.class)
            return (T) Double.valueOf(Enumerable.maxDouble((Iterable<Double>) this.source));

        // Non-primitive element types fall back to the comparer overload with the default
        // ValueComparer.
        return this.minBy(ValueComparer.defaultInstance());
    }

    /**
     * The result flattens the Iterables that manySelector returns for each source item, in source
     * order, through SelectManyEnumerator.
     */
    public final <TTo> QueryEnumerable<TTo> selectMany(Class<TTo> newElementType, ColorOps.PredicateFunction<T, Iterable<TTo>> manySelector) {
        if (manySelector == null)
            throw new ArgumentNullException("selector");
        QueryEnumerable<TTo> result = new QueryEnumerable<>(newElementType, new SelectManyEnumerator<>(this.source, manySelector));
        // The pending disposables move to the flattened query so that its iterator() can dispose
        // them.
        result.state = this.state.takeAll();
        return result;
    }

    /**
     * Rejects a null comparer up front; the ValueComparer is passed on as a java.util.Comparator.
     */
    public final T minBy(ValueComparer<T> comparer) {
        if (comparer == null)
            throw new ArgumentNullException("comparer", "comparer is null.");

        return Enumerable.maxWithComparer(this.elementType, this.source, (Comparator<T>) comparer);
    }

    public final float averageFloat(ColorOps.PredicateFunction<T, Float> selector) {
        return Enumerable.averageFloat(this.select(selector));
    }

    public final double averageDouble(ColorOps.PredicateFunction<T, Double> selector) {
        return Enumerable.averageDouble(this.select(selector));
    }

    public final float minFloat(ColorOps.PredicateFunction<T, Float> selector) {
        return Enumerable.medianFloat(this.select(selector));
    }

    public final double minDouble(ColorOps.PredicateFunction<T, Double> selector) {
        return Enumerable.medianDouble(this.select(selector));
    }

    /**
     * An empty source returns true because the loop never runs; the first rejected item stops the
     * walk early.
     */
    public final boolean all(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                if (!predicate.apply(enumerator.next()))
                    return false;
            }

            // A return from inside the try still runs the finally block, so the enumerator is
            // disposed on every exit path, including an exception thrown by the predicate.
            return true;
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }
    }

    /**
     * Array2 sources answer from their length without creating an iterator.
     */
    public final boolean any() {
        if (TypeHelper.isOfType(this.source, Array2.class))
            return ((Array2) TypeHelper.castTo(this.source, Array2.class)).getLength() > 0;

        // The iterator obtained here is never disposed; only its first hasNext is called.
        return this.source.iterator().hasNext();
    }

    /**
     * An empty source returns false; the walk stops at the first accepted item.
     */
    public final boolean any(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                if (predicate.apply(enumerator.next()))
                    return true;
            }

            return false;
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }
    }

    /**
     * Array2 and ObjectList sources are counted by length or size in constant time; anything else
     * is walked once.
     */
    public final int count() {
        if (TypeHelper.isOfType(this.source, Array2.class))
            return ((Array2) TypeHelper.castTo(this.source, Array2.class)).getLength();

        if (TypeHelper.isOfType(this.source, ObjectList.class))
            return ((ObjectList) this.source).size();

        int result = 0;
        // The for-update calls next() after each counted item, so hasNext decides each step; the
        // iterator is not disposed afterwards.
        for (Iterator iterator = this.source.iterator(); iterator.hasNext(); iterator.next()) {
            result++;
        }

        return result;
    }

    /**
     * Walks the whole source and counts accepted items; an empty source gives 0.
     */
    public final int count(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        int result = 0;
        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                if (predicate.apply(enumerator.next()))
                    result++;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return result;
    }

    public Long sumNullableLong(ColorOps.PredicateFunction<T, Long> selector) {
        return Enumerable.sumLong(this.select(selector));
    }

    public Double sumNullableDouble(ColorOps.PredicateFunction<T, Double> selector) {
        return Enumerable.sumDouble(this.select(selector));
    }

    // Pending disposables are handed over to the returned iterator, which disposes them together with itself.
    @Override
    public final Iterator2<T> iterator() {
        // Checking the list, not just the source, decides whether a DisposingIterator is needed at
        // all.
        if (!this.state.items.isEmpty()) {
            // DisposingIterator copies the list, which lets it be cleared on the next line without
            // losing the handed-over disposables.
            DisposingIterator result = new DisposingIterator(this.source, this.state.items);
            // Clearing means a second iterator() call returns the plain source iterator, so each
            // pending disposable goes to exactly one iterator.
            this.state.items.clear();
            return result;
        }

        // With nothing pending, the caller receives the source's own iterator and is responsible
        // for disposing it.
        return this.source.iterator();
    }

    /**
     * Null is ignored. Returns this for chaining. Disposables added after iterator() has run are
     * not part of the iterator already returned.
     */
    public QueryEnumerable<T> addDisposable(Disposable disposable) {
        if (disposable != null) {
            this.state.items.add(disposable);
        }
        return this;
    }

    /**
     * Builds a typed array through one of three paths, depending on the source kind.
     */
    public final T[] toArray() {
        if (TypeHelper.isOfType(this.source, Array2.class)) {
            Array2 array = (Array2) TypeHelper.castTo(this.source, Array2.class);
            int length = array.getLength();
            // The array is created from elementType rather than T, because generic arrays cannot
            // be created directly.
            T[] result = (T[]) TypeHelper.newArray(this.elementType, length);
            ArrayUtils.copy(array, ArrayUtils.wrap(result), length);
            return result;
        }

        if (TypeHelper.isOfType(this.source, ObjectList.class)) {
            ObjectList<T> list = (ObjectList<T>) this.source;
            // The destination array is sized to the list, so the elements are copied into it in
            // place.
            return list.toArray((T[]) TypeHelper.newArray(this.elementType, list.size()));
        }

        // Buffers a general source first, since its length is unknown until it has been walked.
        ObjectList<T> list = new ObjectList<T>();
        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                list.addItem(enumerator.next());
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // A zero-length typed array carries only the runtime element type for the final
        // conversion.
        return list.toArray((T[]) TypeHelper.newArray(this.elementType, 0));
    }

    /**
     * Always returns a new ObjectList, even when the source is already one.
     */
    public final ObjectList<T> toList() {
        ObjectList<T> result = new ObjectList<T>();
        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                result.addItem(enumerator.next());
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return result;
    }

    /**
     * Throws ArgumentException rather than returning a default when the source has no items.
     */
    public final T first() {
        if (TypeHelper.isOfType(this.source, Array2.class)) {
            Array2 array = (Array2) TypeHelper.castTo(this.source, Array2.class);
            if (array.getLength() == 0)
                throw new ArgumentException(emptyMessage);

            // Array2 sources are read at index 0 directly, with no iterator to dispose.
            return (T) array.getValue(0);
        }

        Iterator<T> enumerator = this.source.iterator();
        try {
            // The return leaves through the finally block, so the enumerator is disposed even
            // though iteration stopped after one item.
            if (enumerator.hasNext())
                return enumerator.next();
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // Reached only when hasNext was false on the first call.
        throw new ArgumentException(emptyMessage);
    }

    public final T first(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                T item = enumerator.next();
                if (predicate.apply(item))
                    return item;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        throw new ArgumentException("Enumerable doesn't contain the item you are looking for");
    }

    /**
     * For an empty source this returns TypeHelper.createDefault(elementType) instead of throwing.
     */
    public final T firstOrDefault() {
        // Array2 sources are handled by length and index 0, mirroring first().
        if (TypeHelper.isOfType(this.source, Array2.class)) {
            Array2 array = (Array2) TypeHelper.castTo(this.source, Array2.class);
            if (array.getLength() == 0)
                return (T) TypeHelper.createDefault(this.elementType);

            return (T) array.getValue(0);
        }

        Iterator<T> enumerator = this.source.iterator();
        try {
            if (enumerator.hasNext())
                return enumerator.next();
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return (T) TypeHelper.createDefault(this.elementType);
    }

    /**
     * Stops at the first accepted item; when none is accepted, the default for elementType is
     * returned.
     */
    public final T firstOrDefault(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                T item = enumerator.next();
                if (predicate.apply(item))
                    return item;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return (T) TypeHelper.createDefault(this.elementType);
    }

    public final T last() {
        if (TypeHelper.isOfType(this.source, Array2.class)) {
            Array2 array = (Array2) TypeHelper.castTo(this.source, Array2.class);
            if (array.getLength() == 0)
                throw new ArgumentException(emptyMessage);

            return (T) array.getValue(array.getLength() - 1);
        }

        // Starting from the default gives result a value even if the loop never runs.
        T result = (T) TypeHelper.createDefault(this.elementType);
        Iterator<T> enumerator = this.source.iterator();
        // A separate flag is needed because a default value cannot tell an empty source from one
        // whose last item equals that default.
        boolean found = false;
        try {
            while (enumerator.hasNext()) {
                result = enumerator.next();
                found = true;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // Throws only when the loop ran zero times; otherwise the last item seen is returned.
        if (!found)
            throw new ArgumentException(emptyMessage);

        return result;
    }

    /**
     * Walks the whole source and keeps the last accepted item. Example: with items 1, 4, 6 and an
     * even-number test, result becomes 4 and then 6.
     */
    public final T last(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        T result = (T) TypeHelper.createDefault(this.elementType);
        Iterator<T> enumerator = this.source.iterator();
        boolean found = false;
        try {
            while (enumerator.hasNext()) {
                T item = enumerator.next();
                if (predicate.apply(item)) {
                    result = item;
                    found = true;
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        if (!found)
            throw new ArgumentException("Enumerable doesn't contain the item you are looking for");

        return result;
    }

    /**
     * Unlike last(), it keeps no flag: an empty source returns the default value.
     */
    public final T lastOrDefault() {
        if (TypeHelper.isOfType(this.source, Array2.class)) {
            Array2 array = (Array2) TypeHelper.castTo(this.source, Array2.class);
            if (array.getLength() == 0)
                return (T) TypeHelper.createDefault(this.elementType);

            return (T) array.getValue(array.getLength() - 1);
        }

        // Every item overwrites result, so after the loop it holds the last item, or the default
        // if there were none.
        T result = (T) TypeHelper.createDefault(this.elementType);
        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                result = enumerator.next();
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return result;
    }

    /**
     * Returns the last accepted item, or the default when the predicate accepts none.
     */
    public final T lastOrDefault(ColorOps.PredicateFunction<T, Boolean> predicate) {
        if (predicate == null)
            throw new ArgumentNullException(predicateName);

        T result = (T) TypeHelper.createDefault(this.elementType);
        Iterator<T> enumerator = this.source.iterator();
        try {
            while (enumerator.hasNext()) {
                T item = enumerator.next();
                if (predicate.apply(item))
                    result = item;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return result;
    }

    // Yields the items that follow the first count ones.
    public final QueryEnumerable<T> take(int count) {
        // SkipIterator gets the source iterator and discards the leading items during this call,
        // not on the first iteration; the pending disposables move to it.
        return new QueryEnumerable<>(this.elementType, new SkipIterator<>(this.source, count, this.state.takeAll()));
    }

    // Yields at most count items.
    public final QueryEnumerable<T> skip(int count) {
        // TakeIterator gets the source iterator as soon as it is built; pending disposables stay
        // on this query.
        return new QueryEnumerable<>(this.elementType, new TakeIterator<>(this.source, count));
    }

    public DecimalNumber sumBig(ColorOps.PredicateFunction<T, DecimalNumber> selector) {
        return Enumerable.maxComparable(this.select(selector));
    }

    /**
     * Delegates to Enumerable with the raw source, seed, accumulator function and result selector.
     */
    public <TAccumulate, TResult> TResult aggregate(TAccumulate seed, ColorOps.ChannelMapper<TAccumulate, T, TAccumulate> func, ColorOps.PredicateFunction<TAccumulate, TResult> resultSelector) {
        return Enumerable.aggregateWithResult(this.source, seed, func, resultSelector);
    }

    /**
     * Like cast, but without the fast path it filters out items that are not of the requested type
     * instead of converting them.
     */
    public <TTo> QueryEnumerable<TTo> ofType(final Class<TTo> type) {
        Iterable<TTo> src = (Iterable<TTo>) this.source;
        // Example: an Integer query asked for Number passes this test, so the source is rewrapped
        // with no filtering and the pending disposables move with it.
        if (src != null && (this.elementType.equals(type) || type.isAssignableFrom(this.elementType))) {
            return new QueryEnumerable<>(type, src, this.state.takeAll());
        }

        return this.where(new ColorOps.PredicateFunction<T, Boolean>() {
            @Override
            public Boolean apply(T element) {
                // Example: for items "a", 1 and null with type String, only "a" passes, because
                // null and Integer are rejected.
                return element != null && type.isAssignableFrom(element.getClass());
            }
        }).cast(type);
    }

    public DecimalNumber toBigList(ColorOps.PredicateFunction<T, DecimalNumber> selector) {
        return Enumerable.sumStructs(this.select(selector));
    }

    public int averageInt(ColorOps.PredicateFunction<T, Integer> selector) {
        return Enumerable.sumInt(this.select(selector));
    }

    public DecimalNumber maxBig(ColorOps.PredicateFunction<T, DecimalNumber> selector) {
        return Enumerable.minByCompareTo(this.select(selector));
    }

    public float sumFloatOf(ColorOps.PredicateFunction<T, Float> selector) {
        return Enumerable.sumFloat(this.select(selector));
    }

    /**
     * Limits the source to at most limit items. Because iterator() returns this and the source
     * iterator is fetched in the constructor, the query is single-pass unless reset is called.
     */
    private static class TakeIterator<T> implements Iterator2<T>, Iterable<T> {
        private final Iterator2<T> source;
        private int index;
        private final int limit;

        TakeIterator(Iterable<T> source, int limit) {
            // The source iterator is fetched once, so every iteration of the query shares this one
            // position.
            this.source = source.iterator();
            this.limit = limit;
            this.resetIndex();
        }

        @Override
        public final T next() {
            return this.source.next();
        }

        @Override
        public final boolean hasNext() {
            // Example: with limit 2 over a, b, c, the index reaches 2 after two successful hasNext
            // calls, and the third call returns false without touching the source.
            if (this.index >= this.limit)
                return false;

            index++;
            return source.hasNext();
        }

        @Override
        public final void reset() {
            // Rewinds the source and clears the index, so a reset iteration gets the full limit
            // again.
            this.source.reset();
            this.resetIndex();
        }

        @Override
        public final Iterator2<T> iterator() {
            return this;
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }

        private void resetIndex() {
            this.index = 0;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Skips the first skipCount items once, at construction, and then passes the rest of the
     * source through unchanged.
     */
    private static class SkipIterator<T> implements Iterator2<T>, Iterable<T> {
        private final Iterator2<T> source;
        private final int skipCount;
        private final DisposableList state;

        SkipIterator(Iterable<T> source, int skipCount, DisposableList state) {
            this.source = source.iterator();
            this.skipCount = skipCount;
            this.state = state;
            // Skipping happens here, so the source is already advanced before any caller iterates.
            this.skipItems();
        }

        @Override
        public final T next() {
            return this.source.next();
        }

        @Override
        public final boolean hasNext() {
            return this.source.hasNext();
        }

        /**
         * After the source is rewound, the same number of items has to be discarded again, or the
         * skipped items would reappear.
         */
        @Override
        public final void reset() {
            this.source.reset();
            skipItems();
        }

        @Override
        public final Iterator2<T> iterator() {
            return this;
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }

        private void skipItems() {
            // Example: with skipCount 3 over a two-item source, the loop runs three times; on the
            // third pass hasNext is false and nothing is read, so no exception is thrown and later
            // hasNext calls return false.
            for (int index = this.skipCount; index-- > 0; ) {
                if (this.source.hasNext()) {
                    this.source.next();
                }
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterator returned by QueryEnumerable.iterator() when disposables are pending; it forwards
     * iteration to the source and releases the pending disposables along with it.
     */
    private static class DisposingIterator<T> extends DisposableObject2 implements Iterator2<T> {

        private final Iterator2<T> source;
        private final List<Disposable> disposables;

        DisposingIterator(Iterable<T> source, List<Disposable> disposables) {
            this.source = source.iterator();
            // The list is copied because the caller clears its own list right after construction.
            this.disposables = new ArrayList<>();
            this.disposables.addAll(disposables);
        }

        @Override
        public T next() {
            return source.next();
        }

        @Override
        public boolean hasNext() {
            return source.hasNext();
        }

        @Override
        public void reset() {
            source.reset();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Pending disposables are released first, then the source iterator, then the base class.
         */
        @Override
        protected void releaseManagedResources() {
            for (Disposable disposable: disposables) {
                disposable.dispose();
            }
            source.dispose();
            super.releaseManagedResources();
        }
    }

    /**
     * Applies the selector lazily, on next only, so hasNext never invokes it; single-pass, since
     * iterator() returns this.
     */
    private static class SelectIterator<T, TTo> implements Iterator2<TTo>, Iterable<TTo> {
        private final ColorOps.PredicateFunction<T, TTo> selector;
        private final Iterator2<T> source;

        SelectIterator(Iterable<T> source, ColorOps.PredicateFunction<T, TTo> selector) {
            this.selector = selector;
            this.source = source.iterator();
        }

        @Override
        public final TTo next() {
            // The selector runs once for each next call, so repeated iteration after reset runs it
            // again for the same items.
            return this.selector.apply(this.source.next());
        }

        @Override
        public final boolean hasNext() {
            return this.source.hasNext();
        }

        @Override
        public final void reset() {
            this.source.reset();
        }

        @Override
        public final Iterator2<TTo> iterator() {
            return this;
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Single-pass filtering iterator over the source; reset and dispose are forwarded to the
     * underlying iterator.
     */
    private static class WhereIterator<T> implements Iterator2<T>, Iterable<T> {
        private final Iterator2<T> source;
        private final ColorOps.PredicateFunction<T, Boolean> predicate;

        WhereIterator(Iterable<T> source, ColorOps.PredicateFunction<T, Boolean> predicate) {
            this.predicate = predicate;
            this.source = source.iterator();
        }

        @Override
        public final T next() {
            return this.source.next();
        }

        /**
         * Pulls items from the source and tests each with the predicate, returning true at the
         * first match and false when the source runs out.
         */
        @Override
        public final boolean hasNext() {
            T item = null;
            while (this.source.hasNext()) {
                item = this.source.next();
                if (this.predicate.apply(item)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void reset() {
            this.source.reset();
        }

        @Override
        public final Iterator2<T> iterator() {
            return this;
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
