/*
 * A typed list whose base is constructed with 26, and whose items are each read from the binary
 * reader as a shape anchor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class TypedFactory extends TypedList<ShapeAnchor>
{
	TypedFactory()
	{
		super(26);
	}

	@Override
	protected final ThrowingHandler readItem(BinaryReader2 reader) throws Exception
	{
		return new ShapeAnchor(reader);
	}
}
