package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public final class Block2 {
    private static final String collectionName = "collection";

    /**
     * Moves the last element to the front n times, so [a, b, c] with n = 1 becomes [c, a, b]. A
     * zero or negative n leaves the list unchanged.
     */
    public static <T> void rotateRight(ObjectList<T> list, int n) {
        if (list == null) {
            throw new ArgumentNullException("collection");
        }

        // Removing and then inserting keeps the size unchanged, so the last index computed once
        // stays valid for every iteration.
        int i = list.size() - 1;

        for (int iteration = 0; iteration < n; iteration++) {
            T temp = list.get_Item(i);
            list.removeAt(i);
            list.insertItem(0, temp);
        }
    }

    /**
     * Moves the first element to the end n times, so [a, b, c] with n = 1 becomes [b, c, a].
     */
    public static <T> void rotateLeft(ObjectList<T> list, int n) {
        if (list == null) {
            throw new ArgumentNullException("collection");
        }

        int i = list.size() - 1;

        for (int iteration = 0; iteration < n; iteration++) {
            T temp = list.get_Item(0);
            list.removeAt(0);
            // After the removal the list is one shorter, so index i equals the new size and the
            // insert appends at the end.
            list.insertItem(i, temp);
        }
    }

    public static Object[] toArray2(Enumerable<Object> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        ObjectList<Object> list = new ObjectList<>(collection);

        return list.toArray(new Object[]{});
    }

    /**
     * The result goes into first[0] on both paths, so the caller must pass an array with at least
     * one slot. With no match it receives the default value for elementType.
     */
    public static <T> boolean findFirst(Class<T> elementType, T[] collection, PredicateFunction<T, Boolean> predicate, T[] first) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (predicate == null) {
            throw new ArgumentNullException("predicate");
        }

        for (Object item : collection) {
            if (predicate.apply((T) item)) {
                first[0] = (T) item;
                return true;
            }
        }

        first[0] = (T) TypeHelper.createDefault(elementType);

        return false;
    }

    public static <T> boolean findFirst(Class<T> elementType, Iterable<T> collection, PredicateFunction<T, Boolean> predicate, T[] first) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (predicate == null) {
            throw new ArgumentNullException("predicate");
        }

        for (Object item : collection) {
            if (predicate.apply((T) item)) {
                first[0] = (T) item;
                return true;
            }
        }

        first[0] = (T) TypeHelper.createDefault(elementType);

        return false;
    }

    /**
     * An empty collection gives false.
     */
    public static <T> boolean any(Enumerable<T> collection, PredicateFunction<T, Boolean> predicate) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (predicate == null) {
            throw new ArgumentNullException("predicate");
        }

        Iterator<T> diposableEnum = collection.iterator();
        try {
            {
                while (diposableEnum.hasNext()) {
                    Object item = diposableEnum.next();
                    if (predicate.apply((T) item)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstance(diposableEnum, Disposable.class)) {
                ((Disposable) diposableEnum).dispose();
            }
        }
    }

    public static <T> void forEach(Iterable<T> collection, TaskAction<T> visit) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (visit == null) {
            throw new ArgumentNullException("visit");
        }

        for (Object item : collection) {
            visit.execute((T) item);
        }
    }

    private Block2() {
    }
}
