/*
 * Forwards one int to each IntOperation in the owner's invocationList, in list order; a handler
 * that throws stops the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IntOperation;

class MulticastIntHandler extends IntOperation
{

	final IntDelegate owner;

	MulticastIntHandler(IntDelegate owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(int value)
	{
		for (IntOperation handler : this.owner.invocationList)
		{
			handler.execute(value);
		}
	}

}
