/*
 * Adapts a Java object array to the IArrayLike interface so generic array code can read, write and
 * copy it. Element access goes straight to the array, and long indexes are narrowed with
 * Math.toIntExact, which throws ArithmeticException outside the int range. Each copy method picks
 * a path by the other side: System.arraycopy when it also wraps a plain array, handing off to the
 * other side when its underlying object is an ArrayBase, or else an element-by-element loop.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * A plain Java array seen as an {@link IArrayLike}: isWrapped is true and getUnderlying gives the
 * array itself, so chunked arrays copy straight into or out of it.
 *
 * @param <T> Type of the elements.
 */
public class ArrayWrapper<T> implements IArrayLike<T> {
    /**
     * Holds the caller's array, not a copy, so writes through this wrapper and through the array
     * are seen by both.
     */
    private final T[] array;

    public ArrayWrapper(T[] array) {
        // Rejecting null here lets every later method use array without its own check.
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.array = array;
    }

    @Override
    public int getLength() {
        return array.length;
    }

    @Override
    public long getLongLength() {
        return array.length;
    }

    @Override
    public T getItem(int index) {
        return array[index];
    }

    @Override
    public void setItem(int index, T value) {
        array[index] = value;
    }

    @Override
    public T getItem(long index) {
        // A Java array never reaches past the int range, so a larger index fails here.
        return array[Math.toIntExact(index)];
    }

    @Override
    public void setItem(long index, T value) {
        array[Math.toIntExact(index)] = value;
    }

    @Override
    public boolean isWrapped() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getUnderlying() {
        return (ArrayType) array;
    }

    @Override
    public ArrayBase asArrayBase() {
        throw new NotSupportedException("A wrapped array has no chunked storage.");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }
        if (destination.isWrapped()) {
            // Bounds and element types are checked by System.arraycopy. For example, length 3 from
            // selfIndex 2 copies elements 2, 3 and 4.
            System.arraycopy(array, Math.toIntExact(selfIndex), destination.getUnderlying(), Math.toIntExact(destinationIndex), Math.toIntExact(length));
        } else if (destination.getUnderlying() instanceof ArrayBase) {
            // Chunked storage copies a wrapped source in one step.
            destination.copyFrom(destinationIndex, this, selfIndex, length);
        } else {
            // This fallback makes one setItem call per element of the destination.
            for (long i = 0; i < length; i++) {
                ((IArrayLike) destination).setItem(destinationIndex + i, getItem(selfIndex + i));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (source.isWrapped()) {
            System.arraycopy(source.getUnderlying(), Math.toIntExact(sourceIndex), array, Math.toIntExact(selfIndex), Math.toIntExact(length));
        } else if (source.getUnderlying() instanceof ArrayBase) {
            // Lets the chunked source run the copy with this wrapper as its destination.
            source.copyTo(sourceIndex, this, selfIndex, length);
        } else {
            for (long i = 0; i < length; i++) {
                // The cast to T is unchecked here, so an element of the wrong type fails only at
                // the store into the array.
                setItem(selfIndex + i, (T) source.getItem(sourceIndex + i));
            }
        }
    }
}
