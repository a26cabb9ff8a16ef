/*
 * Wraps a PostScript array as an ArraySegment of Object, so an array can cover an offset and
 * length within a backing store. Every public constructor reduces its input to a segment through
 * the private constructor. Varargs and sized arrays span the whole Object array, and the sub-array
 * constructor builds a segment from another PsArray's segment. The Iterable overloads first turn
 * the sequence into an array through CollectionHelper. Element access, copying and iteration all
 * go through that segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ArraySegment;

import java.util.Iterator;

public class PsArray extends PsObject implements java.lang.Iterable<Object> {
    private ArraySegment<Object> items;
    /**
     * This flag is only stored and returned here; setItem and copyFrom do not read it, so callers
     * that enforce read-only access must check getReadOnly themselves.
     */
    private boolean readOnly;

    public PsArray(Object... items) {
        this(new ArraySegment<Object>(Object.class, items, 0, items.length));
    }

    public PsArray(PsArray array, int offset, int length)
    {
        this(new ArraySegment<>(Object.class, array.items, offset, length));
    }

    public PsArray(Iterable<Object> items) {
        this(CollectionHelper.toArray2(items));
    }

    /**
     * Same as the overload above, for any Java sequence (such as an ObjectList).
     */
    public PsArray(java.lang.Iterable<Object> items) {
        this(CollectionHelper.toArray2(items));
    }

    /**
     * Elements start as null: new PsArray(3) has size 3 and three null slots.
     */
    public PsArray(int length)
    {
        this(new Object[length]);
    }

    private PsArray(ArraySegment<Object> items)
    {
        this.items = items;
    }

    public final ArraySegment<Object> getItems()
    {
        return items;
    }

    public final void setItems(ArraySegment<Object> value)
    {
        items = value;
    }

    public final boolean getReadOnly()
    {
        return readOnly;
    }

    public final void setReadOnly(boolean value)
    {
        readOnly = value;
    }

    /**
     * Counts the segment's length, not the backing array's, so a sub-array built with offset 2 and
     * length 3 reports 3.
     */
    public final int size()
    {
        return items.getLength();
    }

    public final Object getItem(int index)
    {
        return items.get(index);
    }

    public final void setItem(int index, Object value)
    {
        items.set(index, value);
    }

    public final<T> T[] toArray(Class<T> clazz)
    {
        return this.items.toArray(clazz);
    }

    public final void copyFrom(PsArray array, int sourceIndex, int count)
    {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        items.copyFrom(array.items, sourceIndex, count);
    }

    public final void copyFrom(Object[] array, int sourceIndex, int count)
    {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        items.copyFromArray(array, sourceIndex, count);
    }

    @Override
    public final Iterator<Object> iterator() {
        return items.createIterator();
    }
}
