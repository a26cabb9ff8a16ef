/*
 * Gives ported code the static members of System.Array as plain Java static methods, keeping no
 * state of its own. Most methods hand straight on to Array2. The wrap family turns a Java array
 * into an Array2 view. The getDataOf family hands back the Java array under a view. The copy,
 * clear, search, sort and list methods act through those views. The methods that do work of their
 * own are cloneArray, createInstance, the toBoxedArray pair, viewOf, forEach and the null check in
 * toGenericList(Array2).
 */
package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.Comparator;

/**
 * The static members of System.Array as the ported code calls them: a Java array is wrapped into an
 * Array2 view (wrap and its other names), worked on through Array2, and taken back out (toJavaArray
 * and its other names). The work itself is Array2's.
 */
public class ArrayHelper2 {

    /**
     * The constructor is protected rather than private so that ArrayHelper can extend this class;
     * there is no instance state to set up.
     */
    protected ArrayHelper2() {
    }

    // Java array -> Array2 view (writes go into the array); null stays null.

    public static Array2 wrap(Object array) {
        // Each one-argument Object overload in this group passes the array to Array2.wrap
        // unchanged; only the name callers use differs.
        return Array2.wrap(array);
    }

    public static Array2 wrapArray(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 toPointer(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 fromArray(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 fromJavaArray(Object array) {
        return Array2.wrap(array);
    }

    /**
     * The byte[] parameter type decides overload resolution at compile time; the wrapping is the
     * same as wrap's.
     */
    public static Array2 fromBytes(byte[] array) {
        return Array2.wrap(array);
    }

    public static Array2 fromObject(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 asArray(Object array) {
        return Array2.wrap(array);
    }

    /**
     * This overloads toArray(Array2) below. An argument whose static type is Array2 picks that
     * overload and unwraps; any other argument picks this one and wraps. asArray and copyOf pair
     * up the same way.
     */
    public static Array2 toArray(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 boxing(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 box(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 boxArray(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 asSystemArray(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 copyOf(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 view(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 asSpan(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 fromJava(Object array) {
        return Array2.wrap(array);
    }

    public static Array2 of(Object array) {
        return Array2.wrap(array);
    }

    /**
     * A view of rank dimensions; jagged when the elements are arrays of their own.
     */
    public static Array2 of(Object array, int rank, boolean jagged) {
        // rank and jagged are passed through to Array2.wrapRank; jagged marks elements that are
        // arrays of their own rather than one rectangular block.
        return Array2.wrapRank(array, rank, jagged);
    }

    // Array2 -> the Java array it wraps (the same array, not a copy).

    public static Object toJavaArray(Array2 array) {
        // Each unwrap name in this group returns whatever Array2.getDataOf gives for the view.
        return Array2.getDataOf(array);
    }

    public static Object toArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object asArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object copyOf(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object unwrap(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object unwrapArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object unbox(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object unboxing(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object unboxArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object getArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object getDataOf(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object checkedArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    public static Object checkArray(Array2 array) {
        return Array2.getDataOf(array);
    }

    /**
     * Array.Clone: a shallow copy of the wrapped Java array.
     */
    public static Object cloneArray(Array2 array) {
        // The view is unwrapped first and then handed to the Object overload, so the copy comes
        // back as a bare Java array, not as an Array2.
        return cloneArray(Array2.getDataOf(array));
    }

    /**
     * Array.Clone on a Java array: a shallow copy of the same type; null stays null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneArray(Object array) {
        // A null array returns before any reflection runs.
        if (array == null) {
            return null;
        }
        // Reflection is used because the component type may be primitive, and such an array cannot
        // be treated as Object[]. For example, an int[3] gives a new int[3] holding the same
        // values.
        int length = java.lang.reflect.Array.getLength(array);
        Object copy = java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), length);
        // For object arrays System.arraycopy copies references, so nested arrays and element
        // objects are shared with the source.
        System.arraycopy(array, 0, copy, 0, length);
        // The cast is unchecked; the T the caller expects must match the source array's runtime
        // type, or a ClassCastException surfaces at the caller.
        return (T) copy;
    }

    // Array.CreateInstance: a new array of the element type, value-type slots filled with their default.

    public static Array2 createInstance(RuntimeType elementType, int... lengths) {
        // The checks run in this order: element type, lengths array, dimension count, each length,
        // then void. With several bad arguments, the first failing check decides the exception.
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }
        if (lengths.length < 1) {
            throw new ArgumentException("Arrays must contain >= 1 elements.");
        }
        // Each dimension is checked separately, so for lengths {2, -1} the message names
        // lengths[1].
        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0) {
                throw new ArgumentOutOfRangeException("lengths[" + i + "]", "Non-negative number required.");
            }
        }
        Class<?> type = elementType.getUnderlyingClass();
        if (type == void.class) {
            throw new NotSupportedException("Array type can not be void");
        }
        // Array.newInstance with several lengths builds nested Java arrays; for example, lengths
        // {2, 3} gives a 2-by-3 array. The view gets rank lengths.length and is marked jagged when
        // the element type is itself an array type.
        Array2 array = Array2.wrapRank(java.lang.reflect.Array.newInstance(type, lengths), lengths.length, type.isArray());
        // Java already fills primitive slots with zero or false, so initializeDefaults is called
        // just for non-primitive element types.
        if (!type.isPrimitive()) {
            array.initializeDefaults();
        }
        return array;
    }

    /**
     * createArray, newArray and create are further names for createInstance, with the same checks.
     */
    public static Array2 createArray(RuntimeType elementType, int... lengths) {
        return createInstance(elementType, lengths);
    }

    public static Array2 newArray(RuntimeType elementType, int... lengths) {
        return createInstance(elementType, lengths);
    }

    public static Array2 create(RuntimeType elementType, int... lengths) {
        return createInstance(elementType, lengths);
    }

    // Array.Copy, Array.Clear, Array.Reverse, Array.IndexOf, Array.Sort, Array.BinarySearch, Array.Resize.

    public static void copy(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        Array2.copy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    public static void copy(Array2 sourceArray, Array2 destinationArray, int length) {
        Array2.copy(sourceArray, destinationArray, length);
    }

    public static void copy(Array2 sourceArray, long sourceIndex, Array2 destinationArray, long destinationIndex, long length) {
        Array2.copy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Array.Copy where either side is a Java array (or an Array2 beside one).
     */
    public static void copy(Object sourceArray, int sourceIndex, Object destinationArray, int destinationIndex, int length) {
        // Either side may be a bare Java array or an Array2 passed as Object, so mixed calls reach
        // Array2.copy as two views.
        Array2.copy(viewOf(sourceArray), sourceIndex, viewOf(destinationArray), destinationIndex, length);
    }

    public static void copy(Object sourceArray, Object destinationArray, int length) {
        Array2.copy(viewOf(sourceArray), viewOf(destinationArray), length);
    }

    private static Array2 viewOf(Object array) {
        // An Array2 passed as Object is used as it is, not wrapped a second time.
        return array instanceof Array2 ? (Array2) array : Array2.wrap(array);
    }

    public static void copyRange(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        Array2.copy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    public static void copyElements(Array2 sourceArray, int sourceIndex, Array2 destinationArray, int destinationIndex, int length) {
        // This goes to Array2.copyElements, not Array2.copy; how the two differ is decided inside
        // Array2.
        Array2.copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Array.Copy(source, destination, length): the first length elements.
     */
    public static void copyPrefix(Array2 sourceArray, Array2 destinationArray, int length) {
        Array2.copy(sourceArray, destinationArray, length);
    }

    public static void clear(Array2 array, int index, int length) {
        Array2.clearRange(array, index, length);
    }

    public static void reverse(Array2 array) {
        Array2.reverse(array);
    }

    public static void reverse(Array2 array, int index, int length) {
        Array2.reverseRange(array, index, length);
    }

    public static int indexOf(Array2 array, Object value) {
        return Array2.indexOf(array, value);
    }

    public static int indexOf(Array2 array, Object value, int startIndex) {
        return Array2.indexOf(array, value, startIndex);
    }

    public static int indexOf(Array2 array, Object value, int startIndex, int count) {
        return Array2.indexOfRange(array, value, startIndex, count);
    }

    public static int lastIndexOf(Array2 array, Object value) {
        return Array2.lastIndexOf(array, value);
    }

    public static int lastIndexOf(Array2 array, Object value, int startIndex) {
        return Array2.lastIndexOf(array, value, startIndex);
    }

    public static int lastIndexOf(Array2 array, Object value, int startIndex, int count) {
        return Array2.lastIndexOfRange(array, value, startIndex, count);
    }

    public static <T> int indexOf(T[] array, T value) {
        return Array2.indexOf(array, value);
    }

    public static <T> int indexOf(T[] array, T value, int startIndex) {
        return Array2.indexOf(array, value, startIndex);
    }

    public static <T> int lastIndexOf(T[] array, T value) {
        return Array2.lastIndexOf(array, value);
    }

    public static <T> void sort(T[] array) {
        Array2.sortAll(array);
    }

    public static <T> void sort(T[] array, Comparator<T> comparer) {
        Array2.sort(array, comparer);
    }

    /**
     * The bytes as a Byte[] of the same values.
     */
    public static Byte[] toBoxedArray(byte[] array) {
        // A null array gives null, not an empty Byte[].
        if (array == null) {
            return null;
        }
        Byte[] result = new Byte[array.length];
        for (int i = 0; i < array.length; i++) {
            // Each byte is boxed with its sign, so 0xFF comes out as -1, not 255.
            result[i] = array[i];
        }
        return result;
    }

    /**
     * The doubles as a Double[] of the same values.
     */
    public static Double[] toBoxedArray(double[] array) {
        if (array == null) {
            return null;
        }
        Double[] result = new Double[array.length];
        for (int i = 0; i < array.length; i++) {
            // Autoboxing keeps each double bit for bit, NaN and -0.0 included.
            result[i] = array[i];
        }
        return result;
    }

    public static void sort(Array2 array) {
        Array2.sort(array);
    }

    public static void sort(Array2 array, Comparator comparer) {
        Array2.sort(array, comparer);
    }

    public static void sort(Array2 array, int index, int length) {
        Array2.sortRange(array, index, length);
    }

    public static int binarySearch(Array2 array, Object value) {
        return Array2.binarySearch(array, value);
    }

    public static int binarySearch(Array2 array, Object value, Comparator comparer) {
        return Array2.binarySearch(array, value, comparer);
    }

    public static int binarySearch(Array2 array, int index, int length, Object value, Comparator comparer) {
        return Array2.binarySearchRange(array, index, length, value, comparer);
    }

    public static <T> void resize(T[][] array, int newLength) {
        Array2.resize(array, newLength);
    }

    // The array as an IList<T> over the same elements (fixed size, writes go into the array).

    public static <T> IGenericList<T> toGenericList(Array2 array) {
        // A null view returns null here and never reaches Array2.toGenericList; the T[] overloads
        // below pass their array on with no such check.
        return array == null ? null : Array2.<T>toGenericList(array);
    }

    public static <T> IGenericList<T> toGenericList(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> toList(Array2 array) {
        return toGenericList(array);
    }

    public static <T> IGenericList<T> toList(T[] array) {
        return Array2.asGenericList(array);
    }

    /**
     * An array of primitives, seen as a list of their boxed values.
     */
    public static <T> IGenericList<T> toList(Object array) {
        // The array is wrapped first and then listed through the Array2 overload, so a null array
        // gives a null list through the check above.
        return toGenericList(Array2.wrap(array));
    }

    public static <T> IGenericList<T> asList(Array2 array) {
        return toGenericList(array);
    }

    public static <T> IGenericList<T> asList(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> asEnumerable(Array2 array) {
        return toGenericList(array);
    }

    public static <T> IGenericList<T> asEnumerable(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> asEnumerable(Object array) {
        return toGenericList(Array2.wrap(array));
    }

    public static <T> IGenericList<T> toEnumerable(Array2 array) {
        return toGenericList(array);
    }

    public static <T> IGenericList<T> toEnumerable(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> asCollection(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> asSequence(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> toIterable(T[] array) {
        return Array2.asGenericList(array);
    }

    public static <T> IGenericList<T> toItemList(T[] array) {
        return Array2.asGenericList(array);
    }

    /** Array.ForEach: runs the action on each element in index order. */
    public static <T> void forEach(T[] array, AsyncDelegate2<T> action) {
        // A null array throws NullPointerException in the loop. An exception thrown by the action
        // stops the loop, and later elements are not visited.
        for (T item : array) {
            action.invoke(item);
        }
    }
}
