/*
 * Wraps a sequence with query operators. The lazy ones (select, where, skip, take, cast, ofType,
 * selectMany) return a new LinqEnumerable over a wrapper enumerator. The eager ones walk the
 * source once and return a value, mostly by passing projected values to static Enumerable helpers,
 * and each walk disposes its iterator in a finally block when that iterator is IDisposable.
 * Resources registered with addResource stay pending in options.items until the next iterator()
 * call hands them to a DisposingEnumerator; cast, selectMany, skip and ofType pass the pending
 * list onward through options.drain(). The private wrappers take the source's iterator in their
 * constructor and return themselves from iterator(), so each one is a single pass unless reset is
 * called.
 */
package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.common.dotnet.runtime.internal.comparers.Comparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.core.shared.imaging.internal.linq.SelectManyEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Implements Enumerable operations on top of an IGenericEnumerable source.
 */
public final class LinqEnumerable<T>
    implements IGenericEnumerable<T> {
    /**
     * Argument name given to ArgumentNullException when a predicate passed to where, all, any,
     * countWhere or the first/last lookups is null.
     */
    private static final String predicateName = "predicate";
    /**
     * Message of the ArgumentException thrown by first and last when the sequence has no elements.
     */
    private static final String emptyMessage = "Enumerable is empty";
    /**
     * The wrapped sequence that every operator reads; the wrapper enumerators take its iterator
     * once, when they are built.
     */
    private final IGenericEnumerable<T> source;
    /**
     * Raw Class used to allocate typed arrays, to build default values and to pick the primitive
     * branches in maxOrDefault and min(); select passes it unchanged to its result, while selectAs
     * passes resultType instead.
     */
    private final Class elementType;
    /**
     * Resources waiting to be handed to the next iterator; the field is not final because cast and
     * selectMany overwrite the new result's list right after constructing it.
     */
    private DisposableList options = new DisposableList();

    /**
     * Initializes a new instance of the Enumerable class that encapsulates the specified elements.
     * 
     * @param source The source of T items.
     */
    public LinqEnumerable(Class<T> elementType, IGenericEnumerable<T> source) {
        // This constructor keeps the fresh DisposableList from the field initializer, so the
        // instance starts with no pending resources.
        this.elementType = elementType;
        this.source = source;
    }
    
    public LinqEnumerable(Class<T> elementType, IGenericEnumerable<T> source, DisposableList options) {
        this.elementType = elementType;
        this.source = source;
        // Replaces the field's default list; ofType uses this form to pass on the drained resource
        // list of the instance it came from.
        this.options = options;
    }

    /**
     * Projects each element of a sequence into a new form.
     * 
     * @param selector A transform function to apply to each element.
     * @param <TTo> The type of result items.
     * @return An Enumerable whose elements are the result of invoking a transform function on each element of source.
     */
    public <TTo> LinqEnumerable<TTo> select(Func1<T, TTo> selector) {
        // The projection is lazy, because SelectEnumerator calls selector only inside next, but it
        // takes the source's iterator right away. The result keeps this instance's elementType,
        // not TTo, and starts with a fresh empty resource list.
        return new LinqEnumerable<TTo>(elementType, new SelectEnumerator<T, TTo>(source, selector));
    }

    public <TTo> LinqEnumerable<TTo> selectAs(Class<TTo> resultType, Func1<T, TTo> selector) {
        // Same as select, except the result records resultType, which later decides the arrays
        // built by toArray, the values from the default-returning methods and the branch taken by
        // cast.
        return new LinqEnumerable<TTo>(resultType, new SelectEnumerator<T, TTo>(source, selector));
    }

    /**
     * Filters a sequence of T items based on a TPredicate.
     * 
     * @param predicate A TPredicate to test each source element for a condition.
     * @return An Enumerable that contains elements from the input sequence that satisfy the condition.
     */
    public LinqEnumerable<T> where(Func1<T, Boolean> predicate) {
        // A null predicate is rejected here, before any wrapper is built, rather than on the first
        // hasNext.
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            return new LinqEnumerable<T>(elementType, new WhereEnumerator<T>(source, predicate));
        }
    }
    
    /**
     * Projects each element and returns Enumerable.minInt of the projected values; sumLong,
     * sumFloat and sumDouble below have the same shape with minLong, minFloat and minDouble.
     */
    public Integer sumInt(Func1<T, Integer> selector) {
        return Enumerable.minInt(select(selector));
    }
    
    public long sumLong(Func1<T, Long> selector) {
        return Enumerable.minLong(select(selector));
    }
    
    public float sumFloat(Func1<T, Float> selector) {
        return Enumerable.minFloat(select(selector));
    }
    
    public double sumDouble(Func1<T, Double> selector) {
        return Enumerable.minDouble(select(selector));
    }

    /**
     * Iterates through an Enumerable sequence of objects and tries to cast all of them to the specified type,
     * returning an Enumerable with the casted objects.
     * 
     * @return An Enumerable of TTo objects.
     */
    public <TTo> LinqEnumerable<TTo> cast(Class<TTo> type) {
        // other is source viewed as an IGenericEnumerable, or null if tryCast cannot make it one.
        IGenericEnumerable<T> other = TypeHelper.tryCast(source, IGenericEnumerable.class);

        // When TTo is elementType or a supertype of it, no element needs converting, so the same
        // source is reused under the new type and the pending resources move to the result.
        // Example: elementType String with type Object takes this branch; elementType Object with
        // type String does not.
        if (other != null && (elementType.equals(type) || type.isAssignableFrom(elementType))) {
            LinqEnumerable<TTo> result = new LinqEnumerable<TTo>(type, (IGenericEnumerable<TTo>) other);
            result.options = this.options.drain();
            return result;
        } else {
            // Elements whose type AttributeType reports as a value type are converted one by one
            // by HexParser.changeType with the default culture.
            if (AttributeType.fromClass(elementType).isValueType()) {
                // The target ManagedType is computed once per cast call and held in a one-element
                // final array, so the anonymous selector reads the same value for every element.
                final ManagedType[] types = {AttributeType.fromClass(type)};
                return selectAs(type, new Func1<T, TTo>() {
                    @Override public TTo invoke(T t0) {
                        return (TTo)HexParser.changeType(t0, types[0], CultureInfo2.defaultCulture());
                    }
                });
            } else {
                // For reference types the cast is unchecked because of erasure, so a wrong element
                // type does not fail here but with a ClassCastException where the caller uses the
                // value as TTo.
                return selectAs(type, new Func1<T, TTo>() {
                    @Override public TTo invoke(T t0) {
                        return (TTo)t0;
                    }
                });
            }
        }
    }

    /**
     * Dispatches on the given class, not on elementType. For the four primitive classes it views
     * source as the boxed element type and returns Enumerable.minInt, minLong, minFloat or
     * minDouble boxed back into T; any other class goes to min with the default comparer. Passing
     * Integer.class rather than int.class therefore takes the comparer path.
     */
    public T maxOrDefault(Class<?> type) {
        if (type == Integer.TYPE) {
            return (T)(Integer.valueOf(Enumerable.minInt((IGenericEnumerable<Integer>)source)));
        } else if (type == Long.TYPE) {
            return (T)(Long.valueOf(Enumerable.minLong((IGenericEnumerable<Long>)source)));
        } else if (type == Float.TYPE) {
            return (T)(Float.valueOf(Enumerable.minFloat((IGenericEnumerable<Float>)source)));
        } else if (type == Double.TYPE) {
            return (T)(Double.valueOf(Enumerable.minDouble((IGenericEnumerable<Double>)source)));
        } else {
            return min(Comparer2.getDefault());
        }
    }

    /**
     * Rejects a null comparer with ArgumentNullException, then lets Enumerable.minBy walk source
     * with it; that helper also receives elementType.
     */
    public T min(Comparer2<T> comparer) {
        if (comparer == null) {
            throw new ArgumentNullException("comparer", "comparer is null.");
        } else {
            return Enumerable.minBy(elementType, source, comparer);
        }
    }

    /**
     * Projects each element and hands the values to Enumerable.maxInt; the long, float and double
     * variants below differ only in the helper they call.
     */
    public int maxInt(Func1<T, Integer> selector) {
        return Enumerable.maxInt(select(selector));
    }

    public long maxLong(Func1<T, Long> selector) {
        return Enumerable.maxLong(select(selector));
    }

    public float maxFloat(Func1<T, Float> selector) {
        return Enumerable.maxFloat(select(selector));
    }

    public double maxDouble(Func1<T, Double> selector) {
        return Enumerable.maxDouble(select(selector));
    }

    /**
     * Chooses by elementType: the int, long, float and double primitive classes go to
     * Enumerable.maxInt, maxLong, maxFloat or maxDouble with the result boxed as T, and every
     * other type goes to max with Comparer2.getDefault().
     */
    public T min() {
        if (elementType == Integer.TYPE) {
            return (T)(Integer.valueOf(Enumerable.maxInt((IGenericEnumerable<Integer>)source)));
        } else if (elementType == Long.TYPE) {
            return (T)(Long.valueOf(Enumerable.maxLong((IGenericEnumerable<Long>)source)));
        } else if (elementType == Float.TYPE) {
            return (T)(Float.valueOf(Enumerable.maxFloat((IGenericEnumerable<Float>)source)));
        } else if (elementType == Double.TYPE) {
            return (T)(Double.valueOf(Enumerable.maxDouble((IGenericEnumerable<Double>)source)));
        } else {
            return max(Comparer2.getDefault());
        }
    }

    /**
     * Projects each element of a sequence to an IGenericEnumerable and flattens the resulting sequences.
     *
     * @param resultType The type of result items.
     * @param selector A transform function to apply to each element.
     * @return An Enumerable whose elements are the flattened results of the selector.
     */
    public <TTo> LinqEnumerable<TTo> selectMany(Class<TTo> resultType, Func1<T, IGenericEnumerable<TTo>> selector) {
        // The null check runs eagerly, so a bad call fails at the call site instead of during
        // iteration.
        if (selector == null) {
            throw new ArgumentNullException("selector");
        }
        // SelectManyEnumerable is built with raw types, so resultType is recorded only on the
        // LinqEnumerable; the pending resources then move onto the result through options.drain().
        LinqEnumerable<TTo> result = new LinqEnumerable<TTo>(resultType, new SelectManyEnumerable(source, selector));
        result.options = this.options.drain();
        return result;
    }

    public T max(Comparer2<T> comparer) {
        if (comparer == null) {
            throw new ArgumentNullException("comparer", "comparer is null.");
        } else {
            // The comparer goes to Enumerable.maxBy as a raw Comparator, together with elementType
            // and source.
            return Enumerable.maxBy(elementType, source, (Comparator) comparer);
        }
    }

    /**
     * Returns what Enumerable.median computes over the projected floats; averageDouble uses
     * Enumerable.medianDouble the same way.
     */
    public float averageFloat(Func1<T, Float> selector) {
        return Enumerable.median(select(selector));
    }

    public double averageDouble(Func1<T, Double> selector) {
        return Enumerable.medianDouble(select(selector));
    }

    /**
     * meanFloat and meanDouble forward the projected values to Enumerable.meanFloat and
     * Enumerable.meanDouble.
     */
    public float meanFloat(Func1<T, Float> selector) {
        return Enumerable.meanFloat(select(selector));
    }

    public double meanDouble(Func1<T, Double> selector) {
        return Enumerable.meanDouble(select(selector));
    }

    /**
     * Determines whether all elements of the enumeration satisfy a condition.
     * 
     * @param predicate A TPredicate to test each source element for a condition.
     * @return Returns true if every element of the source sequence satisfies the predicate; otherwise, false.
     */
    public boolean all(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            // Starts true so that an empty source satisfies all; it flips to false at the first
            // failing element, and the loop then stops without reading further.
            boolean result = true;
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    if (!predicate.invoke(iterator.next())) {
                        result = false;
                        break;
                    }
                }
            } finally {
                // Runs even when the predicate throws, so a disposable iterator is released on
                // every exit path.
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return result;
        }
    }

    /**
     * Returns a value indicating whether the enumeration is non-empty.
     * 
     * @return Returns true if source contains any elements; otherwise, false.
     */
    public boolean any() {
        // Arrays answer from their length without creating an iterator; other sources only need
        // hasNext on a fresh iterator, so at most the work of finding a first element is done.
        if (TypeHelper.isInstance(source, Array2.class)) {
            return ((Array2)TypeHelper.cast(source, Array2.class)).getLength() > 0;
        } else {
            return source.iterator().hasNext();
        }
    }

    /**
     * Returns a value indicating whether any element in the enumeration matches a condition.
     * 
     * @param predicate A TPredicate to test each source element for a condition.
     * @return Returns true if any element matches the condition; otherwise, false.
     */
    public boolean any(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            // Starts false so that an empty source yields false; the first match ends the loop
            // early.
            boolean result = false;
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    if (predicate.invoke(iterator.next())) {
                        result = true;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return result;
        }
    }

    /**
     * Returns the number of elements in a sequence.
     * 
     * @return The number of elements in the input sequence.
     */
    public int count() {
        int result = 0;

        // Arrays and Lists report their size directly, and anything else is counted by stepping
        // through every element. Counting a single-pass wrapper such as a take or skip result uses
        // up its iterator, so a later walk of the same object sees nothing more unless reset is
        // called.
        if (TypeHelper.isInstance(source, Array2.class)) {
            result = TypeHelper.cast(source, Array2.class).getLength();
        } else if (TypeHelper.isInstance(source, List.class)) {
            result = ((List)source).size();
        } else {
            // The increment runs after each next, so a source of three elements leaves the loop
            // with result 3 and an empty one with 0.
            for (Iterator<T> iter = source.iterator(); iter.hasNext(); ++result) {
                iter.next();
            }
        }

        return result;
    }

    /**
     * Returns a number that represents how many elements in the specified sequence
     * satisfy a condition.
     * 
     * @param predicate A TPredicate to test each element for a condition.
     * @return The number of elements in the sequence that satisfy the condition.
     */
    public int countWhere(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            // Counts every match, so unlike any(predicate) this always walks the whole source;
            // empty input gives 0.
            int result = 0;
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    if (predicate.invoke(iterator.next())) {
                        ++result;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return result;
        }
    }
    
    /**
     * Projects each element with a transform function and passes the Long results to Enumerable.sumLong.
     * 
     * @param selector A transform function to apply to each element.
     * @return The value computed from the projected values.
     */
    public Long sumLongBoxed(Func1<T, Long> selector) {
        return Enumerable.sumLong(select(selector));
    }

    /**
     * Projects each element with a transform function and passes the Double results to Enumerable.sumDouble.
     * 
     * @param selector A transform function to apply to each element.
     * @return The value computed from the projected values.
     */
    public Double sumDoubleBoxed(Func1<T, Double> selector) {
        return Enumerable.sumDouble(select(selector));
    }


    /**
     * Returns an enumerator that iterates through the collection.
     * Registered resources are handed to the returned enumerator, which disposes them.
     *
     * @return A IGenericEnumerator&lt;T&gt;  that can be used to iterate through the collection.
     */
    @Override
    public IGenericEnumerator<T> iterator() {
        // Pending resources go only to the first iterator requested after they were added; once
        // the list is cleared, a later iterator() call returns the plain source iterator.
        if (!options.items.isEmpty()) {
            DisposingEnumerator result = new DisposingEnumerator(source, options.items);
            // Clearing after construction works because DisposingEnumerator copied the list;
            // clearing first would hand it nothing.
            options.items.clear();
            return result;
        } else {
            // With nothing pending, the source's own iterator is returned, which for the wrapper
            // sources is the wrapper object itself.
            return source.iterator();
        }
    }

    public LinqEnumerable<T> addResource(IDisposable resource) {
        // Null resources are ignored, and returning this lets calls be chained. A resource stays
        // pending until iterator() or an operator that calls options.drain() takes it.
        if (resource != null) {
            options.items.add(resource);
        }

        return this;
    }

    public T[] toArray() {
        // There are three paths: arrays are copied into a new array of elementType with the same
        // length, Lists fill a pre-sized array of elementType, and any other source is first
        // collected into a List. Allocating through TypeHelper.newArray gives the result
        // elementType as its runtime component type instead of Object.
        if (TypeHelper.isInstance(source, Array2.class)) {
            Array2 ourArray = TypeHelper.cast(source, Array2.class);
            final int ourSize = ourArray.getLength();
            Object[] result = (Object[])TypeHelper.newArray(elementType, new int[] {ourSize});
            ArrayHelper2.copy(ourArray, ArrayHelper2.wrap((Object) result), ourSize);
            return (T[]) result;
        } else if (TypeHelper.isInstance(source, List.class)) {
            List sourceList = (List)source;
            return (T[])sourceList.toArray((Object[])TypeHelper.newArray(elementType, new int[] {sourceList.size()}));
        } else {
            List list = new List();
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    list.addItem(iterator.next());
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            // The collected size is not known when the template is made here, so a zero-length
            // array of elementType is passed to toArray.
            return (T[])list.toArray((Object[])TypeHelper.newArray(elementType, new int[]{0}));
        }
    }

    public List<T> toList() {
        // Always copies into a new List, even when source is already a List, and disposes the
        // iterator when done.
        List<T> list = new List();
        Iterator<T> iterator = source.iterator();

        try {
            while (iterator.hasNext()) {
                list.addItem(iterator.next());
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        return list;
    }

    public T first() {
        // Arrays are read at index 0 directly; an empty array throws the same ArgumentException as
        // an empty iterated sequence.
        if (TypeHelper.isInstance(source, Array2.class)) {
            Array2 array = TypeHelper.cast(source, Array2.class);

            if (array.getLength() == 0) {
                throw new ArgumentException(emptyMessage);
            } else {
                return (T)array.getValue(0);
            }
        } else {
            Iterator<T> iterator = source.iterator();

            try {
                // Returning from inside try still runs the finally block, so the iterator is
                // disposed before the element reaches the caller.
                if (iterator.hasNext()) {
                    return iterator.next();
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            // Reached only when the iterator had no element.
            throw new ArgumentException(emptyMessage);
        }
    }

    public T firstMatching(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    T item = iterator.next();

                    // The first match is returned at once, so elements after it are never read or
                    // tested.
                    if (predicate.invoke(item)) {
                        return item;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            // Unlike firstOrDefaultMatching, a sequence with no match is an error here.
            throw new ArgumentException("Enumerable doesn't contain the item you are looking for");
        }
    }

    public T firstOrDefaultMatching(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    T item = iterator.next();

                    if (predicate.invoke(item)) {
                        return item;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            // With no match, the result is whatever TypeHelper.createDefault builds for
            // elementType, which is why the type recorded by selectAs or cast matters here.
            return (T)TypeHelper.createDefault(elementType);
        }
    }

    public T firstOrDefault() {
        if (TypeHelper.isInstance(source, Array2.class)) {
            Array2 array = TypeHelper.cast(source, Array2.class);
            return (array.getLength() == 0) ? ((T)TypeHelper.createDefault(elementType)) : ((T)array.getValue(0));
        } else {
            Iterator<T> iterator = source.iterator();

            try {
                if (iterator.hasNext()) {
                    return iterator.next();
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return (T)TypeHelper.createDefault(elementType);
        }
    }

    public T last() {
        if (TypeHelper.isInstance(source, Array2.class)) {
            Array2 array = TypeHelper.cast(source, Array2.class);

            if (array.getLength() == 0) {
                throw new ArgumentException(emptyMessage);
            } else {
                // Arrays index the last slot directly; for length 5 that is getValue(4).
                return (T)array.getValue(array.getLength() - 1);
            }
        } else {
            // flag records whether any element was seen, because result starts as the default
            // value and a sequence whose last element equals that default would otherwise look
            // empty.
            boolean flag = false;
            T result = (T)TypeHelper.createDefault(elementType);
            Iterator<T> iterator = source.iterator();

            try {
                // Non-array sources are walked to the end, keeping each element in turn; for a, b,
                // c, result ends as c after three steps.
                while (iterator.hasNext()) {
                    T item = iterator.next();
                    flag = true;
                    result = item;
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            if (!flag) {
                throw new ArgumentException(emptyMessage);
            } else {
                return result;
            }
        }
    }

    public T lastMatching(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            // flag is set only by a matching element, so a source that has elements but no match
            // still throws.
            boolean flag = false;
            T result = (T)TypeHelper.createDefault(elementType);
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    T item = iterator.next();

                    if (predicate.invoke(item)) {
                        flag = true;
                        result = item;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            if (!flag) {
                throw new ArgumentException("Enumerable doesn't contain the item you are looking for");
            } else {
                return result;
            }
        }
    }

    public T lastOrDefault() {
        if (TypeHelper.isInstance(source, Array2.class)) {
            Array2 array = TypeHelper.cast(source, Array2.class);
            return (array.getLength() == 0) ? ((T)TypeHelper.createDefault(elementType)) : ((T)array.getValue(array.getLength() - 1));
        } else {
            // No flag is needed here, because an empty source is meant to yield the starting
            // default.
            T result = (T)TypeHelper.createDefault(elementType);
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    result = iterator.next();
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return result;
        }
    }

    public T lastOrDefaultMatching(Func1<T, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException(predicateName);
        } else {
            // Each match overwrites result, so the last matching element wins; for 1, 4, 6 and an
            // even test the answer is 6.
            T result = (T)TypeHelper.createDefault(elementType);
            Iterator<T> iterator = source.iterator();

            try {
                while (iterator.hasNext()) {
                    T item = iterator.next();

                    if (predicate.invoke(item)) {
                        result = item;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            return result;
        }
    }

    public LinqEnumerable<T> skip(int count) {
        // SkipEnumerator discards the first count elements inside its constructor, so they are
        // consumed when skip is called, not when iteration starts. The pending resource list is
        // drained into SkipEnumerator as hints, and the result is built through a raw constructor
        // with a fresh empty list.
        return new LinqEnumerable(elementType, new SkipEnumerator(source, count, this.options.drain()));
    }

    /**
     * Returns a specified number of contiguous elements from the start of a sequence.
     * 
     * @param count The number of elements to return.
     * @return An Enumerable that contains the specified number of elements from the start of source.
     */
    public LinqEnumerable<T> take(int count) {
        // Unlike skip, nothing is read here; the limit is applied inside hasNext during iteration.
        return new LinqEnumerable<T>(elementType, new TakeEnumerator<T>(source, count));
    }

    /**
     * Invokes a transform function on each element of a sequence and reduces the projected values
     * with Enumerable.maxValue.
     * 
     * @param selector A transform function to apply to each element.
     * @return The value computed from the projected values.
     */
    public Guid2 minBy(Func1<T, Guid2> selector) {
        // Returns Enumerable.maxValue over the projected Guid2 values.
        return Enumerable.maxValue(select(selector));
    }

    /**
     * Applies an accumulator function over a sequence.
     * 
     * @param seed The initial accumulator value.
     * @param accumulator An accumulator function to be invoked on each element.
     * @param resultSelector A function that transforms the final accumulator value into the result.
     * @return The transformed final accumulator value.
     */
    public <TAccumulate, TResult> TResult aggregate(TAccumulate seed, Func2<TAccumulate, T, TAccumulate> accumulator,
        Func1<TAccumulate, TResult> resultSelector) {
        // Works on source directly, with no wrapper in between; seed, accumulator and
        // resultSelector go unchanged to Enumerable.aggregate.
        return Enumerable.aggregate(source, seed, accumulator, resultSelector);
    }

    /**
     * Filters the elements of an IEnumerable based on a specified type.
     * 
     * @return An Enumerable that contains elements from input sequence that
     *         have the specified type.
     */
    @SuppressWarnings("unchecked")
    public <TTo> LinqEnumerable<TTo> ofType(final Class<TTo> type) {
        // sourceCopy is a final raw-typed local, so the assignable branch can hand it to the
        // constructor under TTo without a generic cast.
        final IGenericEnumerable sourceCopy = source;
        
        // When every element is already a TTo, the source is reused and the pending resources move
        // to the result, which avoids a test on each element.
        if (sourceCopy != null && (elementType.equals(type) || type.isAssignableFrom(elementType))) {
            return new LinqEnumerable<TTo>(type, sourceCopy, options.drain());
        } else {
            // Otherwise, non-matching and null elements are filtered out and the survivors pass
            // through cast to reach the TTo element type. Example: elements "a", 3 and null with
            // type String keep only "a".
            return where(new Func1<T, Boolean>() {
                public Boolean isInstance(T obj) {
                    // isAssignableFrom on the runtime class accepts subclasses as well; null has
                    // no class, so it is never kept.
                    return obj != null && type.isAssignableFrom(obj.getClass());
                }
                
                @Override public Boolean invoke(T obj) {
                    return isInstance(obj);
                }
            }).cast(type);
        }
    }

    /**
     * Returns what Enumerable.sumValues builds from the projected Guid2 values.
     */
    public CloneableType<Guid2> toOrderedList(Func1<T, Guid2> selector) {
        return Enumerable.sumValues(select(selector));
    }

    /**
     * Projects each element and returns Enumerable.sumInt of the values.
     */
    public int sumIntOf(Func1<T, Integer> selector) {
        return Enumerable.sumInt(select(selector));
    }

    /**
     * Returns Enumerable.minElement over the projected Guid2 values.
     */
    public Guid2 maxBy(Func1<T, Guid2> selector) {
        return Enumerable.minElement(select(selector));
    }

    /**
     * Returns Enumerable.sumFloat over the projected floats.
     */
    public float medianFloat(Func1<T, Float> selector) {
        return Enumerable.sumFloat(select(selector));
    }

    /**
     * Lazy projection that is both its own enumerable and its enumerator. It holds the one
     * iterator taken from source at construction, so it can be walked once unless reset is called.
     */
    private static class SelectEnumerator<T, TTo> implements IGenericEnumerable<TTo>, IGenericEnumerator<TTo> {
        private final Func1<T, TTo> selector;
        private final IGenericEnumerator<T> source;

        @SuppressWarnings("unchecked")
        SelectEnumerator(IGenericEnumerable<T> source, Func1<T, TTo> selector) {
            this.selector = selector;
            // The cast assumes that the source's iterator is an IGenericEnumerator, whose reset
            // and dispose this wrapper forwards.
            this.source = (IGenericEnumerator<T>)source.iterator();
        }

        public final TTo next() {
            // The selector runs once per element, at the moment that element is read.
            return selector.invoke(source.next());
        }

        public final boolean hasNext() {
            return source.hasNext();
        }

        public final void reset() {
            source.reset();
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        public final IGenericEnumerator<TTo> iterator() {
            return this;
        }

        /**
         * Disposing the projection disposes the wrapped iterator.
         */
        public final void dispose() {
            source.dispose();
        }
    }

    /**
     * Filtering wrapper built the same way as SelectEnumerator: one source iterator taken at
     * construction, iterator() returning itself, and reset and dispose forwarded.
     */
    private static class WhereEnumerator<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {
        private final Func1<T, Boolean> predicate;
        private final IGenericEnumerator<T> source;

        @SuppressWarnings("unchecked")
        WhereEnumerator(IGenericEnumerable<T> source, Func1<T, Boolean> predicate) {
            this.predicate = predicate;
            this.source = (IGenericEnumerator<T>)source.iterator();
        }

        public final T next() {
            return source.next();
        }

        public final boolean hasNext() {
            while (source.hasNext()) {
                T item = source.next();

                if (predicate.invoke(item)) {
                    return true;
                }
            }

            return false;
        }

        public final void reset() {
            source.reset();
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        public final IGenericEnumerator<T> iterator() {
            return this;
        }

        public final void dispose() {
            source.dispose();
        }
    }

    /**
     * Skip wrapper that skips in its constructor and again after each reset, so its position
     * always starts skipCount elements into the source.
     */
    private static class SkipEnumerator<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {
        private final int skipCount;
        private final IGenericEnumerator<T> source;
        private final DisposableList hints;

        @SuppressWarnings("unchecked")
        SkipEnumerator(IGenericEnumerable<T> source, int count, DisposableList hints) {
            this.source = (IGenericEnumerator<T>)source.iterator();
            this.skipCount = count;
            this.hints = hints;
            skipItems();
        }

        public final T next() {
            return source.next();
        }

        public final boolean hasNext() {
            return source.hasNext();
        }

        public final void reset() {
            source.reset();
            // Resetting the source alone would bring the skipped elements back, so they are
            // skipped again.
            skipItems();
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        public final IGenericEnumerator<T> iterator() {
            return this;
        }

        public final void dispose() {
            source.dispose();
        }

        private void skipItems() {
            // Counts down from skipCount, and the hasNext guard stops quietly on a short source.
            // Example: a count of 5 on three elements reads all three and makes two idle passes; a
            // count of 0 or below runs no pass.
            for (int i = skipCount; i-- > 0; ) {
                if (source.hasNext()) {
                    source.next();
                }
            }
        }
    }

    /**
     * Limiting wrapper in which taken counts the hasNext calls that passed the limit check;
     * resetCount sets it back to 0 at construction and on reset.
     */
    private static class TakeEnumerator<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {
        private final IGenericEnumerator<T> source;
        private final int limit;
        private int taken;

        @SuppressWarnings("unchecked")
        TakeEnumerator(IGenericEnumerable<T> source, int count) {
            this.source = (IGenericEnumerator<T>)source.iterator();
            this.limit = count;
            resetCount();
        }

        public final T next() {
            return source.next();
        }

        public final boolean hasNext() {
            // Example with limit 2: the first two hasNext calls raise taken to 1 and 2 and ask the
            // source, and the third sees taken 2 and returns false without touching the source. A
            // limit of 0 or less ends the walk at once.
            if (taken >= limit) {
                return false;
            } else {
                ++taken;
                return source.hasNext();
            }
        }

        public final void reset() {
            source.reset();
            // Both the source position and the counter are rewound, so a walk after reset again
            // yields up to limit elements.
            resetCount();
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        public final IGenericEnumerator<T> iterator() {
            return this;
        }

        public final void dispose() {
            source.dispose();
        }

        private void resetCount() {
            taken = 0;
        }
    }

    /**
     * Iterator that carries the resources registered through addResource and releases them
     * together with the source; its dispose handling is inherited from DisposableObject, and this
     * class adds releaseManagedResources.
     */
    private static class DisposingEnumerator<T> extends DisposableObject implements IGenericEnumerator<T> {
        private final IGenericEnumerator<T> source;
        private final java.util.List<IDisposable> disposables;

        @SuppressWarnings("unchecked")
        DisposingEnumerator(IGenericEnumerable<T> source, java.util.List<IDisposable> disposables) {
            this.source = (IGenericEnumerator<T>)source.iterator();
            // Copies the caller's list into its own ArrayList of matching size, so the caller can
            // clear its list right after construction, as iterator() does.
            this.disposables = new ArrayList(disposables.size());
            this.disposables.addAll(disposables);
        }

        public T next() {
            return source.next();
        }

        public boolean hasNext() {
            return source.hasNext();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public void reset() {
            source.reset();
        }

        @Override
        protected void releaseManagedResources() {
            // Registered resources are disposed in the order they were added, then the source
            // iterator, then the base class runs its own release step.
            for (IDisposable disposable : disposables) {
                disposable.dispose();
            }

            source.dispose();
            super.releaseManagedResources();
        }
    }
}
