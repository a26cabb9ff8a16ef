/*
 * Relays execute(sender, e) to each OutRefOperation in the owner's invocationList in order,
 * passing one shared array and stream, so a write by one handler reaches the later ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.OutRefOperation;
import com.belvovio.editor.internal.io.streams.Stream2;

class MulticastLongArrayStreamEvent extends OutRefOperation
{

	final LongArrayStreamDelegate owner;

	MulticastLongArrayStreamEvent(LongArrayStreamDelegate owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(long[] sender, Stream2 e)
	{
		for (OutRefOperation handler : this.owner.invocationList)
		{
			handler.execute(sender,  e);
		}
	}

}
