/*
 * Implements a last-in-first-out stack in an Object array filled from index 0, so the top sits at
 * count-1. push grows the array by doubling, pop and clear null out vacated slots, and push, pop
 * and clear each bump version. StackEnumerator walks from the top down, and its hasNext and reset
 * throw once version differs from the value it captured; copyTo also writes items top-first.
 */
package com.belvovio.editor.internal.common.platform.dotnet.internal.collections;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ArrayTypeMismatchException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.util.Arrays;
import java.util.Iterator;

public class Stack2<T> implements ICollection2<T>, IGenericEnumerable<T>
{
	/**
	 * Null until the first push or the collection constructor; slots at count and above hold null.
	 */
	private Object[] items;
	private int count = 0;
	/**
	 * Change counter that enumerators capture when created, to detect later modification.
	 */
	private int version = 0;

	public Stack2()
	{
		// The constructor does not allocate the array.
	}

    /**
     * Pushes items in iteration order, so the last item iterated ends up on top.
     */
    public Stack2(IGenericEnumerable<T> enumerable)
	{
        if (enumerable == null)
        {
            throw new ArgumentNullException("collection");
        }

        Iterator iterator = enumerable.iterator();
        while (iterator.hasNext())
        {
            this.push((T)iterator.next());
        }
	}

    /**
     * Sizes the array exactly to the collection and lets copyToTArray fill it with index 0 as the
     * bottom. An empty collection leaves a zero-length array, which the next push replaces with 16
     * slots.
     */
    public Stack2(IGenericCollection<T> collection)
	{
        if (collection == null)
		{
			throw new ArgumentNullException("collection");
		}
        if (collection != null)
		{
            this.count = collection.size();
            this.items = new Object[this.count];
            collection.copyToTArray((T[])this.items, 0);
		}
	}

	public boolean contains(T item)
    {
        // Scans only slots 0 to count-1, and returns false before any array exists.
        if ((this.items != null) && (ArrayHelper2.indexOf(this.items, item, 0, this.count) != -1))
        {
            return true;
        }

        return false;
	}

	public T peek()
	{
		if (this.count == 0)
		{
			throw new InvalidOperationException();
		}
        return (T)this.items[this.count - 1];
	}

    public T pop()
	{
		if (this.count == 0)
		{
			throw new InvalidOperationException();
		}

		this.version++;
		Object item = this.items[--this.count];
        // Nulling the vacated slot keeps slots at count and above null.
        this.items[this.count] = null;
        return (T)item;
	}

	public void push(T item)
	{
        // Grows when no array exists or every slot is used: a new stack gets 16 slots and a full
        // one doubles, e.g. 16 items move into 32 slots.
        if ((this.items == null) || (this.count == this.items.length))
		{
			if (this.items == null)
			{
                this.items = new Object[0x10];
			}

            Object[] newItems = Arrays.copyOf(this.items, this.count == 0 ? 0x10 : this.count * 2);
            this.items = newItems;
		}

		this.version++;
        this.items[this.count++] = item;
	}

	public void clear()
	{
		// Drops every reference so the stack keeps none of the removed items.
		if (this.items != null)
		{
			Arrays.fill(this.items, 0, this.count, null);
		}
		// count is zeroed and version bumped even with no array, so open enumerators throw on
		// their next hasNext.
		this.count = 0;
		this.version++;
	}

    @Override
    public int size()
    {
        return this.count;
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        return this;
	}

    @Override
    public void copyTo(Array2 array, int index)
	{
		try
		{
            if (array == null)
			{
				throw new ArgumentNullException();
			}

            // With no array allocated, nothing past the null check runs and nothing is copied.
            if (this.items != null)
			{
				if (index < 0)
				{
					throw new ArgumentOutOfRangeException("idx");
				}

                if (index >= this.count)
				{
					throw new ArgumentOutOfRangeException("idx");
				}

				if (this.count - index > array.getLength())
				{
					throw new ArgumentException("idx");
				}

                // Items land bottom-up and the reverse puts the top at index, e.g. pushes of A, B,
                // C come out as C, B, A.
                Array.copy(Array.wrap(this.items), 0, array, index, this.count);
                // stored bottom-up, copied out top-first
                Array.reverse(array, index, this.count);
			}
		}
		catch (ArrayTypeMismatchException ex)
		{
			throw new ArgumentException();
		}
	}

	public StackEnumerator<T> getEnumerator()
	{
		return new StackEnumerator<T>(this);
	}

	/**
	 * Cursor whose index is -2 before the start, -1 after the end or dispose, and otherwise the
	 * slot of the current item, moving down from count-1 to 0.
	 */
	public static class StackEnumerator<T> extends Struct implements IDisposable, IGenericEnumerator<T>
	{
		private Stack2<T> stack;
		private int index;
		private int expectedVersion;

		public StackEnumerator()
		{
		}

		StackEnumerator(Stack2<T> stack)
		{
			this.stack = stack;
			this.index = -2;
			this.expectedVersion = stack.version;
		}

		@Override
		public void dispose()
		{
			this.index = -1;
		}

		/**
		 * Advances as well as tests: the first call moves to the top slot and each later call one
		 * lower. With 3 items the calls land on 2, 1, 0 and the fourth returns false, while an
		 * empty stack returns false at once.
		 */
		@Override
		public boolean hasNext()
        {
            if (expectedVersion != stack.version)
            {
                throw new IllegalStateException();
            }

            if (index == -2)
			{
                index = stack.count;
                index--;
                return index != -1;
			}

			if (this.index == -1)
			{
                return false;
			}

            this.index--;
            return (this.index != -1);
		}

		/**
		 * Returns the current slot without moving; it throws before the first hasNext or after the
		 * end, and it does not check version.
		 */
		@Override
		public T next()
        {
            if (index < 0)
            {
                throw new InvalidOperationException();
            }

            return (T)stack.items[index];
		}

		@Override
		public void reset()
        {
            if (expectedVersion != stack.version)
            {
                throw new IllegalStateException();
            }

            // The captured version is kept, so reset cannot restart an enumerator over a stack
            // that has changed.
            index = -2;
		}

		@Override
		public void remove()
        {
			throw new NotImplementedException();
		}

		public void copyTo(StackEnumerator target)
        {
            target.stack = this.stack;
            target.index = this.index;
            target.expectedVersion = this.expectedVersion;
		}

		public StackEnumerator copy()
        {
            StackEnumerator copy = new StackEnumerator();
            this.copyTo(copy);
            return copy;
		}

		@Override
		public Object Clone()
        {
            return this.copy();
		}

        @Override
		public Object clone()
        {
            return this.copy();
		}

		/**
		 * Equal when the stacks match under referenceOrEquals and the index and captured version
		 * are the same.
		 */
		private boolean isEqualTo(StackEnumerator other)
        {
            return ObjectExtensions.referenceOrEquals(other.stack, stack) && (other.index == index) && (other.expectedVersion == expectedVersion);
		}

		@Override
		public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj))
			{
                return false;
			}

            if (ObjectExtensions.referenceEquals(this, obj))
			{
				return true;
			}

            if (!(obj instanceof StackEnumerator))
			{
				return false;
			}

            return this.isEqualTo((StackEnumerator)obj);
		}

		@Override
		public int hashCode()
        {
            int result = (this.stack != null ? this.stack.hashCode() : 0);
            result = 31 * result + (int)index;
            result = 31 * result + (int)expectedVersion;
            return result;
		}
	}

	public IGenericEnumerator getGenericEnumerator()
    {
        return getEnumerator();
	}

	public IEnumerator2 getRawEnumerator()
    {
        return getEnumerator();
	}

	/**
	 * Each view returns a new StackEnumerator, so a for-each over the stack runs from top to
	 * bottom.
	 */
	@Override
	public IGenericEnumerator<T> iterator()
    {
        return getEnumerator();
	}
}
