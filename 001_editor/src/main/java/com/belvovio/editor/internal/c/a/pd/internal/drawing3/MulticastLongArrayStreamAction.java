/*
 * Relays execute(sender, e) to each LongArrayOperation in the owner's invocationList in order. All
 * handlers get the same array and stream, so changes one handler makes are seen by the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LongArrayOperation;
import com.belvovio.editor.internal.io.streams.Stream2;

class MulticastLongArrayStreamAction extends LongArrayOperation
{

	final LongArrayStreamDelegateOwner owner;

	MulticastLongArrayStreamAction(LongArrayStreamDelegateOwner owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(long[] sender, Stream2 e)
	{
		for (LongArrayOperation handler : this.owner.invocationList)
		{
			handler.execute(sender, e);
		}
	}

}
