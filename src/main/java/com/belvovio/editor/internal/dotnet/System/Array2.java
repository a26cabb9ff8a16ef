/*
 * Wraps a plain Java array, including nested arrays, behind an API shaped like .NET's
 * System.Array. It offers static search, copy, sort, reverse and index-of helpers, plus instance
 * accessors by one, two, three or any number of indices. createView picks SingleDimArray or
 * MultiDimArray. Both extend ArrayImpl, which keeps the raw array, an ArrayShape worked out once
 * from it (rank, element type, per-dimension upper bounds, total length) and an Indexer for the
 * element type. Every element access walks nested Object[] levels and uses the element indexer at
 * the last level, turning Java array exceptions into the .NET-style exception types. Enumerators
 * step through a flat range of positions and can overwrite the slot they stand on; clearRange,
 * initializeDefaults and createWith depend on that.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.arrays.Indexer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArrayTypeMismatchException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.RankException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.exceptions.TypeLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollection;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectComparer;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Comparer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.EqualityComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Array;
import java.util.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Abstract base for all array views. Its constructor is private, so only the nested ArrayImpl
 * subclasses can extend it, and every instance comes from createView.
 */
@MarkerAttribute
public abstract class Array2 implements IEnumerable2, ICollection, ICollectionView, ICloneable2 {

    private Array2() {
    }

    /**
     * The raw Java array passed to wrap, kept by reference in ArrayImpl. Writes made through the
     * view change the caller's array.
     */
    protected abstract Object getData();
    /**
     * The shape computed once when the view was built; element reads and range checks rely on its
     * lengths.
     */
    protected abstract ArrayShape getShape();
    /**
     * Indexer for the element type, used only at the innermost level; outer levels of nested
     * arrays go through Indexer.forObjects.
     */
    protected abstract Indexer getIndexer();
    /**
     * Returns an enumerator over flat positions index to index+length-1. It starts before the
     * first position, so hasNext must be called before each next or setCurrent.
     */
    protected abstract ArrayEnumerator createEnumerator(int startIndex, int length);

    /**
     * Views the array as rank 1 and not jagged. A null array gives null rather than an exception.
     */
    public static Array2 wrap(Object array) {
        return Array2.createView(array, 1, false);
    }

    /**
     * Rank must be at least 1 and no greater than the number of array levels in the array's class;
     * ArrayShape rejects anything deeper.
     */
    public static Array2 wrapRank(Object array, int rank) {
        return Array2.createView(array, rank, false);
    }

    /**
     * With jagged set, ArrayShape stops type detection after rank levels, so any deeper arrays are
     * treated as elements.
     */
    public static Array2 wrapRank(Object array, int rank, boolean jagged) {
        return Array2.createView(array, rank, jagged);
    }

    /**
     * The null check comes before the rank check, so a null array with rank 0 returns null instead
     * of throwing. Rank 1 builds a SingleDimArray and any higher rank builds a MultiDimArray.
     */
    private static ArrayImpl createView(Object array, int rank, boolean jagged) {
        if (array == null) {
            return null;
        }
        if (rank < 1) {
            throw new ArgumentException("Incorrect dimension of array", "rank");
        }
        switch (rank) {
            case 1:
                return new SingleDimArray(array, jagged);
            default:
                return new MultiDimArray(array, rank, jagged);
        }
    }

    /**
     * Static access point for the protected getData, used by the copy, reverse and sort helpers. A
     * null view raises ArgumentNullException here instead of a NullPointerException later.
     */
    public static Object getDataOf(Array2 array) {
        if (array == null) {
            throw new ArgumentNullException("array is null");
        }
        return array.getData();
    }

    /**
     * A null Java array gives a null list, because wrap returns null for it.
     */
    public static <T> IGenericList<T> asGenericList(T[] array) {
        Array2 arr = Array2.wrap(array);
        return arr == null ? null : toGenericList(arr);
    }

    /**
     * The wrapper reads and writes straight through to the given view; no elements are copied.
     */
    public static <T> IGenericList<T> toGenericList(Array2 array) {
        return new GenericListWrapper<T>(array);
    }

    /**
     * Unlike asGenericList, a null array is rejected here before the read-only wrapper is built.
     */
    public static <T> ReadOnlyCollection<T> asList(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return new ReadOnlyCollection<T>(Array2.asGenericList(array));
    }

    /**
     * Searches the whole array, which must be sorted ascending under the default ObjectComparer. A
     * null value returns -1 before the rank check, so it does not throw even for a
     * multi-dimensional view. A hit returns the index; a miss returns the bitwise complement of
     * the insertion point.
     */
    public static int binarySearch(Array2 array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (value == null) {
            return -1;
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (array.getLength() == 0) {
            return -1;
        }

        // The default comparer is used in this overload, so the value has to be Comparable.
        if (!(value instanceof Comparable)) {
            throw new InvalidOperationException2("Failed to compare two elements in the array.");
        } else {
            return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, null);
        }
    }

    /**
     * A null value is allowed here and is handed to the comparer. Comparable is required only when
     * no comparer is supplied.
     */
    public static int binarySearch(Array2 array, Object value, Comparator comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (array.getLength() == 0) {
            return -1;
        }

        if (comparer == null && value != null && !(value instanceof Comparable)) {
            throw new ArgumentException("comparer is null and value does not support IComparable.");
        } else {
            return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, comparer);
        }
    }

    /**
     * With lower bounds of zero, the checks require index >= 0, length >= 0 and index + length <=
     * dimension length. For example, a dimension of 10 with length 4 accepts index 0 through 6.
     */
    public static int binarySearchRange(Array2 array, int index, int length, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index < array.getLowerBound(0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        if (index > array.getLowerBound(0) + array.getDimensionLength(0) - length) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }

        // The empty-array shortcut comes after the range checks, so index 0 and length 0 on an
        // empty array reach it and return -1.
        if (array.getLength() == 0) {
            return -1;
        }

        if (value != null && !(value instanceof Comparable)) {
            throw new ArgumentException("value does not support IComparable");
        }

        return binarySearchCore(array, index, length, value, null);
    }

    /**
     * Same checks as the overload above, but Comparable is demanded only when the comparer is
     * null.
     */
    public static int binarySearchRange(Array2 array, int index, int length, Object value, Comparator comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index < array.getLowerBound(0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        if (index > array.getLowerBound(0) + array.getDimensionLength(0) - length) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }

        if (array.getLength() == 0) {
            return -1;
        }

        if (comparer == null && value != null && !(value instanceof Comparable)) {
            throw new ArgumentException("comparer is null and value does not support IComparable.");
        }

        return binarySearchCore(array, index, length, value, comparer);
    }

    /**
     * Halving search over the inclusive range [start, start+count-1]. It compares element to
     * value, so cmp > 0 means the element is larger and the search goes left. For example, looking
     * for 5 in [1,3,7,9]: i=1 moves lo to 2, i=2 moves hi to 1, and the loop ends returning ~2 =
     * -3, whose complement 2 is where 5 would be inserted.
     */
    static int binarySearchCore(Array2 array, int start, int count, Object value, Comparator comparer) {
        if (comparer == null) {
            comparer = ObjectComparer.currentCulture;
        }

        int lo = start;
        int hi = start + count - 1;
        int cmp = 0;

        while (lo <= hi) {
            // lo + (hi - lo) / 2 keeps the midpoint from overflowing, which lo + hi could do for
            // large indexes.
            int i = lo + ((hi - lo) >> 1);
            Object elem = array.getElement(i);

            // Any comparator failure, such as a ClassCastException between unrelated types, is
            // rethrown as ArgumentException with the original as cause.
            try {
                cmp = comparer.compare(elem, value);
            } catch (Exception e) {
                throw new ArgumentException("value is not of the same type", e);
            }

            if (cmp == 0) {
                return i;
            }

            if (cmp > 0) {
                hi = i - 1;
            } else {
                lo = i + 1;
            }
        }

        return ~lo;
    }

    /**
     * Searches the whole Java array with the default Comparer2 instance.
     */
    public static <T> int binarySearch(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return Array2.binarySearchRange(array, 0, Array2.wrap(array).getLength(), value, null);
    }

    public static <T> int binarySearch(T[] array, T value, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return Array2.binarySearchRange(array, 0, Array2.wrap(array).getLength(), value, comparer);
    }

    public static <T> int binarySearchRange(T[] array, int index, int length, T value) {
        return Array2.binarySearchRange(array, index, length, value, null);
    }

    /**
     * Works on the Java array directly rather than through element accessors. It compares value
     * against array[i], the reverse of binarySearchCore, so cmp < 0 means the value is smaller and
     * the search goes left. Only SystemException2 from the comparer is wrapped; other exceptions
     * pass through unchanged.
     */
    public static <T> int binarySearchRange(T[] array, int index, int length, T value, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        // Written as a subtraction so that index + length cannot overflow; it means index + length
        // <= array length.
        if (index > Array2.wrap(array).getLength() - length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (comparer == null) {
            comparer = Comparer2.getInstance();
        }

        int lo = index;
        int hi = index + length - 1;
        int cmp = 0;

        try {
            while (lo <= hi) {
                int i = lo + ((hi - lo) >> 1);
                cmp = comparer.compare(value, array[i]);
                if (cmp == 0) {
                    return i;
                }

                if (cmp < 0) {
                    hi = i - 1;
                } else {
                    lo = i + 1;
                }
            }
        } catch (SystemException2 ex) {
            throw new InvalidOperationException2("Comparer threw an exception.", ex);
        }

        return ~lo;
    }

    /**
     * Resets each element in the range to the value TypeHelper.createDefault gives for the element
     * type. Errors are reported as IndexOutOfRangeException rather than argument exceptions.
     */
    public static void clearRange(Array2 array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        int lower = array.getLowerBound(0);

        if (index < lower) {
            throw new IndexOutOfRangeException("index < lower bound");
        }

        // Turns the bound-based index into a zero-based position for the enumerator; with lower
        // bound 0 the value is unchanged.
        index -= lower;

        if (index > array.getLength() - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        // hasNext moves onto each slot in turn and setCurrent overwrites it, so next is never
        // needed. createDefault is called once per slot.
        ArrayEnumerator enumerator = array.createEnumerator(index, length);
        Class<?> elementType = array.getShape().elementType;

        while (enumerator.hasNext()) {
            enumerator.setCurrent(TypeHelper.createDefault(elementType));
        }
    }

    /**
     * Only rank-1 views can be cloned. A new array of the same element type and total length is
     * allocated and filled through copyTo, so elements are shared by reference except
     * GenericWrapper elements, which copyElements clones. The result is a new Array2 view, not a
     * raw Java array.
     */
    @Override
    public Object deepClone() {
        if (this.getRank() > 1) {
            throw new NotSupportedException3();
        }

        ArrayShape shape = this.getShape();
        Array2 cloned = Array2.createOneDim(TypeHelper.toRuntimeType(shape.elementType), (int) shape.totalLength);
        this.copyTo(cloned, 0);
        return cloned;
    }

    public static void copy(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        Array2.copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Copies from position 0 of the source to position 0 of the destination, since both lower
     * bounds are zero.
     */
    public static void copy(Array2 sourceArray, Array2 destinationArray, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }

        Array2.copyElements(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), length);
    }

    /**
     * Validation runs in this order: nulls, negative values, source range, destination range, then
     * matching rank. After that the copy goes through System.arraycopy when it can, otherwise
     * element by element, using a temporary array when both views share one backing array and the
     * ranges overlap.
     */
    public static void copyElements(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        }
        if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        }
        // getLength is the total element count, so for multi-dimensional views these ranges count
        // flat positions across all dimensions.
        if (sourceIndex > sourceArray.getLength() - length) {
            throw new ArgumentException("length");
        }
        if (destinationIndex > destinationArray.getLength() - length) {
            String longMessage = StringUtil.join(new String[]{"Destination array was not long enough. Check ", "destIndex and length, and the array's lower bounds"});
            throw new ArgumentException(longMessage, "destinationArray");
        }
        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankException("Arrays must be of same size.");
        }

        Class<?> sourceElementType = sourceArray.getShape().elementType;
        Class<?> destinationElementType = destinationArray.getShape().elementType;
        // GenericWrapper elements are cloned one by one so that the source and destination do not
        // share instances; the cloning case always skips System.arraycopy.
        boolean copyClones = GenericWrapper.class.isAssignableFrom(sourceElementType);

        // The fast path covers only rank-1 views. System.arraycopy itself copies overlapping
        // ranges of one array as if through a temporary, so no overlap check is needed before it.
        if (!copyClones && sourceArray.getRank() == 1 && Array2.tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length)) {
            return;
        }

        // overlapping ranges of the same array are copied through a temporary array
        if (RuntimeTypes.referenceEquals(Array2.getDataOf(sourceArray), Array2.getDataOf(destinationArray)) && Array2.overlaps(sourceIndex, destinationIndex, length)) {
            // Without the temporary, a forward loop copying positions 0..2 onto 1..3 of [a,b,c,d]
            // would read slots it had just written and produce [a,a,a,a].
            Array2 tmp = Array2.createOneDim(TypeHelper.toRuntimeType(sourceElementType), length);
            // Cloning happens only on the way into the temporary; the second pass copies plainly,
            // so each element is cloned once.
            Array2.copyElementwise(sourceArray, sourceIndex, tmp, 0, length, copyClones);
            Array2.copyElementwise(tmp, 0, destinationArray, destinationIndex, length, false);
        } else {
            Array2.copyElementwise(sourceArray, sourceIndex, destinationArray, destinationIndex, length, copyClones);
        }
    }

    /**
     * Identical to copyElements except that the temporary used for overlapping ranges is built by
     * createWith. Every null slot of the temporary therefore gets creator.create() before being
     * overwritten by the copy.
     */
    public static <T> void copyCreated(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length, Creator<T> creator) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        }
        if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        }
        if (sourceIndex > sourceArray.getLength() - length) {
            throw new ArgumentException("length");
        }
        if (destinationIndex > destinationArray.getLength() - length) {
            String longMessage = StringUtil.join(new String[]{"Destination array was not long enough. Check ", "destIndex and length, and the array's lower bounds"});
            throw new ArgumentException(longMessage, "destinationArray");
        }
        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankException("Arrays must be of same size.");
        }

        Class<?> sourceElementType = sourceArray.getShape().elementType;
        Class<?> destinationElementType = destinationArray.getShape().elementType;
        boolean copyClones = GenericWrapper.class.isAssignableFrom(sourceElementType);

        if (!copyClones && sourceArray.getRank() == 1 && Array2.tryFastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length)) {
            return;
        }

        // overlapping ranges of the same array are copied through a temporary array
        if (RuntimeTypes.referenceEquals(Array2.getDataOf(sourceArray), Array2.getDataOf(destinationArray)) && Array2.overlaps(sourceIndex, destinationIndex, length)) {
            Array2 tmp = Array2.createWith(TypeHelper.toRuntimeType(sourceElementType).getUnderlyingClass(), length, creator);
            Array2.copyElementwise(sourceArray, sourceIndex, tmp, 0, length, copyClones);
            Array2.copyElementwise(tmp, 0, destinationArray, destinationIndex, length, false);
        } else {
            Array2.copyElementwise(sourceArray, sourceIndex, destinationArray, destinationIndex, length, copyClones);
        }
    }

    /**
     * True when either range starts strictly inside the other. For example, overlaps(0, 1, 3)
     * holds because 0 < 1 and 0+3 > 1. Equal starts give false, so copying a range onto itself
     * goes straight through the element loop.
     */
    private static boolean overlaps(int sourceIndex, int targetIndex, int length) {
        // Check if two regions overlap
        return sourceIndex < targetIndex && sourceIndex + length > targetIndex || targetIndex < sourceIndex && targetIndex + length > sourceIndex;
    }

    /**
     * Positions are zero-based flat positions passed to getElement and setElement. A failure stops
     * the loop, and elements already written stay in place. A failure turns into
     * ArrayTypeMismatchException when the source element type is Object, and into
     * InvalidCastException naming both types otherwise.
     */
    private static void copyElementwise(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length, boolean cloning) {
        try {
            if (!cloning) {
                for (int i = 0; i < length; ++i) {
                    destinationArray.setElement(sourceArray.getElement(sourceIndex + i), destinationIndex + i);
                }
            } else {
                for (int i = 0; i < length; ++i) {
                    // Each source element is cast to GenericWrapper and its Clone result is
                    // stored, so a non-wrapper element fails into the catch below.
                    destinationArray.setElement(((GenericWrapper) ((sourceArray.getElement(sourceIndex + i)))).Clone(), destinationIndex + i);
                }
            }
            return;
        } catch (Exception e) {
            Class<?> sourceElementType = sourceArray.getShape().elementType;
            Class<?> targetElementType = destinationArray.getShape().elementType;

            if (sourceElementType.equals(Object.class)) {
                throw new ArrayTypeMismatchException();
            }

            RuntimeType sourceType = TypeHelper.toRuntimeType(sourceElementType);
            RuntimeType targetType = TypeHelper.toRuntimeType(targetElementType);
            throw new InvalidCastException(StringUtil.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})", new Object[]{sourceType.getFullName(), targetType.getFullName()}));
        }
    }

    /**
     * The long values only need to fit the int range here. Negative values inside that range pass
     * this step and are then rejected by copyElements.
     */
    public static void copy(Array2 sourceArray, long sourceIndex, Array2 destinationArray, long destinationIndex, long length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
        }
        if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
        }
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        Array2.copyElements(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
    }

    /**
     * Null arguments are left for the int overload to reject.
     */
    public static void copy(Array2 sourceArray, Array2 destinationArray, long length) {
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        Array2.copy(sourceArray, destinationArray, (int) length);
    }

    /**
     * Copies with System.arraycopy on the raw backing arrays, using zero-based positions, only
     * when TypeConverter.canWiden allows the source element type to widen to the destination's.
     * Otherwise it returns false without copying anything. Exceptions raised by arraycopy are not
     * caught here.
     */
    private static boolean tryFastCopy(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        if (TypeConverter.canWiden(sourceArray.getShape().elementType, destinationArray.getShape().elementType)) {
            System.arraycopy(Array2.getDataOf(sourceArray), sourceIndex, Array2.getDataOf(destinationArray), destinationIndex, length);
            return true;
        }
        return false;
    }

    /**
     * Copies the whole of this rank-1 array into the destination starting at index. The length
     * check runs before the destination rank and negative-index checks. For example, 3 elements
     * into a destination of length 5 accept index 0 through 2.
     */
    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (this.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index + this.getDimensionLength(0) > array.getLowerBound(0) + array.getDimensionLength(0)) {
            throw new ArgumentException(StringUtil.join(new String[]{"Destination array was not long ", "enough. Check destIndex and length, and the array's ", "lower bounds."}));
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        Array2.copyElements(this, this.getLowerBound(0), array, index, this.getDimensionLength(0));
    }

    /**
     * Narrows a long index to int after a range check, then uses the int version.
     */
    public void copyTo(Array2 array, long index) {
        if (index < 0 || index > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }
        this.copyTo(array, (int) index);
    }

    /**
     * Scans every position. A miss returns lower bound - 1, which is -1.
     */
    public static int indexOf(Array2 array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return Array2.indexOfRange(array, value, 0, array.getLength());
    }

    /**
     * The count runs from startIndex to the end of the array.
     */
    public static int indexOf(Array2 array, Object value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return Array2.indexOfRange(array, value, startIndex, array.getLength() - startIndex);
    }

    /**
     * Linear forward scan using RuntimeTypes.valuesEqual. The third condition means startIndex +
     * count > upper bound + 1. For a length of 5 (upper bound 4), start 2 with count 3 passes
     * because 1 > 1 is false, while count 4 fails because 1 > 0.
     */
    public static int indexOfRange(Array2 array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (count < 0 || startIndex < array.getLowerBound(0) || startIndex - 1 > array.getUpperBound(0) - count) {
            // The parameter named is "count" only for a negative count; a range that overruns the
            // end is reported against "startIndex" even when count causes it.
            throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        for (int i = startIndex; i < endIndex; ++i) {
            if (RuntimeTypes.valuesEqual(array.getElement(i), value)) {
                return i;
            }
        }

        return array.getLowerBound(0) - 1;
    }

    /**
     * The Java-array versions index the array directly and compare with a default
     * EqualityComparer2 instead of RuntimeTypes.valuesEqual.
     */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return Array2.indexOfRange(array, value, 0, Array2.wrap(array).getLength());
    }

    public static <T> int indexOf(T[] array, T value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return Array2.indexOfRange(array, value, startIndex, Array2.wrap(array).getLength() - startIndex);
    }

    public static <T> int indexOfRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The bounds are read from wrap(array), built afresh for each call; the rules match the
        // Array2 version above.
        if (count < 0 || startIndex < Array2.wrap(array).getLowerBound(0) || startIndex - 1 > Array2.wrap(array).getUpperBound(0) - count) {
            throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int endIndex = startIndex + count;
        EqualityComparer2 comparer = new EqualityComparer2.DefaultEqualityComparer<>();

        for (int i = startIndex; i < endIndex; ++i) {
            if (comparer.equals(array[i], value)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns early for an empty array, where length - 1 would be -1 and fail the startIndex
     * check.
     */
    public static int lastIndexOf(Array2 array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getLength() == 0) {
            return array.getLowerBound(0) - 1;
        }

        return Array2.lastIndexOf(array, value, array.getLength() - 1);
    }

    /**
     * The count stretches from startIndex down to the lower bound; for example, startIndex 4 gives
     * count 5.
     */
    public static int lastIndexOf(Array2 array, Object value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return Array2.lastIndexOfRange(array, value, startIndex, startIndex - array.getLowerBound(0) + 1);
    }

    /**
     * Backward scan from startIndex over count positions. An empty array returns lb - 1 before the
     * bound checks, so any startIndex is accepted there.
     */
    public static int lastIndexOfRange(Array2 array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        int lb = array.getLowerBound(0);
        // handle the empty array case
        if (array.getLength() == 0) {
            return lb - 1;
        }

        if (startIndex < lb || startIndex > array.getUpperBound(0)) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        // startIndex - count + 1 is the lowest position visited and must not fall below the lower
        // bound. For example, start 3 allows count 4 (lowest 0) and rejects count 5 (lowest -1).
        if (count < 0 || startIndex - count + 1 < lb) {
            throw new ArgumentOutOfRangeException("count", "Count must be positive and count must refer to a location within the string/array/collection.");
        }

        for (int i = startIndex; i >= startIndex - count + 1; i--) {
            if (RuntimeTypes.valuesEqual(array.getElement(i), value)) {
                return i;
            }
        }

        return lb - 1;
    }

    /**
     * The empty case is handled here because the generic range version has no shortcut for it. On
     * an empty array the stored upper bound is -1, so every startIndex would fail its check.
     */
    public static <T> int lastIndexOf(T[] array, T value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (Array2.wrap(array).getLength() == 0) {
            return -1;
        }
        return Array2.lastIndexOf(array, value, Array2.wrap(array).getLength() - 1);
    }

    public static <T> int lastIndexOf(T[] array, T value, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The count startIndex + 1 makes the search reach index 0.
        return Array2.lastIndexOfRange(array, value, startIndex, startIndex + 1);
    }

    public static <T> int lastIndexOfRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (startIndex < Array2.wrap(array).getLowerBound(0) || startIndex > Array2.wrap(array).getUpperBound(0)) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        if (count < 0 || startIndex - count + 1 < Array2.wrap(array).getLowerBound(0)) {
            throw new ArgumentOutOfRangeException("count", "Count must be positive and count must refer to a location within the string/array/collection.");
        }

        EqualityComparer2 comparer = new EqualityComparer2.DefaultEqualityComparer<>();

        for (int i = startIndex; i >= startIndex - count + 1; i--) {
            if (comparer.equals(array[i], value)) {
                return i;
            }
        }

        return -1;
    }

    public static void reverse(Array2 array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        Array2.reverseRange(array, array.getLowerBound(0), array.getDimensionLength(0));
    }

    /**
     * Swaps from both ends toward the middle. For [1,2,3,4,5] with index 1 and length 3, positions
     * 1 and 3 are swapped to give [1,4,3,2,5], then i and j meet at 2 and the loop stops.
     */
    public static void reverseRange(Array2 array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (index < array.getLowerBound(0) || length < 0) {
            // Because lower bounds are zero, index < 0 picks out the same case as the index check
            // above.
            throw new ArgumentOutOfRangeException((index < 0) ? "index" : "length", "Non-negative number required.");
        }
        // Means index + length must not exceed the array length.
        if (index > array.getUpperBound(0) + 1 - length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        int i = index;
        int j = index + length - 1;
        Object data = Array2.getDataOf(array);
        // Any array of references passes instanceof Object[] through array covariance, so only
        // primitive arrays go through the boxed Swapper path.
        Object[] objects = data instanceof Object[] ? (Object[]) data : null;
        if (objects != null) {
            while (i < j) {
                Object t = objects[i];
                objects[i] = objects[j];
                objects[j] = t;
                ++i;
                --j;
            }
        } else {
            Swapper swapper = Array2.createSwapper(array);
            while (i < j) {
                swapper.swap(i, j);
                ++i;
                --j;
            }
        }
    }

    /**
     * Chooses raw Object[] swaps when the backing array holds references and element-accessor
     * swaps otherwise. reverseRange calls it only for non-Object[] data.
     */
    static Swapper createSwapper(final Array2 array) {
        Object data = Array2.getDataOf(array);
        if (data instanceof Object[]) {
            return new Swapper() {
                @Override
                public void swap(int i, int j) {
                    array.swapObjectElements(i, j);
                }
            };
        }
        return new Swapper() {
            @Override
            public void swap(int i, int j) {
                array.swapValues(i, j);
            }
        };
    }

    /**
     * Indexes the raw backing array, so i and j are zero-based positions.
     */
    private void swapObjectElements(int i, int j) {
        Object data = Array2.getDataOf(this);
        Object[] objects = data instanceof Object[] ? (Object[]) data : null;
        Object t = objects[i];
        objects[i] = objects[j];
        objects[j] = t;
    }

    /**
     * The value at i is saved before slot i is overwritten, so neither value is lost. The read at
     * j goes through getValue1D and is bound-checked.
     */
    private void swapValues(int i, int j) {
        Object t = this.getElement(i);
        this.setElement(getValue1D(j), i);
        this.setElement(t, j);
    }

    /**
     * Called by createArrayCore on every newly allocated array. It fills null slots with
     * TypeHelper.createDefault for concrete element types. Slots of primitive arrays read back as
     * boxed non-null values, so they are never overwritten.
     */
    public void initializeDefaults() {
        ArrayEnumerator enumerator = this.createEnumerator(0, this.getLength());
        Class<?> elementType = this.getShape().elementType;
        // Abstract classes, interfaces and arrays are never value types: their default is null.
        Object defaultValue = java.lang.reflect.Modifier.isAbstract(elementType.getModifiers()) ? null : TypeHelper.createDefault(elementType);

        // For abstract element types defaultValue is null and no slot is touched.
        if (defaultValue != null) {
            // The first slot reuses the value computed above; every later slot gets its own
            // createDefault call, so no computed value is placed in two slots.
            if (enumerator.hasNext() && enumerator.next() == null) {
                enumerator.setCurrent(defaultValue);
            }
            while (enumerator.hasNext()) {
                defaultValue = TypeHelper.createDefault(elementType);
                if (enumerator.next() == null) {
                    enumerator.setCurrent(defaultValue);
                }
            }
        }
    }

    /**
     * Sorts the whole array with the default comparer and no companion items.
     */
    public static void sort(Array2 array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        Array2.sortKeysRange(array, null, array.getLowerBound(0), array.getLength(), null);
    }

    /**
     * Starts at the lower bound, which is 0, and covers array.length elements.
     */
    public static <T> void sortAll(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        Array2.sortRange(array, Array2.wrap(array).getLowerBound(0), array.length, null);
    }

    public static <T> void sort(T[] array, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        Array2.sortRange(array, 0, array.length, comparer);
    }

    /**
     * Adapts the comparison delegate into a Comparator; a null comparison is rejected before the
     * adapter is built.
     */
    public static <T> void sortComparison(T[] array, GenericComparer<T> comparison) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (comparison == null) {
            throw new ArgumentNullException("comparison");
        }
        Array2.sort(array, new ComparisonComparer<T>(comparison));
    }

    /**
     * Items are rearranged in step with keys and may be null, in which case only keys are sorted.
     */
    public static void sortKeys(Array2 keys, Array2 items) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        Array2.sortKeysRange(keys, items, keys.getLowerBound(0), keys.getLength(), null);
    }

    public static void sort(Array2 array, Comparator comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        Array2.sortKeysRange(array, null, array.getLowerBound(0), array.getLength(), comparer);
    }

    public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        Array2.sortPairsRange(keys, items, 0, keys.length, null);
    }

    public static <T> void sortRange(T[] array, int index, int length) {
        Array2.sortRange(array, index, length, null);
    }

    public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items, Comparator<TKey> comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        Array2.sortPairsRange(keys, items, 0, keys.length, comparer);
    }

    public static void sortKeys(Array2 keys, Array2 items, Comparator comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        Array2.sortKeysRange(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
    }

    public static void sortRange(Array2 array, int index, int length) {
        Array2.sortKeysRange(array, null, index, length, null);
    }

    public static void sortRange(Array2 array, int index, int length, Comparator comparer) {
        Array2.sortKeysRange(array, null, index, length, comparer);
    }

    /**
     * Ranges shorter than 2 are left untouched after validation. The Java array is sorted in place
     * with no items, and sortPairsRange repeats the validation.
     */
    public static <T> void sortRange(T[] array, int index, int length, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
        }
        if (array.length - index < length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (length > 1) {
            // Either branch ends the same way: a null comparer is replaced by the shared Comparer2
            // instance, and any other comparer is used as given.
            if (comparer == null || comparer == Comparer2.getInstance()) {
                Array2.sortPairsRange(array, null, index, length, Comparer2.getInstance());
            } else {
                Array2.sortPairsRange(array, null, index, length, comparer);
            }
        }
    }

    public static void sortKeysRange(Array2 keys, Array2 items, int index, int length) {
        Array2.sortKeysRange(keys, items, index, length, null);
    }

    public static <TKey, TValue> void sortPairsRange(TKey[] keys, TValue[] items, int index, int length) {
        Array2.sortPairsRange(keys, items, index, length, null);
    }

    /**
     * Items may be longer than the keys range but not shorter. The sort covers the inclusive span
     * [index, index+length-1].
     */
    public static <TKey, TValue> void sortPairsRange(TKey[] keys, TValue[] items, int index, int length, Comparator<TKey> comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
        }
        if (keys.length - index < length || items != null && index > items.length - length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (comparer == null) {
            comparer = Comparer2.getInstance();
        }

        if (length > 1) {
            if (comparer == null || comparer == Comparer2.getInstance()) {
                Array2.quickSortPairs(keys, items, index, index + length - 1, Comparer2.getInstance());
            } else {
                Array2.quickSortPairs(keys, items, index, index + length - 1, comparer);
            }
        }
    }

    /**
     * Hoare-style partition around the middle key, kept as a value p so swaps that move it do not
     * matter. Keys and items are swapped together, which keeps pairs aligned; equal keys may
     * change order. For example, [3,1,2] with p=1 swaps positions 0 and 1 to give [1,3,2], then
     * the right part [3,2] with p=3 becomes [2,3].
     */
    private static <TKey, TValue> void quickSortPairs(TKey[] keys, TValue[] items, int l, int r, Comparator<TKey> comparer) {
        int i = l, j = r;
        TKey p = keys[(i + j) / 2];

        while (true) {
            // The i scan is done one step per pass through the outer loop; continue goes back to
            // advance i again until keys[i] is not below p.
            if (comparer.compare(keys[i], p) < 0) {
                ++i;
                continue;
            }
            while (comparer.compare(keys[j], p) > 0) --j;
            if (i <= j) {
                TKey k = keys[i];
                keys[i] = keys[j];
                keys[j] = k;

                if (items != null) {
                    TValue t = items[i];
                    items[i] = items[j];
                    items[j] = t;
                }
                ++i;
                --j;
            }
            // Once i and j have crossed, [l, j] and [i, r] are sorted separately and everything
            // between them already equals p.
            if (i >= j) {
                if (l < j) Array2.quickSortPairs(keys, items, l, j, comparer);
                if (i < r) Array2.quickSortPairs(keys, items, i, r, comparer);
                return;
            }
        }
    }

    /**
     * Sorts one-dimensional views in place, with keys and items required to share a lower bound.
     * Reference backing arrays are sorted directly as Object[]; any primitive array on either side
     * moves the whole sort onto element accessors.
     */
    public static void sortKeysRange(Array2 keys, Array2 items, int index, int length, Comparator comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        if (keys.getRank() != 1 || items != null && items.getRank() != 1) {
            throw new RankException("Only single dimension arrays are supported");
        }

        if (items != null && keys.getLowerBound(0) != items.getLowerBound(0)) {
            throw new ArgumentException("Lower bounds must match");
        }

        if (index < keys.getLowerBound(0) || length < 0) {
            throw new ArgumentOutOfRangeException((length < 0 ? "length" : "index"), "Non-negative number required");
        }

        // index - lowerBound turns the bound-based index into a zero-based offset before it is
        // checked against the total length.
        if (keys.getLength() - (index - keys.getLowerBound(0)) < length || items != null && index - items.getLowerBound(0) > items.getLength() - length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (length > 1) {
            Object keysBack = Array2.getDataOf(keys);
            Object itemsBack = items != null ? Array2.getDataOf(items) : null;

            Object[] keysBack1d = keysBack instanceof Object[] ? (Object[]) keysBack : null;
            // itemsBack1d is worked out only when keys are Object[]; otherwise it stays null, and
            // that case takes the accessor path anyway.
            Object[] itemsBack1d = keysBack1d != null ? (itemsBack instanceof Object[] ? (Object[]) itemsBack : null) : null;

            if (comparer == null) {
                comparer = Comparer2.getInstance();
            }

            // primitive backing arrays are sorted through the element accessors
            if (keysBack1d == null || (items != null && itemsBack1d == null)) {
                // Also used when keys are Object[] but items are a primitive array, so that both
                // move together through the same accessors.
                Array2.quickSortGeneric(keys, items, comparer, index, index + length - 1);
            } else {
                Array2.quickSortPair(keysBack1d, itemsBack1d, comparer, index, index + length - 1);
            }
        }
    }

    /**
     * Midpoint computed without adding l and r, so it cannot overflow.
     */
    private static int middleIndex(int l, int r) {
        return l + ((r - l) >> 1);
    }

    /**
     * Puts keys[i] and keys[j] in ascending order, swapping items the same way.
     * IndexOutOfRangeException becomes ArgumentOutOfRangeException and SystemException2 becomes
     * InvalidOperationException2; other exceptions pass through.
     */
    private static void compareAndSwap(Object[] keys, Object[] items, Comparator comparer, int i, int j) {
        try {
            if (i != j)
                if (comparer.compare(keys[i], keys[j]) > 0) {
                    Object x = keys[i];
                    keys[i] = keys[j];
                    keys[j] = x;
                    if (items != null) {
                        x = items[i];
                        items[i] = items[j];
                        items[j] = x;
                    }
                }
        } catch (IndexOutOfRangeException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
        } catch (SystemException2 exc) {
            throw new InvalidOperationException2("Unexpected exception during the sorting operation", exc);
        }
    }

    /**
     * Same ordering step as compareAndSwap, done through getValue1D and setValue1D, which check
     * rank and bounds on each access.
     */
    private static void compareAndSwapGeneric(Array2 array, Array2 items, Comparator comparer, int i, int j) {
        try {
            if (i != j)
                if (comparer.compare(array.getValue1D(i), array.getValue1D(j)) > 0) {
                    Object x = array.getValue1D(i);
                    array.setValue1D(array.getValue1D(j), i);
                    array.setValue1D(x, j);
                    if (items != null) {
                        x = items.getValue1D(i);
                        items.setValue1D(items.getValue1D(j), i);
                        items.setValue1D(x, j);
                    }
                }
        } catch (IndexOutOfRangeException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
        } catch (SystemException2 exc) {
            throw new InvalidOperationException2("Unexpected exception during the sorting operation", exc);
        }
    }

    /**
     * After the three compareAndSwap calls, keys[l] <= keys[m] <= keys[r]. For example, 9,1,5
     * becomes 1,5,9 and p is 5, so the first scans cannot run past l or r. Each round recurses
     * into the smaller partition and loops on the larger, keeping recursion depth near log2 of the
     * range size.
     */
    private static void quickSortPair(Object[] keys, Object[] values, Comparator comparer, int l, int r) {
        do {
            int i = l, j = r;
            int m = middleIndex(i, j);

            // median-of-three pivot selection
            compareAndSwap(keys, values, comparer, i, m);
            compareAndSwap(keys, values, comparer, i, j);
            compareAndSwap(keys, values, comparer, m, j);

            Object p = keys[m];

            do {
                // Keys equal to p stop both scans and are swapped, which keeps partitions balanced
                // when many keys are equal.
                try {
                    while (comparer.compare(keys[i], p) < 0) ++i;
                    while (comparer.compare(p, keys[j]) < 0) --j;
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (SystemException2 exc) {
                    throw new InvalidOperationException2("Unexpected exception during the sorting operation", exc);
                }
                if (i > j) {
                    break;
                }

                if (i < j) {
                    Object x = keys[i];
                    keys[i] = keys[j];
                    keys[j] = x;
                    if (values != null) {
                        x = values[i];
                        values[i] = values[j];
                        values[j] = x;
                    }
                }
                // The i++ here and the --j in the loop condition step past the swapped pair; the
                // loop ends once they cross.
                i++;
            } while (i <= --j);

            // The left part [l, j] is recursed into when it is no larger than the right part [i,
            // r]; the other part becomes the next round's range.
            if (j - l <= r - i) {
                if (l < j) quickSortPair(keys, values, comparer, l, j);
                l = i;
            } else {
                if (i < r) quickSortPair(keys, values, comparer, i, r);
                r = j;
            }
        } while (l < r);
    }

    /**
     * The same algorithm as quickSortPair, run through the checked element accessors, so primitive
     * values are boxed on each read and write.
     */
    private static <T> void quickSortGeneric(Array2 keys, Array2 values, Comparator comparer, int l, int r) {
        do {
            int i = l, j = r;
            int m = middleIndex(i, j);

            // median-of-three pivot selection
            compareAndSwapGeneric(keys, values, comparer, i, m);
            compareAndSwapGeneric(keys, values, comparer, i, j);
            compareAndSwapGeneric(keys, values, comparer, m, j);

            Object p = keys.getValue1D(m);

            do {
                try {
                    while (comparer.compare(keys.getValue1D(i), p) < 0) {
                        ++i;
                    }
                    while (comparer.compare(p, keys.getValue1D(j)) < 0) {
                        --j;
                    }
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (SystemException2 exc) {
                    throw new InvalidOperationException2("Unexpected exception during the sorting operation", exc);
                }
                if (i > j) {
                    break;
                }

                if (i < j) {
                    Object x = keys.getValue1D(i);
                    keys.setValue1D(keys.getValue1D(j), i);
                    keys.setValue1D(x, j);
                    if (values != null) {
                        x = values.getValue1D(i);
                        values.setValue1D(values.getValue1D(j), i);
                        values.setValue1D(x, j);
                    }
                }
                // i is not pushed past Integer.MAX_VALUE and j not below Integer.MIN_VALUE, so
                // neither can wrap around to the other end of the int range.
                if (i != Integer.MAX_VALUE) {
                    ++i;
                }
                if (j != Integer.MIN_VALUE) {
                    --j;
                }
            } while (i <= j);

            if (j - l <= r - i) {
                if (l < j) quickSortGeneric(keys, values, comparer, l, j);
                l = i;
            } else {
                if (i < r) quickSortGeneric(keys, values, comparer, i, r);
                r = j;
            }
        } while (l < r);
    }

    /**
     * Factory that createWith calls once for each null slot of a new array; copyCreated passes it
     * through for its temporary.
     */
    public abstract static class Creator<T> {

        public abstract T create();
    }

    /**
     * Forwards every comparison unchanged to the wrapped GenericComparer.
     */
    public static class ComparisonComparer<T> implements Comparator<T> {

        private final GenericComparer<T> comparison;

        public ComparisonComparer(GenericComparer<T> comparison) {
            this.comparison = comparison;
        }

        @Override
        public int compare(T x, T y) {
            return comparison.compare(x, y);
        }
    }

    /**
     * Counts the leading '[' characters of a JVM class name, giving the array nesting depth; for
     * example "[[I" gives 2 and a non-array name gives 0.
     */
    private static int countRank(String typeName) {
        if (typeName.charAt(0) == '[') {
            int n = 1;
            while (typeName.charAt(n) == '[') {
                ++n;
            }
            return n;
        }
        return 0;
    }

    /**
     * array acts as a one-slot holder: the resized array replaces array[0]. An empty holder gets a
     * fresh array of the element type. An equal length keeps the same instance. Otherwise min(old,
     * new) elements are copied into a new array and the rest keep initializeDefaults values. For
     * example, 5 shrinking to 3 copies 3, and 2 growing to 4 copies 2.
     */
    public static <T> void resize(T[][] array, int newLength) {
        if (newLength < 0) {
            throw new ArgumentOutOfRangeException("Non-negative number required.");
        }

        if (array[0] == null) {
            array[0] = (T[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.toRuntimeType(array.getClass().getComponentType().getComponentType()), newLength));
            return;
        }

        int old = array[0].length;
        if (old == newLength) {
            return;
        }

        // Counts array levels starting at array[0]'s component type. For a T[] holding plain
        // objects this is 1, which sets the old view's jagged flag below.
        int rank = 0;
        Class<?> t = array[0].getClass().getComponentType();
        while (t != null) {
            ++rank;
            t = t.getComponentType();
        }

        Array2 newArray = Array2.createOneDim(TypeHelper.toRuntimeType(array[0].getClass().getComponentType()), newLength);
        if (old != 0) {
            // With jagged set, ArrayShape stops after one level, so the old view's element type is
            // array[0]'s direct component type, the type newArray was created with, and
            // tryFastCopy compares like with like.
            Array2.tryFastCopy(Array2.wrapRank(array[0], 1, rank > 0), 0, newArray, 0, MathUtil.min(newLength, old));
        }
        array[0] = (T[]) Array2.getDataOf(newArray);
    }

    /**
     * Total number of elements across all dimensions, narrowed from the long kept in the shape.
     */
    public int getLength() {
        return (int) this.getShape().totalLength;
    }

    public long getLongLength() {
        return this.getShape().totalLength;
    }

    /**
     * Checks rank and bounds first. Since the lower bound is 0, x is also the zero-based position
     * handed to getElement.
     */
    public Object getValue1D(int x) {
        if (this.getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }

        return this.getElement(x);
    }

    /**
     * Each index is checked against its own dimension's bounds before the nested lookup.
     */
    public Object getValue2D(int x, int y) {
        if (this.getRank() != 2) {
            throw new ArgumentException("The current Array does not have exactly two dimensions.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (y < this.getLowerBound(1) || y > this.getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }

        return this.getElementByIndices(new int[]{x, y});
    }

    public Object getValue3D(int x, int y, int z) {
        if (this.getRank() != 3) {
            throw new ArgumentException("The current Array does not have exactly three dimensions.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (y < this.getLowerBound(1) || y > this.getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (z < this.getLowerBound(2) || z > this.getUpperBound(2)) {
            throw new IndexOutOfRangeException("Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }

        return this.getElementByIndices(new int[]{x, y, z});
    }

    /**
     * Range-checks the long value, then hands it to getValue1D, which applies the array's own
     * bounds.
     */
    public Object getValue(long x) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        return this.getValue1D((int) x);
    }

    public Object getValue2D(long x, long y) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (y < 0 || y > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        return this.getValue2D((int) x, (int) y);
    }

    public Object getValue3D(long x, long y, long z) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (y < 0 || y > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (z < 0 || z > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        return this.getValue3D((int) x, (int) y, (int) z);
    }

    /**
     * Subtracting the lower bound turns x into a zero-based position; with bound 0 it is
     * unchanged.
     */
    public void setValue1D(Object value, int x) {
        if (this.getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }

        this.setElement(value, x - this.getLowerBound(0));
    }

    /**
     * Writes go through setElementByIndices, which also handles null for primitive element types
     * and type checks.
     */
    public void setValue2D(Object value, int x, int y) {
        if (this.getRank() != 2) {
            throw new ArgumentException("The current Array does not have exactly two dimensions.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (y < this.getLowerBound(1) || y > this.getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }

        this.setElementByIndices(value, new int[]{x, y});
    }

    public void setValue3D(Object value, int x, int y, int z) {
        if (this.getRank() != 3) {
            throw new ArgumentException("The current Array does not have exactly three dimensions.");
        } else if (x < this.getLowerBound(0) || x > this.getUpperBound(0)) {
            throw new IndexOutOfRangeException("Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (y < this.getLowerBound(1) || y > this.getUpperBound(1)) {
            throw new IndexOutOfRangeException("Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
        } else if (z < this.getLowerBound(2) || z > this.getUpperBound(2)) {
            throw new IndexOutOfRangeException("Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
        }

        this.setElementByIndices(value, new int[]{x, y, z});
    }

    public void setValue(Object value, long x) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        this.setValue1D(value, (int) x);
    }

    public void setValue2D(Object value, long x, long y) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (y < 0 || y > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        // Goes through the varargs setValue, which checks only rank. Bad indices are then caught
        // by the element access itself, not by the per-dimension checks in setValue2D.
        this.setValue(value, new int[]{(int) x, (int) y});
    }

    public void setValue3D(Object value, long x, long y, long z) {
        if (x < 0 || x > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (y < 0 || y > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
        } else if (z < 0 || z > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
        }

        this.setValue(value, new int[]{(int) x, (int) y, (int) z});
    }

    /**
     * Elements can be overwritten but the size is fixed, so add, insert and remove all throw.
     */
    @Override
    public boolean isFixedSize() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * List-style access by flat position, checked against the total length before the rank.
     */
    @Override
    public Object getValue(int index) {
        if (index >= this.getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (this.getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }

        return this.getElement(index);
    }

    @Override
    public void setValue(int index, Object value) {
        if (index >= this.getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (this.getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }

        this.setElement(value, index);
    }

    @Override
    public int add(Object value) {
        throw new NotSupportedException2("Collection was of a fixed size.");
    }

    @Override
    public void remove(Object value) {
        throw new NotSupportedException2("Collection was of a fixed size.");
    }

    @Override
    public void insert(int index, Object value) {
        throw new NotSupportedException2("Collection was of a fixed size.");
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException2("Collection was of a fixed size.");
    }

    /**
     * Resets every element to its type default through clearRange; the length does not change.
     */
    @Override
    public void clear() {
        Array2.clearRange(this, this.getLowerBound(0), this.getLength());
    }

    /**
     * Flat scan over every position using RuntimeTypes.valuesEqual.
     */
    @Override
    public boolean contains(Object value) {
        if (this.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        int length = this.getLength();
        for (int i = 0; i < length; ++i) {
            if (RuntimeTypes.valuesEqual(this.getElement(i), value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the position shifted by the lower bound, or lower bound - 1 (that is, -1) when the
     * value is absent.
     */
    @Override
    public int indexOf(Object value) {
        if (this.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        int length = this.getLength();
        for (int i = 0; i < length; ++i) {
            if (RuntimeTypes.valuesEqual(this.getElement(i), value)) {
                return i + this.getLowerBound(0);
            }
        }

        return this.getLowerBound(0) - 1;
    }

    @Override
    public int size() {
        return this.getLength();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    /**
     * The view itself serves as the lock object.
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * Each call returns a fresh enumerator over all positions, placed before the first.
     */
    @Override
    public ElementIterator iterator() {
        return this.createEnumerator(0, this.getLength());
    }

    /**
     * ArrayIndexOutOfBoundsException becomes ArgumentOutOfRangeException and ArrayStoreException
     * becomes ArrayTypeMismatchException; getElementOf maps an out-of-bounds read to a different
     * type.
     */
    private static void setElementOf(Indexer indexer, Object array, int i, Object value) {
        try {
            indexer.setElement(array, i, value);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
        } catch (ArrayStoreException e) {
            throw new ArrayTypeMismatchException(e.getMessage());
        }
    }

    /**
     * An out-of-bounds read becomes IndexOutOfRangeException with the Java exception as cause.
     */
    private static Object getElementOf(Indexer indexer, Object array, int i) {
        try {
            return indexer.getElement(array, i);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
        }
    }

    /**
     * Base read of a flat position straight from the backing array; both subclasses override it.
     */
    protected Object getElement(int index) {
        return Array2.getElementOf(this.getIndexer(), this.getData(), index);
    }

    /**
     * Writing needs a subclass override; SingleDimArray and MultiDimArray each provide one.
     */
    protected void setElement(Object value, int index) {
        throw new InvalidOperationException2("Array was not a one-dimensional array.");
    }

    /**
     * All indices but the last step through nested Object[] levels; the last uses the element
     * indexer. For example, {1,2} on an int[][] reads row data[1] and then int element 2 of it.
     */
    protected Object getElementByIndices(int... indices) {
        Object arr = this.getData();
        for (int i = 0, last = indices.length - 1; i < last; ++i) {
            arr = Array2.getElementOf(Indexer.forObjects(), arr, indices[i]);
        }
        return Array2.getElementOf(this.getIndexer(), arr, indices[indices.length - 1]);
    }

    /**
     * A null stored into a primitive array becomes that type's default, such as 0 for int. An
     * out-of-range outer index fails during the walk, before the try, with
     * IndexOutOfRangeException. The last index fails with ArgumentOutOfRangeException, which is
     * rethrown as is. Any other store failure becomes ArrayTypeMismatchException.
     */
    protected void setElementByIndices(Object value, int... indices) {
        Class<?> elementType = this.getShape().elementType;
        if (value == null && elementType.isPrimitive()) {
            value = TypeHelper.createDefault(elementType);
        }
        // A value not assignable to the element type is rejected early only when the element type
        // is primitive or TypeConverter.boxedType reports a counterpart for it; other mismatches
        // are left to the store itself.
        if (value != null && !TypeConverter.canAssign(value.getClass(), elementType) && (elementType.isPrimitive() || TypeConverter.boxedType(elementType) != null)) {
            throw new ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
        }

        Object arr = this.getData();
        for (int i = 0, last = indices.length - 1; i < last; ++i) {
            arr = Array2.getElementOf(Indexer.forObjects(), arr, indices[i]);
        }

        try {
            Array2.setElementOf(this.getIndexer(), arr, indices[indices.length - 1], value);
        } catch (ArgumentOutOfRangeException e) {
            throw e;
        } catch (Exception e) {
            throw new ArrayTypeMismatchException("Cannot save value in this array");
        }
    }

    /**
     * Only the number of indices is checked here; each index is bound-checked by the element
     * access.
     */
    public Object getValue(int... indices) {
        if (indices == null) {
            throw new ArgumentNullException("indices");
        }
        if (this.getRank() != indices.length) {
            throw new ArgumentException("The number of dimensions in the current Array is not equal to the number of elements in indices");
        }

        return this.getElementByIndices(indices);
    }

    public void setValue(Object value, int... indices) {
        if (indices == null) {
            throw new ArgumentNullException("indices");
        }
        if (this.getRank() != indices.length) {
            throw new ArgumentException("The number of dimensions in the current Array is not equal to the number of elements in indices");
        }

        this.setElementByIndices(value, indices);
    }

    public int getRank() {
        return this.getShape().rank;
    }

    /**
     * The dimension is validated, but the bound itself is 0 for every dimension.
     */
    public int getLowerBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        }
        if (dimension >= this.getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }

        // all dimensions are zero-based
        return 0;
    }

    /**
     * Array.newInstance leaves reference slots null, so each slot gets its own creator.create()
     * call. Primitive slots read back non-null and are left as they are.
     */
    public static <T> Array2 createWith(Class<T> elementType, int length, Creator<T> creator) {
        Array2 arr = Array2.wrap(Array.newInstance(elementType, length));
        ArrayEnumerator enumerator = arr.createEnumerator(0, length);
        while (enumerator.hasNext()) {
            if (enumerator.next() == null) {
                enumerator.setCurrent(creator.create());
            }
        }
        return arr;
    }

    public static Array2 createOneDim(RuntimeType elementType, int length1) {
        return Array2.createArray(elementType, new int[]{length1});
    }

    public static Array2 createTwoDim(RuntimeType elementType, int length1, int length2) {
        return createArray(elementType, new int[]{length1, length2});
    }

    public static Array2 createThreeDim(RuntimeType elementType, int length1, int length2, int length3) {
        return createArray(elementType, new int[]{length1, length2, length3});
    }

    /**
     * Passes a null lowerBounds to createArrayCore. A zero-length rankLengths is rejected there.
     */
    public static Array2 createArray(RuntimeType elementType, int... rankLengths) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (rankLengths == null) {
            throw new ArgumentNullException("lengths");
        }

        if (rankLengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }

        int[] bounds = null;
        if (elementType.isSameType(TypeHelper.toRuntimeType(void.class))) {
            throw new NotSupportedException2("Array type can not be void");
        }
        return Array2.createArrayCore(elementType, rankLengths, bounds);
    }

    /**
     * Validates each length and the length + bound sum before handing over to createArrayCore.
     */
    public static Array2 createArray(RuntimeType elementType, int[] lengths, int[] lowerBounds) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lowerBounds == null) {
            throw new ArgumentNullException("lowerBounds");
        }

        if (elementType.isSameType(TypeHelper.toRuntimeType(void.class))) {
            throw new NotSupportedException2("Array type can not be void");
        }
        if (lengths.length < 1) {
            throw new ArgumentException("Must provide at least one rank.");
        }

        if (lengths.length != lowerBounds.length) {
            throw new ArgumentException("Number of lengths and lowerBounds must match.");
        }

        for (int i = 0; i < lowerBounds.length; ++i) {
            if (lengths[i] < 0) {
                throw new ArgumentOutOfRangeException("lengths[" + i + "]", "Non-negative number required.");
            }
            // Summed in long so the check cannot wrap. For example, bound 10 plus length
            // Integer.MAX_VALUE - 5 is rejected here, where an int sum would turn negative and
            // pass.
            if ((long) lowerBounds[i] + lengths[i] > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("lengths", "Length + bound must not exceed Int32.MaxValue.");
            }
        }

        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }
        return Array2.createArrayCore(elementType, lengths, lowerBounds);
    }

    /**
     * Allocates a rectangular nested array, wraps it with rank equal to the number of lengths,
     * then fills null slots through initializeDefaults.
     */
    private static Array2 createArrayCore(RuntimeType elementType, int[] lengths, int[] lowerBounds) {
        if (lowerBounds != null) {
            throw new NotSupportedException3("Not implemented yet");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lengths.length < 1) {
            throw new ArgumentException("Arrays must contain >= 1 elements.");
        }
        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }

        for (int i = 0; i < lengths.length; ++i) {
            if (lengths[i] < 0) {
                throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
            }
        }

        // element types that are arrays themselves make the result jagged
        int rank = 0;
        // Counts array levels inside the element type. An element type such as int[] gives 1, so
        // the view is marked jagged and ArrayShape keeps int[] as the element type instead of
        // descending to int.
        Class<?> t = elementType.getUnderlyingClass().getComponentType();
        while (t != null) {
            ++rank;
            t = t.getComponentType();
        }

        Object data = null;
        if (lengths.length > 1) {
            // Array.newInstance with a lengths array allocates every nested level, so no row of
            // the result is null.
            data = Array.newInstance(elementType.getUnderlyingClass(), lengths);
        } else {
            data = Array.newInstance(elementType.getUnderlyingClass(), lengths[0]);
        }

        Array2 array = Array2.wrapRank(data, lengths.length, rank > 0);
        array.initializeDefaults();
        return array;
    }

    /**
     * The shape stores each dimension's length minus one. A dimension of 4 has upper bound 3, and
     * an empty dimension keeps -1.
     */
    public int getUpperBound(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        } else if (dimension >= this.getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }

        return this.getShape().lengths[dimension];
    }

    /**
     * Adds back the one subtracted in the shape, so a stored -1 reports length 0.
     */
    public int getDimensionLength(int dimension) {
        if (dimension < 0) {
            throw new IndexOutOfRangeException("dimension is less than zero");
        } else if (dimension >= this.getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        }

        return this.getShape().lengths[dimension] + 1;
    }

    /**
     * Holds the state shared by both view kinds. The indexer is chosen once from the element type
     * that ArrayShape detected.
     */
    private abstract static class ArrayImpl extends Array2 {

        private final Object data;
        private final ArrayShape shape;
        private final Indexer indexer;

        ArrayImpl(Object data, ArrayShape shape) {
            this.data = data;
            this.shape = shape;
            this.indexer = Indexer.forType(shape.elementType);
        }

        ArrayImpl(Object array, int rank, boolean jagged) {
            this(array, new ArrayShape(array, rank, jagged));
        }

        @Override
        protected Object getData() {
            return data;
        }

        @Override
        protected ArrayShape getShape() {
            return shape;
        }

        @Override
        protected Indexer getIndexer() {
            return indexer;
        }
    }

    /**
     * Flat positions and indices are the same thing for one dimension.
     */
    private static final class SingleDimArray extends ArrayImpl {

        private SingleDimArray(Object array, boolean jagged) {
            super(array, 1, jagged);
        }

        @Override
        protected ArrayEnumerator createEnumerator(int index, int length) {
            return new SingleDimEnumerator(this, index, length);
        }

        @Override
        protected Object getElement(int index) {
            // Reads through getElementByIndices, so enumerator reads and indexed reads share one
            // path.
            return this.getElementByIndices(new int[]{index});
        }

        @Override
        protected Object getElementByIndices(int... indices) {
            int index = indices[0];
            return Array2.getElementOf(this.getIndexer(), this.getData(), index);
        }

        @Override
        protected void setElement(Object value, int index) {
            this.setElementByIndices(value, new int[]{index});
        }

        /**
         * Applies the same null-default and type rules as the base setElementByIndices, without
         * the nested walk.
         */
        @Override
        protected void setElementByIndices(Object value, int... indices) {
            int index = indices[0];
            Class<?> elementType = this.getShape().elementType;
            if (value == null && elementType.isPrimitive()) {
                value = TypeHelper.createDefault(elementType);
            }

            if (value != null && !TypeConverter.canAssign(value.getClass(), elementType)) {
                if (elementType.isPrimitive() || TypeConverter.boxedType(elementType) != null) {
                    throw new ArgumentException("Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
                }
            }
            try {
                Array2.setElementOf(this.getIndexer(), this.getData(), index, value);
            } catch (ArgumentOutOfRangeException e) {
                throw e;
            } catch (Exception e) {
                throw new ArrayTypeMismatchException("Cannot save value in this array");
            }
        }
    }

    /**
     * Maps flat positions to per-dimension indices in row-major order, last dimension fastest.
     */
    private static final class MultiDimArray extends ArrayImpl {

        private MultiDimArray(Object array, int rank, boolean jagged) {
            super(array, rank, jagged);
        }

        @Override
        protected ArrayEnumerator createEnumerator(int index, int length) {
            return new MultiDimEnumerator(this, index, length);
        }

        @Override
        protected Object getElement(int index) {
            return this.getElementByIndices(this.indicesOf(index));
        }

        /**
         * For example, position 7 in a 3x4 array gives 7 % 4 = 3 for dimension 1, leaving 1, then
         * 1 % 3 = 1 for dimension 0, so {1,3}; check: 1*4 + 3 = 7.
         */
        private int[] indicesOf(int index) {
            ArrayShape shape = this.getShape();
            int[] indices = new int[shape.rank];
            for (int dim = shape.rank - 1; dim >= 0; --dim) {
                int dimlen = this.getDimensionLength(dim);
                indices[dim] = index % dimlen;
                index /= dimlen;
            }
            return indices;
        }

        /**
         * Rejects index arrays of the wrong rank, then walks outer levels as Object[] and reads
         * the last level with the element indexer.
         */
        @Override
        protected Object getElementByIndices(int... indices) {
            if (this.getShape().rank != indices.length) {
                throw new ArgumentException("Indices length does not match the array rank.");
            }

            Object arr = this.getData();
            for (int i = 0; i < indices.length; ++i) {
                arr = Array2.getElementOf((i == indices.length - 1) ? this.getIndexer() : Indexer.forObjects(), arr, indices[i]);
            }

            return arr;
        }

        /**
         * Writes through the inherited base setElementByIndices, which walks the nested levels.
         */
        @Override
        protected void setElement(Object value, int index) {
            this.setElementByIndices(value, this.indicesOf(index));
        }
    }

    /**
     * Immutable description of the wrapped array, worked out entirely from the array object when
     * the view is built.
     */
    private static final class ArrayShape {

        private final int rank;
        private final Class<?> elementType;
        private final int[] lengths;
        private final boolean jagged;
        private final long totalLength;

        /**
         * Works out the element type, then the dimension lengths. Examples: int[][] at rank 2, not
         * jagged, gives element type int; String[][][] at rank 2, jagged, stops after two levels
         * with element type String[].
         */
        private ArrayShape(Object array, int rank, boolean jagged) {
            int d = 0;
            Class<?> t = null;
            Class<?> componentType = array.getClass().getComponentType();
            // detect real rank and element type
            while (componentType != null) {
                // Without jagged the loop runs down to the innermost component type; d counts the
                // levels walked and must reach at least rank.
                t = componentType;
                d = d + 1;
                componentType = t.getComponentType();
                if (jagged && d == rank) {
                    break;
                }
            }
            if (d == 0) {
                throw new ArgumentException("Array required");
            }
            if (rank > d) {
                throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");
            }
            this.rank = rank;
            this.elementType = t;
            // Dimensions left unmeasured keep -1 and report length 0.
            this.lengths = new int[this.rank];
            for (int i = 0; i < rank; ++i) {
                this.lengths[i] = -1;
            }

            this.jagged = jagged;

            Object obj = array;
            boolean deeperJagged = false;
            int len = 1, didx = 0;
            Indexer rankIndexer = Indexer.forObjects(), elementIndexer = Indexer.forType(this.elementType);
            // Measures each level from that level's first element only, so every row is taken to
            // be as long as row 0. For example, int[3][4] at rank 2 stores lengths {2,3} and total
            // 12.
            for (;;) {
                // A null row is accepted only for jagged views.
                if (obj == null && !jagged) {
                    throw new ArgumentException("Jagged array not expected", "array");
                }
                deeperJagged = didx < rank - 1;
                int dimLength = deeperJagged ? rankIndexer.length(obj) : elementIndexer.length(obj);
                len *= dimLength;
                // An empty dimension stops the walk with total 0. For example, int[0][5] breaks
                // before anything is stored, leaving lengths {-1,-1}, so both dimensions report
                // length 0.
                if (len == 0) {
                    break;
                }

                this.lengths[didx] = dimLength - 1;
                if (!deeperJagged) {
                    break;
                }

                // Steps into row 0 of the current level to measure the next dimension.
                obj = Array2.getElementOf(rankIndexer, obj, 0);
                ++didx;
            }

            this.totalLength = len;
        }

        final boolean isFixedSize() {
            return false;
        }

        final boolean isReadOnly() {
            return false;
        }
    }

    /**
     * Adds setCurrent, which overwrites the slot last reached by hasNext.
     */
    private interface ArrayEnumerator extends ElementIterator, ICloneable2, Cloneable {

        void setCurrent(Object value);
    }

    /**
     * hasNext does the moving and next only reads the current slot, so two next calls in a row
     * return the same element. next before the first hasNext throws.
     */
    private static class SingleDimEnumerator implements ArrayEnumerator {

        private final Array2 array;
        private int startIndex;
        private int index;
        private int endIndex;
        private boolean ended;

        /**
         * Copies the position as well, so a clone continues from the same slot independently.
         */
        private SingleDimEnumerator(SingleDimEnumerator other) {
            this.array = other.array;
            this.startIndex = other.startIndex;
            this.index = other.index;
            this.endIndex = other.endIndex;
            this.ended = other.ended;
        }

        /**
         * endIndex is inclusive. A length of 0 gives endIndex < startIndex, which reset marks as
         * ended at once.
         */
        public SingleDimEnumerator(Array2 array, int index, int length) {
            this.array = array;
            this.startIndex = index;
            this.endIndex = index + length - 1;
            this.reset();
        }

        /**
         * Before the first hasNext the index is startIndex - 1, which this check rejects.
         */
        private void checkState() {
            if (this.index < this.startIndex) {
                throw new InvalidOperationException2("Enumeration has not started.");
            }
            if (this.ended) {
                throw new InvalidOperationException2("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            this.checkState();
            return this.array.getElement(this.index);
        }

        @Override
        public void setCurrent(Object value) {
            this.checkState();
            this.array.setElement(value, this.index);
        }

        private void advance() {
            ++this.index;
            this.ended = this.index > this.endIndex;
        }

        @Override
        public boolean hasNext() {
            if (this.ended) {
                return false;
            }

            this.advance();
            return !this.ended;
        }

        /**
         * Puts the position back before the first slot, ready for hasNext.
         */
        @Override
        public void reset() {
            this.index = this.startIndex - 1;
            this.ended = this.startIndex > this.endIndex;
        }

        @Override
        public Object deepClone() {
            return this.copyObject();
        }

        /**
         * clone is overridden to build the copy directly, so CloneNotSupportedException does not
         * arise here.
         */
        protected Object copyObject() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                // must not be thrown
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new SingleDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new NotSupportedException2("Collection was of a fixed size.");
        }
    }

    /**
     * Keeps a flat counter for the range limits plus an index per dimension, stepped like an
     * odometer so next can read by indices without dividing.
     */
    private static class MultiDimEnumerator implements ElementIterator, ICloneable2, ArrayEnumerator, Cloneable {

        private final Array2 array;
        private int upperBound;
        private int currentIndex;
        private int lowerBound;
        private boolean ended;
        private int[] indices;

        /**
         * The indices array is duplicated so that advancing the clone does not move the original.
         */
        private MultiDimEnumerator(MultiDimEnumerator other) {
            this.array = other.array;
            this.upperBound = other.upperBound;
            this.currentIndex = other.currentIndex;
            this.lowerBound = other.lowerBound;
            this.ended = other.ended;

            this.indices = other.indices.clone();
        }

        MultiDimEnumerator(Array2 array, int index, int length) {
            this.array = array;
            this.lowerBound = index;
            this.upperBound = index + length - 1;
            this.indices = new int[array.getRank()];
            this.reset();
        }

        private void checkState() {
            if (this.currentIndex < this.lowerBound) {
                throw new InvalidOperationException2("Enumeration has not started");
            }
            if (this.ended) {
                throw new InvalidOperationException2("Enumeration has already ended");
            }
        }

        @Override
        public Object next() {
            this.checkState();
            return this.array.getElementByIndices(this.indices);
        }

        @Override
        public void setCurrent(Object value) {
            this.checkState();
            this.array.setElementByIndices(value, this.indices);
        }

        /**
         * Moves the flat counter first; past upperBound the enumeration ends. Otherwise the last
         * index goes up and carries leftward. For example, {0,2} in a 2x3 array becomes {0,3},
         * dimension 1 overflows and resets to 0, and dimension 0 goes up, giving {1,0}.
         */
        private void advance() {
            ++this.currentIndex;
            if (this.currentIndex > this.upperBound) {
                this.ended = true;
                return;
            }

            int rank = this.array.getRank();
            ++this.indices[rank - 1];
            for (int i = rank - 1; i >= 0; --i) {
                if (this.indices[i] > this.array.getUpperBound(i)) {
                    // A carry out of dimension 0 means every element has been visited.
                    if (i == 0) {
                        this.ended = true;
                        this.indices[0] = this.array.getLowerBound(0);
                        return;
                    }
                    for (int j = i; j < rank; ++j) {
                        this.indices[j] = this.array.getLowerBound(j);
                    }
                    ++this.indices[i - 1];
                }
            }
        }

        @Override
        public boolean hasNext() {
            if (this.ended) {
                return false;
            }

            this.advance();
            return !this.ended;
        }

        /**
         * Each dimension's index comes from MathUtil.divRem of the running subscript by that
         * dimension's length, with subscript[0] updated through the array argument. The last index
         * is then set one short so that the first advance lands on lowerBound. Starting at
         * position 0 this leaves all indices 0 except the last at -1. leftLength ends as the
         * product of all lengths, so an empty dimension or an empty range marks the enumeration as
         * ended up front.
         */
        @Override
        public void reset() {
            this.currentIndex = this.lowerBound - 1;

            int[] subscript = { this.lowerBound };
            int leftLength = 1;
            for (int i = 0; i < this.array.getRank(); ++i) {
                int length = this.array.getDimensionLength(i);
                this.indices[i] = MathUtil.divRem(subscript[0], length, subscript);
                leftLength *= length;
            }

            int lastLength = this.array.getDimensionLength(this.indices.length - 1);
            this.indices[this.indices.length - 1] = subscript[0] - 1;
            this.ended = leftLength * lastLength == 0 || this.lowerBound > this.upperBound;
        }

        @Override
        public Object deepClone() {
            return this.copyObject();
        }

        protected Object copyObject() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                // must not be thrown
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new MultiDimEnumerator(this);
        }

        @Override
        public void remove() {
            throw new NotSupportedException2("Collection was of a fixed size.");
        }
    }

    /**
     * IGenericList view over an Array2; reads and writes pass straight to the wrapped view, and
     * every size-changing call throws.
     */
    private static class GenericListWrapper<T> implements IGenericList<T> {

        private Array2 list;

        private GenericListWrapper(Array2 list) {
            this.list = list;
        }

        @Override
        public int indexOfItem(T item) {
            // Delegates to the instance indexOf, so a miss gives lower bound - 1, that is -1.
            return this.list.indexOf(item);
        }

        @Override
        public void insertItem(int index, T item) {
            throw new NotSupportedException2("Collection is of a fixed size");
        }

        @Override
        public void removeAt(int index) {
            throw new NotSupportedException2("Collection is of a fixed size");
        }

        @Override
        public T get_Item(int index) {
            // getValue checks the index against the total length; the cast to T is unchecked.
            return (T) this.list.getValue(index);
        }

        @Override
        public void set_Item(int index, T item) {
            // Writes through to the backing array even though isReadOnly reports true.
            this.list.setValue(index, item);
        }

        @Override
        public int size() {
            return list.getLength();
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }

        @Override
        public void addItem(T item) {
            throw new NotSupportedException2("Collection is of a fixed size");
        }

        @Override
        public void clear() {
            throw new NotSupportedException2("Collection is read-only");
        }

        @Override
        public boolean containsItem(T item) {
            return this.list.contains(item);
        }

        @Override
        public void copyToTArray(T[] array, int offset) {
            // A null target makes wrap return null, which copyTo then rejects with
            // ArgumentNullException.
            this.list.copyTo(wrap(array), offset);
        }

        @Override
        public boolean removeItem(T item) {
            throw new NotSupportedException2("Collection is of a fixed size");
        }

        @Override
        public Enumerator<T> iterator() {
            return new ListEnumerator<>();
        }

        /**
         * Adapts the view's enumerator to the Enumerator interface, keeping its
         * hasNext-before-next protocol.
         */
        private class ListEnumerator<T> implements Enumerator<T> {

            /**
             * Taken when the ListEnumerator is created, so each iterator call starts from the
             * beginning.
             */
            ElementIterator enumerator = GenericListWrapper.this.list.iterator();

            @Override
            public T next() {
                return (T) enumerator.next();
            }

            @Override
            public void remove() {
                enumerator.remove();
            }

            @Override
            public boolean hasNext() {
                return enumerator.hasNext();
            }

            @Override
            public void reset() {
                enumerator.reset();
            }

            /**
             * Holds nothing that needs releasing.
             */
            @Override
            public void dispose() {
            }
        }
    }

    /**
     * Exchanges two zero-based positions; createSwapper picks the implementation from the backing
     * array's type.
     */
    interface Swapper {

        void swap(int i, int j);
    }
}
