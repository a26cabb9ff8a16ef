/*
 * Fans one applyOp call out to each PathOperation in the owner's invocationList, in order, handing
 * every handler the same long array and propertyId.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PathOperation;

class MulticastLongArrayHandler extends PathOperation
{

	final LongArrayDelegate owner;

	MulticastLongArrayHandler(LongArrayDelegate owner)
	{
		this.owner = owner;
	}

	@Override
	public void applyOp(long[] size, long propertyId)
	{
		for (PathOperation handler : this.owner.invocationList)
		{
			handler.applyOp(size, propertyId);
		}
	}

}
