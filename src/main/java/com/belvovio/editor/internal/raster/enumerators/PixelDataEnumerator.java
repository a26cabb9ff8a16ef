/*
 * Enumerates an IArrayLike's pixel data over a given offset and length as BufferSegment items,
 * leaving the stepping to a strategy chosen by the kind of data. The object is its own iterable
 * and iterator, so every iterator call shares one position. hasNext advances the strategy and next
 * returns the current segment without moving, so next must follow a successful hasNext. A second
 * hasNext moves on. The public fields are read back by the strategies that receive this object.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class PixelDataEnumerator<T> implements IGenericEnumerable<BufferSegment<T>>, IGenericEnumerator
{
	public final long offset;

	public final long length;

	public final boolean readOnly;

	public final boolean copyRequired;

	public final boolean wholeBuffer;

	public final Rectangle bounds = new Rectangle();

	private final DisposableEnumerator<T> strategy;

	private BufferSegment<T> current;

	public PixelDataEnumerator(Class<T> typT, IArrayLike<T> pixelData, Rectangle pixelBounds, long offset, long length, boolean readOnly, boolean copyRequired)
	{
		pixelBounds.CloneTo(bounds);
		this.offset = offset;
		this.length = length;
		this.readOnly = readOnly;
		this.copyRequired = copyRequired;

		// ArrayBase data covering the whole array (offset 0 and length equal to getLongLength,
		// such as 0 and 1000 on a 1000-element array) goes to RowBlockLoader; a partial range such
		// as offset 200, length 800 goes to TypedPixelEnumerator.
		if (TypeHelper.isInstanceOfType(pixelData, ArrayBase.class))
		{
			ArrayBase typedPixelData = (ArrayBase) pixelData;
			wholeBuffer = offset == 0 && length == typedPixelData.getLongLength();
			strategy = wholeBuffer ? new RowBlockLoader<T>(typT, typedPixelData, this) : new TypedPixelEnumerator<T>(typT, typedPixelData, this);
		}
		else if (pixelData.isWrapped())
		{
			strategy = new DirectBufferEnumerator<T>(typT, pixelData.getUnderlying(), this);
			wholeBuffer = offset == 0 && length == pixelData.getLongLength();
		}
		else
		{
			throw new NotSupportedException(StringHelper.format("The \"{0}\" type is not supported here.", new Object[] { ReferenceHelper.getType(pixelData) }));
		}
	}

	public final BufferSegment<T> getCurrent()
	{
		return current;
	}

	public final void setCurrent(BufferSegment<T> value)
	{
		current = value;
	}

	@Override
	public final IGenericEnumerator<BufferSegment<T>> iterator()
	{
		return this;
	}

	@Override
	public final boolean hasNext()
	{
		return strategy.moveNext();
	}

	@Override
	public final void reset()
	{
		strategy.reset();
	}

	@Override
	public final void dispose()
	{
		strategy.dispose();
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return getCurrent();
	}
}
