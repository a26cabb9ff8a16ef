/*
 * Yields a single segment over a raw backing array, then ends on the following call. When the
 * owner asks for a copy of a partial range, the range goes into a temporary array. Unless the
 * owner is read-only, that copy is written back into the source when enumeration ends.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DirectBufferEnumerator<T> extends DisposableEnumerator<T>
{
	private final Class<T> elementType;

	private final Object source;

	private Object tempBuffer;

	private boolean finished;

	public DirectBufferEnumerator(Class<T> typeT, Object data, PixelDataEnumerator<T> baseEnumerator)
	{
		super(baseEnumerator);
		this.elementType = typeT;
		this.source = data;
	}

	@Override
	public boolean moveNext()
	{
		if (finished)
		{
			return false;
		}

		// A non-null current means the one segment was already yielded, so this call ends
		// enumeration; edits to a temporary copy reach source only if the caller makes this
		// further call.
		if (owner.getCurrent() != null)
		{
			// Copy the data of a writable temporary buffer back into the source
			if (tempBuffer != null && !owner.readOnly)
			{
				ArrayHelper2.copy(tempBuffer, 0, source, (int) owner.offset, (int) owner.length);
			}

			reset();
			return false;
		}

		if (owner.wholeBuffer || !owner.copyRequired)
		{
			owner.setCurrent(new BufferSegment(source, owner.offset, owner.length, owner.bounds));
		}
		else
		{
			tempBuffer = TypeHelper.newArray(elementType, new int[] { (int) owner.length });
			ArrayHelper2.copy(source, (int) owner.offset, tempBuffer, 0, (int) owner.length);
			owner.setCurrent(new BufferSegment(tempBuffer, owner.bounds));
		}

		return true;
	}

	@Override
	public void reset()
	{
		owner.setCurrent(null);
		finished = false;
		tempBuffer = null;
	}
}
