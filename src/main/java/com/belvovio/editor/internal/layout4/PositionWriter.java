/*
 * Holds one int fixed at construction and, when handled, writes it through the BinaryWriter's
 * writeInt. getPosition returns that same value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class PositionWriter implements ThrowingHandler
{
	public PositionWriter(int position)
	{
		this.position = position;
	}

	@Override
	public final void handle(BinaryWriter writer) throws Exception
	{
		writer.writeInt(this.position);
	}

	final int getPosition()
	{
		return this.position;
	}

	private int position;
}
