package com.belvovio.editor.internal.imaging.engine.api.internal.storage;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

import java.util.Iterator;

/**
 * Base of the views over a plain Java array (IntArrayBuffer, ShortArrayBuffer): the untyped element
 * access, and the array-like members that do not depend on the element type.
 */
public abstract class ArrayLikeBase
{
	public abstract int getLength();

	public abstract long getLongLength();

	/**
	 * @return True when the elements stand in the plain array that {@link #getArray()} returns.
	 */
	public abstract boolean isArrayBacked();

	public abstract Object getArray();

	public abstract Iterator<?> iterator();

	public abstract Object getElement(int index);

	public abstract Object getElement(long index);

	public abstract void setElement(int index, Object value);

	public abstract void setElement(long index, Object value);

	public boolean isWrapped()
	{
		return isArrayBacked();
	}

	@SuppressWarnings("unchecked")
	public <ArrayType> ArrayType getUnderlying()
	{
		return (ArrayType) getArray();
	}

	/**
	 * A plain array has no chunked storage behind it.
	 */
	public ArrayBase asArrayBase()
	{
		return null;
	}

	/**
	 * Copies length elements from selfIndex of this array to destinationIndex of destination: in one
	 * block when the destination is a plain array too, else element by element.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length)
	{
		if (destination.isWrapped())
		{
			System.arraycopy(getArray(), (int) selfIndex, destination.getUnderlying(), (int) destinationIndex, (int) length);
			return;
		}
		for (long i = 0; i < length; i++)
		{
			((IArrayLike) destination).setItem(destinationIndex + i, getElement(selfIndex + i));
		}
	}

	/**
	 * Copies length elements from sourceIndex of source to selfIndex of this array, the same two ways
	 * as copyTo.
	 */
	public void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length)
	{
		if (source.isWrapped())
		{
			System.arraycopy(source.getUnderlying(), (int) sourceIndex, getArray(), (int) selfIndex, (int) length);
			return;
		}
		for (long i = 0; i < length; i++)
		{
			setElement(selfIndex + i, source.getItem(sourceIndex + i));
		}
	}
}
