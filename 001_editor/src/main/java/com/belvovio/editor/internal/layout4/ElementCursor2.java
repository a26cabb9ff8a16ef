package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DataStreamCursor;

/**
 * Adds nothing to DataStreamCursor; construction throws whatever the base constructor throws.
 */
final class ElementCursor2 extends DataStreamCursor
{
	ElementCursor2(DataStream stream) throws Exception
	{
		super(stream);
	}	
}
