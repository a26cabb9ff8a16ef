package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Helpers that give Java lists the behaviour of the .NET list members the ported code calls
 * (ArrayList.Add returning the index, AddRange, RemoveRange with a count, GetRange as a copy).
 * They take raw lists, as the callers pass lists and items of any type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListUtil {
    private ListUtil() {
    }

    /**
     * Adds the item at the end and returns its index.
     */
    public static int add(List list, Object item) {
        list.add(item);
        return list.size() - 1;
    }

    /**
     * Same as {@link #add(List, Object)}.
     */
    public static int addItem(List list, Object item) {
        return add(list, item);
    }

    /**
     * Same as {@link #add(List, Object)}.
     */
    public static int append(List list, Object item) {
        return add(list, item);
    }

    /**
     * Same as {@link #add(List, Object)}.
     */
    public static int addTo(List list, Object item) {
        return add(list, item);
    }

    /**
     * Same as {@link #add(List, Object)}.
     */
    public static int addAndGetIndex(List list, Object item) {
        return add(list, item);
    }

    /**
     * Adds the elements of the collection at the end, in its order.
     */
    public static void addAll(List list, Collection items) {
        list.addAll(items);
    }

    /**
     * Adds the elements of the array at the end, in its order.
     */
    public static void addAll(List list, Object[] items) {
        list.addAll(Arrays.asList(items));
    }

    /**
     * Adds the elements of the collection at the end, in its order (.NET AddRange).
     */
    public static void addRange(List list, Iterable items) {
        if (items instanceof Collection) {
            list.addAll((Collection) items);
            return;
        }
        for (Object item : items) {
            list.add(item);
        }
    }

    /**
     * Same as {@link #addRange(List, Iterable)} for an array.
     */
    public static void addRange(List list, Object[] items) {
        list.addAll(Arrays.asList(items));
    }

    /**
     * Removes {@code count} elements starting at {@code index}.
     */
    public static void removeRange(List list, int index, int count) {
        if (index < 0 || count < 0 || index > list.size() - count) {
            throw new IndexOutOfBoundsException("index: " + index + ", count: " + count + ", size: " + list.size());
        }
        list.subList(index, index + count).clear();
    }

    /**
     * Returns a new list with {@code count} elements starting at {@code index} (.NET GetRange).
     */
    public static ArrayList subList(List list, int index, int count) {
        if (index < 0 || count < 0 || index > list.size() - count) {
            throw new IndexOutOfBoundsException("index: " + index + ", count: " + count + ", size: " + list.size());
        }
        return new ArrayList(list.subList(index, index + count));
    }

    /**
     * Copies the rest of the stream (from its position to its end) to the output.
     */
    public static void copy(com.belvovio.editor.internal.c.a.ms.System.IO.Stream source, java.io.OutputStream target)
            throws java.io.IOException {
        byte[] buffer = new byte[81920];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, n);
        }
    }

    /**
     * Returns a new list with the elements of the collection.
     */
    public static ArrayList copyOf(Collection items) {
        return new ArrayList(items);
    }

    /**
     * Returns a new list with the elements of the array.
     */
    public static ArrayList copyOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /**
     * Returns a new list with the elements of the sequence, in its order.
     */
    public static ArrayList toList(Iterable items) {
        if (items instanceof Collection) {
            return new ArrayList((Collection) items);
        }
        ArrayList result = new ArrayList();
        for (Object item : items) {
            result.add(item);
        }
        return result;
    }

    /**
     * Returns an array of the given element type (a primitive type too, e.g. float.class) with the
     * elements of the list.
     */
    public static <A> A toArray(List list, Class elementType) {
        Object array = java.lang.reflect.Array.newInstance(elementType, list.size());
        for (int i = 0; i < list.size(); i++) {
            java.lang.reflect.Array.set(array, i, list.get(i));
        }
        return (A) array;
    }

    /**
     * Tells whether the character is white space as .NET Char.IsWhiteSpace has it: a space,
     * line or paragraph separator, or one of U+0009 to U+000D, U+0085.
     */
    public static boolean isWhitespace(char c) {
        return Character.isSpaceChar(c) || (c >= '\t' && c <= '\r') || c == '\u0085';
    }

    /**
     * Same as {@link #isWhitespace(char)}.
     */
    public static boolean isWhiteSpace(char c) {
        return isWhitespace(c);
    }

    /** Tells whether the character is punctuation as .NET Char.IsPunctuation has it (the Unicode P categories). */
    public static boolean isPunctuation(char c) {
        return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.isPunctuation(c);
    }

    /** Tells whether the character is connector punctuation (Unicode Pc, such as '_'). */
    public static boolean isConnector(char c) {
        return Character.getType(c) == Character.CONNECTOR_PUNCTUATION;
    }

    /** The .NET UnicodeCategory code of the character (Char.GetUnicodeCategory). */
    public static int getCharCategory(char c) {
        return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.getUnicodeCategory(c);
    }

    /** Copies the list's elements into the array from arrayIndex on (.NET List.CopyTo). */
    public static void copyTo(List list, Object[] array, int arrayIndex) {
        for (int i = 0; i < list.size(); i++) {
            array[arrayIndex + i] = list.get(i);
        }
    }

    /** A new list holding the given items, in order. */
    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A packed size: the width in the low 32 bits, the height in the high 32 bits (as MapUtil.pack). */
    public static long packSize(int width, int height) {
        return MapUtil.pack(width, height);
    }

    /** The packed size (width low, height high) as a Dimension. */
    public static java.awt.Dimension toDimension(long packed) {
        return new java.awt.Dimension((int) packed, (int) (packed >>> 32));
    }

    /** The Dimension as a packed size (width low, height high). */
    public static long packDimension(java.awt.Dimension size) {
        return MapUtil.pack(size.width, size.height);
    }

    /** True for 0, the unset value: an empty packed size (width and height 0) or a timestamp not given. */
    public static boolean isUnset(long packed) {
        return packed == 0L;
    }
}
