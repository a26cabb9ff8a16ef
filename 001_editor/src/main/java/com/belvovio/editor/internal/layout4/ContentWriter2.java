/*
 * Serializes an ElementState into a ContentSink. The state is written to a fresh buffer, the sink
 * then takes the next IdSource number, and the buffer goes into the sink's body last.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryBuffer;
import com.belvovio.editor.internal.support.internal.ByteSink;
import com.belvovio.editor.internal.support.internal.ContentSink;

final class ContentWriter2 extends ContentWriterBase
{
	public ContentWriter2(ElementState state)
	{
		super(state, new ByteSink());
	}

	public final void write(ContentSink sink)
	{
		BinaryBuffer buffer = new BinaryBuffer();
		getState().writeTo(buffer);
		sink.setNextId(IdSource.nextNumber());
		buffer.write(sink.getBody());
	}
}
